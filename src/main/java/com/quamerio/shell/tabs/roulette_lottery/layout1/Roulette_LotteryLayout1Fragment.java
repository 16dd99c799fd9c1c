/*
 * Runs a prize-wheel lottery tab. On resume, inData fetches the activity, and ReFreashView fills
 * the eight prize labels and the instruction page. Pressing start calls indrawData, and the draw
 * reply picks the won prize and spins rotateLayout. onAnimationEnd then shows a win, miss or
 * finished dialog, and a winner's details go out through submitWinnerInfo. All three server
 * replies arrive in httpRequestDidFinish or httpRequestDidFail and are routed by comparing the URL
 * with the stored URL fields. The count of used attempts is kept on the device per activity, and
 * the server's allowed count is checked against it.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.TitleDialog;
import com.quamerio.base.views.TimesDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.DrawActivity;
import com.quamerio.base.vo.nh.RouletteLotteryInfor;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Roulette_LotteryLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, Animation.AnimationListener,HttpRequestListener, LoadingCancelListener{
	private boolean firstLoad = true;
	/**
	 * Set in onAttach, which runs before onCreate and onCreateView, so the request sender, server
	 * URL and dialogs built there have a context.
	 */
	FragmentActivity hostActivity;
	protected LoadingDialog loadingDialog;
	protected LoadingDialog submittingDialog ;

	/**
	 * Stored URLs serve as routing keys: a reply is matched to its request only by string equality
	 * with these fields. submitRecordUrl stays null until the first submit, so that branch cannot
	 * match before then.
	 */
	protected String serverUrl;
	protected String drawActivityUrl;
	protected String drawingUrl;
	String submitRecordUrl;
	private HttpRequest requestSender;	
	private RelativeLayout rotateLayout;
	ImageView startButton;
	private TextView prizeLabel1;
	private TextView prizeLabel2;
	private TextView prizeLabel3;
	private TextView prizeLabel4;
	private TextView prizeLabel5;
	private TextView prizeLabel6;
	private TextView prizeLabel7;
	private TextView prizeLabel8;
	/**
	 * Activity data from the last successful fetch. It survives onDestroyView, which lets onResume
	 * skip the fetch when the reason is 1.
	 */
	RouletteLotteryInfor lotteryInfo;
	/**
	 * Result of the current draw. It is cleared before each draw request and read by
	 * onAnimationEnd and by submitWinnerInfo for the prize id.
	 */
	private DrawActivity drawActivity;
	/**
	 * Attempts the server allows. It is compared with usedAttendTimes, which is the persisted
	 * count of spins already started.
	 */
	private int attendTimes;
	private WebView prizeWebView;
	private AppsEmptyView emptyView;
	private LinearLayout contentLayout;
	public Roulette_LotteryLayout1Fragment() {
		super();
	}
	public Roulette_LotteryLayout1Fragment(AppsFragmentActivity parentActivity, int tabIndex_) {
		super(parentActivity, tabIndex_);
	}

	/**
	 * Index into getDrawPrizes of the prize won by the latest spin. LotteryHitListener reads it
	 * too.
	 */
	int winPrizeIndex = 0;
	/**
	 * End angle of the last spin modulo the full turns. The next spin starts here, so the wheel
	 * does not jump back to zero.
	 */
	private float currentAngle = 0.0f;
	
	private int  usedAttendTimes=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_tabs_roulette_lottery_layout1_view, container, false);
		loadingDialog=new LoadingDialog(hostActivity, R.style.LoadingDialog, this);
		submittingDialog=new LoadingDialog(hostActivity, R.style.LoadingDialog, this);
		initView(contentView);
		return contentView;
	}
	
	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		hostActivity = (FragmentActivity) act;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestSender = new HttpRequest(hostActivity);
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();
	}
	/**
	 * Labels beyond the prize count keep their previous text. Only the first eight prizes are
	 * shown, one per label.
	 */
	public void ReFreashView() {
		if (lotteryInfo.getDrawPrizes() != null && lotteryInfo.getDrawPrizes().size() > 0) {
			prizeLabel1.setText((lotteryInfo.getDrawPrizes().get(0).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 2) {
			prizeLabel2.setText((lotteryInfo.getDrawPrizes().get(1).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 3) {
			prizeLabel3.setText((lotteryInfo.getDrawPrizes().get(2).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 4) {
			prizeLabel4.setText((lotteryInfo.getDrawPrizes().get(3).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 5) {
			prizeLabel5.setText((lotteryInfo.getDrawPrizes().get(4).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 6) {
			prizeLabel6.setText((lotteryInfo.getDrawPrizes().get(5).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 7) {
			prizeLabel7.setText((lotteryInfo.getDrawPrizes().get(6).getName()));
		}
		
		if (lotteryInfo.getDrawPrizes() != null
				&& lotteryInfo.getDrawPrizes().size() >= 8) {
			prizeLabel8.setText((lotteryInfo.getDrawPrizes().get(7).getName()));
		}
		
		
		if (!TextUtils.isEmpty(lotteryInfo.getPrizeInstruction())) {
			
			prizeWebView.setWebViewClient(new WebViewClient());
			WebSettings webSettings=prizeWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);//开启JS
			webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
		 
			// The page is chosen by app id and customize tab id. It is loaded only when the
			// activity has a prize instruction.
			String url = "http://m.lottery-host.example/mini/preview/app/choujianghuodong.html"+"?appId="+AppsProjectInfo.getInstance(hostActivity).appID+"&customizetabId="+
			fragmentInfo.getCustomizeTabId();
			prizeWebView.loadUrl(AppsDataInfo.getInstance(hostActivity).resolveHost(url));
		}
		
		if(!TextUtils.isEmpty(lotteryInfo.getDrawInstruction())){
			if (firstLoad) {
			}
		}
	}
	public void initView(View contentView) {
		startButton = (ImageView) contentView.findViewById(R.id.start_bt);
		startButton.setOnClickListener(this);
		rotateLayout = (RelativeLayout) contentView
				.findViewById(R.id.rotemot_relative);
		prizeLabel1 = (TextView) contentView.findViewById(R.id.text1);
		prizeLabel2 = (TextView) contentView.findViewById(R.id.text2);
		prizeLabel3 = (TextView) contentView.findViewById(R.id.text3);
		prizeLabel4 = (TextView) contentView.findViewById(R.id.text4);
		prizeLabel5 = (TextView) contentView.findViewById(R.id.text5);
		prizeLabel6 = (TextView) contentView.findViewById(R.id.text6);
		prizeLabel7 = (TextView) contentView.findViewById(R.id.text7);
		prizeLabel8 = (TextView) contentView.findViewById(R.id.text8);
		prizeWebView=(WebView) contentView.findViewById(R.id.lottery_setting);
		prizeWebView.getSettings().setJavaScriptEnabled(true);
		emptyView=(AppsEmptyView) contentView.findViewById(R.id.lottery_empty);
		contentLayout=(LinearLayout) contentView.findViewById(R.id.lottery_content);
		// Content stays hidden until the activity fetch succeeds, and the empty view fills the
		// screen meanwhile.
		contentLayout.setVisibility(View.INVISIBLE);
		
		emptyView.getLayoutParams().width = AppsSplashActivity.screenWidth;
		emptyView.getLayoutParams().height = AppsSplashActivity.screenHeight;

	}
	@Override
	public void onClick(View v) {
		// The button is disabled first so that a second tap cannot send another draw. It is
		// enabled again by the draw reply paths or at the end of the spin.
		if (v == startButton) {
			startButton.setEnabled(false);
			if (lotteryInfo!=null) {
				// A difference of zero still sends the draw request. With attendTimes 3 and used
				// 3, the reply path reaches finishLottery unless the server reports a larger
				// allowance.
				if (attendTimes-usedAttendTimes>=0) {
					drawActivity=null;
					indrawData();
				}else {
					startButton.setEnabled(false);
					finishLottery();
				}
				
			}else {
				startButton.setEnabled(false);
			}
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		startButton.setEnabled(true);
		// The guards keep get(winPrizeIndex) in range and need a draw result. If a check fails,
		// the animation ends with only the button re-enabled.
		if (lotteryInfo != null && lotteryInfo.getDrawPrizes() != null
				&& winPrizeIndex < lotteryInfo.getDrawPrizes().size() && drawActivity != null) {
			if (drawActivity.isWin()) {
				 if (!TextUtils.isEmpty(lotteryInfo.getPrompt())) {
					
					 showPrizeDialog(hostActivity.getResources().getString(R.string.lottery_hit)+"【"+ 
					lotteryInfo.getDrawPrizes().get(winPrizeIndex).getName()+"】", lotteryInfo.getPrompt());
				}else {
					showPrizeDialog(hostActivity.getResources().getString(R.string.lottery_hit)+"【"+ 
							lotteryInfo.getDrawPrizes().get(winPrizeIndex).getName()+"】", hostActivity.getResources().getString(R.string.lottery_userinformation));
					
				}
			}else {
				
				// Remaining attempts are shown between two strings. For example, allowed 3 and
				// used 1 puts 2 into the miss message. A negative remainder shows no dialog.
				if ((attendTimes-usedAttendTimes)>0) {
					startButton.setEnabled(true);
					TimesDialog timesDilog_ = new TimesDialog(hostActivity);
					String prompt=hostActivity.getResources().getString(R.string.lottery_faile_hit_before)+
							(attendTimes-usedAttendTimes)+hostActivity.getResources().getString(R.string.lottery_faile_hit_after);
					timesDilog_.show();
					timesDilog_.setTimesDialogMessage(prompt);
					timesDilog_.setDialogTimesSumitButText(R.string.sure);
					timesDilog_.setDialogBtClickinterfaceListen(new LotteryMissListener(this, timesDilog_));
					
				}else if ((attendTimes-usedAttendTimes)==0) {
					finishLottery();
				}
			}
		}
	}

	/**
	 * Tells the user no attempts remain. It is reached from onClick, from the draw reply and from
	 * a miss with zero left.
	 */
	public void finishLottery() {
		TimesDialog timesDilog_ = new TimesDialog(hostActivity);
		String	prompt=hostActivity.getResources().getString(R.string.lottery_finish);
		timesDilog_.show();
			timesDilog_.setTimesDialogMessage(prompt);
			timesDilog_.setDialogTimesSumitButText(R.string.sure);
			timesDilog_.setDialogBtClickinterfaceListen(new FinishLotteryListener(this, timesDilog_));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Each of these dialog helpers builds a fresh dialog, shows it, fills in the text and attaches
	 * a package listener bound to this fragment.
	 */
	public void DilogMessage(int message) {
		TimesDialog dialog = new TimesDialog(hostActivity);
		dialog.show();
		dialog.setTimesDialogMessage(message);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new TimesMessageListener(this, dialog));
	}


	public void showUnableLottetyDialog(String prompt) {
		TimesDialog dialog = new TimesDialog(hostActivity);
		dialog.show();
		dialog.setTimesDialogMessage(prompt);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new UnableLotteryListener(this, dialog));
	}
	public void showPrizeSmokedDialog() {
		TimesDialog dialog = new TimesDialog(hostActivity);
		dialog.show();
		dialog.setTimesDialogMessage(R.string.PrizeSmoked_turntable);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new PrizeSmokedListener(this, dialog));
	}

	

	/**
	 * The prize dialog has a confirm and a quit button. PrizeDialogListener handles both of them.
	 */
	final void showPrizeDialog(String title,String content) {
		final TitleDialog dialog = new TitleDialog(
				hostActivity);
		dialog.show();
		dialog.setDialogMessage(content);
		dialog.setDialogTitle(title);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);

		dialog.setDialogBtClickinterfaceListen(new PrizeDialogListener(this, dialog));
	}

	/**
	 * LotteryHitListener reopens the prize dialog when the right button of this dialog is pressed.
	 */
	public void callDialog() {

		MessageDialog dialog = new MessageDialog(
				hostActivity, 2);
		dialog.show();
		dialog.setDialogMessage(R.string.diaog_call);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);
		dialog.setDialogBtClickinterfaceListen(new LotteryHitListener(Roulette_LotteryLayout1Fragment.this,dialog));
	}
	
	public void NetworkNotSmoothDialog() {

		MessageDialog dialog = new MessageDialog(
				hostActivity, 2);
		dialog.show();
		dialog.setDialogMessage(R.string.network_is_not_smooth_turntable);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);
		dialog.setDialogBtClickinterfaceListen(new NetworkNotSmoothListener(this, dialog));
	}
	
	/**
	 * 接口请求， 这个函数主要是获取大转盘的数据
	 */
	public void inData() {
		// Requests the activity for this tab's customize tab id. The reply is handled in the
		// drawActivityUrl branch of httpRequestDidFinish.
		String drawActivityPath = "/wc_mg/wechat_getDrawActivity.action";
		Map<String,String> params= new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		
		drawActivityUrl = new StringBuffer().append(serverUrl).append(drawActivityPath).toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(hostActivity, R.string.str_loading));
		}
		requestSender.post(this, drawActivityUrl, params);
	}
	
	/**
	 * Needs lotteryInfo, because its id names the activity to draw from. onClick calls this only
	 * after a null check.
	 */
	public void indrawData() {
		String drawingPath = "/wc_mg/wechat_drawing.action";
		Map<String,String> params=new HashMap<String, String>();
		params.put("drawActivityId", lotteryInfo.getId());
		params.put("jsoncallback", "vzmappcallback");
		drawingUrl=new StringBuffer().append(serverUrl).append(drawingPath).toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(hostActivity, R.string.str_loading));
		}
		requestSender.post(this, drawingUrl, params);
	}
	
	/**
	 * The key is the activation time, an underscore and the activity id. For example, activation
	 * time A and id 7 give A_7, so a new activation or a new activity starts the count afresh. A
	 * missing entry (default -1), a negative value or a read error sets the count to 0.
	 */
	public void getattendTimes() {
		if (lotteryInfo != null) {
		String key = new StringBuffer().append(lotteryInfo.getActivationTime()).append("_").append(lotteryInfo.getId()).toString();
		Integer savedTimes = -1;
		try {
			savedTimes = (Integer) ConfigUtils.readConfig(hostActivity, "Turntable", key, -1, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (savedTimes>=0) {
			usedAttendTimes = savedTimes;
		}else {
			usedAttendTimes = 0;
		}
		}
	}
	/**
	 * Uses the same key as getattendTimes, so the count written here is the one read back on the
	 * next fetch.
	 */
	public void saveattendTimes() {
		if (lotteryInfo != null) {
			String key = new StringBuffer().append(lotteryInfo.getActivationTime()).append("_").append(lotteryInfo.getId()).toString();									
    		ConfigUtils.saveConfig(hostActivity,"Turntable", key, usedAttendTimes, 1, true);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onResume() {
		
		// attendTimes was zeroed in onDestroyView, so it is restored from the kept data before the
		// view refresh. Any other state refetches the activity.
		if (lotteryInfo != null && lotteryInfo.getReason()==1) {
			attendTimes = lotteryInfo.getAttendTimes();
			ReFreashView();
		}else {
			inData();
		}
		
		super.onResume();
	}
	@Override
	public void onPause() {

		super.onPause();
	}


	@Override
    public void onDestroyView() {
    	// Saves the used count before teardown. The angle and prize index are reset because the
    	// new view's wheel starts unrotated.
    	saveattendTimes();
    	rotateLayout.clearAnimation();
    	rotateLayout.setEnabled(true);
    	winPrizeIndex=0;
    	attendTimes = 0;
    	currentAngle=0.0f;
    	super.onDestroyView();
    }

	@Override
	public void httpRequestDidFinish(HttpRequest request, String strUrl, String response) {
		// Both loading dialogs are closed for every reply, whichever request it answers.
		this.onCancelLoadingDialog();
		if (submittingDialog.isShowing()) {
			submittingDialog.dismiss();
		}
		if (strUrl.equals(drawActivityUrl)) {
			if (response==null) {
				return;
			}
			try {
				JSONObject json = CommonUtils.subStringToJSONObject(response);
				// Reason 2 means there is no activity, and the content is hidden. If parsing
				// throws instead, lotteryInfo keeps its earlier value.
				if (json.has("reason")&&json.getInt("reason")==2) {
					showUnableLottetyDialog(hostActivity.getResources().getString(R.string.No_activity));
					contentLayout.setVisibility(View.GONE);
					return;
				}else {
					lotteryInfo = RouletteLotteryInfor.createFromJSON(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (lotteryInfo != null) {
				// The stored used count is read before the allowance is set, so the later checks
				// compare fresh values for the same activity.
				getattendTimes();
				attendTimes = lotteryInfo.getAttendTimes();
				startButton.setEnabled(true);
				emptyView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				ReFreashView();
				//過期
				if (lotteryInfo.getReason()==3) {
					showUnableLottetyDialog(hostActivity.getResources().getString(R.string.expired));
				}
			}else {
				contentLayout.setVisibility(View.GONE);
			}
			
		}else if (strUrl.equals(drawingUrl)) {
			if (response==null) {
				startButton.setEnabled(true);
				return;
			}
			Log.i("gdc", "drawmUrl--responseData"
					+ (response == null ? "" : response));
			try {
				JSONObject json = CommonUtils.subStringToJSONObject(response);
				if (json==null) {
					NetworkNotSmoothDialog();
					return;
				}else{
					// Status 1 or 2 shows its dialog and returns with the start button still
					// disabled. Any other status value leaves drawActivity null, so the button is
					// re-enabled at the end.
					if (json.has("status")) {
						if (json.getInt("status")==1) {
							showPrizeSmokedDialog();
							return;
						}else if(json.getInt("status")==2){
							showUnableLottetyDialog(hostActivity.getResources().getString(R.string.expired));
							return;
						}
					}else {
						drawActivity = DrawActivity.createFromJSON(json);
					}
				}
				if (drawActivity != null) {
					// The server's count replaces the local allowance only when it is positive.
					if (drawActivity.getDrawActivity().getAttendTimes() > 0) {
						attendTimes = drawActivity.getDrawActivity()
								.getAttendTimes();
					}
					if (attendTimes <= usedAttendTimes) {
						finishLottery();
					} else if (!TextUtils.isEmpty(drawActivity.getName())) {
						if (lotteryInfo != null
								&& lotteryInfo.getDrawPrizes() != null
								&& lotteryInfo.getDrawPrizes().size() > 0) {
							Random random = new Random();
							int angle = random.nextInt(45);

							int indexofPri = -1;
							// The prize is matched by name. With duplicate names the last match
							// wins, and no match re-enables the button without spinning.
							for (int j = 0; j < lotteryInfo.getDrawPrizes().size(); j++) {
								if (drawActivity.getName().equals(
										lotteryInfo.getDrawPrizes().get(j)
												.getName())) {
									indexofPri = j;
								}
							}
							if (indexofPri >= 0) {
								winPrizeIndex = indexofPri;
								// each prize has a 45 degree sector; stop inside the won one after 20 full turns
								float newCutAngle = 360 - (indexofPri * 45) - angle;

								RotateAnimation animation = new RotateAnimation(
										currentAngle, 7200 + newCutAngle,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								animation.setAnimationListener(this);
								animation.setFillAfter(true);
								animation.setDuration(4000);
								currentAngle = newCutAngle;
								animation.setInterpolator(new LinearInterpolator());
								AnimationSet animationSet = new AnimationSet(true);
								rotateLayout.startAnimation(animation);
								// The attempt is counted and saved when the spin starts, so
								// leaving during the animation still uses it.
								usedAttendTimes++;
								saveattendTimes();
							} else {
								startButton.setEnabled(true);
							}
						} else {
							startButton.setEnabled(true);
						}
					} else {
						startButton.setEnabled(true);
					}
				} else {
					startButton.setEnabled(true);
				}
			} catch (Exception e) {
				// Any parse or lookup failure in the draw reply lets the user try again.
				startButton.setEnabled(true);
				e.printStackTrace();
				return;
			}
		}else if(strUrl.equals(submitRecordUrl)){
			if (response==null) {
				return;
			}
			boolean success = false;
			String resultText = null;
			JSONObject replyJson = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					// The text from the first brace up to, but not including, the final character
					// is parsed. For example, cb({"status":1}) yields {"status":1}. A reply with
					// no brace throws and counts as failure.
					int startBrace = response.indexOf("{");
					int endBrace = response.length() - 1;
					String jsonText = response.substring(startBrace, endBrace);
					replyJson = new JSONObject(jsonText);
					if (replyJson.has("result")) {
						resultText = replyJson.getString("result");
					}
					int status = replyJson.getInt("status");
					// Only status 1 is success. A reply with an over key then shows the prize-over
					// message instead of the success message.
					if (status == 1) {
						success = true;
					}
				} catch (Exception e) {
					success = false;
				}
			}
				
			
			if (success) {
				if (replyJson.has("over")) {
					DilogMessage(R.string.prize_is_over);
				}else {
					
					TimesDialog dialog = new TimesDialog(hostActivity);
					dialog.show();
					dialog.setTimesDialogMessage(R.string.sumbit_sucess);
					dialog.setDialogTimesSumitButText(R.string.sure);
					dialog.setDialogBtClickinterfaceListen(new SubmitSuccessListener(this, dialog));
				}
			}else{
				// An empty or missing result falls back to the generic failure text. A result of
				// exactly over maps to the prize-over message.
				if (TextUtils.isEmpty(resultText)) {
					resultText=hostActivity.getResources().getString(R.string.sumbit_faile);
				}
				if (!TextUtils.isEmpty(resultText)&&resultText.equals("over")) {
					DilogMessage(R.string.prize_is_over);
				}else {
					TimesDialog dialog = new TimesDialog(hostActivity);
					dialog.show();
					dialog.setTimesDialogMessage(resultText);
					dialog.setDialogTimesSumitButText(R.string.sure);
					dialog.setDialogBtClickinterfaceListen(new SubmitResultListener(this, dialog));
				}
			}
		
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String strUrl) {
		this.onCancelLoadingDialog();
		if (submittingDialog.isShowing()) {
			submittingDialog.dismiss();
		}
		if (strUrl.equals(drawActivityUrl)) {
			// Without activity data the wheel stays hidden and cannot be started.
			startButton.setEnabled(false);
			contentLayout.setVisibility(View.GONE);
			
		}else if (strUrl.equals(drawingUrl)) {
			NetworkNotSmoothDialog();
		}else if (strUrl.equals(submitRecordUrl)) {
			MessageDialog dialog = new MessageDialog(
					hostActivity, 1);
			dialog.show();
			dialog.setDialogMessage(R.string.sumbit_faile);
			dialog.setDialogSumitButText(R.string.sure);
			dialog.setDialogBtClickinterfaceListen(new SubmitFailListener(this, dialog));
		}
	}
	
	/**
	 * Needs drawActivity from a completed draw for the prize id. The request uses its own
	 * HttpRequest, and the reply is routed through submitRecordUrl. The method returns true even
	 * when sending throws.
	 */
	final boolean submitWinnerInfo(String userName, String userPhone){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		submitRecordUrl = new StringBuffer().append(AppsDataInfo.getInstance(hostActivity).getServer()).append("/wc_mg/wechat_addDrawRecord.action").toString();
		Map<String,String> params = new HashMap<String, String>();
		params.put("name", userName);
		params.put("drawPrizeId", drawActivity.getId());
		params.put("phone",userPhone);
		try {
			submittingDialog.show(CommonUtils2.getString(hostActivity, R.string.sumbiting));
			new HttpRequest(hostActivity).post(this, submitRecordUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
