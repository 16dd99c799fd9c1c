/*
 * Runs a scratch-card lottery screen. The first resume calls initData to fetch the activity, and
 * httpRequestDidFinish parses it into lotteryInfo; when draws remain, indrawData requests a draw
 * whose prize name is placed under the EraseView and scratching is enabled. ShowResult, the
 * EraseListener callback, matches the prize to winIndex, increments and persists attendedTimes,
 * then opens a result, retry or finish dialog. Listener objects such as CallDialogListener call
 * back into StartNextErase, showResultDialog and the package fields. Whether another round may
 * start is decided each time by attendTimes minus attendedTimes, with the used count stored per
 * activity through ConfigUtils.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.EraseScrollView;
import com.quamerio.base.views.EraseView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.TitleDialog;
import com.quamerio.base.views.TimesDialog;
import com.quamerio.base.views.EraseListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.DrawActivity;
import com.quamerio.base.vo.nh.RouletteLotteryInfor;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class Roulette_LotteryLayout2Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		EraseListener {

	protected String serverUrl; // 服务器地址
	protected LoadingDialog loadingDialog;// 加载窗口

	// Used only while submitting a draw record; both HTTP callbacks dismiss it if it is showing,
	// whereas onCancelLoadingDialog only touches loadingDialog.
	protected LoadingDialog submitDialog;
	// These URLs are compared with equals in both HTTP callbacks to route each response. Each
	// stays null until its request is first built, so a response can only match a kind of request
	// that was actually sent.
	protected String drawActivityUrl; // 获取抽奖活动信息URL
	protected String drawingUrl; // 提交抽奖信息URL
	// Set in onAttach; onCreate and onCreateView both use it, so the fragment must be attached
	// before either runs.
	FragmentActivity activity;
	private HttpRequest httpRequest; // 异步加载网络请求

	private RelativeLayout eraseParentLayout;
	private AppsImageView backgroundImage;// 刮奖背景
	EraseView eraseView; // 刮开的区域
	private TextView prizeNameText; // 中奖名称
	private RelativeLayout eraseContent; // 刮奖内容

	private LinearLayout leftButton, rightButton; // 选项卡按钮
	private LinearLayout contentLayout; // 刮奖返回布局
	private LinearLayout waveLayout; // 水波纹
	private WebView prizeWebView, drawWebView;// 奖品设置 / 活动说明
	private TextView hitText;// 刮奖字体
	protected AppsEmptyView emptyView; // 空的视图
	String submitUrl; // 提交信息地址
	RouletteLotteryInfor lotteryInfo; // 抽奖信息
	private Bitmap backgroundBitmap; // 加载背景图
	private EraseScrollView scrollView; // 可滚动的布局：
	private HashMap<String, Object> imageParams = new HashMap<String, Object>();
	// ReFreashView reapplies this tab choice after loading the instruction HTML, so the selected
	// tab survives a refresh.
	private boolean prizeTabSelected = true; // 当前是否是奖品设置视图
	// Stays -1 unless ShowResult finds a prize with the drawn name. CallDialogListener uses it as
	// a list index only when it is not -1.
	int winIndex = -1; // 中奖索引
	private DrawActivity drawActivity; // json数据解析的抽奖信息
	// Loaded from storage by getattendTimes and written back by saveattendTimes; compared against
	// attendTimes to get the draws left.
	private int attendedTimes = 0; // 实际已经刮了多少次
	// Taken from lotteryInfo on load, and replaced by a draw result's count when that count is
	// positive.
	private int attendTimes; // 可以刮多少次

	public Roulette_LotteryLayout2Fragment() {
	}

	public Roulette_LotteryLayout2Fragment(AppsFragmentActivity activity,
			int index) {
		super(activity, index);
	}

	@Override
	public void onClick(View view) {

		if (view == leftButton) {
			if (prizeWebView.getVisibility() == View.VISIBLE) {
				return;
			} else {
				prizeTabSelected = true;
				leftButton
						.setBackgroundResource(R.drawable.lottery_layout2_select_left_bg);
				rightButton
						.setBackgroundResource(R.drawable.lottery_layout2_unselect_right_bg);
			}

			prizeWebView.setVisibility(View.VISIBLE);
			drawWebView.setVisibility(View.GONE);
		}
		if (view == rightButton && drawWebView.getVisibility() != View.VISIBLE) {
			prizeTabSelected = false;

			rightButton
					.setBackgroundResource(R.drawable.lottery_layout2_select_left_bg);
			leftButton
					.setBackgroundResource(R.drawable.lottery_layout2_unselect_right_bg);
			prizeWebView.setVisibility(View.GONE);
			drawWebView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		view = inflater.inflate(
				R.layout.fragment_tabs_roulette_lottery_layout2_view,
				container, false);

		// Both dialogs are created before initView and receive this fragment as their
		// LoadingCancelListener.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		submitDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		initView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// One shared HttpRequest serves initData and indrawData; submitDrawRecord builds its own
		// instead.
		httpRequest = new HttpRequest(activity);

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
	}

	/**
	 * 初始化函数
	 * 
	 * @param view
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {

		eraseParentLayout = (RelativeLayout) view
				.findViewById(R.id.relative_layout);
		eraseView = (EraseView) view.findViewById(R.id.eraseview);
		// Scratching stays off until a draw result arrives and sets canErase to true.
		eraseView.canErase = false;
		prizeNameText = (TextView) view.findViewById(R.id.textView1);
		eraseContent = (RelativeLayout) view
				.findViewById(R.id.earse_content);
		leftButton = (LinearLayout) view
				.findViewById(R.id.linearLayout2_button1);
		rightButton = (LinearLayout) view
				.findViewById(R.id.linearLayout2_button2);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.lottery_layout2_content);
		// Content stays hidden until activity data is parsed. The full-screen emptyView below is
		// hidden at that point.
		contentLayout.setVisibility(View.INVISIBLE);
		prizeWebView = (WebView) view.findViewById(R.id.lottery_layout2_setting);
		drawWebView = (WebView) view.findViewById(R.id.lottery_layout2_desc);
		prizeWebView.setVisibility(View.GONE);
		drawWebView.setVisibility(View.GONE);
		hitText = (TextView) view.findViewById(R.id.hit_erase);
		eraseView.setshowTextHitListen(this);
		backgroundImage = (AppsImageView) view.findViewById(R.id.bg_image);
		// 空的Layout
		emptyView = (AppsEmptyView) view.findViewById(R.id.lottery_empty);
		emptyView.getLayoutParams().width = AppsSplashActivity.screenWidth;
		emptyView.getLayoutParams().height = AppsSplashActivity.screenHeight;
		waveLayout = (LinearLayout) view.findViewById(R.id.wave_linearout);

		// The scratch area and its background share this height; for example, a 1080 px screen
		// width gives (int)(1080 * 0.578125) = 624 px.
		int bgheight = (int) (AppsFragmentContainerActivity.screenWidth * 0.578125f);
		eraseParentLayout.getLayoutParams().height = bgheight;
		backgroundImage.getLayoutParams().height = bgheight;

		// 这个图片可以拉伸
		Bitmap tempBitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.draw_wave_bg);

		// Each wave tile is drawn at half the bitmap's size in both dimensions.
		int width = tempBitmap.getWidth() / 2;// 可以再小点 为了看的清除
		int height = tempBitmap.getHeight() / 2;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		// Number of wave tiles. With a 200 px bitmap (100 px tiles), a 1000 px screen gives 10
		// tiles and a 1080 px screen gives 1080/100 + 1 = 11.
		int waveLength = AppsFragmentContainerActivity.screenWidth % width == 0 ? AppsFragmentContainerActivity.screenWidth
				/ width
				: AppsFragmentContainerActivity.screenWidth
						/ width + 1;
		for (int i = 0; i < waveLength; i++) {
			ImageView waveView = new ImageView(activity);
			waveView.setBackgroundResource(R.drawable.draw_wave_bg);
			waveLayout.addView(waveView, params);
		}

		scrollView = (EraseScrollView) view.findViewById(R.id.mscrollview);// 滚动布局，解决滑动冲突
		scrollView.setIgnoreView(backgroundImage);

		eraseView.setVisibility(View.INVISIBLE);
		eraseContent.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取抽奖活动信息
	 */
	public void initData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		drawActivityUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/wechat_getDrawActivity.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2
					.getString(activity, R.string.str_loading));
		}

		httpRequest.post(this, drawActivityUrl, params);
	}

	/**
	 * 提交刮奖数据
	 * 
	 * @param name
	 * @param tel
	 */
	final boolean submitDrawRecord(String name, String tel) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();

		}

		submitUrl = new StringBuffer()
				.append(AppsDataInfo.getInstance(activity).getServer())
				.append("/wc_mg/wechat_addDrawRecord.action").toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("drawPrizeId", drawActivity.getId());
		params.put("phone", tel);
		try {
			submitDialog.show(CommonUtils2
					.getString(activity, R.string.sumbiting));

			new HttpRequest(activity).post(this, submitUrl, params);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 刷新
	 */
	@SuppressLint("NewApi")
	public void ReFreashView() {
		// 背景图
		if (lotteryInfo == null || "".equals(lotteryInfo.getPic1())) {
			backgroundBitmap = BitmapCache.getInstance().getBitmap(activity,
					"assets/projectinfo/www/css/draw_scratch_top_pic.png");
			backgroundImage.setBackground(new BitmapDrawable(backgroundBitmap));
		} else {
			backgroundImage.startReSizeLoadImage(lotteryInfo.getPic1(), 0, true,
					imageParams);
		}

		// Each WebView is filled only when its HTML is non-empty. The tab block below then sets
		// visibility from prizeTabSelected regardless of whether any HTML was loaded.
		if (!TextUtils.isEmpty(lotteryInfo.getPrizeInstruction())) {
			prizeWebView.setVisibility(View.VISIBLE);
			prizeWebView.loadDataWithBaseURL("", lotteryInfo
					.getPrizeInstruction(), "text/html", "UTF-8", "");// 奖品设置
		}
		if (!TextUtils.isEmpty(lotteryInfo.getDrawInstruction())) {
			drawWebView.setVisibility(View.VISIBLE);
			drawWebView.loadDataWithBaseURL("", lotteryInfo.getDrawInstruction(),
					"text/html", "UTF-8", "");// 活动说明
		}

		if (prizeTabSelected) {// 默认选择第一个
			prizeWebView.setVisibility(View.VISIBLE);
			drawWebView.setVisibility(View.GONE);
		} else {
			prizeWebView.setVisibility(View.GONE);
			drawWebView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 抽奖
	 */
	public void indrawData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("drawActivityId", lotteryInfo.getId());
		params.put("jsoncallback", "vzmappcallback");
		drawingUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/wechat_drawing.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2
					.getString(activity, R.string.str_loading));

		}

		httpRequest.post(this, drawingUrl, params);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onCancelLoadingDialog() {

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 网络不好的对话框
	 */
	public void NetworkNotSmoothDialog() {


		MessageDialog dialog = new MessageDialog(activity, 2);

		dialog.show();
		dialog.setDialogMessage(R.string.network_is_not_smooth_scratch);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);

		// Button handling for this dialog is delegated to NetworkDialogListener.
		dialog.setDialogBtClickinterfaceListen(new NetworkDialogListener(this,	dialog));

	}

	@Override
	public void httpRequestDidFail(HttpRequest req, String url) {

		onCancelLoadingDialog();

		if (submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
			if (url.equals(drawActivityUrl)) {// 失败
				contentLayout.setVisibility(View.GONE);// 隐藏

			} else if (url.equals(drawingUrl)) {// 抽奖
				NetworkNotSmoothDialog();
			} else if (url.equals(submitUrl)) {
				TimesDialog dialog = new TimesDialog(activity);
				dialog.show();
				dialog.setTimesDialogMessage(R.string.sumbit_faile);
				dialog.setDialogTimesSumitButText(R.string.sure);
				dialog.setDialogBtClickinterfaceListen(new SubmitFailedDialogListener(this, dialog));
			}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest req, String url, String result) {
		boolean success;
		JSONObject jsonObject = null;
		String message = null;
		onCancelLoadingDialog();
		if (submitDialog.isShowing()) {
			submitDialog.dismiss();
		}

		if (url.equals(drawActivityUrl)) { // 初始化刮奖信息
			if (result != null) {
				try {
					JSONObject activityJson = CommonUtils.subStringToJSONObject(result);
					// Reason 2 is handled before parsing: it shows the No_activity dialog, hides
					// the content and stops.
					if(activityJson.has("reason")){
						if(activityJson.getInt("reason") == 2) {//活动不存在
							showUnableLottetyDialog(activity.getResources()
									.getString(R.string.No_activity));
							contentLayout.setVisibility(View.GONE);// 隐藏
							return;
						}
					}
					// If parsing throws, lotteryInfo keeps its previous value. On a first load
					// that value is null, so the content is hidden below.
					lotteryInfo = RouletteLotteryInfor.createFromJSON(activityJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (lotteryInfo == null) {
					contentLayout.setVisibility(View.GONE);// 隐藏

				} else {
					// b)如果reason为1，需要显示刮奖内容。
					// c)如果reason为3（不属于当前活动），需要显示对话框,并显示刮刮卡内容；

					emptyView.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					// The allowed count comes from the activity, and getattendTimes then loads the
					// stored used count before the remaining-draws check.
					attendTimes = lotteryInfo.getAttendTimes();// 可以刮多少次
					// 判断是否已经刮了很多次数
					getattendTimes();

					// Reason 3 shows the activityed dialog and static content with no scratch
					// layer. Reason 1 requests a draw if any remain. With attendTimes 3 and
					// attendedTimes 3 it goes to StartNextErase(false) and on to finishLottery.
					// Other reasons only show the content.
					if (lotteryInfo.getReason() == 3) {
						// "活动已结束"
						hitText.setVisibility(View.INVISIBLE);
						eraseView.setVisibility(View.INVISIBLE);
						prizeNameText.setVisibility(View.INVISIBLE);

						showUnableLottetyDialog(activity.getResources()
								.getString(R.string.activityed));
						eraseContent.setVisibility(View.INVISIBLE);
						ReFreashView();

					} else if (lotteryInfo.getReason() == 1) {// 如果刮大于可刮次数，去掉刮层
						if ((attendTimes - attendedTimes) > 0) {
							ReFreashView();
							indrawData();
						} else {
							ReFreashView();
							StartNextErase(false);
						}

					}
				}
			}

		} else if (url.equals(drawingUrl)) { // 抽奖
			if (result != null) {

				try {
					JSONObject data = CommonUtils.subStringToJSONObject(result);
					if(data==null){
						NetworkNotSmoothDialog();
						return;
					}
					// Any "status" key means no draw is given, and the scratch layer is hidden and
					// disabled. Status 1 shows the expired message, status 2 shows activityed, and
					// other values only hide the layer.
					if (data.has("status")) {
						eraseContent.setVisibility(View.INVISIBLE);
						
						eraseView.canErase = false;
		
						
						eraseView.setVisibility(View.INVISIBLE);
						hitText.setVisibility(View.INVISIBLE);
						if (data.getInt("status") == 1) {// 活动未生效 or 过期

							// 活动未生效

							hitText.setVisibility(View.INVISIBLE);
							eraseView.setVisibility(View.INVISIBLE);
							prizeNameText.setVisibility(View.INVISIBLE);
							showUnableLottetyDialog(activity.getResources()
									.getString(R.string.expired));

						} else if (data.getInt("status") == 2) {// //活动已结束

							eraseContent.setVisibility(View.INVISIBLE);

							hitText.setVisibility(View.INVISIBLE);

							eraseView.setVisibility(View.INVISIBLE);
							prizeNameText.setVisibility(View.INVISIBLE);
							showUnableLottetyDialog(activity.getResources()
									.getString(R.string.activityed));
							
							eraseContent.setVisibility(View.INVISIBLE);
						}
						return;
					}

					drawActivity = DrawActivity.createFromJSON(data);

					if (drawActivity != null) {// 抽奖结果
						// A positive count in the draw result replaces attendTimes; for example, 5
						// replaces 3, while 0 keeps 3.
						if (drawActivity.getDrawActivity().getAttendTimes() > 0) {
							attendTimes = drawActivity.getDrawActivity()
									.getAttendTimes();
						} 
						// When no draws remain, the prize is not revealed and the round ends
						// through StartNextErase(false).
						if (attendTimes <= attendedTimes) {
							
							StartNextErase(false);
							return;
						}

						eraseContent.setVisibility(View.VISIBLE);
					
						eraseView.setVisibility(View.VISIBLE);
						// The padded prize name goes into prizeNameText, which is handed to the
						// EraseView before scratching is enabled.
						String name = isaddBlank(drawActivity.getName());
						CommonUtils2.getWordCount(name);
						prizeNameText.setText(name);
						eraseView.setmTextView(prizeNameText);
						eraseView.invalidate();
						eraseView.canErase = true;
						
					} else {// 示网络不好
						NetworkNotSmoothDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		if (url.equals(submitUrl) && result != null) {
			// Takes everything from the first '{' up to but not including the last character; for
			// example, cb({"status":1}) becomes {"status":1}.
			if (!TextUtils.isEmpty(result) && result.indexOf("{") >= 0) {
				String jsonText = result.substring(result.indexOf("{"),
						result.length() - 1);
				try {
					jsonObject = new JSONObject(jsonText);
					if (jsonObject.has("result")) {
						message = jsonObject.getString("result");
					}
					// Only status 1 counts as success. A missing status throws, and the catch
					// records that as a failure.
					if (1 == jsonObject.getInt("status")) {
						success = true;
					} else {
						success = false;
					}
				} catch (Exception e) {
					success = false;
				}
			} else {
				success = false;
			}
			if (success) {

				// A success that also carries "over" shows prize_is_over and starts the next
				// round. Otherwise the success dialog uses SubmitSuccessDialogListener.
				if (jsonObject.has("over")) {
					DilogMessage(R.string.prize_is_over);
					StartNextErase(false);
				} else {

					TimesDialog dialog = new TimesDialog(activity);
					dialog.show();
					dialog.setTimesDialogMessage(R.string.sumbit_sucess);
					dialog.setDialogTimesSumitButText(R.string.sure);
					dialog
							.setDialogBtClickinterfaceListen(new SubmitSuccessDialogListener(
									this, dialog));
				}
			} else {
				// A failure with no "result" text falls back to sumbit_faile. A result of exactly
				// "over" shows prize_is_over but does not start another round.
				if (TextUtils.isEmpty(message)) {
					message = activity.getResources().getString(
							R.string.sumbit_faile);
				}
				if (!TextUtils.isEmpty(message) && message.equals("over")) {
					DilogMessage(R.string.prize_is_over);
				} else {
					TimesDialog dialog = new TimesDialog(activity);
					dialog.show();
					dialog.setTimesDialogMessage(message);
					dialog.setDialogTimesSumitButText(R.string.sure);
					dialog
							.setDialogBtClickinterfaceListen(new SubmitErrorDialogListener(
									this, dialog));
				}
			}
		}

	}


	/**
	 * 是否要拨打对话框
	 */
	public void callDialog() {
	


		
		// Button handling goes to CallDialogListener: the left button starts the next round, and
		// the right button reopens the prize result dialog.
		MessageDialog dialog = new MessageDialog(activity, 2);
		
		dialog.show();
		dialog.setDialogMessage(R.string.diaog_call);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);

		dialog.setDialogBtClickinterfaceListen(new CallDialogListener(this, dialog));

	}

	// 如果活动已经刮达到可刮次数结束之后，弹出结束对话框
	public void finishLottery() {
		
		// Shown once no draws remain; FinishDialogListener handles its button.
		TimesDialog dialog = new TimesDialog(activity);
		String message = activity.getResources().getString(R.string.lottery_finish);
		dialog.show();
		dialog.setTimesDialogMessage(message);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new FinishDialogListener(this,
				dialog));

	}

	// 读取已刮开的次数
	public void getattendTimes() {
		// The storage key is activationTime + "_" + id, the same one saveattendTimes writes. The
		// default of -1 means nothing is stored; a negative value or a failed read or cast gives 0
		// used draws.
		if (lotteryInfo != null) {
			StringBuffer buffer = new StringBuffer()
					.append(lotteryInfo.getActivationTime()).append("_")
					.append(lotteryInfo.getId());
			Integer times=-1;
			try {
				times = (Integer) ConfigUtils.readConfig(activity, "Scratch",
						buffer.toString(), -1, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (times >= 0) {
				attendedTimes = times;
			} else {
				attendedTimes = 0;
			}
		}
	}

	// 不能刮奖的对话框
	public void showUnableLottetyDialog(String msg) {
		TimesDialog dialog = new TimesDialog(activity);
		dialog.show();
		dialog.setTimesDialogMessage(msg);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new UnableLotteryDialogListener(
				this, dialog));

	}

	public void DilogMessage(int id) {

		TimesDialog dialog = new TimesDialog(activity);
		dialog.show();
		dialog.setTimesDialogMessage(id);
		dialog.setDialogTimesSumitButText(R.string.sure);
		dialog
				.setDialogBtClickinterfaceListen(new TimesDialogListener(this, dialog));
	}

	public void StartNextErase(boolean iswrite) {
		// 判断当前是否可以开始下一轮抽奖 刮开了很多次/刮超过可刮次数
		if ((attendTimes - attendedTimes) > 0) {
			drawActivity = null;
			// 初始化刮奖画笔，让背后的信息显示
			eraseView.canErase = false;
			eraseView.setVisibility(View.VISIBLE);// 应该可以不用要
			eraseView.invalidate();
			eraseView.ReStartdraw();
			indrawData();// 开始抽奖
		} else {
			// 当前活动已经刮完了可刮的次数了
			if (iswrite) {
				finishLottery();
			} else {
				eraseView.canErase = false;
				eraseView.setVisibility(View.INVISIBLE);
				hitText.setVisibility(View.INVISIBLE);
				finishLottery();

			}
		}

	}

	@Override
	public void ShowResult() {
		winIndex = -1;// 原始值为-1 获奖的则为其他非负数
		for (int i = 0; i < lotteryInfo.getDrawPrizes().size(); i++) {
			if (drawActivity.getName().equals(
					lotteryInfo.getDrawPrizes().get(i).getName())) {
				winIndex = i;
			}
		}
		// The draw is counted and saved before any dialog opens, so it stays counted even when no
		// prize name matched.
		attendedTimes++;

		saveattendTimes();
		// A dialog appears only when a prize index matched. A winning draw gets the result dialog,
		// and a losing one gets a retry or finish dialog.
		if (lotteryInfo != null && lotteryInfo.getDrawPrizes() != null
				&& winIndex < lotteryInfo.getDrawPrizes().size()
				&& drawActivity != null && winIndex >= 0) {
			// 判断是否中奖
			if (drawActivity.isWin()) {
				if (!TextUtils.isEmpty(lotteryInfo.getPrompt())) {
					showResultDialog(
							activity.getResources().getString(
									R.string.lottery_hit)
									+ "【"
									+ lotteryInfo.getDrawPrizes().get(winIndex)
											.getName() + "】", lotteryInfo
									.getPrompt());

				} else {
					showResultDialog(activity.getResources().getString(
							R.string.lottery_hit)
							+ "【"
							+ lotteryInfo.getDrawPrizes().get(winIndex)
									.getName() + "】", activity.getResources()
							.getString(R.string.lottery_userinformation));
				}
			} else {
				// 没有中奖,继续刮
				if ((attendTimes - attendedTimes) > 0) {
					TimesDialog dialog = new TimesDialog(activity);
					String message = activity.getResources().getString(
							R.string.lottery_faile_hit_before)
							+ (attendTimes - attendedTimes)
							+ activity.getResources().getString(
									R.string.lottery_faile_hit_after);
					dialog.show();
					dialog.setTimesDialogMessage(message);
					dialog.setDialogTimesSumitButText(R.string.sure);
					dialog.setDialogBtClickinterfaceListen(new RetryDialogListener(
							this, dialog));
				} else {
					// 已经刮达到可刮次数，不能继续刮了
					finishLottery();
				}
			}
		}
	}

	final void showResultDialog(String title, String nmessage) {
	
		// Two-button TitleDialog; ConfirmDialogListener handles the buttons.
		TitleDialog dialog = new TitleDialog(activity);
		dialog.show();
		dialog.setDialogMessage(nmessage);
		dialog.setDialogTitle(title);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);
		dialog.setDialogBtClickinterfaceListen(new ConfirmDialogListener(this,
				dialog));
	}

	/**
	 * 保存当前刮开次数到Cache
	 */
	public void saveattendTimes() {

		// Uses the same activationTime_id key as getattendTimes. It is called after each
		// ShowResult and from onDestroyView, so the count survives leaving the screen.
		if (lotteryInfo != null) {

			StringBuffer buffer = new StringBuffer()
					.append(lotteryInfo.getActivationTime()).append("_")
					.append(lotteryInfo.getId());
			ConfigUtils.saveConfig(activity, "Scratch", buffer.toString(),
					Integer.valueOf(attendedTimes), 1, true);
		}
	}

	@Override
	public void onResume() {

		// After a load with reason 1, each resume shows the content again. It requests a fresh
		// draw if any remain; otherwise it keeps the scratch layer hidden. Any other state,
		// including no lotteryInfo yet, reloads the activity through initData.
		if (lotteryInfo != null && lotteryInfo.getReason() == 1) {
			if ((attendTimes - attendedTimes) > 0) {
				contentLayout.setVisibility(View.VISIBLE);// 显示
				ReFreashView();
				indrawData();
			} else {
				contentLayout.setVisibility(View.VISIBLE);// 显示
				eraseView.canErase = false;
				eraseView.setVisibility(View.INVISIBLE);
				hitText.setVisibility(View.INVISIBLE);
				ReFreashView();

			}
		} else {
			initData();
		}
		super.onResume();
	}

	/**
	 * 字数不足4个时，在字符末尾补两倍差额的空格
	 * 
	 * @param name
	 * @return
	 */
	public String isaddBlank(String name) {
		// A null or empty name is returned unchanged. A name with a word count of 2 gets needlen
		// 2, so two spaces are appended twice, four in total; a count above 3 is returned
		// untouched.
		if (!TextUtils.isEmpty(name)) {
			int len = CommonUtils2.getWordCount(name);
			if (len > 3) {
				return name;
			} else {
				int needlen = 4 - len;
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < needlen; i++) {
					buffer.append(" ");
				}
				String padding = buffer.toString();
				name = name + padding;
				name = name + padding;
			}

		}
		CommonUtils2.getWordCount(name);
		return name;

	}

	@Override
	public void onDestroyView() {
		// Persists the used count before the view is torn down.
		saveattendTimes();
		super.onDestroyView();
	}

	/*
	 * (non-Javadoc)隐藏刮奖文字
	 * 
	 * @see com.quamerio.base.views.EraseListener#hideTextHit()
	 */
	@Override
	public void hideTextHit() {
		// EraseListener callbacks; together they toggle the scratch hint text.
		hitText.setVisibility(View.GONE);
	}
	/*
	 * (non-Javadoc)显示刮奖文字
	 * 
	 * @see com.quamerio.base.views.EraseListener#ShowTextHit()
	 */
	@Override
	public void ShowTextHit() {
		hitText.setVisibility(View.VISIBLE);
	}

}
