/*
 * A member-center screen that shows either a login form or an account panel, depending on the
 * stored login flag. It logs in, fetches the member profile, and lets the user replace the head
 * portrait or the header background from the camera or gallery. A picked image is uploaded first,
 * and the returned URL is then posted to an update endpoint. Login, profile fetch and profile
 * update all report back through the same httpRequestDidFinish/httpRequestDidFail pair, which
 * tells them apart by comparing the request URL with url, UserURL and destUrl. onCreate must run
 * before onCreateView, which must run before onResume, because each uses fields the previous one
 * sets.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.lynx.order.LynxProductListLayout1OrderFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.MicroMallMemberVo;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, HTTP and loading-cancel listener, so every wired view click goes
 * to onClick and every request result goes to the two httpRequest callbacks; the lint suppression
 * covers the extra non-default constructor.
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private Button mlogin;
	/**
	 * Created in onCreateView and shared by login and profile update; both HTTP callbacks dismiss
	 * it through onCancelLoadingDialog before doing anything else.
	 */
	protected LoadingDialog loginDialog;
	/**
	 * Created lazily by postData and reused for every later login attempt.
	 */
	HttpRequest request;
	private String ServerUrL = null;
	/**
	 * Assigned by initData just before posting; httpRequestDidFinish and httpRequestDidFail
	 * recognise profile responses by string equality with it, and it stays null until the first
	 * initData.
	 */
	private String UserURL = null;
	/**
	 * Login endpoint, built in onCreate; it is both the login post target and the key that routes
	 * a failure to the login-failed toast.
	 */
	String url = null;
	private TextView mEnquiryChangPassWord, mForgetPassWord;
	private TextView mMemberUserInformation;// 用户信息
	public int mChooseTab = 3;
	private ImageView passControl;
	private CustomToast mToastView;
	private RelativeLayout mRegister;
	private LinearLayout appMyPostTo18,appCollectPostTo18,appAccountInformationTo18,appChangePsdTo18,appMemberGoodTo18,appApplyJoinTo18;
	private Button mButtonCall,appLogoutTo18;
	private TextView mEditText,mEditText2, // 成为会员 会员权益
			mEnquiryCancelAccount;//退出按钮
	private LinearLayout appMyOrderTo18,appMyShopCarTo18;
	private AppsRefreshListView listView;
	private RelativeLayout mOrderRelativeLayout,mShopRelativeLayout;//账单明细，购物记录都包括
	private LinearLayout mOrderLine,mShopLine;
	EditText mUserPhone, mPassWord;
	RoundImageView PoepleImage;

	/**
	 * Captured by postData so the login callback can save the name the user typed as loginName
	 * after a successful login.
	 */
	private String mUserPhoneLogin, mPasswordLogin;
	private BroadcastReceiver circleBroadcastReceiver;
	private RelativeLayout mRelativeLayoutHead, mRelativeLayoutContent;
	RelativeLayout.LayoutParams lp;
	View LoginView, OperationAccoutView;
	/**
	 * Profile update endpoint, set in onCreateView; responses whose URL equals it are handled as
	 * picture updates.
	 */
	String destUrl;
	/**
	 * Member profile parsed from the profile response; null until the first one arrives, and most
	 * account actions (information, password, benefits, join call) do nothing while it is null.
	 */
	MicroMallMemberVo mMemberVo;
	private Resources resources;
	TextView mLocalUser;// 用户名
	TextView mLocalUser1;// 用户名
	public LinearLayout mBackbutton;
	
	private final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * onActivityResult treats request code 2 as the gallery return.
	 */
	private final int PHOTOGET = 2;// 图库选择图片返回值
	
	private TextView micro_order;
	private TextView my_order_car;//购物车
	private TextView my_collect;//我的收藏
	private TextView my_forum;  //我的论坛
	private TextView collect_forum;//收藏论坛
	private TextView back_btn;//返回按钮
	
	

	/**
	 * Set in onCreateView from the merchant fragment info and sent by initData as customizetabId.
	 */
	private String customizetabIdMember = null;
	/**
	 * 照片存储地址
	 */	
	private String MROOT_DIR = null; 
	private String MROOT_DIR_BG = null;
	/**
	 * Type codes for postPeoPleImageData: 1 sends the URL as headPortrait, 2 as background. They
	 * match the values that open takes for the same two pictures.
	 */
	private static final int PeopleHeadImage = 1;
	private static final int HeadBG = 2;
	
	
	/**
	 * onActivityResult treats request code 1 as the camera return.
	 */
	private final int PHOTOHRAPH = 1;
	/**
	 * Equals Activity.RESULT_CANCELED (0), so a cancelled camera or gallery returns from
	 * onActivityResult before anything else runs.
	 */
	private int NONE = 0;
	private final int REFLEASHVIEW = 1;
	private final String tempPath = "demo_temp.jpg";

	/**
	 * Set to true by postPhotofile when the server rejects an upload with the message "image
	 * upload too many".
	 */
	boolean isUPToMany = false;

	FragmentActivity mContext;
	/** 服务器上传头像图片 默认为空 */
	String URLupload = null;
	/** 是否需要重新请求数据 */
	public boolean isRefreash = false;
	/** 上传图片的最大数据长度 */
	private final int MAX_IMAGEDATA_LEN = 500000;
	boolean isSee = true;
	/**
	 * Handler built when the fragment is constructed, so it is bound to the looper of the
	 * constructing thread.
	 */
	final Handler mHandler = new MemberHandler(this);

		
	/**
	 * No-argument constructor used when the framework recreates the fragment; context and index
	 * are left to the base class.
	 */
	public MemberLayout1Fragment() {
	}

	public MemberLayout1Fragment(AppsFragmentActivity context, int index) {
		super(context, index);
		
	}

	/**
	 * 处理申请加入VIP点击的方法
	 */
	private void applyJoinClick() {
		// Dials only when a profile is loaded and carries a join phone; ACTION_CALL places the
		// call directly instead of opening the dialer, which needs the CALL_PHONE permission.
		if (mMemberVo != null
				&& !TextUtils.isEmpty(mMemberVo.getJoinphone())) {
			Intent intent = new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:" + mMemberVo.getJoinphone()));// 直接拨打
			mContext.startActivity(intent);
		}	
	}

	/**
	 * 处理背景点击的方法
	 */
	private void bgPictureClick() {
		// Marks the background as the upload target before the choice sheet opens, so the later
		// upload result re-enables and updates the background views rather than the head views.
		open = 2;
		ActionSheetDialog dlg = new ActionSheetDialog(mContext);
		dlg.show();
		dlg.setDialogItems1Message(mContext.getResources().getString(R.string.albums));
		dlg.setDialogItems2Message(mContext.getResources().getString(R.string.camera));
		// The album/camera choice is handled by BackgroundChoiceListener, which gets this fragment
		// and the dialog.
		dlg.setDialogItemsBtClickinterfaceListen(new BackgroundChoiceListener(this,dlg));
		
	}
	
	/**
	 * "收藏的帖子入口" 
	 */
	private void collectPostClick(){
		Member_layout1Fragment_CollectMyForum member_layout1Fragment_myForum=new Member_layout1Fragment_CollectMyForum();
		push(member_layout1Fragment_myForum,true);
	}

	/**
	 * brief dialog
	 * @param content
	 */
	private void createDialog(String content) {
		// Used for upload and update failures; the single button is handled by
		// MessageDialogListener.
		MessageDialog dialog = new MessageDialog(mContext,1);
		dialog.show();
		dialog.setDialogMessage(content);
		dialog.setDialogBtClickinterfaceListen(new MessageDialogListener(this,dialog));
	}
	/**
	 * 获取用户的个人信息
	 */
	private void initData(){
		// Profile fetches use their own HttpRequest, separate from the login one in request.
		if (Userrequest == null) {
			Userrequest = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizetabIdMember);
		Log.d("MemberInfo", "login CustomizeTabId()" + fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		// memberId is the value the login success branch saved in MicroMallloginFile; before any
		// login it may be null.
		params.put("memberId", (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5));
		// UserURL is rebuilt as ServerUrL + "/wc_mg/tabs_getMember.action" before the post, so the
		// response can be matched by equality in the callbacks.
		UserURL = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getMember.action").toString();
		Userrequest.post(this, UserURL, params);
	}
	/**
	 * 注销
	 */
	private void loginOut() {
		// Two-button confirmation: left is "sure", right is "quit", and LogoutListener decides
		// what each press does.
		MessageDialog dialog = new MessageDialog(mContext,2);
		dialog.show();
		dialog.setDialogMessage(mContext.getResources().getString(R.string.is_logout));
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);
		dialog.setDialogBtClickinterfaceListen(new LogoutListener(this,dialog));
	}
	
	
	/**
	 * 会员权益
	 */
	private void memberGoodClick() {
		if (mMemberVo != null) {
			MemberLayout1Fragment_VipApplyJoinDetail member_layout1Fragment_vipApplyJoinDetail=new MemberLayout1Fragment_VipApplyJoinDetail();
			Bundle bundle=new Bundle();
			// Only the score-rule string is handed on, under the key "mMemberVo".
			bundle.putString("mMemberVo", mMemberVo.getScoreRule());
			member_layout1Fragment_vipApplyJoinDetail.setArguments(bundle);
			navigationFragment.pushNext(member_layout1Fragment_vipApplyJoinDetail, true);
		}
	}
	
	/**
	 * 跳转到用户信息编辑页面
	 */
	private void memberInformationClick() {
		if (mMemberVo != null) {
		
			// The next screen gets a fresh AppsFragmentInfo holding only tab id, system tab name
			// and layout, copied from this fragment's info; it is assigned after pushNext returns.
			AppsFragmentInfo fragmentInfoU = new AppsFragmentInfo();
			fragmentInfoU.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			fragmentInfoU.setSysTabName(fragmentInfo.getSysTabName());
			fragmentInfoU.setLayout(fragmentInfo.getLayout());
			MemberLayout1Fragment_UserInformation nextFrag=new MemberLayout1Fragment_UserInformation();
			navigationFragment.pushNext(nextFrag, true);		
			nextFrag.fragmentInfo = fragmentInfoU;
		}
	}

	/**
	 * 处理头像点击的方法
	 */
	private void mianPhotoClick() {
		// Marks the head portrait as the upload target before the choice sheet opens; the result
		// handlers read open to decide which pair of views to touch.
		open = 1;		
		ActionSheetDialog dlg = new ActionSheetDialog(mContext);		
		dlg.show();
		dlg.setDialogItems1Message(mContext.getResources().getString(R.string.albums));
		dlg.setDialogItems2Message(mContext.getResources().getString(R.string.camera));
		dlg.setDialogItemsBtClickinterfaceListen(new PhotoChoiceListener(this,dlg));
		
		
	}
	
	/**
	 * "我的发帖入口" 
	 */
	private void myPostClick(){
		Member_layout1Fragment_MyForum member_layout1Fragment_myForum=new Member_layout1Fragment_MyForum();
		push(member_layout1Fragment_myForum,true);
		
	}
	
	/**
	 * 购物车
	 */
	private void myShopCarClick(){
		// Unlike most account actions, the shopping cart opens even when no profile is loaded.
		AppsFragmentInfo fragmentInfoU = new AppsFragmentInfo();
		fragmentInfoU.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		fragmentInfoU.setSysTabName(fragmentInfo.getSysTabName());
		fragmentInfoU.setLayout(fragmentInfo.getLayout());
		LynxProductListLayout1CarFragment  nextFrag=new LynxProductListLayout1CarFragment();// 进入购物车	
		// fromMemberCenter is set before the push so the cart fragment sees it when it is created.
		nextFrag.fromMemberCenter=true;
		navigationFragment.pushNext(nextFrag, true);		
		nextFrag.fragmentInfo = fragmentInfoU;
	}
	
	/**
	 * 订单管理
	 */
	private void orderManngerClick(){
		LynxProductListLayout1OrderFragment lynxProductListLayout1OrderFragment=new LynxProductListLayout1OrderFragment();// 进入订单管理
		navigationFragment.pushNext(lynxProductListLayout1OrderFragment, true);
	}
	
	/**
	 * 登录验证
	 */
	private void postData(String name, String password) {
		try {
			// Credentials are kept so the login callback can persist the typed user name; the
			// password is stored here but is not saved by the callback.
			mUserPhoneLogin = name;
			mPasswordLogin = password;
			if (request == null) {
				request = new HttpRequest(mContext);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
			params.put("userName", name);
			params.put("password", password);

			// The device token comes from tokenFile; it may be null if it was never saved.
			params.put("token", (String) ConfigUtils.readConfig(
					mContext, "tokenFile", "token", null, 5));
			if(loginDialog != null){
				loginDialog.show(CommonUtils2.getString(mContext, R.string.Verification));
			}
			// The login result comes back through httpRequestDidFinish/httpRequestDidFail with
			// requestUrl equal to url; if any step here throws, the exception is only printed and
			// nothing is sent.
			request.post(this, url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过httpRequest上传个人数据，修改头像图片路径
	 * 
	 * @return
	 */
	final boolean postPeoPleImageData(String surname, String headPortrait,int type) {
		// Always returns true; the real outcome arrives later in httpRequestDidFinish under
		// destUrl. For example, type 2 with URL "x" and an empty surname sends only jsoncallback,
		// background=x and memberId. A type other than 1 or 2 sends neither picture field.
		// loginDialog must already exist, so this may only run after onCreateView.
		boolean isPosted = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "?");
		if(type==PeopleHeadImage){
			if (!TextUtils.isEmpty(headPortrait))
				params.put("headPortrait", headPortrait);
		}else if(type == HeadBG){
			if (!TextUtils.isEmpty(headPortrait))
				params.put("background", headPortrait);
		}
		
		if (!TextUtils.isEmpty(surname))
			params.put("surname", surname);

		params.put("memberId", (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5));

		try {
			if (!loginDialog.isShowing()) {
				loginDialog.show(CommonUtils2.getString(mContext, R.string.sumbiting));
			}
			// A new HttpRequest is created for each update rather than reusing request or
			// Userrequest.
			new HttpRequest(mContext).post(this, destUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isPosted;
	}

	/**
	 * 根据文件保存地址上传文件
	 * 
	 * @param path
	 */
	final boolean postPhotofile(String path) {
		// Uploads the file synchronously with Apache HttpClient, so the network I/O runs on
		// whatever thread calls it. It returns the server's boolean "status" and returns false for
		// an empty path, an empty body or any exception. For example, {"status":true,"url":"u"}
		// sets URLupload to "u" and returns true; the missing "msg" then throws and is only
		// printed.
		boolean isSuccess = false;
		String tonken = (String) ConfigUtils.readConfig(mContext, "tokenFile","token", null, 5);
		StringBuffer response = new StringBuffer();
		String uploadUrl = AppsDataInfo.getInstance(mContext).getServer()+ "/wc_mg/imageUpload_uploadImage.action";
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("appId", new StringBody(AppsProjectInfo.getInstance(mContext).appID));
			entity.addPart("token", new StringBody(tonken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject json;
		try {
			if (TextUtils.isEmpty(path)) {
				return false;
			}
			File file = new File(path);
			// A missing file is not an error here; the request is still sent, only without a file
			// part.
			if (file.exists()) {
				entity.addPart("file", new FileBody(file));
			}

			HttpPost httpPost = new HttpPost(uploadUrl);
			httpPost.setEntity(entity);
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// The whole response body is read into one string before parsing, and the
				// connection manager is shut down in finally so no connection outlives the call.
				final InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				try {
					String line = null;
					while (null != (line = reader.readLine())) {
						response.append(line);
					}
				} finally {
					reader.close();
				}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			String result = response.toString();

			if (TextUtils.isEmpty(result)) {
				return false;
			}
			json = new JSONObject(result);

			// Cleared before parsing, so a response without "url" cannot leave the previous
			// upload's URL in place.
			URLupload = null;
			isSuccess = json.getBoolean("status");
			if (json.has("url")) {
				URLupload = json.getString("url");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			String message=json.getString("msg");
			// For example, {"status":false,"msg":"image upload too many"} sets isUPToMany and
			// returns false; any other failure message leaves the flag as it was.
			if(!isSuccess && !TextUtils.isEmpty(message) && message.equals("image upload too many")){
				isUPToMany = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}


	/**
	 * 重置密码
	 */
	private void resetPsd(){
		// Opens the password change screen only when a profile is loaded.
		if (mMemberVo != null) {
			MemberLayout1Fragment_ChangePassword member_layout1Fragment_changePassword = new MemberLayout1Fragment_ChangePassword();
			navigationFragment.pushNext(member_layout1Fragment_changePassword, true);
			}
	}
	
	/** 调用照相机拍照 */
	final void takePhoto() {
		// The camera writes to the EXTRA_OUTPUT file and returns no path, so the chosen path is
		// kept in PhotoPathHolder.cameraPath for the result handler to upload. The result goes to
		// the parent activity when there is one, otherwise to this activity.
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				File folders = new File(MROOT_DIR);
				if (!folders.exists()) {/** 目录不存在 */
					folders.mkdirs();
				}
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// 指定照片保存路径（SD卡）
				File file = new File(folders, PhotoUtils.createPhotoName());
				PhotoPathHolder.cameraPath = file.getAbsolutePath();
				Uri mInPhotoingUri = Uri.fromFile(file);
				openCameraIntent.putExtra("orientation", 0);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mInPhotoingUri);
				// 请求码为 getUniqueTag() * 10 + 1
				int requestCode = (Integer.valueOf(getUniqueTag()) * 10) + 1;
				if (mContext.getParent() != null) {
					mContext.getParent().startActivityForResult(openCameraIntent,
							requestCode);
				} else {
					mContext.startActivityForResult(openCameraIntent, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * 广播 注册
	 */
	public void RegisterReeiverBoast() {
		// The receiver is created once and reused. Its action is "mircroMember" followed by the
		// app id, so with app id "42" it listens for "mircroMember42". It is registered in
		// onCreate and unregistered in onDestroy.
		if (circleBroadcastReceiver == null) {
			circleBroadcastReceiver = new CircleBroadcastReceiver(this);
		}
		String micromallStr = "mircroMember"
				+ AppsProjectInfo.getInstance(mContext).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(micromallStr);
		mContext.registerReceiver(circleBroadcastReceiver, filter);
	}

	/** 请求失败 关闭Dialog */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		// The dialog is dismissed first on every failure. A failed profile fetch is silent, a
		// failed login shows a toast, and every other URL counts as a failed picture update.
		onCancelLoadingDialog();
		if(requestUrl.equals(UserURL)){
			
		}else if(requestUrl.equals(url)){
			mToastView.setToastTitle(resources.getString(R.string.login_faile));
			mToastView.setToastTextView(false);
			mToastView.show();
		}else {// 上传资料失败
			enableUploadViews();
			createDialog(mContext.getResources().getString(R.string.sumbit_faile));		
		}
		
	}

	/** Lets the picture that was being uploaded (head portrait or background) be tapped again. */
	private void enableUploadViews() {
		// Any value of open other than 1 re-enables the background pair, whereas the success
		// branch of httpRequestDidFinish requires exactly 2.
		if(open == 1){
			PoepleImage.setEnabled(true);
			PoepleImage1.setEnabled(true);
		}else{
			LinearLayoutBg.setEnabled(true);
			LinearLayoutBg1.setEnabled(true);
		}
	}


	/***
	 * 请求成功 处理用户信息、资料更新和登录的返回
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,String compliateString) {
		// An empty body is ignored in all three cases, after the loading dialog has already been
		// dismissed.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(compliateString)) {
			if (requestUrl.equals(UserURL)) {// 返回用户信息
				JSONObject json = CommonUtils.subStringToJSONObject(compliateString);

				try {
					// If parsing throws, the assignment does not happen and the previously loaded
					// profile stays in place.
					mMemberVo = MicroMallMemberVo.createFromJSON(json);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mMemberVo != null) {
					// 完善用户信息的时候有显示
					showUserInformation();
				}
			}else if (requestUrl.equals(destUrl)) {// 更新修改头像	
				boolean istrue = false;
				String reason = null;
					if (!TextUtils.isEmpty(compliateString)) {
					try {
						// Strips the JSONP wrapper from the first "{" up to, but not including,
						// the last character; cb({"status":1}) becomes {"status":1}. Any parse
						// failure leaves istrue false, which leads to the failure dialog.
						String jsonText = compliateString.substring(
								compliateString.indexOf("{"), compliateString.length() - 1);
						JSONObject json = new JSONObject(jsonText);
						
						istrue = (json.getInt("status") == 1);
						if (json.has("reason") ) {
							 reason = json.getString("reason");
						} 
						
					} catch (Exception e) {
					}
				}
				if (istrue) {
					if(open == 1){
						PoepleImage.setEnabled(true);
						PoepleImage1.setEnabled(true);
					}else if(open == 2){
						LinearLayoutBg.setEnabled(true);
						LinearLayoutBg1.setEnabled(true);
					}

					// The toast duration is 500 rather than a LENGTH_ constant.
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.sumbit_sucess), 500).show();
					// 提交成功 存储到公共里面 mMemberVo 不为null的时候
					if (mMemberVo != null) {
						// The uploaded URL is applied to the cached profile only when a profile
						// exists and a URL was returned; the photo paths and URLupload are cleared
						// only on this success path.
						if (!TextUtils.isEmpty(URLupload)) {
							if(open==1){
								mMemberVo.setHeadPortrait(URLupload);
								showUserInformation();
							}else if(open == 2){
								mMemberVo.setBackground(URLupload);
								showUserInformation();
							}
						}
					}
					PhotoPathHolder.cameraPath = null;
					PhotoPathHolder.uploadPath = null;
					URLupload = null;
				} else {
					// On failure the picture is made tappable again, and the server's reason is
					// shown when it sent one.
					enableUploadViews();
					if (!TextUtils.isEmpty(reason)) {
						createDialog(reason);		
					} else {
						createDialog(mContext.getResources().getString(R.string.sumbit_faile));		
					}
					
				}
			} else {// 登录返回

				try {
					// Assumes exactly five characters before the JSON and one after it; for
					// example, "abcd({"status":1})" yields {"status":1}. Only JSONException is
					// caught here, and it shows the generic failure toast.
					String jsonText = compliateString.substring(5, compliateString.length() - 1);
					JSONObject json = new JSONObject(jsonText);
					
					int status = json.getInt("status");
					String id = null;
					if(json.has("id")) {
						id = json.getString("id");
					} 
					String reason = null;
					if(json.has("reason")) {
						reason = json.getString("reason");
					} 
					String surname=null;
					if(json.has("userName")){
						surname=json.getString("userName");
					}
					// On success the login flag, memberId, typed login name and display name are
					// persisted. The stored password is overwritten with null, and IsLogin is
					// saved from the flag just set.
					if (status == 1) {
						CommonUtils.setLogin(true, mContext);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"memberId", id == null ? null : id,
								5, true);
						Log.i("MemberLogin", "memberId--login"+id);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"loginName",
								mUserPhoneLogin == null ? null : mUserPhoneLogin,
								5, true);						
						ConfigUtils
								.saveConfig(mContext, "MicroMallloginFile", "savemUsername",
										surname == null ? null : surname,
										5, true);
						ConfigUtils
								.saveConfig(mContext, "MicroMallloginFile", "password", null,
										5, true);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"IsLogin", CommonUtils.isLogin(mContext), 2, true);
						mToastView.setToastTitle(resources.getString(R.string.login_success));
						mToastView.setToastTextView(true);
						mToastView.show();
						// The navigation bar is hidden after login only when the iosOnekeyHidden
						// preference is set.
						boolean isHideNavigation=(Boolean) SharedPrefsUtils.getDataToSp(mContext, "iosOnekeyHidden", false);
		            	if(isHideNavigation){
		            		super.showNavigationBar(false);
		            	}
						// With loginRedirect set, DelayedLoginRunnable runs 100 ms later;
						// otherwise the account panel replaces the login form and the profile is
						// fetched at once.
						if (CommonUtils.loginRedirect) {
							onCancelLoadingDialog();
							Handler handler = new Handler();
							handler.postDelayed(new DelayedLoginRunnable(this), 100);
						} else {
							LoginView.setVisibility(View.GONE);
							OperationAccoutView.setVisibility(View.VISIBLE);
							Log.i("MemberLogin", "OperationAccoutView.setVisibility(View.VISIBLE);");
							initData();
						}
					} else {
						if (!TextUtils.isEmpty(reason)) {
							mToastView.setToastTitle(reason);
							mToastView.setToastTextView(false);
							mToastView.show();
						} else {
							mToastView.setToastTitle(resources
									.getString(R.string.login_faile));
							mToastView.setToastTextView(false);
							mToastView.show();
						}
					}
				} catch (JSONException e) {
					mToastView.setToastTitle(resources
							.getString(R.string.login_faile));
					mToastView.setToastTextView(false);
					mToastView.show();
					e.printStackTrace();
				}
			}
		}
	}

	/** 初始化登陆控控件 */
	public void initView(View view) {
		// Wires the login form inside LoginView. It runs from onCreateView after mContext is set,
		// and the login callbacks rely on the toast it creates.
		passControl = (ImageView) view.findViewById(R.id.password_control);
		mRegister = (RelativeLayout) view
				.findViewById(R.id.micro_mall_member_layout1_account_register);
		mlogin = (Button) view
				.findViewById(R.id.micro_mall_member_layout1_account_login);
		mUserPhone = (EditText) view
				.findViewById(R.id.micro_mall_member_layout1_account_username);
		mPassWord = (EditText) view
				.findViewById(R.id.micro_mall_member_layout1_account_password);
		mForgetPassWord = (TextView) view
				.findViewById(R.id.micro_mall_member_layout1_account_forget_password);

		mRegister.setOnClickListener(this);
		mlogin.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);

		// When logged out, the saved login name and password are prefilled. The login success
		// branch saves null as the password, so after a login through this screen the password
		// field is left empty.
		if (!CommonUtils.isLogin(mContext)) {
			String name = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "loginName", null, 5);
			mUserPhone.setText(name);
			String password = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "password", null, 5);
			mPassWord.setText(password);
		}

		mToastView = new CustomToast(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);

		passControl
				.setOnClickListener(new PasswordControlListener(this));
	}

	

	/**
	 * 1 means the head portrait is the upload target and 2 means the background; the click
	 * handlers set it before the choice sheet opens, and the upload and result handlers read it.
	 */
	int open;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Cancelled results return here without calling super. Request code 1 is the camera
			// return and 2 is the gallery return; any exception shows a generic error dialog.
			if (resultCode == NONE) {
				return;
			}
			// 拍照返回
			if (requestCode == PHOTOHRAPH) {
				if (resultCode == mContext.RESULT_OK) {// 成功返回
					PhotoPathHolder.uploadPath = null;
					PoepleImage.setImageDrawable(null);
					PoepleImage1.setImageDrawable(null);
					// 取出文件路径，并且上传到服务器当中
					if (TextUtils.isEmpty(PhotoPathHolder.cameraPath)) {
						MessageDialog errorXPDialog = new MessageDialog(mContext,1);
						errorXPDialog.show();
						errorXPDialog.setDialogMessage(R.string.operation_faile);
						errorXPDialog.setDialogLeftButText(R.string.sure);
						errorXPDialog.setDialogBtClickinterfaceListen(new OperationFailListener(this,errorXPDialog));
						return;
					} else {
						File file = new File(PhotoPathHolder.cameraPath);
						// Copies the camera path into uploadPath and tests the copy, so
						// UploadImageTask starts only when a path is present.
						if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath = PhotoPathHolder.cameraPath)) {
							UploadImageTask uploadImageTask=new UploadImageTask(this,mContext);
							uploadImageTask.execute();
						}
					}

				}
			}
			// 图库选择图片返回
			if (requestCode == PHOTOGET) {

				if (data == null) {
					Toast.makeText(mContext, "data null",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					PoepleImage.setBackgroundDrawable(null);
					PoepleImage1.setBackgroundDrawable(null);
					PhotoPathHolder.uploadPath = null;
					// The URI's raw path is passed along with the URI itself to ImageUploadThread.
					Uri uri = data.getData();
					String head = uri.getPath();
		
						ImageUploadThread imageUploadThreAD=new ImageUploadThread(this,head,uri);
						imageUploadThreAD.start();
					
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {

			e.printStackTrace();
			MessageDialog errorXPDialog = new MessageDialog(mContext,1);
			errorXPDialog.show();
			errorXPDialog.setDialogMessage(R.string.operation_faile);

			errorXPDialog.setDialogBtClickinterfaceListen(new ErrorDialogListener(this,errorXPDialog));
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called both when the user cancels the loading dialog and at the start of every HTTP
		// callback; the null check covers calls made before onCreateView has created the dialog.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	


	@Override
	public void onClick(View v) {

		switch (v.getId()) {	
		case R.id.micro_mall_member_layout1_account_register:
			MemberLayout1Fragment_Register member_layout1Fragment_register = new MemberLayout1Fragment_Register();
			navigationFragment.pushNext(member_layout1Fragment_register, true);
			break;
		case R.id.bg_picture:
			bgPictureClick();
			break;
		case R.id.micro_mall_member_main_people_photo:
			mianPhotoClick();
			break;
		
		case R.id.micro_order:
			orderManngerClick();
			break;
		case R.id.my_order_car:
			myShopCarClick();
			break ;
		case R.id.my_collect:{
			
			AppsFragmentInfo fragmentInfoU = new AppsFragmentInfo();
			fragmentInfoU.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			fragmentInfoU.setSysTabName(fragmentInfo.getSysTabName());
			fragmentInfoU.setLayout(fragmentInfo.getLayout());
			MemberLayout1Fragment_Collet nexteFrag=new MemberLayout1Fragment_Collet();
			navigationFragment.pushNext(nexteFrag, true);
			nexteFrag.fragmentInfo=fragmentInfoU;
			break;
		}
		case R.id.micro_mall_member_layout1_change_member_information:
			memberInformationClick();
			break;
		case R.id.micro_mall_member_layout1_change_password:
			resetPsd();
			break;
		case R.id.Myforum:
			myPostClick();
			break;
		case R.id.collect_forum:
			collectPostClick();
			break;
		case R.id.member_layout1_account_benefits:
			memberGoodClick();
			break;
		case R.id.login_btn_call:
			applyJoinClick();
			break;
		case R.id.micro_mall_member_layout1_canceled_account:
			loginOut();
			break;
		case R.id.bg_picture1:
			bgPictureClick();
			break;
		case R.id.micro_mall_member_main_people_photo1:
			mianPhotoClick();
			break;
		case R.id.app_my_shop_car_to18:
			myShopCarClick();
			break;
		case R.id.app_my_order_to18:
			orderManngerClick();
			break;
		case R.id.app_my_post_to18://我的论坛
			myPostClick();
			break;
		case R.id.app_collect_post_to18://收藏论坛
			collectPostClick();
			break;
		case R.id.app_account_information_to18:
			memberInformationClick();
			break;
		case R.id.app_change_psd_to18:
			resetPsd();
			break;
		case R.id.app_member_good_to18:
			memberGoodClick();
			break;
		case R.id.app_apply_join_to18:
			applyJoinClick();
			break;
		case R.id.app_logout_to18:
			loginOut();
			break;
		case R.id.back_btn:
			navigationFragment.pop();
			break;
		case R.id.micro_mall_member_layout1_account_forget_password:
			MemberLayout1_ForgetPasswordFragment member_layout1_forgetPassword = new MemberLayout1_ForgetPasswordFragment();
			navigationFragment.pushNext(member_layout1_forgetPassword, true);
			break;
		// Validates the input in order, hiding the keyboard first; each check shows a toast and
		// stops. For example, name "a" with password "abc" has 3 characters, which is below 6, so
		// it stops with password_too_short.
		case R.id.micro_mall_member_layout1_account_login:
			String name = mUserPhone.getText().toString();
			String password = mPassWord.getText().toString();
			CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(mContext, resources.getString(R.string.username_or_phone_is_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			// The count from CommonUtils2.getWordCount must not exceed 32.
			int phoneCount = CommonUtils2.getWordCount(name.toString());
			if (phoneCount > 32) {// 手机号码大小
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								R.string.mobile_and_email)
								+ resources.getString(R.string.not_exceed)
								+ 32
								+ resources.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext, resources.getString(R.string.password_is_empty), 500).show();
				return;
			}
			// The password's character count must lie between 6 and 16 inclusive.
			if (CommonUtils2.getCharCount(password) < 6 || CommonUtils2.getCharCount(password) > 16) {
				Toast.makeText(mContext, resources.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
				return;
			}
			postData(name, password);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// mContext, the photo folders, the server URL and the login URL are all derived here. The
		// photo folder is external storage plus the package name plus "photos", and takePhoto and
		// later methods depend on these values.
		mContext = getActivity();
		MROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + mContext.getPackageName() + File.separator
				+ "photos";
		MROOT_DIR_BG = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + mContext.getPackageName() + File.separator
				+ "photosbg";
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		url = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_memberLogin.action").toString();
		
		// Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
		// whole lifetime rather than just its view.
		RegisterReeiverBoast();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_view, container, false);
		// 我们需要找到用户所对应的 商家id 并且保存
		customizetabIdMember=CommonUtils.getAboutMerchantFragmentInfo(mContext).getCustomizeTabId();
		mRelativeLayoutContent = (RelativeLayout) view
				.findViewById(R.id.micro_mall_member_layout1_content);
		resources = mContext.getResources();
		loginDialog = new LoadingDialog(mContext,R.style.LoadingDialog, this);
		// destUrl must be set before any update response arrives, because the callbacks route by
		// equality with it.
		destUrl = AppsDataInfo.getInstance(mContext).getServer()+ "/wc_mg/tabs_updateMember.action";
		
		LayoutInflater inflateParent = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		OperationAccoutView = inflateParent.inflate(R.layout.fragment_tabs_member_layout1_main_operation_view, null);
		/**隐藏导航且首页布局为layout17时显示layout18的视图**/
		boolean isHideNavigation=(Boolean) SharedPrefsUtils.getDataToSp(mContext, "iosOnekeyHidden", false);
		// The layout18 variant of the account panel is used only when navigation is hidden and the
		// home page layout is "layout17"; otherwise the layout17 variant is used.
		if(isHideNavigation&&"layout17".equals(AppsDataInfo.homePageLayout)){
			OperationAccoutView.findViewById(R.id.app_layout17).setVisibility(View.GONE);
			OperationAccoutView.findViewById(R.id.app_layout18).setVisibility(View.VISIBLE);
		}else{
			OperationAccoutView.findViewById(R.id.app_layout18).setVisibility(View.GONE);
			OperationAccoutView.findViewById(R.id.app_layout17).setVisibility(View.VISIBLE);
		}
		
		appMyPostTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_my_post_to18);
		appMyPostTo18.setOnClickListener(this);
		
		appCollectPostTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_collect_post_to18);
		appCollectPostTo18.setOnClickListener(this);
		
		appAccountInformationTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_account_information_to18);
		appAccountInformationTo18.setOnClickListener(this);
		
		appChangePsdTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_change_psd_to18);
		appChangePsdTo18.setOnClickListener(this);
		
		appLogoutTo18 = (Button)OperationAccoutView.findViewById(R.id.app_logout_to18);
		appLogoutTo18.setOnClickListener(this);	
		
		appMyShopCarTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_my_shop_car_to18);
		appMyShopCarTo18.setOnClickListener(this);
		
		appApplyJoinTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_apply_join_to18);
		appApplyJoinTo18.setOnClickListener(this);
		appMemberGoodTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_member_good_to18);
		appMemberGoodTo18.setOnClickListener(this);
		appMyOrderTo18 = (LinearLayout)OperationAccoutView.findViewById(R.id.app_my_order_to18);
		appMyOrderTo18.setOnClickListener(this);
		boolean isHiddenShopCar=(Boolean) SharedPrefsUtils.getDataToSp(mContext, "isHiddenShopCar", false);
		// When isHiddenShopCar is false or missing, the shop car, order, benefits and join entries
		// are hidden, and the four remaining icons are resized to 40x44 dp.
		if(isHiddenShopCar == false){
			appMyShopCarTo18.setVisibility(View.GONE);
			appMyOrderTo18.setVisibility(View.GONE);
			appMemberGoodTo18.setVisibility(View.GONE);
			appApplyJoinTo18.setVisibility(View.GONE);
			OperationAccoutView.findViewById(R.id.centerLine).setVisibility(View.VISIBLE);
			
			ImageView myPostImage = (ImageView)OperationAccoutView.findViewById(R.id.my_post_img);
			ImageView collectPostImage = (ImageView)OperationAccoutView.findViewById(R.id.collect_post_img);
			ImageView changePasswordImage=(ImageView)OperationAccoutView.findViewById(R.id.change_psd_img);
			ImageView accoutInfo = (ImageView)OperationAccoutView.findViewById(R.id.account_information_img);
			
			ViewGroup.LayoutParams params = myPostImage.getLayoutParams();
			params.height = DensityUtils.dip2px(mContext, 44);
			params.width = DensityUtils.dip2px(mContext, 40);
			myPostImage.setLayoutParams(params);
			collectPostImage.setLayoutParams(params);
			changePasswordImage.setLayoutParams(params);
			accoutInfo.setLayoutParams(params);
			
		}
		
		// Both panels fill the same container. LoginView is added last, so it sits on top, and
		// onResume decides which one is visible.
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mRelativeLayoutContent.addView(OperationAccoutView, lp);
		LoginView = inflateParent
				.inflate(
						R.layout.fragment_tabs_member_layout1_login_view,
						null);
		mOrderRelativeLayout=(RelativeLayout) OperationAccoutView.findViewById(R.id.order_layout);
		mOrderLine=(LinearLayout) OperationAccoutView.findViewById(R.id.order_line);
		
		mShopRelativeLayout=(RelativeLayout) OperationAccoutView.findViewById(R.id.shop_layout);
		mShopLine=(LinearLayout) OperationAccoutView.findViewById(R.id.shop_line);
		mRelativeLayoutContent.addView(LoginView, lp);
		mEnquiryChangPassWord = (TextView) OperationAccoutView
				.findViewById(R.id.micro_mall_member_layout1_change_password);// 重置密码
		mMemberUserInformation = (TextView) OperationAccoutView
				.findViewById(R.id.micro_mall_member_layout1_change_member_information);// 完善用户信息
		mButtonCall = (Button) OperationAccoutView
				.findViewById(R.id.login_btn_call);
		mButtonCall.setOnClickListener(this);
		
		micro_order=(TextView) OperationAccoutView.findViewById(R.id.micro_order);//我的订单
		my_order_car=(TextView) OperationAccoutView.findViewById(R.id.my_order_car);//购物车
		my_collect = (TextView) OperationAccoutView.findViewById(R.id.my_collect);//我的收藏
		my_forum = (TextView) OperationAccoutView.findViewById(R.id.Myforum);//我的论坛
		collect_forum = (TextView) OperationAccoutView.findViewById(R.id.collect_forum);//收藏论坛
		back_btn = (TextView) OperationAccoutView.findViewById(R.id.back_btn);//返回按钮
		// At the root of the navigation stack (index 0) there is nothing to pop, so the back
		// button is hidden.
		if(navigationFragment.currentIndex==0){
			back_btn.setVisibility(View.GONE);
		}
		String bgImagePath=AppsDataInfo.getInstance(getActivity()).getSkinPath()+"/images/"+AppsDataInfo.getInstance(getActivity()).getBackIcon();
		// The skin's back icon is applied only if the cache can load it; otherwise the button
		// keeps its layout background.
		Bitmap bitmap =BitmapCache.getInstance().getBitmap(getActivity(), bgImagePath);
		if(bitmap!=null){
			Drawable drawable= new BitmapDrawable(bitmap);
			back_btn.setBackgroundDrawable(drawable);
		}
		LinearLayout aboutforumL = (LinearLayout)OperationAccoutView.findViewById(R.id.aboutfornum);
		// When no forum fragment info exists, the forum entries and their container are hidden.
		if(CommonUtils.getLynxforumFragmentInfo(mContext) == null){
			my_forum.setVisibility(View.GONE);
			collect_forum.setVisibility(View.GONE);
			aboutforumL.setVisibility(View.GONE);
		}
		if(AppSwitches.hideOrderAndShop){
			mOrderRelativeLayout.setVisibility(View.GONE);
			mOrderLine.setVisibility(View.GONE);
			mShopRelativeLayout.setVisibility(View.GONE);
			mShopLine.setVisibility(View.GONE);
		}
		back_btn.setOnClickListener(this);
		my_forum.setOnClickListener(this);
		collect_forum.setOnClickListener(this);
		micro_order.setOnClickListener(this);
		my_order_car.setOnClickListener(this);
		my_collect.setOnClickListener(this);
		mEnquiryChangPassWord.setOnClickListener(this);
		mMemberUserInformation.setOnClickListener(this);
		mEnquiryCancelAccount = (TextView) OperationAccoutView
				.findViewById(R.id.micro_mall_member_layout1_canceled_account);
		mEnquiryCancelAccount.setOnClickListener(this);
		PoepleImage = (RoundImageView) OperationAccoutView
				.findViewById(R.id.micro_mall_member_main_people_photo);
		PoepleImage1 = (RoundImageView) OperationAccoutView
				.findViewById(R.id.micro_mall_member_main_people_photo1);
		LinearLayoutBg=(AppsFitnessImageView) OperationAccoutView.findViewById(R.id.bg_picture);
		LinearLayoutBg1=(AppsFitnessImageView) OperationAccoutView.findViewById(R.id.bg_picture1);
		
		mRelativeLayoutHead = (RelativeLayout) OperationAccoutView.findViewById(R.id.head_relative);
		// The same height goes to the background view and the head container so they match;
		// showUserInformation recomputes it for the background URL suffix.
		int height=CommonUtils2.fitScreenWidth(mContext, 2.1333334F);
		LinearLayoutBg.getLayoutParams().height=height;
		mRelativeLayoutHead.getLayoutParams().height=height;
		LinearLayoutBg.setOnClickListener(this);
		LinearLayoutBg1.setOnClickListener(this);
		PoepleImage.setOnClickListener(this);
		PoepleImage1.setOnClickListener(this);
		mEditText = (TextView) OperationAccoutView
				.findViewById(R.id.member_layout1_vip_apply_to_join);//申请入会
		mEditText.setOnClickListener(this);
		mEditText2 = (TextView) OperationAccoutView
		.findViewById(R.id.member_layout1_account_benefits);//会员权益
		mEditText2.setOnClickListener(this);
		mLocalUser = (TextView) OperationAccoutView
				.findViewById(R.id.member_username);
		mLocalUser1 = (TextView) OperationAccoutView
				.findViewById(R.id.member_username2);
		// initView runs only after the panels are inflated and mContext is set.
		initView(LoginView);
		


		return view;
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate.
		unRegisterReeiverBoast();
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Depends on initView having set mUserPhone and mPassWord.
		CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
		CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		

		// Logged out shows the login form. Logged in fetches the profile when none is cached or
		// isRefreash is set, and otherwise only redraws the cached one.
		if (!CommonUtils.isLogin(mContext)) {
			LoginView.setVisibility(View.VISIBLE);
			OperationAccoutView.setVisibility(View.GONE);
		} else {
			LoginView.setVisibility(View.GONE);
			OperationAccoutView.setVisibility(View.VISIBLE);
			// 如果登录,且没有数据的时候 请求数据
			if (mMemberVo == null) {
				initData();
			} else {
				if (isRefreash) {
					isRefreash = false;
					initData();
				} else {
					// 加载头像数据
					showUserInformation();
				}
			}
		}
		super.onResume();
		if(fragmentInfo!=null){
			if(!TextUtils.isEmpty(fragmentInfo.getTitle())){
				setTitle(fragmentInfo.getTitle());
			}
		}
		// The second check runs last, so whenever the login form is visible the navigation bar is
		// shown even if the preference hides it.
		boolean isHideNavigation=(Boolean) SharedPrefsUtils.getDataToSp(mContext, "iosOnekeyHidden", false);
    	if(isHideNavigation){
    		super.showNavigationBar(false);
    	}
    	if(LoginView.getVisibility() == View.VISIBLE){
    		super.showNavigationBar(true);
    	}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The head URL gets "_r114x114" inserted before its last "."; for example, "a/b.jpg" becomes
	 * "a/b_r114x114.jpg". Both head views receive the same URL, each with its own load callback.
	 */
	public void showUserInformation() {
		if (mMemberVo != null) {
			if (mMemberVo != null) {
				if (!TextUtils.isEmpty(mMemberVo.getHeadPortrait())) {
					PoepleImage.setImageDrawable(null);
					PoepleImage1.setImageDrawable(null);
					String sufix = String.format("_r%dx%d", 114, 114);
					String newUrl = mMemberVo.getHeadPortrait();
					String urlWithoutExtension = newUrl.substring(0, newUrl.lastIndexOf("."));
					newUrl = urlWithoutExtension + sufix
							+ newUrl.substring(newUrl.lastIndexOf("."), newUrl.length());
					// Both head views are tagged 0 before loading.
					PoepleImage.setTag(new Integer(0));
					PoepleImage1.setTag(new Integer(0));
					imageLoader.synImageRound(mContext, newUrl, 0,PoepleImage, true, new HeadImageLoadCallback(this));
					imageLoader.synImageRound(mContext, newUrl, 0,PoepleImage1, true, new HeadImage1LoadCallback(this));
					
				} else {
					PoepleImage.setImageDrawable(null);
					PoepleImage.setImageResource(R.drawable.mc_head);
					PoepleImage1.setImageDrawable(null);
					PoepleImage1.setImageResource(R.drawable.mc_head);
				}
			}
			if (mMemberVo != null) {
				mLocalUser.setText(mMemberVo.getSurname());
				mLocalUser1.setText(mMemberVo.getSurname());
				
			}

			if (mMemberVo != null) {
				if (!TextUtils.isEmpty(mMemberVo.getBackground())) {
					int heights=CommonUtils2.fitScreenWidth(mContext, 2.1333334F);		
						// With a screen width of 1080 and a computed height of 506, for example,
						// the suffix is "_r1080x506". The second background view loads the same
						// URL but is given a fixed height of 250.
						String sufix=String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth,heights);
						String newUrl=mMemberVo.getBackground();
						String urlWithoutExtension=newUrl.substring(0, newUrl.lastIndexOf("."));
						newUrl=urlWithoutExtension+sufix+newUrl.substring(newUrl.lastIndexOf("."),newUrl.length());
					LinearLayoutBg.startLoadImage(newUrl,0,true, new int[]{AppsFragmentContainerActivity.screenWidth,heights});
					LinearLayoutBg1.startLoadImage(newUrl,0,true, new int[]{AppsFragmentContainerActivity.screenWidth,250});
				} else {
					LinearLayoutBg.setImageViewBackgroud(R.drawable.member_top_bg);
					LinearLayoutBg1.setImageViewBackgroud(R.drawable.member_top_bg);
				}
			}
			boolean isTwo=mMemberVo != null
					&& !TextUtils.isEmpty(mMemberVo.getJoinphone());
			// The join-call button is shown only when the profile has a join phone, matching the
			// check in applyJoinClick.
			if (isTwo) {
				mButtonCall.setBackgroundResource(R.drawable.mebmeroperationbg);
				mButtonCall.setVisibility(View.VISIBLE);
			}else{
				mButtonCall.setVisibility(View.GONE);
			}
		}
	}
	
	public void unRegisterReeiverBoast() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and that exception is only printed here.
			mContext.unregisterReceiver(circleBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 第二个头像 */
	RoundImageView PoepleImage1;

	/**
	 * Background picture views for the two panel variants; every enable, disable and image load is
	 * applied to both.
	 */
	AppsFitnessImageView LinearLayoutBg;
	AppsFitnessImageView LinearLayoutBg1;
	/**
	 * Created lazily by initData and used only for profile fetches.
	 */
	private HttpRequest Userrequest;
	
	
}
