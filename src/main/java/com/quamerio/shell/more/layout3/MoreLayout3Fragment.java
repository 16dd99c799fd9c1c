/*
 * Runs a "more" tab screen that shows a member header (avatar and name), a row of account
 * shortcuts and a grid of further tabs, and swaps the main view for an inline login form whenever
 * a protected entry is tapped while logged out. Login, member lookup and member update are posted
 * through HttpRequest, and every response comes back to httpRequestDidFinish, which tells the
 * three apart only by comparing the request URL with url, UserURL and destUrl. Changing the avatar
 * runs selectPic, then the camera or album, then onActivityResult, which hands off to
 * MoreLayout3UploadTask or PhotoCropThread. postPhotofile and postPeoPleImageData do the upload
 * and member update, sharing state through PhotoPathHolder's static paths, URLupload and
 * mMemberVo. onCreate must run before onCreateView, because it sets mContext, the endpoint URLs
 * and fragmentNetMoreList, which initView then filters.
 */
package com.quamerio.shell.more.layout3;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for every shortcut click, grid item click and loading-dialog
 * cancel. It is also the callback for all three HTTP requests, so each response must be routed by
 * URL.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class MoreLayout3Fragment extends AppsMoreFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener ,LoadingCancelListener{

	// Created lazily on the first login attempt in postData and reused for later logins.
	HttpRequest request;

	private View view;
	// The more-tab list with the member-center entry removed. It is the grid's fallback list
	// whenever fragmentNetMoreList is null or empty.
	private ArrayList<AppsFragmentInfo> dataSource = new ArrayList<AppsFragmentInfo>();
	// Caches fragments pushed from the grid, keyed by the grid index as a string. direct reuses a
	// cached entry, while select always pushes a new fragment and overwrites the key.
	private Map<String, AppsFragment> fragmentMap = new HashMap<String, AppsFragment>();
	public int itemHeigth = 0;
	private GridViewCannotScroll mGridView;
	private MoreLayout3Adapter more_viewadapter;
	ScrollView mainView;
	private RelativeLayout account;
	RoundImageView headImg;
	TextView userName;

	// The inline login form; it is shown in place of mainView while the user is logged out and
	// taps a protected entry.
	LinearLayout loginView;
	private TextView myorder, oder, mycollect, bindPhone, customizedService,
			corporate, memberGood, applyJoin, myCustomized, mySupply;
	TextView loginOut;

	// Assigned in onCreate; every later method, including the URL setup, depends on it already
	// being set.
	Activity mContext;

	EditText mUserPhone, mPassWord;
	private TextView mForgetPassWord;

	private Button mlogin;
	private CustomToast mToastView;

	// Built anew in onCreateView, so it is null until the view exists; postData checks for that
	// before showing it.
	protected LoadingDialog loginDialog;
	
	private Resources resources;

	LinearLayout backButton;
	// Set when the register screen is pushed, so the next onResume shows the back button once and
	// then clears the flag.
	boolean isClickRigister;
	private RelativeLayout mRegister;
	
	// Read from the activity intent's "fragmentList" extra and then replaced by a filtered copy in
	// initView. When it is non-empty it takes priority over dataSource in direct, select and
	// sendDirect.
	public List<AppsFragmentInfo> fragmentNetMoreList;
	
	// The login endpoint. httpRequestDidFail compares with it to recognise a failed login.
	String url;
	// UserURL is only assigned in initData, so before the first member lookup it is null and no
	// response can match it.
	private String ServerUrL,UserURL;
	
	private String customizetabIdMember;
	
	private HttpRequest Userrequest;
	
    MicroMallMemberVo mMemberVo;
    
    // The member-update endpoint; responses whose URL equals it are treated as the result of an
    // avatar or name change.
    String destUrl;
    
    private final String IMAGE_UNSPECIFIED = "image/*";
	
	// Request code for the album pick, compared against requestCode in onActivityResult.
	private final int PHOTOGET = 2;

	
	// Kept so that a successful login response, which arrives asynchronously, can save the name
	// that was typed.
	private String mUserPhoneLogin,mPasswordLogin;

	
	// MROOT_DIR is the camera output folder: the external storage root, then the package name,
	// then "photos".
	private String MROOT_DIR=null, MROOT_DIR_BG=null;
	
	// Refilled in onCreate from the home-page tab list, with clear first so a repeated onCreate
	// does not duplicate entries.
	protected List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	
	// No-argument constructor, so the framework can recreate the fragment.
	public MoreLayout3Fragment() {
		super();
	}

	// Camera results are matched in onActivityResult by the literal 1, which equals PHOTOHRAPH.
	private final int PHOTOHRAPH = 1;
	private final int REFLEASHVIEW = 1;
	// Result code 0 equals Activity.RESULT_CANCELED, so onActivityResult ignores cancelled results
	// entirely.
	private int NONE = 0;
	
	// Pointing navigationFragment at itself makes every pushNext call below stack screens on this
	// fragment's own navigation.
	public MoreLayout3Fragment(AppsFragmentActivity appsFragmentActivity, int i) {
		super(appsFragmentActivity, i);
		navigationFragment = this;
	}

	// The steps run in a fixed order: mContext first, then the tab list and endpoint URLs, then
	// the member lookup, which needs customizetabIdMember and ServerUrL. The intent's fragment
	// list is read last, but still before onCreateView filters it.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("-------------", "22222222222222");
		mContext = getActivity();
		
		// For a package such as com.example.app this gives <external
		// storage>/com.example.app/photos.
		MROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+mContext.getPackageName()+ File.separator + "photos";
		getDataSource();
		customizetabIdMember = CommonUtils.getAboutMerchantFragmentInfo(mContext).getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		url = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_memberLogin.action").toString();
		destUrl = AppsDataInfo.getInstance(mContext).getServer() + "/wc_mg/tabs_updateMember.action";
		 
        fragmentList.clear();
        List<AppsFragmentInfo> homePageTabList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
        fragmentList.addAll(homePageTabList);
        
        // Loads the member record on creation only when a login is already saved; onResume repeats
        // the lookup on each return.
        if(CommonUtils.isLogin(mContext)){
            initData();
        }
        
       Intent intent  = mContext.getIntent();
       // This is null when the intent carries no such extra; the grid and navigation methods check
       // for null before use.
       fragmentNetMoreList = intent.getParcelableArrayListExtra("fragmentList");
	}
	
	// The inflated view is kept across calls so the screen's state survives being re-shown.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("-------------", "333333333333");
		resources = mContext.getResources();
		// The back button starts hidden; it is only made visible while the login form replaces the
		// main view.
		backButton = super.getBackLayout();
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new BackButtonListener(MoreLayout3Fragment.this));

		// First call: inflate the layout and bind every child view once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more_layout2, container, false);
			initView(view);
			
		}else {
			//防止相同View无法多次加载
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup)view.getParent();
				parent.removeView(view);
			}
		}
		//loading对话框
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog,this);
		return view;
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
	
	// Protected entries (account, avatar, orders, customized, supply, password, favorites) share
	// one rule: when logged out they hide mainView, show loginView and reveal the back button.
	// When logged in they open the destination. Cart, member note, apply join, logout and the
	// login-form buttons open without that check.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account://个人信息界面（会员信息）跳转
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				memberInformationClick();
			}
			break;
		case R.id.headimg://个人信息头像编辑点击事件
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				selectPic();
			}
			break;
			
		case R.id.myorder://我的订单点击事件
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
			    backButton.setVisibility(View.VISIBLE);
			} else {
				orderManngerClick();
			}
			break;

		case R.id.oder://进购物车
			goToCar();
			break;
		case R.id.member_good://会员说明
			memberGoodClick();
			break;
		case R.id.apply_join://申请加盟
			applyJoinClick();
		break;
		case R.id.my_customized://我的定制
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
                String customizetabIdFlexiForm="";
                // Finds the first entry whose class is the flexi-form tab and uses its tab id; if
                // there is none, the empty string is passed on.
                for(int i=0;fragmentNetMoreList != null && i<fragmentNetMoreList.size();i++){
                	if(fragmentNetMoreList.get(i).getClassName().equals("com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment")){
                		customizetabIdFlexiForm = fragmentNetMoreList.get(i).getCustomizeTabId();
                		break;
                	}
                }
				Bundle data = new Bundle();
				data.putString("title", "定制服务");
				data.putString("customizeTabId", customizetabIdFlexiForm);
				Flexi_Form_BaseShowFlexiForm_Fragment cardFragment = 
						new Flexi_Form_BaseShowFlexiForm_Fragment ();
				pushNext(cardFragment,true);
				cardFragment.setArguments(data);
			}
			break;
		case R.id.my_supply://我的供求
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				LynxPhoto_Info_Post_TabLayout1MyPostsFragment LynxPhotoMyPost = 
						new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();
				AppsFragmentInfo appsFragInfo = new AppsFragmentInfo();
				// Copies this tab's id, title, system name and layout into a fresh info object, so
				// the pushed screen runs under the current tab's identity.
				appsFragInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				appsFragInfo.setTitle(fragmentInfo.getTitle());
				appsFragInfo.setSysTabName(fragmentInfo.getSysTabName());
				appsFragInfo.setLayout(fragmentInfo.getLayout());
				navigationFragment.pushNext(LynxPhotoMyPost,true);
				LynxPhotoMyPost.fragmentInfo = appsFragInfo;
			}
		break;
		case R.id.bind_phone://重置密码
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				resetPsd();
			}
			break;
		case R.id.mycollect:// 我的收藏
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				// Same identity copy as above but without the title, which the favorites screen
				// does not receive.
				AppsFragmentInfo appsFragInfo = new AppsFragmentInfo();
				appsFragInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				appsFragInfo.setSysTabName(fragmentInfo.getSysTabName());
				appsFragInfo.setLayout(fragmentInfo.getLayout());
				MemberLayout1Fragment_Collet MemberCollet = 
						new MemberLayout1Fragment_Collet();
				navigationFragment.pushNext(MemberCollet,true);
				MemberCollet.fragmentInfo = appsFragInfo;
			}
			break;

		case R.id.login_out://登出
			loginOut();
			break;
			
		case R.id.micro_mall_member_layout1_account_login:

			// The checks run in order: name empty, name longer than 32 by getWordCount, password
			// empty, then password getCharCount outside 6 to 16. Any failure shows a toast and
			// breaks before postData. For example, a count of 5 or 17 is rejected, while 6 through
			// 16 pass.
			String name = mUserPhone.getText().toString();
			String password = mPassWord.getText().toString();
			// The keyboard is hidden for both fields before any toast, so the message is not
			// covered.
			CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());
			if(TextUtils.isEmpty(name)){
				Toast.makeText(mContext, resources.getString(R.string.username_or_phone_is_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			if(CommonUtils2.getWordCount(name.toString()) > 32){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.mobile_and_email)
						+ resources.getString(R.string.not_exceed)+32+resources.getString(R.string.ge_zifu), Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(password)){
				Toast.makeText(mContext, resources.getString(R.string.password_is_empty), 500).show();
				break;
			}
			if(CommonUtils2.getCharCount(password) < 6
					|| CommonUtils2.getCharCount(password) > 16){
				Toast.makeText(mContext, resources.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
				break;
			}
			postData(name,password);
			
			break;
		case R.id.micro_mall_member_layout1_account_register://注册
			// The back button is hidden while the register screen is on top; isClickRigister makes
			// onResume show it again on return to the login form.
			MemberLayout1Fragment_Register memberLayout2_Register = new MemberLayout1Fragment_Register();
			this.navigationFragment.pushNext(memberLayout2_Register,true);
			backButton.setVisibility(View.GONE);
			isClickRigister = true;
			break;
		case R.id.micro_mall_member_layout1_account_forget_password://忘记密码
			MemberLayout1_ForgetPasswordFragment memberLayout1_ForgetPasswordFragment = 
					new MemberLayout1_ForgetPasswordFragment();
			navigationFragment.pushNext(memberLayout1_ForgetPasswordFragment,true);
			break;
		default:
			break;
		}
	}
	
	// Shows meg in a one-button MessageDialog and attaches a MessageDialogListener bound to this
	// fragment and the dialog.
	private void createDialog(String meg)	{
		MessageDialog dialog = new MessageDialog(mContext, 1);
		dialog.show();
		dialog.setDialogMessage(meg);
		dialog.setDialogBtClickinterfaceListen(
				new MessageDialogListener(this, dialog));
	}
	
	// Places a call to the join phone number with ACTION_CALL, which dials directly and needs the
	// CALL_PHONE permission. Nothing happens until the member record is loaded and carries a
	// non-empty number.
	private void applyJoinClick(){
		if(mMemberVo != null && !TextUtils.isEmpty(mMemberVo.getJoinphone())){
			Intent intent = new Intent(Intent.ACTION_CALL, 
					Uri.parse("tel:"+mMemberVo.getJoinphone()));
			mContext.startActivity(intent);
		}
	}
	
	// Works on the activity's current fragment, not necessarily this one. A negative
	// fragmentIsExist result means no cart is on that stack yet, so a new cart is pushed with the
	// current tab's identity. Otherwise the stack is popped back to the existing cart at that
	// index.
	private void goToCar(){
		AppsFragment currentFragment = ((AppsFragmentActivity) mContext).GetCurrentFragment();
		AppsFragmentInfo appsFragInfoMember;
		int index = currentFragment.navigationFragment.
				fragmentIsExist(LynxProductListLayout1CarFragment.class);
		if(index < 0){
				appsFragInfoMember = new AppsFragmentInfo();
				appsFragInfoMember.setCustomizeTabId(currentFragment.fragmentInfo.getCustomizeTabId());
				appsFragInfoMember.setSysTabName(currentFragment.fragmentInfo.getSysTabName());
				appsFragInfoMember.setLayout(currentFragment.fragmentInfo.getLayout());
				LynxProductListLayout1CarFragment cardFragment = 
						new LynxProductListLayout1CarFragment(currentFragment.navigationFragment, 0);
				currentFragment.navigationFragment.pushNext(cardFragment,true);
			cardFragment.fragmentInfo = appsFragInfoMember;
		} else {
			currentFragment.navigationFragment.pop(index);
		}
	}

	// Returns the index of the first entry with the given class name, or 0 when none matches. A
	// result of 0 therefore means either "first entry" or "not found".
	private int myFunction(String swaclassname) {
		for (int i = 0; i < fragmentNetMoreList.size(); i++) {
			Log.v("12222222",fragmentNetMoreList.get(i).getTitle());
			if (fragmentNetMoreList.get(i).getClassName()
					.equals(swaclassname)) {
				return i;
			} else {
				continue;
			}
		}
		return 0;
	}

	/**
	 * 我的订单
	 */
	private void orderManngerClick() {
		// Pushes the order list; it is only reached when logged in.
		LynxProductListLayout1OrderFragment lynxProductListLayout1OrderFragment = new LynxProductListLayout1OrderFragment();
		this.navigationFragment.pushNext(lynxProductListLayout1OrderFragment, true);
	}
	
	/**
	 * 会员说明
	 */
	private void memberGoodClick() {
		// Needs the member record; it passes only the score-rule text, under the key "mMemberVo".
		if(mMemberVo != null)	{
			MemberLayout1Fragment_VipApplyJoinDetail memberLayout1_VipApplyJoinDetail = 
					new MemberLayout1Fragment_VipApplyJoinDetail();
			Bundle bundle=new Bundle();
			bundle.putString("mMemberVo", mMemberVo.getScoreRule());
			memberLayout1_VipApplyJoinDetail.setArguments(bundle);
			this.navigationFragment.pushNext(memberLayout1_VipApplyJoinDetail, true);
		}
	}

	/**
	 * 个人信息修改
	 */
	private void memberInformationClick() {
		// Opens the profile editor with this tab's identity, and only once the member record has
		// loaded.
		if(mMemberVo != null)	{
		AppsFragmentInfo appsFragInfo = new AppsFragmentInfo();
		appsFragInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		appsFragInfo.setSysTabName(fragmentInfo.getSysTabName());
		appsFragInfo.setLayout(fragmentInfo.getLayout());
			MemberLayout1Fragment_UserInformation userInformation = new MemberLayout1Fragment_UserInformation();
		    navigationFragment.pushNext(userInformation,true);
			userInformation.fragmentInfo = appsFragInfo;
		}
	}
	
	private void resetPsd() {
		// Waits for the member record, as a sign the lookup for a saved login has succeeded,
		// before opening the password screen.
		if(mMemberVo != null)	{
			MemberLayout1Fragment_ChangePassword userInformation = new MemberLayout1Fragment_ChangePassword();
			this.navigationFragment.pushNext(userInformation, true);
		}
	}

	/**
	 * 选择头像来源（相册或拍照）
	 */
	private void selectPic() {
		// The first item is the album and the second the camera; PhotoSourceClickListener receives
		// the choice.
		ActionSheetDialog dialog = new ActionSheetDialog(mContext);
		dialog.show();
		dialog.setDialogItems1Message(mContext.getResources().getString(R.string.albums));
		dialog.setDialogItems2Message(mContext.getResources().getString(R.string.camera));
		dialog.setDialogItemsBtClickinterfaceListen(
				new PhotoSourceClickListener(this, dialog));
	}

	/**
	 * 登出操作(是否退出当前账户)
	 */
	private void loginOut() {
		// Two-button confirmation with "sure" on the left and "quit" on the right;
		// MoreLayout3LogoutListener handles both.
		MessageDialog _MessageDialog = new MessageDialog(mContext, 2);
		_MessageDialog.show();
		String _String = mContext.getResources().getString(R.string.is_logout);
		_MessageDialog.setDialogMessage(_String);
		_MessageDialog.setDialogLeftButText(R.string.sure);
		_MessageDialog.setDialogRightButText(R.string.quit);
		_MessageDialog.setDialogBtClickinterfaceListen(
				new MoreLayout3LogoutListener(this, _MessageDialog));
	}

	// Opens a grid entry by index, reusing a cached fragment when there is one. index must be
	// valid for whichever list is active: fragmentNetMoreList when non-empty, otherwise
	// dataSource.
	public void direct(int index) {
		AppsFragmentInfo appInfo = null;
		if (fragmentNetMoreList != null
				&& fragmentNetMoreList.size() != 0) {
			appInfo = fragmentNetMoreList.get(index);
		} else {
			appInfo = dataSource.get(index);
		}
		String className = appInfo.getClassName();
		
		// Each pushed tab receives its class, tab id, system name, home page and title, with the
		// nested index fixed at 0.
		Bundle data = new Bundle();
		data.putString("fragment", appInfo.getClassName());
		data.putString("customizedTabId", appInfo.getCustomizeTabId());
		data.putString("sysTabName", appInfo.getSysTabName());
		data.putString("homePage", appInfo.getHomePage());
		data.putString("title", appInfo.getTitle());
		data.putInt("index", 0);
		// Flexi-Form tabs get an extra "jumptoList" flag.
		if(appInfo.getSysTabName().equals("Flexi-Form")){
			data.putString("jumptoList", "jumptoList");
		}
		
		// For index 3 the cache key is "3"; a hit only re-activates that fragment, so its
		// arguments are not rebuilt.
		AppsFragment fragment = fragmentMap.get("" + index);
		if (fragment != null) {
			fragment.selfShouldBeActive();
		} else {
			fragment = super.pushMore(className, true, data);
			fragmentMap.put("" + index, fragment);
		}
	}
	
	@Override
	public void select(int index) {
		AppsFragmentInfo appInfo = null;
		if (fragmentNetMoreList != null
				&& fragmentNetMoreList.size() != 0) {
			appInfo = fragmentNetMoreList.get(index);
		} else {
			appInfo = dataSource.get(index);
		}
		String className = appInfo.getClassName();
		
		Bundle data = new Bundle();
		data.putString("fragment", appInfo.getClassName());
		data.putString("customizedTabId", appInfo.getCustomizeTabId());
		data.putString("sysTabName", appInfo.getSysTabName());
		data.putString("homePage", appInfo.getHomePage());
		data.putString("title", appInfo.getTitle());
		data.putInt("index", 0);
		if(appInfo.getSysTabName().equals("Flexi-Form")){
			data.putString("jumptoList", "jumptoList");
		}
		
		if(appInfo != null){
			if(CommonUtils.LogOutJumpToMember(mContext,appInfo)){
				return;
			}
		}else {
			return;
		}
		AppsFragment fragment = super.pushMore(className,true, data);
		fragmentMap.put("" + index, fragment);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.v("-------------", "111111111111111");
		if (isClickRigister) {
			backButton.setVisibility(View.VISIBLE);
			isClickRigister = false;
		} else {
			backButton.setVisibility(View.GONE);
		}
		super.setTitle(CommonUtils2.getString(mContext, R.string.tab_more_title));
		if (CommonUtils.isLogin(mContext)) {
			initData();
			if(loginOut != null){ 
				loginOut.setVisibility(View.VISIBLE);
			}
		}else {
			if(loginOut != null){
				loginOut.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Only non-cancel results are handled. Code 1 (camera) resets the avatar to the default, then
	// either reports failure when no camera path was saved or starts an upload of that file.
	// PHOTOGET (album) passes the picked Uri and its path to PhotoCropThread. Any exception ends
	// in a failure dialog.
	@Override
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		try {
			if (resultCode != NONE) {
				if (requestCode == 1) {
					if (resultCode == mContext.RESULT_OK) {
						//拍照部分
						PhotoPathHolder.uploadPath = null;
						headImg.setImageDrawable(null);
						headImg.setImageResource(R.drawable.mc_head);
						if(TextUtils.isEmpty(PhotoPathHolder.cameraPath)){
							MessageDialog _MessageDialog = new MessageDialog(MoreLayout3Fragment.this.mContext, 1);
							_MessageDialog.show();
							_MessageDialog.setDialogMessage(R.string.operation_faile);
							_MessageDialog.setDialogLeftButText(R.string.sure);
							_MessageDialog.setDialogBtClickinterfaceListen(
									new OperationFailDialogListener(this, _MessageDialog));
							return ;
						}else {
							File file = new File(PhotoPathHolder.cameraPath);
							// The upload reads its file from the static holder, so the camera path
							// is copied there before the task starts.
							PhotoPathHolder.uploadPath = 	PhotoPathHolder.cameraPath;
							if(!TextUtils.isEmpty(PhotoPathHolder.uploadPath)){
								MoreLayout3UploadTask uploadTask = new MoreLayout3UploadTask(this,mContext);
								uploadTask.execute();
							}
						}
					}
				}
				if (requestCode == PHOTOGET) {
					if (null == data) {
						// A null intent from the album means nothing was picked, so processing
						// stops.
						Toast.makeText(mContext, "data null", Toast.LENGTH_LONG).show();
						return;
					} else {
						headImg.setBackgroundDrawable(null);
						PhotoPathHolder.uploadPath = null;
						//相册部分
						Uri uri = data.getData();
						String path = uri.getPath();
						PhotoCropThread mPhotoCropThread = new PhotoCropThread(this, path,uri);
						mPhotoCropThread.start();
					}
				}
				// The superclass only sees results that were not cancelled.
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog _MessageDialog = new MessageDialog(MoreLayout3Fragment.this.mContext, 1);
			_MessageDialog.show();
			_MessageDialog.setDialogMessage(R.string.operation_faile);
			_MessageDialog.setDialogBtClickinterfaceListen(
					new ActivityResultErrorListener(this, _MessageDialog));
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		select(position);
	}
	
	@Override
	public void sendDirect(String customizeTabId, boolean b) {
		if (b) {//跳转显示界面
			// This local list shadows the fragmentList field and picks the same source list as
			// select and direct.
			List<AppsFragmentInfo> fragmentList = (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) ? fragmentNetMoreList : dataSource;
			for (int i = 0; i < fragmentList.size(); i++) {
				if (fragmentList.get(i).getCustomizeTabId()
						.equals(customizeTabId)) {
					 Runnable r=new DelayedSelectRunnable(this, i);  
					    // 将自己作为消息添加到该消息队列中  
					 new Handler().postDelayed(r, 200);  
					break;
				}
			}
		} else {//跳转到入口界面
			List<AppsFragmentInfo> fragmentList = (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) ? fragmentNetMoreList : dataSource;
			for (int i = 0; i < fragmentList.size(); i++) {
				if (fragmentList.get(i).getCustomizeTabId()
						.equals(customizeTabId)) {
					 Runnable r=new DelayedDirectRunnable(this, i);  
					    // 将自己作为消息添加到该消息队列中  
					 new Handler().postDelayed(r, 200);  
					break;
				}
			}
		}
	}
	
	/**
	 * 初始化函数
	 * @param view
	 */
	public void initView(View view) {
		mainView = ((ScrollView) view.findViewById(R.id.mainView));
		account = ((RelativeLayout) view.findViewById(R.id.account));
		account.setOnClickListener(this);
		headImg = ((RoundImageView) view.findViewById(R.id.headimg));
		headImg.setOnClickListener(this);
		userName = ((TextView) view.findViewById(R.id.username));
		loginView = (LinearLayout) view.findViewById(R.id.loginview);
		myorder = ((TextView) view.findViewById(R.id.myorder));
		myorder.setOnClickListener(this);
		oder = ((TextView) view.findViewById(R.id.oder));
		oder.setOnClickListener(this);
		mycollect = ((TextView) view.findViewById(R.id.mycollect));
		mycollect.setOnClickListener(this);
		memberGood = ((TextView) view.findViewById(R.id.member_good));
		memberGood.setOnClickListener(this);
		applyJoin = ((TextView) view.findViewById(R.id.apply_join));
		applyJoin.setOnClickListener(this);
		
		myCustomized = ((TextView) view.findViewById(R.id.my_customized));//我的定制
		myCustomized.setOnClickListener(this);
		
		mySupply = ((TextView) view.findViewById(R.id.my_supply));//我的供求
		mySupply.setOnClickListener(this);

		bindPhone = ((TextView) view.findViewById(R.id.bind_phone));
		bindPhone.setOnClickListener(this);
		
		loginOut = ((TextView) view.findViewById(R.id.login_out));
		loginOut.setOnClickListener(this);
		
		mRegister = (RelativeLayout) view.findViewById(R.id.micro_mall_member_layout1_account_register);
		
		mlogin = (Button) view.findViewById(R.id.micro_mall_member_layout1_account_login);
		mUserPhone = (EditText) view.findViewById(R.id.micro_mall_member_layout1_account_username);
		mPassWord = (EditText) view.findViewById(R.id.micro_mall_member_layout1_account_password);
		mForgetPassWord = (TextView) view.findViewById(R.id.micro_mall_member_layout1_account_forget_password);
		
		mRegister.setOnClickListener(this);
		mlogin.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);
		
		// Pre-fills the form from the saved login file; a successful login saves a null password,
		// so only the name is usually restored.
		if(!CommonUtils.isLogin(mContext)){
			String nickPhoneString = (String) ConfigUtils.readConfig(mContext, "MicroMallloginFile", 
					"loginName", null, 5);
			mUserPhone.setText(nickPhoneString);
			
			String password = (String) ConfigUtils.readConfig(mContext, "MicroMallloginFile",
					"password", null, 5);
			mPassWord.setText(password);
		}
		mToastView = new CustomToast(mContext);
		// The login-result toast is centred and lasts 500 ms.
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);
		
		mGridView = (GridViewCannotScroll) view.findViewById(R.id.gridview_layout3_show);
		mGridView.setFocusable(false);
		more_viewadapter = new MoreLayout3Adapter(mContext, 0, 0,
				dataSource,mGridView);
		mGridView.setOnItemClickListener(this);
		// Refills dataSource in place, so the adapter built above, which holds that same list,
		// sees the refreshed entries.
		getDataSource();
	    List<AppsFragmentInfo> listnet = new ArrayList<AppsFragmentInfo>();
	    if (fragmentNetMoreList != null 
	    		&& fragmentNetMoreList.size() > 0) {
			for(int i=0;i<fragmentNetMoreList.size();i++){
				Log.v("-----------",fragmentNetMoreList.get(i).getClassName());
				Log.v("-----------",fragmentNetMoreList.get(i).getTitle());
				// Entries are dropped by exact title, so a title that differs in any character
				// stays in the grid.
				if (fragmentNetMoreList.get(i).getTitle().equals("PC配置")||fragmentNetMoreList.get(i).getTitle().equals("应用描述")||fragmentNetMoreList.get(i).getTitle().equals("信息中心")||fragmentNetMoreList.get(i).getTitle().equals("会员中心")) {
					continue;
				}else{
					listnet.add(fragmentNetMoreList.get(i));
				}
			}
			// The intent's list is emptied and the field then points to the filtered copy, which
			// the adapter is also given.
			fragmentNetMoreList.clear();
			fragmentNetMoreList = listnet;
			more_viewadapter.setFragmentNetMoreList(fragmentNetMoreList);
		}
		mGridView.setAdapter(more_viewadapter);
		if (CommonUtils.isLogin(mContext)) {
			loginOut.setVisibility(View.VISIBLE);
		} else {
			loginOut.setVisibility(View.GONE);
		}
	}
	
	public void OpenUrl(String Url) {
		// Opens the URL with ACTION_VIEW; it throws ActivityNotFoundException if no app can handle
		// it.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(Url);
		intent.setData(uri);
		startActivity(intent);
	}
	
	// Rebuilds dataSource from the more-tab list without the member-center tab. Only the last
	// matching index is removed, so [A, Member, B] becomes [A, B]. The removal happens on the list
	// returned by getMoreTabList before it is copied.
	public void getDataSource() {
		dataSource.clear();
		List<AppsFragmentInfo> moreTabList = AppsDataInfo.getInstance(
				mContext).getMoreTabList();
		Log.v("AppsFragmentInfo0000000",""+moreTabList.size());
		boolean b=false;
		int i=0;
		for(int j=0;j<moreTabList.size();j++){
			Log.v("AppsFragmentInfo33333",""+moreTabList.get(j).getTitle());
			if(moreTabList.get(j).getClassName().equals("com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment")){
				b=true;				
				i=j;
				Log.v("AppsFragmentInfo11111","tttttttttttttttttt");
				
			}
		}
		if(b){
			moreTabList.remove(i);
		}
		Log.v("AppsFragmentInfo22222222",""+moreTabList.size());
		dataSource.addAll(moreTabList);
	}
	
	protected void takePhoto() {
		// Without external storage the camera is not started.
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(mContext,
					R.string.no_sdcard, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// Creates the photos folder on first use.
			File file = new File(MROOT_DIR);
			if(!file.exists()){
				file.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照相机拍照后照片的存储路径
			File photoFile = new File(file, PhotoUtils.createPhotoName());
			// The chosen output path is kept in a static holder, so onActivityResult can find the
			// photo, since the camera result carries no path.
			PhotoPathHolder.cameraPath = photoFile.getAbsolutePath();
			Uri imageUri = Uri.fromFile(photoFile);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// requestCode 由本页的唯一标记推算
			int requestCodeForCamera = (Integer.parseInt(getUniqueTag())) * 10 + 1;
			// An activity embedded in a parent must start the camera through that parent.
			if (mContext.getParent() == null) {
				mContext.startActivityForResult(intent, requestCodeForCamera);
			} else {
				mContext.getParent()
						.startActivityForResult(intent, requestCodeForCamera);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG).show();
		}
	}
	

	/**
	 * @param userName
	 * @param psd
	 * 
	 * @描述:登录请求提交
	 */
	private void postData(String userName, String psd) {

		try {

			// Stores the typed credentials so the asynchronous response can save the login name.
			mUserPhoneLogin = userName;
			mPasswordLogin = psd;
			
			if (request == null) {
				request = new HttpRequest(mContext);
			}

			// Sends the project id, user name, password and saved token; a missing token is put in
			// as null.
			Map<String, String> postParams = new HashMap<String, String>();
			String mAppId = AppsProjectInfo.getInstance(mContext).appID;

			postParams.put("projectId", mAppId);
			postParams.put("userName", userName);
			postParams.put("password", psd);
			String token = (String) ConfigUtils.readConfig(mContext, "tokenFile", "token",
					null, 5);
			postParams.put("token", token);

			if (loginDialog != null) {
				loginDialog.show(CommonUtils2.getString(mContext, R.string.Verification));
			}

			// The request runs asynchronously; the result arrives in httpRequestDidFinish or
			// httpRequestDidFail, where the dialog is dismissed.
			request.post(MoreLayout3Fragment.this, url, postParams);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void httpRequestDidFinish(HttpRequest request,String url, String result) {
		onCancelLoadingDialog();
		
		if (TextUtils.isEmpty(result)) {
			
		} else {
			if(url.equals(UserURL)){
				JSONObject jsonObject = CommonUtils.subStringToJSONObject(result);
	            try {
	                // A parse error leaves mMemberVo unchanged, and the header is then redrawn
	                // from whatever record it holds.
	                mMemberVo = MicroMallMemberVo.createFromJSON(jsonObject);
	            }catch (Exception e) {
	                e.printStackTrace();
	            }
	            if(mMemberVo != null){
	            	showUserInformation();
	            }
			}else if(url.equals(destUrl)){
				boolean mStatus = false;
				String mReason = null;
				if(!TextUtils.isEmpty(result)){
					try {
						// Keeps everything from the first "{" up to but not including the last
						// character, unwrapping the callback sent by postPeoPleImageData. For
						// example, ?({"status":1}) becomes {"status":1}. Any parse error leaves
						// mStatus false and leads to the failure dialog.
						String JSONObject_headimgString = result.substring(result.indexOf("{"), result.length()-1);
						JSONObject JSONObject_headimg = new JSONObject(JSONObject_headimgString);
						mStatus = JSONObject_headimg.getInt("status")==1;
						if(JSONObject_headimg.has("reason")){
							mReason = JSONObject_headimg.getString("reason");
						}
					} catch (Exception e) {
					}
				}
					// On success the avatar is re-enabled and redrawn from the uploaded URL. The
					// shared photo paths and URLupload are then cleared so the next change starts
					// fresh.
					if(mStatus){
						headImg.setEnabled(true);
						Toast.makeText(mContext, mContext.getResources().getString(R.string.sumbit_sucess), 500).show();
						
						if(mMemberVo != null && !TextUtils.isEmpty(URLupload)){
							mMemberVo.setHeadPortrait(URLupload);
							showUserInformation();
						}
						PhotoPathHolder.cameraPath = null;
						PhotoPathHolder.uploadPath = null;
						URLupload = null;
					}else {
						headImg.setEnabled(true);
						if(!TextUtils.isEmpty(mReason)){
							createDialog(mReason);
						}else {
							createDialog(mContext.getResources().getString(R.string.sumbit_faile));
						}
					}
			}else{
				/**
				 * status:登录状态     {1 登录成功}
				 * id:会员id
				 * reason:反馈信息
				 */
				 JSONObject jsonObject;
				try {
					// Drops the first five characters and the last one before parsing, so the
					// login response must carry exactly that framing. For a 12-character response,
					// characters 5 through 10 are parsed. Anything else ends in JSONException and
					// the login-failed toast.
					result = result.substring(5,result.length()-1);
					
					jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					String id=null;
					String reason=null;
					String userName =null;
					if(jsonObject.has("id")){
						id=jsonObject.getString("id");
					}
					if(jsonObject.has("reason")){
						reason=jsonObject.getString("reason");
					}
					if(jsonObject.has("userName")){
						userName=jsonObject.getString("userName");
					}
					
					
					// Only status 1 counts as success; a server reason, if present, is shown as-is
					// for any other status.
					if (status == 1) {
						CommonUtils.setLogin(true,mContext);
					
						// Saves the member id, the typed login name, the server's display name and
						// the login flag. initData and postPeoPleImageData read this memberId.
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"memberId", id, 5,true);
						Log.i("cx","memberId--login"+id);
					
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"loginName", mUserPhoneLogin, 5,true);
					
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"savemUsername", userName, 5,true);
					
						// The password is saved as null, so initView has no password to prefill
						// after a successful login.
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"password", null, 5,true);
					
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"IsLogin", CommonUtils.isLogin(mContext), 2,true);					
						mToastView.setToastTitle(resources.getString(R.string.login_success));
						mToastView.setToastTextView(true);
						mToastView.show();
						
					    // When the stored flag is true the navigation bar is hidden after login;
					    // the flag defaults to false.
					    if((Boolean) SharedPrefsUtils.getDataToSp(mContext,"iosOnekeyHidden",false)){
					    	super.showNavigationBar(false);
					    }
						
						onCancelLoadingDialog();
						
						// The login form is swapped back for the main view, and initData then
						// loads the member record to fill the header.
						loginView.setVisibility(View.GONE);
						mainView.setVisibility(View.VISIBLE);
					    backButton.setVisibility(View.GONE);
						initData();
					} else if(!TextUtils.isEmpty(reason)){
						mToastView.setToastTitle(reason);
						mToastView.setToastTextView(false);
						mToastView.show();
					} else {
						mToastView.setToastTitle(resources.getString(R.string.login_faile));
						mToastView.setToastTextView(false);
						mToastView.show();
					}
				} catch (JSONException e) {
					mToastView.setToastTitle(resources.getString(R.string.login_faile));
					mToastView.setToastTextView(false);
					mToastView.show();
					e.printStackTrace();
				}
			}
		}
	}
	
	// Requests the member record for the saved member id. UserURL is assigned here before the
	// post, because httpRequestDidFinish matches the response against it.
	public void initData() {
		
		if(Userrequest==null){
			Userrequest = new HttpRequest(mContext);
		}
		Map<String, String> params=new HashMap<String, String>();
		params.put("customizetabId", customizetabIdMember);
		Log.d("zxw", "login CustomizeTabId()" + fragmentInfo.getCustomizeTabId());
		// The response comes wrapped in this callback name, which
		// CommonUtils.subStringToJSONObject strips in httpRequestDidFinish.
		params.put("jsoncallback", "vzmappcallback");
		params.put("memberId", (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", 
				"memberId", null, 5));

		UserURL = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getMember.action").toString();
		Userrequest.post(this, UserURL, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,String url) {
		onCancelLoadingDialog();
		if(url.equals(UserURL)){//获取个人信息
		}else if (url.equals(this.url)) {
			mToastView.setToastTitle(resources.getString(R.string.login_faile));
			mToastView.setToastTextView(false);
			mToastView.show();

		} else {
			headImg.setEnabled(true);
			createDialog(mContext.getResources().getString(R.string.sumbit_faile));
		}
	}

	// Redraws the header from mMemberVo. The avatar URL gets "_r114x114" inserted before its
	// extension, so ".../face.jpg" becomes ".../face_r114x114.jpg". Without a portrait the default
	// image is shown.
	private void showUserInformation(){
		if(mMemberVo != null){
			/************************head image*******************************************/
		if(mMemberVo != null 
				&& !TextUtils.isEmpty(mMemberVo.getHeadPortrait())){
			headImg.setImageDrawable(null);
			String sizeSuffix = String.format("_r%dx%d", 114, 114);
			String headImgUrlString = null;
			StringBuilder headUrl = new StringBuilder();
			headImgUrlString = mMemberVo.getHeadPortrait();
			String headImgUrlStringSuffix = headImgUrlString.substring(0, headImgUrlString.lastIndexOf("."));
			headUrl.append(headImgUrlStringSuffix);
			headUrl.append(sizeSuffix);
			headUrl.append(headImgUrlString.substring(headImgUrlString.lastIndexOf("."), headImgUrlString.length()));
			
			// Tag 0 is set before the asynchronous round-image load; HeadImageLoadListener
			// receives the result.
			headImg.setTag(new Integer(0));
			imageLoader.synImageRound(mContext, headUrl.toString(), 0, headImg, true, new HeadImageLoadListener(MoreLayout3Fragment.this));
		}else {
			headImg.setImageDrawable(null);
			headImg.setImageResource(R.drawable.mc_head);
		}
		/************************User Name*******************************************/
		if(mMemberVo != null){
			// The surname is shown as the user name, and logging out becomes available once a
			// member is displayed.
			userName.setText(mMemberVo.getSurname());
			loginOut.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		}
	}
	
	
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	
	//以上为登陆，到下面的上传
	String URLupload = null;
	// Set when the upload response fails with the message "image upload too many".
	boolean isUPToMany = false;
	// Created with the fragment on the constructing thread, so its messages are handled on that
	// thread's looper.
	final Handler mHandler = new MoreLayout3Handler(this);

	/**
	 * 提交会员头像和姓名的修改
	 * 
	 * @param surname
	 * @param headPortrait
	 * @return
	 */
	final boolean postPeoPleImageData(String surname, String headPortrait) {

		/**
		 * 设置数据
		 */
		Map<String, String> params = new HashMap<String, String>();

		// With "?" as the callback the server wraps its reply, which httpRequestDidFinish unwraps.
		// Only non-empty fields are sent, so the avatar and the surname can each change alone. The
		// method always returns true; the real outcome arrives through the HTTP callbacks.
		params.put("jsoncallback", "?");
		//判断是否修改头像
		if(!TextUtils.isEmpty(headPortrait)){
			params.put("headPortrait", headPortrait);
		}
		if(!TextUtils.isEmpty(surname)){
			params.put("surname", surname);
		}

		// Uses the member id saved at login.
		String memberId = (String) ConfigUtils.readConfig(
				mContext, "MicroMallloginFile",
				"memberId", null, 5);
		params.put("memberId",memberId);

		try {
			HttpRequest request = new HttpRequest(mContext);

			// Avoids showing the dialog again when it is already up.
			if(!loginDialog.isShowing()){
				loginDialog.show(CommonUtils2.getString(mContext, R.string.sumbiting));
			}
			
			request.post(this, destUrl, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private final int MAX_IMAGEDATA_LEN = 500000;
	
	private final String tempPath = "xinpu_temp.jpg";
	/**
	 * 上传图片文件
	 * @param path_in
	 * @return
	 */
	final boolean postPhotofile(final String path_in) {
		// Uploads the file synchronously with Apache HttpClient, so it must run off the main
		// thread. It returns the server's boolean "status", or false for an empty path, an empty
		// body or any exception. A "url" in the reply is stored in URLupload for the later member
		// update.
		final String fileurl = path_in;
		String token = (String) ConfigUtils.readConfig(mContext, 
				"tokenFile",
				"token", (String) null, 5);

		StringBuffer responseBuffer = new StringBuffer();
    	String ImagesEngineServerUrLPath = AppsDataInfo.
				getInstance(mContext).getServer()+"/wc_mg/imageUpload_uploadImage.action";
		// Errors building the text parts are caught on their own, so the request can still be sent
		// without them.
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("appId",
					new StringBody(AppsProjectInfo.getInstance(mContext).appID));
			entity.addPart("token", new StringBody(token));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		DefaultHttpClient httpclient = null;
		BufferedReader reader = null;
		try {

			// An empty path returns false before any network work; the finally block then has
			// nothing to close.
			if (TextUtils.isEmpty(fileurl)) {
				return false;
			}

			File file = new File(fileurl);
			
			// If the file is missing, the request is still sent, only without the "file" part.
			if (file.exists()) {
				FileBody bin = new FileBody(file);
				entity.addPart("file", bin);
			}
			HttpPost httppost = new HttpPost(ImagesEngineServerUrLPath);
			httppost.setEntity(entity);
			httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			InputStream inputStream = response.getEntity().getContent();
			reader = new BufferedReader(
					new InputStreamReader(inputStream));

			String line = reader.readLine();
			while (line != null) {
				responseBuffer.append(line);
				line = reader.readLine();
			}
			String result = responseBuffer.toString();

			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// Cleared before parsing, so a reply without "url" never leaves an earlier
					// upload's address behind.
					URLupload = null;
					boolean ruturnmessg = json.getBoolean("status");
					if(json.has("url")){
						URLupload = json.getString("url");
					}
					try {
						// getString throws when "msg" is absent; the inner catch keeps the status
						// already read.
						String msgString = json.getString("msg");
						if(!ruturnmessg){
							if(!TextUtils.isEmpty(msgString)){
								if(msgString.equals("image upload too many")){
									isUPToMany = true;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ruturnmessg;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The reader and the client's connection manager are always released, whichever way
			// the method returns.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}
}
