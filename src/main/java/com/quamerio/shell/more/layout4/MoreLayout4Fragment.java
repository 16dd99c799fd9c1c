/*
 * Runs the "more" tab screen, which combines a member login form, a member header with avatar and
 * name, a grid of extra tabs, and shortcut rows for orders, cart, collections and other member
 * pages. onCreate builds the server endpoints and tab lists and, when a login is stored, requests
 * member data; onCreateView inflates the layout once and wires it up in initView. Every HTTP reply
 * comes back through httpRequestDidFinish and httpRequestDidFail, which tell member-info,
 * profile-update and login replies apart only by comparing the request URL with UserURL, destUrl
 * and url. Changing the avatar runs from selectPic through onActivityResult and helper tasks to
 * postPhotofile and postPeoPleImageData, passing paths through the static PhotoPathHolder fields
 * and the URLupload field.
 */
package com.quamerio.shell.more.layout4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.lynx.order.LynxProductListLayout1OrderFragment;
import com.quamerio.base.lynx.post.LynxPhoto_Info_Post_TabLayout1MyPostsFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.GridViewCannotScroll;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.MicroMallMemberVo;
import com.quamerio.shell.more.layout3.MoreLayout3Adapter;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_ChangePassword;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_Collet;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_Register;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_UserInformation;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_VipApplyJoinDetail;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1_ForgetPasswordFragment;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the class also has a two-argument constructor
 * alongside the no-argument one that fragment recreation needs.
 */
