/*
 * Builds the "more" screen: a header with the member's avatar and name, a row of member shortcuts,
 * a grid of extra tabs, and an inline login form that replaces the scroll view when a logged-out
 * user taps a guarded entry. onCreate resolves the server endpoints and tab lists, then
 * onCreateView inflates the layout once and initView makes this fragment the listener for every
 * view. Three requests share the HttpRequestListener callbacks and are told apart only by URL:
 * login (url), member fetch (UserURL) and profile update (destUrl). Avatar changes start in
 * selectPic and come back through onActivityResult. postPhotofile uploads a file and keeps the
 * returned address in URLupload, and a successful destUrl reply copies that address onto the
 * member and redraws the header.
 */
package com.quamerio.shell.more.layout1;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, grid-item, HTTP and loading-cancel listener, so each callback below must
 * switch on the view id or the request URL to tell its sources apart.
 */
@SuppressLint("ValidFragment")
public class MoreLayout1Fragment extends AppsMoreFragment implements
		OnClickListener, OnItemClickListener, HttpRequestListener,
		LoadingCancelListener {

	/**
	 * Inflated once and kept across onCreateView calls, so the widget fields set in initView stay
	 * valid when the fragment is shown again.
	 */
	private View view;
	Activity mContext;
	private Resources resources;

	
	LinearLayout backButton;
	/**
	 * Profile update endpoint; postPeoPleImageData posts here and httpRequestDidFinish matches
	 * replies against it.
	 */
	String destUrl;

	/**
	 * mainView and loginView are shown alternately: a guarded click hides mainView and shows
	 * loginView, and a successful login reverses that.
	 */
	ScrollView mainView;
	LinearLayout loginView;

	private RelativeLayout account;
	
	RoundImageView headImg;
	TextView userName;

	private TextView myorder;
	private TextView oder;
	private TextView mycollect;
	private TextView memberGood,applyJoin;
	private TextView myCustomized,mySupply;
	private TextView bindPhone;
	TextView loginOut;
	private TextView corporate;
	private TextView customizedService;

	/**
	 * Member record parsed from the UserURL reply; it stays null until a parse succeeds, and
	 * resetPsd, memberInformationClick, memberGoodClick and applyJoinClick do nothing while it is
	 * null.
	 */
	MicroMallMemberVo mMemberVo;

	private GridViewCannotScroll mGridView;
	private MoreLayout3Adapter more_viewadapter;
	/**
	 * The configured more-tab list minus the member entry, filled by getDataSource; grid positions
	 * index it only while fragmentNetMoreList is null or empty.
	 */
	private ArrayList<AppsFragmentInfo> dataSource = new ArrayList<AppsFragmentInfo>();

	/**
	 * Fragments pushed from the grid, keyed by position as a string such as "3"; direct reuses an
	 * entry, while select overwrites it.
	 */
	private Map<String, AppsFragment> fragmentMap = new HashMap<String, AppsFragment>();

	private HttpRequest Userrequest;
	/**
	 * Set by initData; it stays null until the first member fetch, so no reply can match it before
	 * then.
	 */
	private String UserURL;
	public int itemHeigth = 0;

	protected LoadingDialog loginDialog;

	private String mUserPhoneLogin;
	private String mPasswordLogin;
	private String ServerUrL;
	/**
	 * Login endpoint built in onCreate; replies to it fall into the final else branch of
	 * httpRequestDidFinish.
	 */
	String url;
	HttpRequest request;
	// 登录
	private RelativeLayout mRegister;
	private Button mlogin;
	private TextView mForgetPassWord;
	EditText mUserPhone, mPassWord;
	private CustomToast mToastView;

	private String customizetabIdMember;

	/**
	 * Tab list passed in the activity intent under "fragmentList"; when it is non-empty it, not
	 * dataSource, decides what each grid position opens.
	 */
	public List<AppsFragmentInfo> fragmentNetMoreList;

	/**
	 * Copy of the home-page tab list, emptied and refilled on every onCreate.
	 */
	protected List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();

	private final String IMAGE_UNSPECIFIED = "image/*";
	private final int PHOTOGET = 2;
	/**
	 * Camera output folder on external storage, set in onCreate as the storage root, then the
	 * package name, then photos; takePhoto creates it when missing.
	 */
	private String MROOT_DIR = null;
	private String MROOT_DIR_BG = null;
	private final int PHOTOHRAPH = 1;

	private final int REFLEASHVIEW = 1;

	/**
	 * Compared with resultCode in onActivityResult; 0 equals Activity.RESULT_CANCELED, so a
	 * cancelled pick or capture returns before any other handling.
	 */
	private int NONE = 0;

	private final int MAX_IMAGEDATA_LEN = 500000;

	private final String tempPath = "xinpu_temp.jpg";

	public MoreLayout1Fragment() {
	}

	/**
	 * Points the inherited navigationFragment at this instance, so the navigationFragment.pushNext
	 * calls below go through this fragment.
	 */
	public MoreLayout1Fragment(AppsFragmentActivity navigationFragment,
			int index) {
		super(navigationFragment, index);
		this.navigationFragment = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		MROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + mContext.getPackageName() + File.separator
				+ "photos";
		// Order matters here: getDataSource needs mContext, and initData further down needs
		// ServerUrL and customizetabIdMember, which are set in the next lines.
		getDataSource();
		customizetabIdMember = CommonUtils.getAboutMerchantFragmentInfo(
				mContext).getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		url = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_memberLogin.action").toString();
		destUrl = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_updateMember.action";

		fragmentList.clear();
		List<AppsFragmentInfo> mfragmentList = AppsDataInfo
				.getInstance(getActivity()).getHomePageTabList();
		fragmentList.addAll(mfragmentList);

		// This runs before onCreateView, while loginDialog is still null, so the first member
		// fetch shows no loading dialog.
		if (CommonUtils.isLogin(mContext)) {
			initData();
		}
		
		// Read here so the list is already set when onCreateView calls initView, which filters it.
		fragmentNetMoreList = mContext.getIntent().getParcelableArrayListExtra(
				"fragmentList");

	}

	@Override
	public void onLowMemory() {
		try {
			// System.gc only asks for a collection; it gives no promise that memory is freed
			// before super.onLowMemory runs.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLowMemory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resources = mContext.getResources();
		// Inflates and wires the layout only the first time; every later call returns the same
		// view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more_layout2, container,
					false);
			initView(view);
		} else {
			// A View can have only one parent, so the kept view is detached from its old container
			// before it is returned; adding it again while still attached throws
			// IllegalStateException.
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
		}

		// A fresh loading dialog is made on every onCreateView; requests started before the first
		// call skip showing it because of their null checks.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);

		return view;
	}

	public void initView(View rootView) {
		
		mainView = (ScrollView) rootView.findViewById(R.id.mainView);

		account = (RelativeLayout) rootView.findViewById(R.id.account);
		account.setOnClickListener(this);
		headImg = (RoundImageView) rootView.findViewById(R.id.headimg);
		headImg.setOnClickListener(this);
		userName = (TextView) rootView.findViewById(R.id.username);
		loginView = (LinearLayout) rootView.findViewById(R.id.loginview);

		myorder = (TextView) rootView.findViewById(R.id.myorder);
		myorder.setOnClickListener(this);

		oder = (TextView) rootView.findViewById(R.id.oder);
		oder.setOnClickListener(this);

		mycollect = (TextView) rootView.findViewById(R.id.mycollect);
		mycollect.setOnClickListener(this);

		memberGood = (TextView) rootView.findViewById(R.id.member_good);
		memberGood.setOnClickListener(this);

		applyJoin = (TextView) rootView.findViewById(R.id.apply_join);
		applyJoin.setOnClickListener(this);

		myCustomized = (TextView) rootView.findViewById(R.id.my_customized);
		myCustomized.setOnClickListener(this);

		mySupply = (TextView) rootView.findViewById(R.id.my_supply);
		mySupply.setOnClickListener(this);

		bindPhone = (TextView) rootView.findViewById(R.id.bind_phone);
		bindPhone.setOnClickListener(this);

		loginOut = (TextView) rootView.findViewById(R.id.login_out);
		loginOut.setOnClickListener(this);

		// 登陆注册
		mRegister = (RelativeLayout) rootView
				.findViewById(R.id.micro_mall_member_layout1_account_register);
		mlogin = (Button) rootView
				.findViewById(R.id.micro_mall_member_layout1_account_login);
		mUserPhone = (EditText) rootView
				.findViewById(R.id.micro_mall_member_layout1_account_username);
		mPassWord = (EditText) rootView
				.findViewById(R.id.micro_mall_member_layout1_account_password);
		mForgetPassWord = (TextView) rootView
				.findViewById(R.id.micro_mall_member_layout1_account_forget_password);

		mRegister.setOnClickListener(this);
		mlogin.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);

		// Logged-out users get the last saved login name and password filled in from the login
		// config file.
		if (!CommonUtils.isLogin(mContext)) {
			String loginName = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "loginName", null, 5);
			mUserPhone.setText(loginName);
			String password = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "password", null, 5);
			mPassWord.setText(password);
		}

		mToastView = new CustomToast(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);
		
		mGridView = (GridViewCannotScroll) rootView
				.findViewById(R.id.gridview_layout3_show);
		mGridView.setFocusable(false);
		more_viewadapter = new MoreLayout3Adapter(mContext, 0, 0, dataSource,
				mGridView);
		
		mGridView.setOnItemClickListener(this);

		// Drops from the intent list every entry whose title is one of the four listed below and
		// keeps the rest in order. For example, five entries with one matching title leave four
		// grid items. The original list object is emptied, the field then points at the filtered
		// copy, and the adapter receives that same copy.
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() > 0) {
			List<AppsFragmentInfo> fragmentNetMoreTempList = new ArrayList<AppsFragmentInfo>();
			for (int i = 0; i < fragmentNetMoreList.size(); i++) {
				if (!fragmentNetMoreList.get(i).getTitle().equals("PC配置")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("应用描述")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("信息中心")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("会员中心")) {
					fragmentNetMoreTempList.add(fragmentNetMoreList.get(i));
				}
			}

			fragmentNetMoreList.clear();
			fragmentNetMoreList = fragmentNetMoreTempList;
			more_viewadapter.setFragmentNetMoreList(fragmentNetMoreList);

		}
		// The adapter is attached only after the filtered list has been handed to it, so the
		// grid's first layout already uses that list.
		mGridView.setAdapter(more_viewadapter);

		// The logout entry is visible only while the login flag is set; onResume and
		// showUserInformation keep it in step later.
		if (CommonUtils.isLogin(mContext)) {
			loginOut.setVisibility(View.VISIBLE);
		} else {
			loginOut.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Opens the tab at a grid position. It resolves the tab from fragmentNetMoreList when that
	 * list is non-empty and from dataSource otherwise, so positions must index whichever list the
	 * grid shows. The Bundle carries the class name, tab ids, home page, title and index 0, plus a
	 * jumptoList marker for Flexi-Form tabs. Unlike select, a fragment already stored for this
	 * position is reactivated instead of being pushed again.
	 */
	public void direct(int position) {

		AppsFragmentInfo fragmentInfo;
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) {
			fragmentInfo = fragmentNetMoreList.get(position);
		} else {
			fragmentInfo = dataSource.get(position);
		}
		String className = fragmentInfo.getClassName();
		Bundle data = new Bundle();
		data.putString("fragment", fragmentInfo.getClassName());
		data.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		data.putString("sysTabName", fragmentInfo.getSysTabName());
		data.putString("homePage", fragmentInfo.getHomePage());
		data.putString("title", fragmentInfo.getTitle());
		data.putInt("index", 0);

		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			data.putString("jumptoList", "jumptoList");
		}

		AppsFragment fragment = fragmentMap.get("" + position);
		if (fragment != null) {
			fragment.selfShouldBeActive();
		} else {
			fragment = super.pushMore(className, true, data);
			fragmentMap.put("" + position, fragment);
		}

	}

	/**
	 * Rebuilds dataSource from the configured more-tab list after removing the member-center
	 * entry, which it finds by class name. The loop keeps only the last matching index, so with
	 * matches at 1 and 4 only index 4 is removed. The removal is made on the list returned by
	 * getMoreTabList before its items are copied in.
	 */
	public void getDataSource() {
		dataSource.clear();
		List<AppsFragmentInfo> dataInfo = AppsDataInfo.getInstance(mContext)
				.getMoreTabList();
		Log.v("AppsFragmentInfo0000000", "" + dataInfo.size());

		boolean isMember = false;
		int index = 0;
		for (int i = 0; i < dataInfo.size(); i++) {
			Log.v("AppsFragmentInfo2222", "" + dataInfo.get(i).getTitle());
			if (dataInfo.get(i).getClassName()
					.equals("com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment")) {
				isMember = true;
				index = i;
				Log.v("AppsFragmentInfo11111", "tttttttttttttttttt");
			}
		}
		if (isMember) {
			dataInfo.remove(index);
		}
		Log.v("AppsFragmentInfo22222222", "" + dataInfo.size());
		dataSource.addAll(dataInfo);

	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The back layout stays hidden on the main screen; onClick reveals it only when the login
		// form is swapped in, and a DateSetListener holding this fragment handles its click.
		backButton = super.getBackLayout();
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new DateSetListener(this));
		super.setTitle(CommonUtils2.getString(mContext,
				R.string.tab_more_title));

		// Refetches the member on each resume while logged in, and keeps the logout entry's
		// visibility in step with the login flag.
		if (CommonUtils.isLogin(mContext)) {
			initData();
			if (loginOut != null) {
				loginOut.setVisibility(View.VISIBLE);
			}
		} else {
			if (loginOut != null) {
				loginOut.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Posts customizetabId, a fixed jsoncallback name and the stored memberId to the get-member
	 * endpoint. The reply arrives in httpRequestDidFinish, which matches it by UserURL and fills
	 * mMemberVo. The HttpRequest is created once and reused for later fetches.
	 */
	public void initData() {
		if (Userrequest == null) {
			Userrequest = new HttpRequest(mContext);
		}

		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("customizetabId", this.customizetabIdMember);
		Log.d("zxw", "login CustomizeTabId()" + fragmentInfo.getCustomizeTabId());
		attributes.put("jsoncallback", "vzmappcallback");
		attributes
				.put("memberId",
						(String) ConfigUtils.readConfig(mContext,
								"MicroMallloginFile",
								"memberId", null, 5));

		// Rebuilt on each call from the same server address, so the URL comparison in the
		// callbacks gives the same result every time.
		this.UserURL = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getMember.action").toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		}
		Userrequest.post(this, this.UserURL, attributes);
	}

	/**
	 * Sends the login form: project id, user name, password and the stored token are posted to
	 * url. The name and password are kept in fields so the success branch of httpRequestDidFinish
	 * can save the login name. Any exception while building or posting the request is only logged.
	 */
	private void postData(String mUserPhoneLogin, String mPasswordLogin) {
		try {
			this.mUserPhoneLogin = mUserPhoneLogin;
			this.mPasswordLogin = mPasswordLogin;
			if (request == null) {
				request = new HttpRequest(mContext);
			}
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("projectId",
					AppsProjectInfo.getInstance(mContext).appID);
			attributes.put("userName", mUserPhoneLogin);
			attributes.put("password", mPasswordLogin);
			attributes.put("token", (String) ConfigUtils.readConfig(mContext,
					"tokenFile", "token", null, 5));
			if (loginDialog != null) {
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.Verification));
			}
			request.post(this, url, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of the first fragmentNetMoreList entry whose class name matches, or 0 when
	 * none does, so a miss reads the same as a match at index 0; the list must be non-null.
	 */
	private int myFunction(String className) {
		int value = 0;
		for (int i = 0; i < fragmentNetMoreList.size(); i++) {
			Log.v("12222222", fragmentNetMoreList.get(i).getTitle());
			if (fragmentNetMoreList.get(i).getClassName().equals(className)) {
				return i;
			}
		}
		return value;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		select(position);
	}

	/**
	 * Grid taps land here. The tab is resolved as in direct, then CommonUtils.LogOutJumpToMember
	 * decides: when it returns true nothing more happens here; otherwise a new fragment is always
	 * pushed and replaces any stored entry for this position in fragmentMap.
	 */
	@Override
	public void select(int position) {
		AppsFragmentInfo fragmentInfo;
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) {
			fragmentInfo = fragmentNetMoreList.get(position);
		} else {
			fragmentInfo = dataSource.get(position);
		}
		String className = fragmentInfo.getClassName();
		Bundle data = new Bundle();
		data.putString("fragment", fragmentInfo.getClassName());
		data.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		data.putString("sysTabName", fragmentInfo.getSysTabName());
		data.putString("homePage", fragmentInfo.getHomePage());
		data.putString("title", fragmentInfo.getTitle());
		data.putInt("index", 0);

		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			data.putString("jumptoList", "jumptoList");
		}

		if (fragmentInfo != null
				&& CommonUtils
						.LogOutJumpToMember(mContext, fragmentInfo)) {

		} else {

			AppsFragment fragment = super.pushMore(className, true, data);
			fragmentMap.put("" + position, fragment);
		}
	}

	/**
	 * Searches whichever list the grid shows for the first entry whose customize tab id equals the
	 * given one. A match posts either a SubmitSuccessListener (setTopBar true) or a
	 * ProductClickListener, built with this fragment and the found index, to run 200 ms later on
	 * the calling thread's looper. When no entry matches, nothing is posted.
	 */
	@Override
	public void sendDirect(String CustomizeTabId, boolean setTopBar) {
		List<AppsFragmentInfo> list = (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) ? fragmentNetMoreList : dataSource;
		if (setTopBar) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId()
						.equals(CustomizeTabId)) {
					new Handler().postDelayed(new SubmitSuccessListener(this,
							i), 200);
					break;
				}
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId()
						.equals(CustomizeTabId)) {
					new Handler().postDelayed(new ProductClickListener(this,
							i), 200);
					break;
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Most member entries are guarded: a logged-out tap hides mainView, shows the inline login
		// form and reveals the back layout instead of opening the target. The cart,
		// member-benefit, apply-join, logout, register and forget-password entries skip that
		// check.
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
		case R.id.myorder:

			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				orderManngerClick();
			}

			break;

		case R.id.oder:
			goToCar();
			break;

		case R.id.member_good:
			memberGoodClick();
			break;
		case R.id.apply_join:
			applyJoinClick();
			break;
		case R.id.my_customized: {
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				// Uses the customize tab id of the first Flexi_FormLayout1Fragment entry in
				// fragmentNetMoreList, or an empty string when the list is null or holds no such
				// entry.
				String customizeTabId = "";
				for (int i = 0; fragmentNetMoreList != null && i < fragmentNetMoreList.size(); i++) {
					if (fragmentNetMoreList
							.get(i)
							.getClassName()
							.equals("com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment")) {
						customizeTabId = fragmentNetMoreList.get(i)
								.getCustomizeTabId();
						break;
					}
				}
				Bundle data = new Bundle();
				data.putString("title", "定制服务");
				data.putString("customizeTabId", customizeTabId);
				Flexi_Form_BaseShowFlexiForm_Fragment fragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
				pushNext(fragment, true);
				fragment.setArguments(data);
			}
		}
			break;

		case R.id.my_supply: {
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				LynxPhoto_Info_Post_TabLayout1MyPostsFragment fragment = new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();

				// The child gets the tab id, title, sys tab name and layout of this fragment's own
				// fragmentInfo, and is assigned to the pushed fragment after pushNext.
				AppsFragmentInfo childFragmentInfo = new AppsFragmentInfo();
				childFragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				childFragmentInfo.setTitle(fragmentInfo.getTitle());
				childFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				childFragmentInfo.setLayout(fragmentInfo.getLayout());

				navigationFragment.pushNext(fragment, true);
				fragment.fragmentInfo = childFragmentInfo;
			}
		}
			break;

		case R.id.bind_phone:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {
				resetPsd();
			}

			break;

		case R.id.mycollect: {

			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
			} else {

				// Same copy as for the supply screen but without the title; the favourites
				// fragment receives it after the push.
				AppsFragmentInfo childFragmentInfo = new AppsFragmentInfo();
				childFragmentInfo.setCustomizeTabId(fragmentInfo
						.getCustomizeTabId());
				childFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				childFragmentInfo.setLayout(fragmentInfo.getLayout());

				MemberLayout1Fragment_Collet fragment = new MemberLayout1Fragment_Collet();
				navigationFragment.pushNext(fragment, true);
				fragment.fragmentInfo = childFragmentInfo;

			}

		}
			break;

		case R.id.login_out:
			loginOut();
			break;

		case R.id.micro_mall_member_layout1_account_register: {
			MemberLayout1Fragment_Register fragment = new MemberLayout1Fragment_Register();
			navigationFragment.pushNext(fragment, true);
		}
			break;

		case R.id.micro_mall_member_layout1_account_login: {
			// The checks run in order and stop at the first failure with a toast: empty name, a
			// name longer than 32 by CommonUtils2.getWordCount, empty password, then a password
			// count outside 6 to 16. For example, a 5-character password fails the last check and
			// nothing is sent. Only input that passes all four checks reaches postData.
			String userLoginName = mUserPhone.getText().toString();
			String password = mPassWord.getText().toString();
			CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());

			if (TextUtils.isEmpty(userLoginName)) {
				Toast.makeText(
						mContext,
						resources
								.getString(R.string.username_or_phone_is_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}

			int userlen = CommonUtils2.getWordCount(userLoginName.toString());
			if (userlen > 32) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								R.string.mobile_and_email)
								+ resources.getString(R.string.not_exceed)
								+ "32" + resources.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext,
						resources.getString(R.string.password_is_empty), 500)
						.show();
				return;
			}

			if (CommonUtils2.getCharCount(password) < 6
					|| CommonUtils2.getCharCount(password) > 16) {
				Toast.makeText(mContext,
						resources.getString(R.string.password_too_short),
						Toast.LENGTH_SHORT).show();
				return;
			}
			postData(userLoginName, password);
		}
			break;

		case R.id.micro_mall_member_layout1_account_forget_password: {
			MemberLayout1_ForgetPasswordFragment fragment = new MemberLayout1_ForgetPasswordFragment();
			navigationFragment.pushNext(fragment, true);
		}
			break;

		default:
			break;
		}
	}

	// 重置密码
	private void resetPsd() {
		// Opens the change-password screen only after the member record has loaded.
		if (mMemberVo != null) {
			MemberLayout1Fragment_ChangePassword fragment = new MemberLayout1Fragment_ChangePassword();
			navigationFragment.pushNext(fragment, true);
		}
	}

	// 会员个人信息
	private void memberInformationClick() {
		// Opens only once mMemberVo has loaded; the child info copies the tab id, sys tab name and
		// layout from this fragment's fragmentInfo and is assigned after the push.
		if (mMemberVo != null) {
			AppsFragmentInfo childFragmentInfo = new AppsFragmentInfo();
			childFragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			childFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
			childFragmentInfo.setLayout(fragmentInfo.getLayout());

			MemberLayout1Fragment_UserInformation fragment = new MemberLayout1Fragment_UserInformation();
			navigationFragment.pushNext(fragment, true);
			fragment.fragmentInfo = childFragmentInfo;
		}
	}

	// 我的订单
	private void orderManngerClick() {
		LynxProductListLayout1OrderFragment fragment = new LynxProductListLayout1OrderFragment();
		navigationFragment.pushNext(fragment, true);
	}

	// 去购物车
	private void goToCar() {
		// Looks for a cart fragment in the navigation of whichever fragment the activity reports
		// as current, which is not necessarily this one. A negative index means none is present,
		// so a new one is pushed with the tab id, sys tab name and layout copied from that current
		// fragment. Otherwise pop is called with the found index.
		AppsFragment currentFragment = ((AppsFragmentActivity) mContext)
				.GetCurrentFragment();
		int index = currentFragment.navigationFragment
				.fragmentIsExist(LynxProductListLayout1CarFragment.class);

		if (index < 0) {
			AppsFragmentInfo childFragmentInfo = new AppsFragmentInfo();
			childFragmentInfo.setCustomizeTabId(currentFragment.fragmentInfo
					.getCustomizeTabId());
			childFragmentInfo.setSysTabName(currentFragment.fragmentInfo
					.getSysTabName());
			childFragmentInfo.setLayout(currentFragment.fragmentInfo.getLayout());
			LynxProductListLayout1CarFragment fragment = new LynxProductListLayout1CarFragment(
					currentFragment.navigationFragment, 0);
			currentFragment.navigationFragment.pushNext(fragment, true);
			fragment.fragmentInfo = childFragmentInfo;
		} else {
			currentFragment.navigationFragment.pop(index);
		}
	}

	// 会员优惠
	private void memberGoodClick() {
		// Passes the member's score rule text under the key "mMemberVo" to the detail screen;
		// nothing happens before the member record has loaded.
		if (mMemberVo != null) {

			MemberLayout1Fragment_VipApplyJoinDetail fragment = new MemberLayout1Fragment_VipApplyJoinDetail();
			Bundle bundle = new Bundle();
			bundle.putString("mMemberVo", mMemberVo.getScoreRule());
			fragment.setArguments(bundle);

			navigationFragment.pushNext(fragment, true);
		}
	}

	// 申请入会
	private void applyJoinClick() {
		// ACTION_CALL places the call at once rather than opening the dialer; it runs only when
		// the member has a join phone number, which is appended to "tel:".
		if (mMemberVo != null && !TextUtils.isEmpty(mMemberVo.getJoinphone())) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ mMemberVo.getJoinphone()));
			mContext.startActivity(intent);
		}
	}

	// 登出
	private void loginOut() {
		// Asks for confirmation first; a MoreLayout1LogoutListener holding this fragment and the
		// dialog handles the button choice.
		MessageDialog messageDialog = new MessageDialog(mContext, 2);
		messageDialog.show();
		messageDialog.setDialogMessage(mContext.getResources().getString(
				R.string.is_logout));
		messageDialog.setDialogLeftButText(R.string.sure);
		messageDialog.setDialogRightButText(R.string.quit);
		messageDialog.setDialogBtClickinterfaceListen(new MoreLayout1LogoutListener(this,
				messageDialog));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the camera (PHOTOHRAPH) and gallery (PHOTOGET) results; any exception shows an
		// operation-failed dialog instead of propagating.
		try {
			if (resultCode == NONE) { // 取消
				return;
			}

			// On a successful capture the avatar resets to the default image, and the path that
			// takePhoto recorded in PhotoPathHolder becomes the upload path. An empty path shows a
			// failure dialog and no upload starts.
			if (requestCode == PHOTOHRAPH) {
				if (resultCode == Activity.RESULT_OK) {
					// 去掉图片
					headImg.setImageDrawable(null);
					headImg.setImageResource(R.drawable.mc_head);
					PhotoPathHolder.uploadPath = null;

					if (TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
						MessageDialog messageDialog = new MessageDialog(mContext, 1);
						messageDialog.show();
						messageDialog.setDialogMessage(R.string.operation_faile);
						messageDialog.setDialogLeftButText(R.string.sure);
						messageDialog
								.setDialogBtClickinterfaceListen(new PhoneLengthListener(this,
										messageDialog));
						return;
					}

					File file = new File(PhotoPathHolder.photoPath);
					PhotoPathHolder.uploadPath = PhotoPathHolder.photoPath;
					if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
						new MoreLayout1UploadTask(this, mContext).execute();
					}
				}
			}
			// A null result Intent gets a toast and stops here. Otherwise the upload path is
			// cleared first, and the returned Uri and its path are handed to an
			// EmailLengthListener that is started here.
			if (requestCode == PHOTOGET) {

				if (data == null) {
					Toast.makeText(mContext, "data null", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 得到图片的全路径
				headImg.setBackgroundDrawable(null);
				PhotoPathHolder.uploadPath = null;
				Uri uri = data.getData();
				String pathString = uri.getPath();
				new EmailLengthListener(this, pathString, uri).start();
			}

			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog messageDialog = new MessageDialog(mContext, 1);
			messageDialog.show();
			messageDialog.setDialogMessage(R.string.operation_faile);
			messageDialog
					.setDialogBtClickinterfaceListen(new EmailFormatListener(this, messageDialog));
		}
	}

	// 图片上传成功 ，返回URL地址
	String URLupload = null;

	/**
	 * Uploads one image as a multipart POST with appId, token and, when the file exists, the file
	 * itself. It blocks until the whole reply is read, so it cannot run on the main thread. It
	 * returns the reply's boolean status and stores its url in URLupload when present. An empty
	 * path, an empty reply, or any network or parse error returns false. The reader and the
	 * client's connections are closed in finally.
	 */
	final boolean postPhotofile(String imagePath) {
		String token = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);

		boolean status = false;
		StringBuffer sb = new StringBuffer();
		String target = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/imageUpload_uploadImage.action";
		MultipartEntity multipartEntity_imageUrl = new MultipartEntity();
		try {
			multipartEntity_imageUrl.addPart("appId", new StringBody(AppsProjectInfo
					.getInstance(mContext).appID));
			multipartEntity_imageUrl.addPart("token", new StringBody(token));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		JSONObject json;
		HttpClient client = null;
		BufferedReader reader = null;
		try {
			if (TextUtils.isEmpty(imagePath)) {
				return status;
			}
			File file = new File(imagePath);
			if (file.exists()) {
				multipartEntity_imageUrl.addPart("file", new FileBody(file));
			}

			HttpPost post = new HttpPost(target);
			post.setEntity(multipartEntity_imageUrl);
			client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();

			InputStream is = resEntity.getContent();
			reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			final String result = sb.toString();

			if (TextUtils.isEmpty(result)) {
				return false;
			}
			json = new JSONObject(result);
			// Cleared before the new reply is read, so a previous upload's address never survives
			// a reply that has no url.
			URLupload = null;

			status = json.getBoolean("status");
			if (json.has("url")) {
				URLupload = json.getString("url");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		// Read after the finally block: a failed reply whose msg equals "image upload too many"
		// sets isUPToMany. A reply without msg makes getString throw, which is caught, and the
		// status is still returned.
		try {
			String failedInfo = json.getString("msg");
			if (!status && !TextUtils.isEmpty(failedInfo)
					&& failedInfo.equals("image upload too many"))
				isUPToMany = true;
			return status;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Offers album and camera choices in an action sheet; a DialogClickListener holding this
	 * fragment and the sheet handles the pick.
	 */
	private void selectPic() {
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
		actionSheetDialog.show();
		actionSheetDialog.setDialogItems1Message(mContext.getResources()
				.getString(R.string.albums));
		actionSheetDialog.setDialogItems2Message(mContext.getResources()
				.getString(R.string.camera));
		actionSheetDialog.setDialogItemsBtClickinterfaceListen(new DialogClickListener(this,
				actionSheetDialog));
	}
	
	/**
	 * Set by postPhotofile when the server rejects an upload with the too-many message; nothing in
	 * this class resets it.
	 */
	boolean isUPToMany = false;
	// 保存图片到photo下
	protected void takePhoto() {
		// 判断SDCard状态
		if (!StorageUtils.isHasSdcard()) {
			// Without external storage there is nowhere to write the capture, so a toast is shown
			// and the camera is not started.
			Toast toast = Toast.makeText(mContext, R.string.no_sdcard,
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		try {
			// 创建保存的目录名称
			String pathString = MROOT_DIR;
			File destDir = new File(pathString);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			String fileName = PhotoUtils.createPhotoName();
			File file = new File(destDir, fileName);
			// The path is stored before the camera starts because the camera writes to
			// EXTRA_OUTPUT and its result Intent need not carry the path; onActivityResult reads
			// it back from PhotoPathHolder.
			PhotoPathHolder.photoPath = file.getAbsolutePath();
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 采用ForResult打开
			int uniqueTag = ((Integer.parseInt(getUniqueTag()) * 10) + PHOTOHRAPH);
			// The request code is the fragment's unique tag times ten plus PHOTOHRAPH, so tag "3"
			// gives 31. The intent is started from the parent activity when this activity is
			// embedded in one, so the result is delivered through that parent.
			if (mContext.getParent() == null) {
				mContext.startActivityForResult(intent, uniqueTag);
			} else {
				mContext.getParent().startActivityForResult(intent, uniqueTag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called at the start of both HTTP callbacks, so the loading dialog closes whatever
		// the outcome.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();
		if (!requestUrl.equals(UserURL)) {
			if (requestUrl.equals(url)) {
				mToastView.setToastTitle(resources
						.getString(R.string.login_faile));
				mToastView.setToastTextView(false);
				mToastView.show();
			} else {
				headImg.setEnabled(true);
				createDialog(mContext.getResources().getString(
						R.string.sumbit_faile));
			}
		}
	}

	
	final Handler mHandler = new DescriptionEmptyListener(this);

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String body) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(body)) {
			if (requestUrl.equals(UserURL)) {
				JSONObject json = CommonUtils.subStringToJSONObject(body);
				try {
					// A parse failure is only logged; mMemberVo keeps its previous value and, if
					// that value is non-null, the header is redrawn from it.
					mMemberVo = MicroMallMemberVo.createFromJSON(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mMemberVo != null) {
					showUserInformation();
				}
			} else if (requestUrl.equals(destUrl)) {
				String message = null;
				boolean UploadResult = false;
				
				if(!TextUtils.isEmpty(body)) {
					// The reply is cut from its first '{', or from the start when there is none,
					// up to but not including its last character, so cb({"status":1}) becomes
					// {"status":1}. A status of 1 means success; anything else, or JSON that
					// cannot be parsed, counts as failure, and the optional reason becomes the
					// dialog text.
					int frontDivide = body.indexOf('{');
					int rearDivide = body.length() - 1;

					body = body.substring(Math.max(frontDivide, 0), rearDivide);

					try {
						JSONObject result = new JSONObject(body);
						UploadResult = (1 == result.getInt("status"));

						if (result.has("reason")) {
							message = result.getString("reason");
						}
					} catch (Exception e) {
						UploadResult = false;
					}
				}
				if (UploadResult) {
					headImg.setEnabled(true);
					Toast.makeText(mContext,
							mContext.getResources()
									.getString(R.string.sumbit_sucess), 500)
							.show();
					// After success the uploaded address replaces the member's head portrait and
					// the header reloads. The photo paths and URLupload are then cleared so the
					// next pick starts fresh.
					if (mMemberVo != null && !TextUtils.isEmpty(URLupload)) {
						mMemberVo.setHeadPortrait(URLupload);
						showUserInformation();
					}

					PhotoPathHolder.photoPath = null;
					PhotoPathHolder.uploadPath = null;
					URLupload = null;

				} else {
					headImg.setEnabled(true);
					if (!TextUtils.isEmpty(message)) {
						createDialog(message);
					} else {
						createDialog(mContext.getResources().getString(
								R.string.sumbit_faile));
					}
				}
			} else {
				try {
					// The login reply is parsed after dropping its first five characters and its
					// last one, so a 12-character body keeps characters 5 through 10; id, reason
					// and userName are each optional.
					String result = body.substring(5, body.length() - 1);
					JSONObject json = new JSONObject(result);
					int Status = json.getInt("status");
					boolean LoginResult = (1 == Status);
					String memberId = null;
					if (json.has("id")) {
						memberId = json.getString("id");
					}
					String Reason = null;
					if (json.has("reason")) {
						Reason = json.getString("reason");
					}
					String userName = null;
					if (json.has("userName")) {
						userName = json.getString("userName");
					}

					if (LoginResult) {
						// The login flag is set before it is saved under IsLogin, so the saved
						// value reflects this login. The member id, login name and returned
						// userName are stored, then the form is swapped for mainView and initData
						// fetches the member.
						CommonUtils.setLogin(true, mContext);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile",
								"memberId", memberId, 5,
								true);

						Log.i("cx", "memberId--login" + memberId);
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile",
								"loginName", mUserPhoneLogin,
								5, true);// 登录后保存用户名
						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile",
								"savemUsername", userName,
								5, true);// 保存返回的userName

						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile",
								"password", null,
								5, true);// 不在本地保存密码

						ConfigUtils.saveConfig(mContext,
								"MicroMallloginFile",
								"IsLogin", Boolean.valueOf(CommonUtils.isLogin(mContext)),
								2, true);

						mToastView.setToastTitle(resources
								.getString(R.string.login_success));
						mToastView.setToastTextView(true);
						mToastView.show();
						boolean ios_hidden = (Boolean) SharedPrefsUtils
								.getDataToSp(mContext, "iosOnekeyHidden",
										false);
						if (ios_hidden) {
							super.showNavigationBar(true);
						}

						onCancelLoadingDialog();

						loginView.setVisibility(View.GONE);
						mainView.setVisibility(View.VISIBLE);
						initData();
					} else if (!TextUtils.isEmpty(Reason)) {

						// A failed login shows the server's reason when one is given and the
						// generic failure text otherwise; a JSON error in the reply also gets the
						// generic text.
						mToastView.setToastTitle(Reason);
						mToastView.setToastTextView(false);
						mToastView.show();

					} else {
						mToastView.setToastTitle(resources
								.getString(R.string.login_faile));
						mToastView.setToastTextView(false);
						mToastView.show();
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

	/**
	 * Redraws the header from mMemberVo. The avatar URL gets the size suffix _r114x114 inserted
	 * before its last dot, so a/b.jpg becomes a/b_r114x114.jpg, and is loaded round into headImg.
	 * Without a portrait the default image is shown. The surname is set and the logout entry is
	 * made visible.
	 */
	private void showUserInformation() {
		if (mMemberVo != null) {
			if (mMemberVo != null  && !TextUtils.isEmpty(mMemberVo.getHeadPortrait())) {
				
				headImg.setImageDrawable(null);
				String suffix = String.format("_r%dx%d", 114, 114);
				String imgUrl = mMemberVo.getHeadPortrait();
				String imgUrl_s = imgUrl.substring(0, imgUrl.lastIndexOf("."))
						+ suffix
						+ imgUrl.substring(imgUrl.lastIndexOf("."),
								imgUrl.length());
				headImg.setTag(new Integer(0));
				imageLoader.synImageRound(mContext, imgUrl_s, 0, headImg, true,
						new ExitDialogListener(this));

			} else {
				headImg.setImageDrawable(null);
				headImg.setImageResource(R.drawable.mc_head);
			}

			if (mMemberVo != null) {
				userName.setText(mMemberVo.getSurname());
				loginOut.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Shows a one-button message dialog whose click is handled by a DescriptionLengthListener
	 * holding this fragment and the dialog; used for profile update results and request failures.
	 */
	private void createDialog(String message) {
		MessageDialog messageDialog = new MessageDialog(mContext, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(message);
		messageDialog
				.setDialogBtClickinterfaceListen(new DescriptionLengthListener(this, messageDialog));
	}

	/**
	 * Opens the address in whichever app handles ACTION_VIEW for it; Uri.parse does not check the
	 * string, and a URL with no handling app makes startActivity throw ActivityNotFoundException.
	 */
	public void OpenUrl(String urlString) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(urlString);
		intent.setData(uri);
		startActivity(intent);
	}
	
	/**
	 * Sends a profile update to destUrl with the stored member id and, when non-empty, the new
	 * head portrait address and the surname, plus a literal "?" jsoncallback. The destUrl branch
	 * of httpRequestDidFinish handles the reply. It returns true because the request is only
	 * started here and its outcome arrives later through the callbacks.
	 */
	final boolean postPeoPleImageData(String surname, String fileString) {

		Map<String, String> atts = new HashMap<String, String>();
		atts.put("jsoncallback", "?");
		if (!TextUtils.isEmpty(fileString)) {
			atts.put("headPortrait", fileString);
		}
		if (!TextUtils.isEmpty(surname)) {
			atts.put("surname", surname);
		}

		atts.put("memberId", (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5));

		try {
			 // Shows the submitting dialog only when it is not already showing; a new HttpRequest
			 // is created for each update instead of reusing request.
			 if (!loginDialog.isShowing()) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.sumbiting));
			 }
			HttpRequest request = new HttpRequest(mContext);
			request.post(this, destUrl, atts);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;

	}

}