@SuppressLint("ValidFragment")
public class MoreLayout4Fragment extends AppsMoreFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener,
		LoadingCancelListener {

	/**
	 * MIME filter meant for the gallery picker; selectPic passes the same literal directly.
	 */
	private final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request code for the gallery pick, both in startActivityForResult and in the
	 * onActivityResult check.
	 */
	private final int PHOTOGET = 2;

	/**
	 * Camera output folder under external storage, set in onCreate and created on demand by
	 * takePhoto.
	 */
	private String MROOT_DIR = null;
	private String MROOT_DIR_BG = null;

	/** 拍照 **/
	private final int PHOTOHRAPH = 1;
	/**
	 * Request code that onActivityResult compares against for camera results.
	 */
	private final int REFLEASHVIEW = 1;
	/**
	 * Equal to Activity.RESULT_CANCELED (0), so onActivityResult ignores cancelled results.
	 */
	private int NONE = 0;
	/** 最大数据长度 **/
	private final int MAX_IMAGEDATA_LEN = 500000;
	/** 暂时保存的图片名 **/
	private final String tempPath = "xinpu_temp.jpg";

	private Resources resources;

	/**
	 * Member data parsed from the member-info reply; it stays null until that reply arrives, and
	 * most member shortcuts do nothing while it is null.
	 */
	MicroMallMemberVo mMemberVo;
	private View view;
	Activity mContext;
	/**
	 * Login endpoint built in onCreate; it also lets httpRequestDidFail tell a failed login from
	 * other failures.
	 */
	String url;
	ScrollView mainView;
	private MoreLayout3Adapter more_viewadapter;
	private GridViewCannotScroll mGridView;
	private RelativeLayout account;

	// 登录页
	private CustomToast mToastView;
	TextView userName;
	EditText mUserPhone;
	EditText mPassWord;
	/**
	 * Credentials of the login in progress, kept so the stored login name can be saved once the
	 * server accepts them.
	 */
	private String mUserPhoneLogin;
	private String mPasswordLogin;
	private Button mlogin;
	private TextView mForgetPassWord;
	private RelativeLayout mRegister;
	private TextView oder;

	/**
	 * Tab id sent as customizetabId in the member-info request, read in onCreate from the
	 * about-merchant tab info.
	 */
	private String customizetabIdMember;
	private HttpRequest Userrequest;
	/**
	 * Tab list taken from the activity intent; when it is non-empty, select, direct and sendDirect
	 * index into it instead of dataSource.
	 */
	public List<AppsFragmentInfo> fragmentNetMoreList;

	// 头像
	/** 头像imageview **/
	RoundImageView headImg;
	/**
	 * Image URL returned by the upload server; it becomes the member's head portrait after a
	 * successful profile update and is then cleared.
	 */
	String URLupload = null;
	/**
	 * Profile-update endpoint; a reply from this URL is handled by the second branch of
	 * httpRequestDidFinish.
	 */
	String destUrl;

	private String ServerUrL;
	/**
	 * Member-info endpoint, rebuilt on every initData call and used to route its reply.
	 */
	private String UserURL;
	LinearLayout loginView;
	LinearLayout backButton;
	TextView loginOut;
	private TextView memberGood;
	private TextView mycollect;
	private TextView myCustomized;
	private TextView mySupply;
	private TextView bindPhone;

	private TextView applyJoin;

	private TextView corporate;

	private TextView customizedService;

	private TextView myorder;

	HttpRequest request;

	/**
	 * Loading dialog created in onCreateView; it is still null when onCreate calls initData, which
	 * is why most callers check it first.
	 */
	protected LoadingDialog loginDialog;

	public MoreLayout4Fragment() {
		super();
		// Both constructors create the handler because mHandler is final and has to be assigned on
		// each construction path.
		mHandler = new MoreLayout4Handler(this);
	}

	public MoreLayout4Fragment(AppsFragmentActivity mActivity,
			int currentTabIndex) {
		super(mActivity, currentTabIndex);
		mHandler = new MoreLayout4Handler(this);
		// Makes this instance its own navigation target, so the navigationFragment.pushNext calls
		// below push onto this fragment's stack.
		navigationFragment = this;
	}

	final Handler mHandler;

	/**
	 * Grid entries from the app's more-tab list with the member-center entry removed; filled by
	 * getDataSource.
	 */
	private ArrayList<AppsFragmentInfo> dataSource = new ArrayList<AppsFragmentInfo>();
	/**
	 * Fragments pushed from the grid, keyed by grid position as a string; direct reuses them
	 * instead of pushing again.
	 */
	private Map<String, AppsFragment> fragmentMap = new HashMap<String, AppsFragment>();
	public int itemHeigth = 0;
	/** 底部菜单列表 */
	protected List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();

	/**
	 * Places a phone call to the join number from the member data; it does nothing until member
	 * data with a non-empty number has loaded.
	 */
	private void applyJoinClick() {
		if (mMemberVo != null
				&& !TextUtils.isEmpty(mMemberVo.getJoinphone())) {
			// ACTION_CALL dials straight away without opening the dialer, so the app needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + mMemberVo.getJoinphone()));
			mContext.startActivity(intent);
		}
	}

	/**
	 * Shows msg in a single-button message dialog whose confirm button only dismisses it; the text
	 * is set after show.
	 */
	private void createDialog(String msg) {
		final MessageDialog deleteDialog = new MessageDialog(mContext, 1);
		deleteDialog.show();
		deleteDialog.setDialogMessage(msg);
		deleteDialog
				.setDialogBtClickinterfaceListen(new MessageDialog.DialogBtClickinterface() {

					@Override
					public void sureClickMethod(View v) {
						deleteDialog.OnDismissDialog();
					}

					@Override
					public void cancelClickMethod(View v) {

					}
				});
	}

	/**
	 * Opens the shopping cart on the host activity's current navigation stack: it returns to an
	 * existing cart page, or else pushes a new one.
	 */
	private void goToCar() {

		AppsFragment fragment = ((AppsFragmentActivity) mContext)
				.GetCurrentFragment();
		int index = fragment.navigationFragment
				.fragmentIsExist(LynxProductListLayout1CarFragment.class);
		// A negative index means no cart page is on the stack yet, so a new one is pushed and
		// given a copy of the current tab's id, system name and layout.
		if (index < 0) {
			AppsFragmentInfo bean = new AppsFragmentInfo();
			bean.setCustomizeTabId(fragment.fragmentInfo.getCustomizeTabId());
			bean.setSysTabName(fragment.fragmentInfo.getSysTabName());
			bean.setLayout(fragment.fragmentInfo.getLayout());

			LynxProductListLayout1CarFragment llF = new LynxProductListLayout1CarFragment(
					fragment.navigationFragment, 0);
			fragment.navigationFragment.pushNext(llF, true);
			llF.fragmentInfo = bean;
		} else {

			// With a cart page already on the stack, pop(index) returns to that entry instead of
			// stacking a second copy.
			fragment.navigationFragment.pop(index);

		}

	}

	/**
	 * Asks for confirmation before logging out; LogoutDialogListener receives the button callbacks
	 * along with this fragment and the dialog.
	 */
	private void loginOut() {
		MessageDialog deleteDialog = new MessageDialog(mContext, 2);
		deleteDialog.show();
		deleteDialog
				.setDialogMessage(mContext.getResources().getString(
						R.string.is_logout));
		deleteDialog.setDialogLeftButText(R.string.sure);
		deleteDialog.setDialogRightButText(R.string.quit);

		deleteDialog
				.setDialogBtClickinterfaceListen(new LogoutDialogListener(this, deleteDialog));

	}

	/**
	 * Opens the member-privilege page and passes it only the score-rule text, under the bundle key
	 * "mMemberVo".
	 */
	private void memberGoodClick() {
		if (mMemberVo != null) {

			MemberLayout1Fragment_VipApplyJoinDetail mMemberAddress = new MemberLayout1Fragment_VipApplyJoinDetail();

			Bundle bundle = new Bundle();
			bundle.putString("mMemberVo", mMemberVo.getScoreRule());
			mMemberAddress.setArguments(bundle);

			navigationFragment.pushNext(mMemberAddress, true);

		}
	}

	/**
	 * Opens the member profile page with a copy of this tab's id, system name and layout; nothing
	 * happens before member data loads.
	 */
	private void memberInformationClick() {
		if (mMemberVo != null) {
			AppsFragmentInfo bean = new AppsFragmentInfo();
			bean.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			bean.setSysTabName(fragmentInfo.getSysTabName());
			bean.setLayout(fragmentInfo.getLayout());
			MemberLayout1Fragment_UserInformation mUserInformation = new MemberLayout1Fragment_UserInformation();
			navigationFragment.pushNext(mUserInformation, true);
			mUserInformation.fragmentInfo = bean;
		}
	}

	/**
	 * Returns the position of the first entry in fragmentNetMoreList whose class name equals
	 * fragment, or 0 when none match, which cannot be told apart from a match at position 0.
	 */
	private int myFunction(String fragment) {
		int count = 0;
		for (int i = 0; i < fragmentNetMoreList.size(); i++) {
			Log.v("12222222", fragmentNetMoreList.get(i).getTitle());
			if (fragmentNetMoreList.get(i).getClassName().equals(fragment)) {
				return i;
			}
		}
		return count;
	}

	private void orderManngerClick() {
		LynxProductListLayout1OrderFragment mOrderFragment = new LynxProductListLayout1OrderFragment();
		navigationFragment.pushNext(mOrderFragment, true);
	}

	/**
	 * Sends a login request to url with the project id, the credentials and the stored token; the
	 * reply is handled by the last branch of httpRequestDidFinish.
	 */
	private void postData(String username, String pass) {

		try {

			mUserPhoneLogin = username;
			mPasswordLogin = pass;
			// One HttpRequest is created on first use and reused for every later login attempt.
			if (request == null) {
				request = new HttpRequest(mContext);
			}
			Map<String, String> params = new HashMap<String, String>();

			params.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
			params.put("userName", username);
			params.put("password", pass);
			String token = (String) ConfigUtils.readConfig(mContext,
					"tokenFile", "token", null, 5);
			params.put("token", token);
			if (loginDialog != null) {
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.Verification));
			}
			// Any exception while building or sending the request is only printed, so the loading
			// dialog may stay open with no toast shown.
			request.post(this, url, params);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Posts a profile update to destUrl containing only the non-empty fields among avatar URL and
	 * surname, plus the stored memberId, and always returns true.
	 */
	final boolean postPeoPleImageData(final String name, String URLupload) {

		Map<String, String> params = new HashMap<String, String>();
		// A "?" callback makes the server reply in wrapped form, which is why the destUrl branch
		// of httpRequestDidFinish cuts the text down to its JSON object.
		params.put("jsoncallback", "?");
		if (!TextUtils.isEmpty(URLupload)) {
			params.put("headPortrait", URLupload);
		}
		if (!TextUtils.isEmpty(name)) {
			params.put("surname", name);
		}
		String memberId = (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5);
		params.put("memberId", memberId);

		try {
			// loginDialog is used without a null check, so this must only run after onCreateView
			// has created it.
			if (!loginDialog.isShowing()) {
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.sumbiting));
			}
			HttpRequest Sendrequest = new HttpRequest(mContext);
			Sendrequest.post(this, destUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Uploads the image at path as a multipart POST and returns the server's status flag; on
	 * success URLupload holds the returned image URL. The call blocks in client.execute, and
	 * Android rejects network calls on the main thread, so it must run off the UI thread.
	 */
	final boolean postPhotofile(String path) {
		boolean isSucess = false;
		String token = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);
		StringBuffer resultStr = new StringBuffer();
		// 服务器上传图片
		String remoteUrl = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/imageUpload_uploadImage.action";

		org.apache.http.entity.mime.MultipartEntity reqEntity = new org.apache.http.entity.mime.MultipartEntity();

		try {

			// The appId and token parts are added in their own try, so a failure there is printed
			// and the upload still goes ahead without them.
			org.apache.http.entity.mime.content.StringBody appId = new org.apache.http.entity.mime.content.StringBody(
					AppsProjectInfo.getInstance(mContext).appID);
			reqEntity.addPart("appId", appId);
			org.apache.http.entity.mime.content.StringBody tokenBody = new org.apache.http.entity.mime.content.StringBody(token);
			reqEntity.addPart("token", tokenBody);

		} catch (Exception e) {
			e.printStackTrace();

		}
		JSONObject json;
		try {
			// An empty path returns false before any request is sent; a path naming a missing file
			// still sends the request, just without a file part.
			if (TextUtils.isEmpty(path)) {
				return isSucess;
			}
			File file = null;
			file = new File(path);
			if (file.exists()) {
				org.apache.http.entity.mime.content.FileBody bin = new org.apache.http.entity.mime.content.FileBody(file);
				reqEntity.addPart("file", bin);
			}

			HttpPost post = new HttpPost(remoteUrl);
			post.setEntity(reqEntity);
			DefaultHttpClient client = new DefaultHttpClient();
			BufferedReader br = null;
			try {
				HttpResponse response = client.execute(post);
				HttpEntity resEntity = response.getEntity();
				InputStream is = resEntity.getContent();
				br = new BufferedReader(new InputStreamReader(is));
				String line = null;

				while ((line = br.readLine()) != null) {
					resultStr.append(line);
				}
			} finally {
				// The finally block closes the reader and shuts down this call's connection
				// manager, even when reading the reply fails.
				if (br != null) {
					br.close();
				}
				client.getConnectionManager().shutdown();
			}

			String responseText = resultStr.toString();

			// An empty reply counts as failure. A reply that cannot be parsed, or that lacks
			// "status", falls through to the catch below and also returns false.
			if (TextUtils.isEmpty(responseText))
				return false;

			json = new JSONObject(responseText);

			// 判断返回的url，存在保存路径
			URLupload = null;
			isSucess = json.getBoolean("status");
			if (json.has("url")) {
				URLupload = json.getString("url");
			}
		} catch (Exception e) {
			isSucess = false;
			e.printStackTrace();
			return isSucess;
		}

		try {
			// getString throws when "msg" is missing; that is caught, and the status already read
			// is still returned.
			String Msg = json.getString("msg");
			if (!isSucess && !TextUtils.isEmpty(Msg)
					&& Msg.equals("image upload too many")) {
				// Set only when the upload failed and the message is exactly "image upload too
				// many"; nothing in this method resets it.
				isUPToMany = true;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSucess;
	}

	/**
	 * Opens the change-password page, which the bind-phone row also leads to; nothing happens
	 * before member data loads.
	 */
	private void resetPsd() {
		if (mMemberVo != null) {

			MemberLayout1Fragment_ChangePassword mChangePassword = new MemberLayout1Fragment_ChangePassword();
			navigationFragment.pushNext(mChangePassword, true);
		}
	}

	// 相册
	private void selectPic() {
		// Action sheet with album as item 1 and camera as item 2; each choice dismisses the sheet
		// before starting its flow.
		final ActionSheetDialog photoSourceSheet = new ActionSheetDialog(mContext);
		photoSourceSheet.show();
		photoSourceSheet
				.setDialogItems1Message(mContext.getResources().getString(
						R.string.albums));
		photoSourceSheet.setDialogItems2Message(mContext.getResources().getString(
				R.string.camera));

		photoSourceSheet
				.setDialogItemsBtClickinterfaceListen(new ActionSheetDialog.DialogBtClickinterface() {

					@Override
					public void item1ClickMethod(View v) {
						photoSourceSheet.OnDismissDialog();
						Intent getPicture = new Intent(Intent.ACTION_GET_CONTENT);
						getPicture.setType("image/*");
						// The gallery result returns to this fragment's onActivityResult with
						// requestCode PHOTOGET.
						startActivityForResult(getPicture, PHOTOGET);
					}

					@Override
					public void item2ClickMethod(View v) {
						photoSourceSheet.OnDismissDialog();
						takePhoto();
					}
				});

	}

	/**
	 * Shows the member's avatar and name and reveals the logout row; with no head portrait URL it
	 * shows the default head drawable.
	 */
	private void showUserInformation() {
		if (mMemberVo != null) {

			if (mMemberVo != null
					&& !TextUtils.isEmpty(mMemberVo.getHeadPortrait())) {

				headImg.setImageDrawable(null);
				// The resized-image suffix goes just before the extension, so "a/b.jpg" becomes
				// "a/b_r114x114.jpg"; the URL has to contain a "." because the last one marks
				// where the extension starts.
				String endS = String.format("_r%dx%d", 114, 114);
				String urlValue = mMemberVo.getHeadPortrait();

				int index = urlValue.lastIndexOf(".");
				String startS = urlValue.substring(0, index);
				String endSb = urlValue.substring(
						urlValue.lastIndexOf("."),
						urlValue.length());

				String url = startS + endS + endSb;
				// Sets tag 0 on the view, the same value passed to synImageRound as its second
				// argument.
				headImg.setTag(new Integer(0));
				imageLoader.synImageRound(mContext, url, 0,
						headImg, true, new HeadImageLoadListener(this));

			} else {
				headImg.setImageDrawable(null);
				headImg.setImageResource(R.drawable.mc_head);
			}
			if (mMemberVo != null) {
				// Runs only inside the mMemberVo != null block, so the inner check always passes.
				userName.setText(mMemberVo.getSurname());
				loginOut.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * @Title: OpenUrl
	 * @Description: 打开网页
	 * @param @param url
	 * @return void
	 * @throws
	 */
	public void OpenUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Opens the grid tab at pos, reusing the fragment pushed earlier for that position when
	 * fragmentMap has one, and pushing a new one through pushMore otherwise.
	 */
	public void direct(int pos) {

		int item = pos;
		AppsFragmentInfo tabInfo = null;
		// The intent list wins when it is non-empty; otherwise positions index into dataSource,
		// which matches the list initView hands to the adapter.
		if (fragmentNetMoreList == null || fragmentNetMoreList.size() == 0) {
			tabInfo = dataSource.get(item);
		} else {
			tabInfo = fragmentNetMoreList.get(item);
		}
		String className = tabInfo.getClassName();

		Bundle bundle = new Bundle();
		bundle.putString("fragment", tabInfo.getClassName());
		bundle.putString("customizedTabId", tabInfo.getCustomizeTabId());
		bundle.putString("sysTabName", tabInfo.getSysTabName());
		bundle.putString("homePage", tabInfo.getHomePage());
		bundle.putString("title", tabInfo.getTitle());
		bundle.putInt("index", 0);
		// Flexi-Form tabs also get the "jumptoList" marker in the bundle.
		if (tabInfo.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		AppsFragment fragment = fragmentMap.get("" + item);
		// 返回已有过实例
		if (fragment != null) {
			fragment.selfShouldBeActive();

		} else {
			fragment = super.pushMore(className, true, bundle);

			fragmentMap.put("" + item, fragment);
		}

	}

	/**
	 * Refills dataSource from the app's more-tab list after dropping the member-center entry,
	 * since this screen shows member functions itself.
	 */
	public void getDataSource() {

		dataSource.clear();
		List<AppsFragmentInfo> moreList = AppsDataInfo.getInstance(mContext).getMoreTabList();
		Log.v("AppsFragmentInfo0000000", moreList.size() + "");

		boolean ddd = false;
		int count = 0;
		// The loop does not stop at a match, so count ends up as the last matching index and only
		// that one entry is removed.
		for (int i = 0; i < moreList.size(); i++) {
			Log.v("AppsFragmentInfo2222", "" + moreList.get(i).getTitle());
			if (moreList
					.get(i)
					.getClassName()
					.equals("com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment")) {
				ddd = true;
				count = i;
				Log.v("AppsFragmentInfo11111", "tttttttttttttttttt");

			}
		}

		if (ddd)
			moreList.remove(count);

		Log.v("AppsFragmentInfo22222222", moreList.size() + "");
		dataSource.addAll(moreList);

	}

	/**
	 * The loading dialog is dismissed first. Member-info failures are silent, login failures show
	 * a toast, and any other URL is treated as a failed profile update, which re-enables the
	 * avatar and shows a dialog.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();

		if (!url.equals(UserURL)) {
			if (url.equals(this.url)) {
				mToastView.setToastTitle(resources.getString(R.string.login_faile));
				mToastView.setToastTextView(false);
				mToastView.show();
			} else {
				headImg.setEnabled(true);
				createDialog(mContext.getResources().getString(
						R.string.sumbit_faile));
			}
		}

	}

	/**
	 * Routes the reply by request URL: the member-info URL, the profile-update URL, and any other
	 * URL treated as a login reply. An empty reply only dismisses the dialog.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			if (url.equals(UserURL)) {

				JSONObject json = CommonUtils.subStringToJSONObject(response);
				// If parsing throws, mMemberVo keeps its earlier value, so the header is redrawn
				// from the old data.
				try {
					mMemberVo = MicroMallMemberVo
							.createFromJSON(json);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mMemberVo != null) {

					showUserInformation();
				}

			} else if (url.equals(destUrl)) {
				int sucess = 0;
				boolean isSave = false;
				String reason = null;
				if (!TextUtils.isEmpty(response)) {
					try {
						// Keeps the text from the first "{" up to but not including the last
						// character, turning a wrapped reply like cb({...}) into {...}.
						response = response.substring(
								response.indexOf("{"), response.length() - 1);
						JSONObject json = new JSONObject(response);
						sucess = json.getInt("status");
						// A status of 1 means saved; a missing status or any parse error counts as
						// failure and discards the reason.
						if (sucess == 1) {
							isSave = true;
						}
						if (json.has("reason")) {
							reason = json.getString("reason");
						}

					} catch (Exception e) {
						sucess = 0;
						isSave = false;
						reason = null;
					}
				}

				if (isSave) {
					headImg.setEnabled(true);
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.sumbit_sucess),
							500).show();
					// The header is updated locally with the uploaded URL, without fetching the
					// member data again.
					if (mMemberVo != null && !TextUtils.isEmpty(URLupload)) {
						mMemberVo.setHeadPortrait(URLupload);
						showUserInformation();
					}
					// Clears the static paths shared with the photo flow so a finished upload is
					// not picked up again.
					PhotoPathHolder.photoPath = null;
					PhotoPathHolder.uploadPath = null;
					URLupload = null;

				} else {
					headImg.setEnabled(true);
					if (!TextUtils.isEmpty(reason)) {
						createDialog(reason);
					} else {
						createDialog(mContext.getResources().getString(
								R.string.sumbit_faile));
					}
				}
			} else {
				try {
					// Drops the first five characters and the last one, so the login reply must
					// arrive as JSON wrapped in a five-character prefix and one trailing
					// character.
					response = response.substring(5, response.length() - 1);

					JSONObject json = null;
					json = new JSONObject(response);
					int sucess = json.getInt("status");
					String id = null;
					if (json.has("id")) {
						id = json.getString("id");
					}
					String reason = null;
					if (json.has("reason")) {
						reason = json.getString("reason");
					}
					String userName = null;
					if (json.has("userName")) {
						userName = json.getString("userName");
					}

					// On success the login flag is saved, followed by the member id and login
					// name, the server's user name, null under "password", and the login state.
					if (sucess == 1) {
						CommonUtils.setLogin(true, mContext);
						ConfigUtils
								.saveConfig(mContext,
										"MicroMallloginFile",
										"memberId",
										id,
										5, true);
						Log.i("cx", "memberId--login"+id);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile", "loginName",
								mUserPhoneLogin, 5,
								true);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile", "savemUsername",
								userName, 5, true);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile", "password",
								null, 5,
								true);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile", "IsLogin",
								CommonUtils.isLogin(mContext),
								2, true);

						mToastView.setToastTitle(resources.getString(R.string.login_success));// 成功.
						mToastView.setToastTextView(true);
						mToastView.show();

						// The "iosOnekeyHidden" preference, false by default, decides whether the
						// navigation bar is shown again after login.
						boolean showNavigationBar = (Boolean) SharedPrefsUtils
								.getDataToSp(mContext,
										"iosOnekeyHidden",
										false);

						if (showNavigationBar) {
							MoreLayout4Fragment.super
									.showNavigationBar(true);
						}
						onCancelLoadingDialog();
						loginView.setVisibility(View.GONE);
						mainView.setVisibility(View.VISIBLE);
						// Swaps the login form for the main view, then requests member data so the
						// header fills in.
						initData();

					} else {
						if (!TextUtils.isEmpty(reason)) {
							mToastView.setToastTitle(reason);
							mToastView.setToastTextView(false);
							mToastView.show();
						} else {
							mToastView.setToastTitle(resources.getString(R.string.login_faile));// 失败
							mToastView.setToastTextView(false);
							mToastView.show();
						}
					}

				} catch (JSONException e) {
					mToastView.setToastTitle(resources.getString(R.string.login_faile));// 失败

					mToastView.setToastTextView(false);
					mToastView.show();
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Requests the member's data for the stored memberId. ServerUrL has to be set by onCreate
	 * first, because it forms the start of UserURL.
	 */
	public void initData() {

		if (Userrequest == null) {
			Userrequest = new HttpRequest(mContext);

		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("customizetabId", customizetabIdMember);
		Log.d("zxw",
				"login CustomizeTabId()" + fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		String memberId = (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5);
		params.put("memberId", memberId);

		// 只需要会员中心的接口
		UserURL = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getMember.action").toString();

		if (loginDialog != null) {
			loginDialog
					.show(CommonUtils2.getString(
							mContext,
							R.string.str_loading));
		}

		Userrequest.post(this, UserURL, params);
	}

	/**
	 * Binds the views and click handlers, prefills the login form when logged out, builds the grid
	 * adapter and sets the logout row's visibility.
	 */
	public void initView(View view) {

		mainView = (ScrollView) view.findViewById(R.id.mainView);

		account = (RelativeLayout) view.findViewById(R.id.account);
		account.setOnClickListener(this);
		headImg = (RoundImageView) view.findViewById(R.id.headimg);
		headImg.setOnClickListener(this);
		userName = (TextView) view.findViewById(R.id.username);
		loginView = (LinearLayout) view.findViewById(R.id.loginview);

		myorder = (TextView) view.findViewById(R.id.myorder);
		myorder.setOnClickListener(this);
		oder = (TextView) view.findViewById(R.id.oder);
		oder.setOnClickListener(this);
		mycollect = (TextView) view.findViewById(R.id.mycollect);
		mycollect.setOnClickListener(this);

		memberGood = (TextView) view.findViewById(R.id.member_good);
		memberGood.setOnClickListener(this);
		applyJoin = (TextView) view.findViewById(R.id.apply_join);
		applyJoin.setOnClickListener(this);
		myCustomized = (TextView) view.findViewById(R.id.my_customized);
		myCustomized.setOnClickListener(this);
		mySupply = (TextView) view.findViewById(R.id.my_supply);
		mySupply.setOnClickListener(this);
		bindPhone = (TextView) view.findViewById(R.id.bind_phone);
		bindPhone.setOnClickListener(this);
		loginOut = (TextView) view.findViewById(R.id.login_out);
		loginOut.setOnClickListener(this);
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

		// When logged out, the last saved login name and stored password are written into the
		// form.
		if (!CommonUtils.isLogin(mContext)) {
			String number = (String) ConfigUtils
					.readConfig(mContext, "MicroMallloginFile",
							"loginName", null, 5);
			mUserPhone.setText(number);

			String password = (String) ConfigUtils.readConfig(
					mContext, "MicroMallloginFile", "password",
					null, 5);
			mPassWord.setText(password);
		}
		mToastView = new CustomToast(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);

		mGridView = (GridViewCannotScroll) view
				.findViewById(R.id.gridview_layout3_show);
		mGridView.setFocusable(false);

		more_viewadapter = new MoreLayout3Adapter(mContext, 0, 0, dataSource,
				mGridView);
		mGridView.setOnItemClickListener(this);

		// Removes entries whose title equals one of four fixed strings, then swaps the filtered
		// list in both here and in the adapter before the adapter is attached to the grid.
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() > 0) {

			List<AppsFragmentInfo> list = new ArrayList<AppsFragmentInfo>();
			for (int i = 0; i < fragmentNetMoreList.size(); i++) {
				if (fragmentNetMoreList.get(i).getTitle()
						.equals("\u0050\u0043\u914d\u7f6e")
						|| fragmentNetMoreList.get(i).getTitle()
								.equals("\u5e94\u7528\u63cf\u8ff0")
						|| fragmentNetMoreList.get(i).getTitle()
								.equals("\u4fe1\u606f\u4e2d\u5fc3")
						|| fragmentNetMoreList.get(i).getTitle()
								.equals("\u4f1a\u5458\u4e2d\u5fc3")) {

				} else {
					list.add(fragmentNetMoreList.get(i));
				}
			}

			fragmentNetMoreList.clear();
			fragmentNetMoreList = list;
			more_viewadapter.setFragmentNetMoreList(fragmentNetMoreList);
		}
		mGridView.setAdapter(more_viewadapter);

		if (CommonUtils.isLogin(mContext)) {
			loginOut.setVisibility(View.VISIBLE);
		} else {
			loginOut.setVisibility(View.GONE);
		}
	}

	boolean isUPToMany = false;

	/**
	 * Handles camera results (PHOTOHRAPH) and gallery results (PHOTOGET) for the avatar; early
	 * returns skip the super call, and any exception shows an operation-failed dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		try {

			if (resultCode != NONE) {
				if (requestCode == PHOTOHRAPH) {
					if (resultCode == Activity.RESULT_OK) {
						PhotoPathHolder.uploadPath = null;
						headImg.setImageDrawable(null);
						headImg.setImageResource(R.drawable.mc_head);
						// The camera writes to the path takePhoto stored in
						// PhotoPathHolder.photoPath, so an empty path means there is no photo to
						// use.
						if (TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
							// 如果返回的文件路径为null，就是取消
							final MessageDialog deleteDialog = new MessageDialog(
									mContext, 1);
							deleteDialog.show();
							deleteDialog
									.setDialogMessage(R.string.operation_faile);
							deleteDialog
									.setDialogLeftButText(R.string.sure);

							deleteDialog
									.setDialogBtClickinterfaceListen(new MessageDialog.DialogBtClickinterface() {

										@Override
										public void sureClickMethod(View v) {
											deleteDialog.OnDismissDialog();

										}

										@Override
										public void cancelClickMethod(View v) {

										}
									});
							return;

						} else {
							File sendFile = new File(PhotoPathHolder.photoPath);

							// The assignment inside the check copies photoPath into uploadPath
							// before the upload task starts, so the task has to read the static
							// field.
							if (!TextUtils
									.isEmpty(PhotoPathHolder.uploadPath = PhotoPathHolder.photoPath)) {
								new ImageUploadTask(this, mContext)
										.execute();
							}

						}
					}
				}
				// For gallery picks the path and URI from the returned intent are passed to
				// ImageCropThread; a null intent only shows a toast.
				if (requestCode == PHOTOGET) {
					if (imageReturnIntent == null) {
						Toast.makeText(mContext, "data null",
								Toast.LENGTH_LONG).show();
						return;
					}
					headImg.setBackgroundDrawable(null);
					PhotoPathHolder.uploadPath = null;
					Uri uri = imageReturnIntent.getData();
					String path = uri.getPath();

					new ImageCropThread(this, path, uri).start();

				}

				super.onActivityResult(requestCode, resultCode,
						imageReturnIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			final MessageDialog deleteDialog = new MessageDialog(mContext, 1);
			deleteDialog.show();
			deleteDialog.setDialogMessage(R.string.operation_faile);
			deleteDialog
					.setDialogBtClickinterfaceListen(new MessageDialog.DialogBtClickinterface() {

						@Override
						public void sureClickMethod(View v) {
							deleteDialog.OnDismissDialog();
						}

						@Override
						public void cancelClickMethod(View v) {
						}
					});

		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	/**
	 * Most rows require a login: when logged out they hide the main view and show the login form
	 * with a back button instead of opening their page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {

				memberInformationClick();
			}

			break;
		case R.id.headimg:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {

				selectPic();
			}
			break;
		// 订单管理
		case R.id.myorder:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				orderManngerClick();
			}
			break;
		// 购物车
		case R.id.oder:

			goToCar();

			break;
		// 会员特权
		case R.id.member_good:

			memberGoodClick();

			break;
		// 加盟信息
		case R.id.apply_join:

			applyJoinClick();

			break;
		// 个性定制
		case R.id.my_customized:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {

				// Uses the tab id of the first Flexi-Form layout1 entry in the intent list, or an
				// empty string when the list is null or has no such entry.
				String tabId = "";
				for (int i = 0; fragmentNetMoreList != null && i < fragmentNetMoreList.size(); i++) {
					if (fragmentNetMoreList.get(i).getClassName()
							.equals(
									"com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment")) {
						tabId = fragmentNetMoreList.get(i).getCustomizeTabId();
						break;
					}
				}
				Bundle bundle = new Bundle();
				bundle.putString("title", "定制服务");
				bundle.putString("customizeTabId", tabId);
				Flexi_Form_BaseShowFlexiForm_Fragment custService = new Flexi_Form_BaseShowFlexiForm_Fragment();
				pushNext(custService, true);
				custService.setArguments(bundle);
			}

			break;
		// 我要供货
		case R.id.my_supply:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				LynxPhoto_Info_Post_TabLayout1MyPostsFragment mMyPostsFragment = new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();
				AppsFragmentInfo bean = new AppsFragmentInfo();
				bean.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				bean.setTitle(fragmentInfo.getTitle());
				bean.setSysTabName(fragmentInfo.getSysTabName());
				bean.setLayout(fragmentInfo.getLayout());
				navigationFragment.pushNext(mMyPostsFragment, true);
				mMyPostsFragment.fragmentInfo = bean;
			}
			break;
		// 绑定手机
		case R.id.bind_phone:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				resetPsd();
			}
			break;
		// 我的收藏
		case R.id.mycollect:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				AppsFragmentInfo bean = new AppsFragmentInfo();
				bean.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				bean.setSysTabName(fragmentInfo.getSysTabName());
				bean.setLayout(fragmentInfo.getLayout());
				MemberLayout1Fragment_Collet mMemberAddress = new MemberLayout1Fragment_Collet();
				navigationFragment.pushNext(mMemberAddress, true);

				mMemberAddress.fragmentInfo = bean;

			}
			break;
		// 退出
		case R.id.login_out:
			loginOut();
			break;
		// 忘记密码
		case R.id.micro_mall_member_layout1_account_forget_password:

			MemberLayout1_ForgetPasswordFragment mForgetPasswordFragment = new MemberLayout1_ForgetPasswordFragment();
			navigationFragment.pushNext(mForgetPasswordFragment, true);

			break;

		// 登录
		case R.id.micro_mall_member_layout1_account_login:

			// Login validation runs in order: username not empty, at most 32 words, password not
			// empty, and 6 to 16 characters. For example, "abc12" has 5 characters and is rejected
			// before any request is sent.
			String username = mUserPhone.getText().toString();
			String password = mPassWord.getText().toString();
			CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(
						mContext,
						resources.getString(
								R.string.username_or_phone_is_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (CommonUtils2.getWordCount(username.toString()) > 32) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.mobile_and_email) +
								resources.getString(R.string.not_exceed) +
								"32" +
								resources.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext,
						resources.getString(R.string.password_is_empty),
						500).show();
				return;
			}
			if (CommonUtils2.getCharCount(password) < 6
					|| CommonUtils2.getCharCount(password) > 16) {
				Toast.makeText(
						mContext,
						resources.getString(R.string.password_too_short), // 密码至少6-16位.
						Toast.LENGTH_SHORT).show();
				return;
			}
			postData(username, password);
			break;
		case R.id.micro_mall_member_layout1_account_register:

			MemberLayout1Fragment_Register mRegisterFragment = new MemberLayout1Fragment_Register();
			navigationFragment.pushNext(mRegisterFragment, true);

			break;

		default:
			break;
		}

	}

	/**
	 * Sets up context-based state in order: the camera folder, the grid data, the endpoints, the
	 * bottom tab list, an early member-info request when logged in, and finally the intent tab
	 * list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		/** 拍照暂存位址 **/
		MROOT_DIR = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + mContext.getPackageName()
				+ File.separator + "photos";
		getDataSource();
		customizetabIdMember = CommonUtils.getAboutMerchantFragmentInfo(mContext)
				.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		url = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_memberLogin.action").toString();
		destUrl = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_updateMember.action";

		fragmentList.clear();
		//底部tab列表
		List<AppsFragmentInfo> appsFragmentInfoList = AppsDataInfo
				.getInstance(getActivity()).getHomePageTabList();

		fragmentList.addAll(appsFragmentInfoList);

		if (CommonUtils.isLogin(mContext)) {

			initData();
		}

		// Read after initData but before onCreateView, so initView's title filter always sees this
		// list.
		fragmentNetMoreList = mContext
				.getIntent()
				.getParcelableArrayListExtra(
						"fragmentList");

	}

	/**
	 * The inflated view is kept across calls; on a later call it is detached from its old parent
	 * first, because a view can have only one parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resources = mContext.getResources();
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more_layout2, container,
					false);
			initView(view);
		} else {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}

		// A new loading dialog is created on each call and replaces the previous one.
		loginDialog = new LoadingDialog(mContext,
				R.style.LoadingDialog, this);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);

	}

	@Override
	public void onLowMemory() {// 当手机系统内存小的时候，执行此方法以释放内存
		try {
			System.gc();// 强制执行java垃圾回收，但不能保证一定执行。
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLowMemory();
	}

	/**
	 * Hides the shared back button and sets its listener, sets the title, and reloads member data
	 * on every resume while logged in.
	 */
	@Override
	public void onResume() {
		super.onResume();
		backButton = super.getBackLayout();
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener( new BackButtonClickListener(this));

		MoreLayout4Fragment.super.setTitle(CommonUtils2.getString(mContext, R.string.tab_more_title));
		if (CommonUtils.isLogin(mContext)) {
			initData();
			if (loginOut != null)
				loginOut.setVisibility(View.VISIBLE);
		} else {
			if (loginOut != null)
				loginOut.setVisibility(View.GONE);
		}

	}

	/**
	 * Like direct but never reuses a cached fragment: it pushes unless LogOutJumpToMember returns
	 * true, and stores the new fragment under its position.
	 */
	@Override
	public void select(int pos) {

		int item = pos;
		AppsFragmentInfo tabInfo = null;
		if (fragmentNetMoreList == null || fragmentNetMoreList.size() == 0) {
			tabInfo = dataSource.get(item);
		} else {
			tabInfo = fragmentNetMoreList.get(item);
		}

		String className = tabInfo.getClassName();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", tabInfo.getClassName());
		bundle.putString("customizedTabId", tabInfo.getCustomizeTabId());
		bundle.putString("sysTabName", tabInfo.getSysTabName());
		bundle.putString("homePage", tabInfo.getHomePage());
		bundle.putString("title", tabInfo.getTitle());
		bundle.putInt("index", 0);
		if (tabInfo.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}

		if (tabInfo == null || !CommonUtils.LogOutJumpToMember(mContext, tabInfo)) {

			AppsFragment fragment = super.pushMore(className, true,
					bundle);

			fragmentMap.put("" + pos, fragment);
		}
	}

	/**
	 * Finds the first tab whose id equals tabId and, 200 ms later, runs one of two runnables
	 * depending on success; with no match nothing is scheduled.
	 */
	@Override
	public void sendDirect(String tabId, boolean success) {
		List<AppsFragmentInfo> list = (fragmentNetMoreList == null || fragmentNetMoreList.size() == 0) ? dataSource : fragmentNetMoreList;
		if (success) {

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId().equals(tabId)) {

					// new Handler() binds to the calling thread's Looper, so this must be called
					// on a thread that has one, such as the UI thread.
					Handler handler = new Handler();
					handler.postDelayed(new DelayedSendDirectRunnable(this, i),
							200);

					break;
				}
			}

		} else {

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId().equals(tabId)) {

					Handler handler = new Handler();
					handler.postDelayed(new DelayedSendDirectRunnableAlt(this,
							i), 200);
					break;
				}
			}

		}
	}

	/** 头像图标点击，拍照**/
	protected void takePhoto() {
		// 执行拍照前，应该先判断SD卡是否存在
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				File root = new File(MROOT_DIR);
				if (!root.exists()) {
					root.mkdirs();// 创建文件夹
				}

				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The file path is saved in the static holder before launch, because the camera
				// writes to EXTRA_OUTPUT and the result intent carries no path.
				File file = new File(root, PhotoUtils.createPhotoName());

				PhotoPathHolder.photoPath = file.getAbsolutePath();

				Uri photoUri = Uri.fromFile(file);

				getImageByCamera.putExtra("orientation", 0);
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// getUniqueTag has to parse as an integer; for tag "3" the request code is 3 × 10
				// + 1 = 31. A non-numeric tag ends in the catch with a toast.
				int request = Integer.parseInt(getUniqueTag());
				request = request * 10 + 1;
				// The camera is launched from the activity, or from its parent when there is one,
				// so the result goes to that activity rather than straight to this fragment.
				if (mContext.getParent() == null)
					mContext.startActivityForResult(getImageByCamera, request);
				else
					mContext.getParent().startActivityForResult(getImageByCamera, request);

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG).show();
			}
		}
	}

}
