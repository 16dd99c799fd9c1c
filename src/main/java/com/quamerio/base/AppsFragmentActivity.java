/*
 * Hosts fragments under a shared navigation bar (title, back button, share button, progress bar),
 * skinned from the project's asset and skin paths, and lets fragments drive that bar through the
 * listener callbacks. Fragments register themselves with appsFragmentSetCurrentFragment and can
 * attach share-button handlers. onClick routes back taps to rootFragment and share taps to those
 * handlers. Subclasses call the onCreate(Bundle, int) overload, which sets the layout, binds views
 * and then listeners. getVersion posts a version check whose reply reaches httpRequestDidFinish
 * and may open an upgrade dialog; request, loginDialog and appsDialogView are shared by these
 * flows.
 */
package com.quamerio.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsPasswordInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.member.AndroidVersion;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@SuppressLint("NewApi")
public class AppsFragmentActivity extends FragmentActivity implements
		View.OnClickListener, AppsFragmentContainerListener, AppsFragmentListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Root of the fragment stack; back() and initNavigationBar use its isRoot() to choose between
	 * popping and showing the exit dialog. While it is null, back taps do nothing.
	 */
	public AppsRootFragment rootFragment = null;
	protected Button backButton;
	public LinearLayout backLayout;
	protected AppsFragmentListener listener;
	/**
	 * Used by onClick when the share button's tag is not 1; the tag is set to 0 in initTheViews.
	 */
	protected ShareBtClickListener mShareBtClicktListenerListener;
	/**
	 * Used by onClick only when the share button's tag is 1.
	 */
	protected FlexiClickListener mShareBtFlexiClicktListener;
	protected Button mShareBt, moreBackButton;
	public String homePage;
	public LinearLayout moreBackLayout;
	protected TextView titleTextView;
	protected RelativeLayout containerRelativeLayout;
	protected RelativeLayout navigationBarLayout;
	/**
	 * Set by fragments through appsFragmentSetCurrentFragment; initNavigationBar reads its title
	 * from here.
	 */
	protected AppsFragment currentFragment;
	protected AppsFragmentInfo fragmentInfo;
	protected int index;
	MessageDialog appsDialogView;
	protected ProgressBar mProgressBar;
	private String mUrl;
	protected LoadingDialog loginDialog;
	HttpRequest request;
	AndroidVersion androidVersion;
	String link;
	/**
	 * Base server address read in onCreate; getVersion and getZhifuBao append their action paths
	 * to it, so they must run after onCreate.
	 */
	private String ServerUrL;
	/**
	 * Its pending messages with what 0 are removed in onDestroy, so a delayed message cannot reach
	 * the handler after the activity is destroyed.
	 */
	final Handler testHandler = new TestHandler(this);

	private void cerateVersionDialog() {
		// Only called from httpRequestDidFinish, after androidVersion has been assigned and its
		// download path checked as non-empty.
		link = androidVersion.getDownloadPath().toString();
		String msg = androidVersion.getUpgradeMsg().toString();
		if (!TextUtils.isEmpty(link)) {
			if (!link.startsWith("http://") && !link.startsWith("https://")) {
				StringBuffer sb = new StringBuffer();
				sb.append("http://").append(link);
				link = sb.toString();
			}

			/** 版本升级 */
			appsDialogView = new MessageDialog(AppsFragmentActivity.this, 2);
			appsDialogView.show();
			appsDialogView.setDialogMessage(msg);
			appsDialogView.setDialogLeftButText(R.string.next_time);
			appsDialogView.setDialogRightButText(R.string.upgrade_now);
			// UpgradeClickListener gets this activity, so it can read the normalized link field.
			appsDialogView
					.setDialogBtClickinterfaceListen(new UpgradeClickListener(
							this));
		}
	}

	private void changLanguage() {
		AppsDataInfo settingInfo = AppsDataInfo
				.getInstance(AppsFragmentActivity.this);
		boolean isZh = true; // 默认中文

		// Only the exact value "zh_cn" selects Chinese (0); every other language value selects 1.
		if (settingInfo.getLanguage().equals("zh_cn")) {
			isZh = true;
		} else {
			isZh = false;
		}

		// 设置APP当前语言
		CommonUtils.changelanguage(AppsFragmentActivity.this, (isZh ? 0 : 1));
	}

    // 从服务端获取支付宝商户信息
	private void getZhifuBao() {
		// The HttpRequest is created lazily and shared with getVersion, so both requests reuse one
		// instance.
		if (request == null) {
			request = new HttpRequest(AppsFragmentActivity.this);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "vzmappcallback");
		map.put("projectId", AppsProjectInfo.getInstance(this).appID);
        StringBuffer sb=new StringBuffer();
		sb.append(ServerUrL);
		sb.append("/wc_mg/mctab_getAlipayBusinessByProject.action");
		// mUrl is overwritten by each request method, so it holds only the most recent request
		// URL.
		mUrl =sb.toString();
		// Uses its own AlipayRequestListener, so the reply does not go through this activity's
		// httpRequestDidFinish.
		request.post(new AlipayRequestListener(this), mUrl, map);
	}

	public AppsFragment GetCurrentFragment()
    {
        return currentFragment;
    }
	@Override
	public void appsFragmentContainerActivityResumeTitle() {
		initTitle();
	}

	@Override
	public void appsFragmentContainerActivitySetTitle(String title) {
		titleTextView.setText(title);
	}

	@Override
	public AppsFragment appsFragmentGetCurrentFragment(AppsFragment fragment) {
		return currentFragment;
	}

	@Override
	public View appsFragmentGetNavigationView() {
		return navigationBarLayout;
	}

	@Override
	public void appsFragmentInitNavigationBar(AppsFragment fragment) {
		initNavigationBar();
	}

	@Override
	public void appsFragmentProgressBarVisiable(AppsFragment fragment) {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void appsFragmentProgressBartINVISIBLE(AppsFragment fragment) {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void appsFragmentSetCurrentFragment(AppsFragment fragment) {
		this.currentFragment = fragment;
	}

	@Override
	public void appsFragmentSetTitle(AppsFragment fragment, String title) {
		titleTextView.setText(title);
	}

	@Override
	public void appsFragmentShowNavigationBar(AppsFragment fragment,
                                              boolean isShow) {
		showNavigationBar(isShow);
	}

	@Override
	public Button appsFragmentgetShareBt(AppsFragment fragment) {
		return mShareBt;
	}

	@Override
	public void appsFragmentsetShareBtClicktListener(AppsFragment fragment,
			ShareBtClickListener listener) {
		this.mShareBtClicktListenerListener = listener;
	}

	@Override
	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment fragment,
			FlexiClickListener listener) {
		this.mShareBtFlexiClicktListener = listener;
	}

	@Override
	public void appsFragmentsetShareBtINVISIBLE(AppsFragment fragment) {
		mShareBt.setVisibility(View.GONE);
		mShareBt.setEnabled(false);
	}

	@Override
	public void appsFragmentsetShareBtVisiable(AppsFragment fragment) {
		mShareBt.setVisibility(View.VISIBLE);
		mShareBt.setEnabled(true);
	}

	/**
	 * A non-root stack pops one fragment; at the root, the exit confirmation opens instead of
	 * finishing immediately.
	 */
	public void back() {
		if (rootFragment != null) {
			if (!rootFragment.isRoot()) {
				rootFragment.pop();
			} else {
				exit();
			}
		}
	}

	@Override
	public LinearLayout backLayout() {
		return moreBackLayout;
	}

	/**
	 * Assumes showLoading has already created loginDialog; onCancelLoadingDialog is the
	 * null-checked alternative.
	 */
	public void dismissLoading() {
		loginDialog.dismiss();
	}

	/**
	 * Two-button exit confirmation; LogoutDialogListener handles the button presses.
	 */
	public void exit() {

		appsDialogView = new MessageDialog(AppsFragmentActivity.this, 2);
		appsDialogView.show();
		appsDialogView.setDialogMessage(R.string.str_exit);
		appsDialogView.setDialogLeftButText(R.string.sure);
		appsDialogView.setDialogRightButText(R.string.quit);
		appsDialogView
				.setDialogBtClickinterfaceListen(new LogoutDialogListener(this));
	}

	@Override
	public void finish() {
		// Dismisses a visible loading dialog before the activity finishes, so its window does not
		// outlive the activity.
		if (loginDialog != null) {
			if (loginDialog.isShowing()) {
				loginDialog.dismiss();
			}
		}
		super.finish();
	}

	@Override
	public View getFragmentContainerLayout() {
		return containerRelativeLayout;
	}

	/**
	 * Sends the project id, platform and installed version name. The reply is handled by
	 * httpRequestDidFinish because this activity is passed as the listener.
	 */
	public void getVersion() {
		if (request == null) {
			request = new HttpRequest(AppsFragmentActivity.this);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "vzmappcallback");
		map.put("projectId", AppsProjectInfo.getInstance(this).appID);
		map.put("device", "Android");
		map.put("version",
				CommonUtils2.getAppVersionName(AppsFragmentActivity.this));
		StringBuffer sb=new StringBuffer();
		sb.append(ServerUrL);
		sb.append("/wc_mg/tabs_checkAppVersion.action");
		mUrl=sb.toString();
		// The loading dialog is shown only if showLoading created one earlier; this method never
		// creates one itself.
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(
					AppsFragmentActivity.this, R.string.str_loading));
		}
		request.post(this, mUrl, map);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String errorMsg) {
		// Failure and success both close any loading dialog. A failure produces no other feedback.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {
		onCancelLoadingDialog();
		// An empty response is ignored. A parse failure is printed, and in that case
		// androidVersion keeps its previous value.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				AndroidVersion androidVersion = AndroidVersion
						.getVersionJson(CommonUtils
								.subStringToJSONObject(responseString));
				this.androidVersion = androidVersion;
				// The upgrade dialog opens only when the status is non-zero and a download path is
				// present.
				if (androidVersion.getStatus() != 0) {
					if (!TextUtils.isEmpty(androidVersion.getDownloadPath())) {
						cerateVersionDialog();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化fragmentInfo的属性
	 */
	public void initFragmentInfo(String customizedTabId, String fragment, String title,
			String sysTabName, String homePage) {
		// Reuses an existing AppsFragmentInfo by updating its fields, so every reference to that
		// instance sees the new values.
		if (fragmentInfo == null) 
		{
			this.fragmentInfo = new AppsFragmentInfo(
					  customizedTabId, fragment,title,sysTabName,homePage);
		} else {
	  	fragmentInfo.setCustomizeTabId(customizedTabId);
			fragmentInfo.setClassName(fragment);
			fragmentInfo.setTitle(title);
			fragmentInfo.setSysTabName(sysTabName);
			fragmentInfo.setHomePage(homePage);
		}

	}

	public void initNavBar(RelativeLayout navBar) {
		String navigationBarBackground = AppsDataInfo
				.getInstance(AppsFragmentActivity.this)
				.getNavigationBarBackground();
		// A null or "default" background falls back to the skin's nav-blue-bg.png. Any other value
		// is loaded from the navBar asset folder.
		if (navigationBarBackground != null
				&& !navigationBarBackground.equals("default")) {
			StringBuffer naBarPath=new StringBuffer();
			naBarPath.append("assets/projectinfo/www/homepage/navBar/")
					.append(navigationBarBackground);
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(
					AppsFragmentActivity.this, naBarPath.toString());

			// A missing bitmap leaves the layout's own background unchanged.
			if (bitmap != null) {
				navBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			StringBuffer naBarPath=new StringBuffer();
			naBarPath.append(AppsDataInfo.getInstance(AppsFragmentActivity.this).getSkinPath())
					.append("/images/nav-blue-bg.png");
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(
					AppsFragmentActivity.this, naBarPath.toString());
			if (bitmap != null) {
				navBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		// The back icon comes from the skin's images folder. It is applied to moreBackButton, not
		// backButton.
		StringBuffer naBackiconPath=new StringBuffer();
		naBackiconPath.append(AppsDataInfo.getInstance(AppsFragmentActivity.this).getSkinPath())
				    .append("/images/")
				    .append(AppsDataInfo.getInstance(AppsFragmentActivity.this).getBackIcon());

		Bitmap backBitmap = BitmapCache.getInstance().getBitmap(
				AppsFragmentActivity.this, naBackiconPath.toString());
		if (backBitmap != null) {
			Drawable linBackground = new BitmapDrawable(backBitmap);
			moreBackButton.setBackgroundDrawable(linBackground);
		}
		StringBuffer sharePath=new StringBuffer();
		sharePath.append("assets/projectinfo/www/css/btn-layout-share.png");
		// 预先加载分享按钮图片
		BitmapCache.getInstance().getBitmap(
				AppsFragmentActivity.this, sharePath.toString());
	}

	public void initNavigationBar() {
		// The back button is visible exactly when the stack is not at its root. The navigation bar
		// is shown in every branch.
		if (rootFragment != null) {
			if (!rootFragment.isRoot()) {
				showBack(true);
			} else {
				showBack(false);
			}

			if (!rootFragment.isRoot()) {
				showNavigationBar(true);

				if (currentFragment != null) {
					setTitle(currentFragment.fragmentInfo.getTitle());
				}
			} else {
			  // At the root, the current fragment's title is applied only for the layout14,
			  // layout15 and layout16 home pages; other layouts keep the existing title.
			  if (rootFragment.fragmentInfo.getHomePage().equals(
						"layout14")
		     		|| rootFragment.fragmentInfo.getHomePage().equals(
								"layout15")
		     		|| rootFragment.fragmentInfo.getHomePage().equals(
								"layout16")) {
					showNavigationBar(true);
					if (currentFragment != null && currentFragment.fragmentInfo != null) {
						setTitle(currentFragment.fragmentInfo.getTitle());
					}
				} else {
					showNavigationBar(true);
				}
			}

		}
	}

	public void initTabBar(LinearLayout tabBar) {
		String tabbarPath = AppsDataInfo
				.getInstance(AppsFragmentActivity.this).getSkinPath()
				+ "/images/"
				+ AppsDataInfo.getInstance(AppsFragmentActivity.this)
						.getTabBarBackground();
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(
				AppsFragmentActivity.this, tabbarPath);

		if (bitmap != null) {
			tabBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	public Bitmap initTabButton(String url) {
		StringBuffer btnPath=new StringBuffer();
		btnPath.append("assets/projectinfo/www/images/icon/")
				.append(url);
		// Loads the icon from the assets icon folder. If that fails, it tries a second name built
		// from the part before the last dot, saved as .png.
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(
				AppsFragmentActivity.this, btnPath.toString());

		if (bitmap == null) {
			StringBuffer subPath=new StringBuffer();
			subPath.append(url.substring(0, url.lastIndexOf(".") - 1))
					.append(".png");
			StringBuffer filePath=new StringBuffer();
			filePath.append("assets/projectinfo/www/images/icon/")
					.append(subPath.toString());
			bitmap = BitmapCache.getInstance().getBitmap(
					AppsFragmentActivity.this,filePath.toString());
		}

		return bitmap;
	}

	/**
	 * Must run after initTheViews, because both views are null until it has bound them.
	 */
	public void initTheListeners() {
		backLayout.setOnClickListener(this);
		mShareBt.setOnClickListener(this);
	}

	public void initTheViews() {
		backButton = (Button) AppsFragmentActivity.super
				.findViewById(R.id.backButton);
		// Both button views are disabled; taps are handled by their enclosing layouts, which are
		// enabled below.
		backButton.setEnabled(false);

		moreBackButton = (Button) AppsFragmentActivity.super
				.findViewById(R.id.morebackButton);
		moreBackButton.setEnabled(false);

		mProgressBar = (ProgressBar) AppsFragmentActivity.super
				.findViewById(R.id.progressbar_show);

		mShareBt = (Button) AppsFragmentActivity.super
				.findViewById(R.id.sharedButton);
		// Tag 0 sends share taps to mShareBtClicktListenerListener by default; onClick casts this
		// tag to Integer.
		mShareBt.setTag(0);

		backLayout = (LinearLayout) AppsFragmentActivity.super
				.findViewById(R.id.backButton_layout);
		backLayout.setEnabled(true);

		moreBackLayout = (LinearLayout) AppsFragmentActivity.super
				.findViewById(R.id.more_backButton_layout);
		moreBackLayout.setEnabled(true);

		titleTextView = (TextView) AppsFragmentActivity.super
				.findViewById(R.id.titleTextView);

		navigationBarLayout = (RelativeLayout) AppsFragmentActivity.super
				.findViewById(R.id.navigationBarLayout);
		// initNavBar needs moreBackButton, which is bound above, so this call must stay after that
		// lookup.
		initNavBar(navigationBarLayout);

		containerRelativeLayout = (RelativeLayout) AppsFragmentActivity.super
				.findViewById(R.id.containerRelativeLayout);

	}

	public void initTitle() {
		// Shows an empty title until initFragmentInfo has been called.
		titleTextView
				.setText(fragmentInfo == null ? "" : fragmentInfo.getTitle());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("xxx", "Receive onActivity Result. RequestCode:" + requestCode);
		try {
			// 请求码的十位以上表示fragment编号，个位为原请求码
			int groupId = requestCode / 10;
			AppsFragment fragment = FragmentRegistry.getInstance().find(
					Integer.toString(groupId));
			fragment.onActivityResult(requestCode - 10 * groupId, resultCode,
					data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancelLoadingDialog() {
		try {
			if (loginDialog != null) {
				loginDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			back();
		} else if (v == mShareBt) {
			// A share tag of 1 selects the flexi-form handler; any other value selects the share
			// handler. If no handler is registered, nothing happens.
			int tag = (Integer) mShareBt.getTag();
			if (tag == 1) {
				if (mShareBtFlexiClicktListener != null) {
					mShareBtFlexiClicktListener.appsFlexFormBtClickt(mShareBt);
				}
			} else {
				if (mShareBtClicktListenerListener != null) {
					mShareBtClicktListenerListener.appsShareBtClickt(mShareBt);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is stored in static fields of AppsSplashActivity for use elsewhere.
		AppsSplashActivity.screenWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		AppsSplashActivity.screenHeight = this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		// Resets the global switch set to its defaults each time an activity of this type is
		// created.
		AppSwitches.current = AppSwitches.defaults;
		ServerUrL = AppsDataInfo.getInstance(
				this).getServer();
		// homePage is taken from the launching intent's extras when present; otherwise it stays
		// null.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("homePage") != null) {
				homePage = getIntent().getExtras().getString("homePage");
			}
		}
		changLanguage();
		
     
	}

	/**
	 * Entry point for subclasses that have a layout. Unlike the single-argument onCreate, it does
	 * not record the screen size.
	 */
	public void onCreate(Bundle savedInstanceState, int res) {
		super.onCreate(savedInstanceState);
		AppSwitches.current = AppSwitches.defaults;
		// requestWindowFeature must come before setContentView, which is why the title bar is
		// removed here first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ServerUrL = AppsDataInfo.getInstance(
				this).getServer();
		setContentView(res);

		// For layout17, the navigation bar is set to 62dp tall and top_rl gets 23dp of top
		// padding.
		if ("layout17".equals(AppsDataInfo
				.getInstance(AppsFragmentActivity.this).getHomePageLayout())) {
			View top_rl = findViewById(R.id.navigationBarLayout);
			top_rl.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 62.0f)));
			findViewById(R.id.top_rl).setPadding(0,
					DensityUtils.dip2px(this, 23.0f), 0, 0);
		}

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("homePage") != null) {
				homePage = getIntent().getExtras().getString("homePage");
			}
		}
		changLanguage();
		// Views must be bound before listeners are attached.
		initTheViews();
		initTheListeners();
		
		
		// The payment merchant settings are fetched only while no private key is stored.
		if(TextUtils.isEmpty(AppsPasswordInfo.getInstance(this).getPrivate_key())){
				// 私钥为空时从服务端获取
            getZhifuBao();

		}
	}

	@Override
	public void onDestroy() {
		testHandler.removeMessages(0);
		// Clears CommonUtils' initialized flag when this activity is destroyed.
		CommonUtils.initialized = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reapplies the language on every resume, before the framework resume runs.
		changLanguage();
    	
		super.onResume();
	}

	public void setBackground(View view, Bitmap background) {
		SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(background);
		view.setBackgroundDrawable(new BitmapDrawable(bitmapRef.get()));
		bitmapRef.clear();
	}

	public void setFragmentContainerActivityListener(
			AppsFragmentListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	@Override
	public void showBack(boolean isVisiable) {
		// GONE rather than INVISIBLE, so the hidden back area takes no space in the bar.
		backLayout.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void showLoading() {
		// Each call creates a new LoadingDialog and replaces the previous reference. This activity
		// is passed as its cancel listener.
		loginDialog = new LoadingDialog(AppsFragmentActivity.this,
				R.style.LoadingDialog, this);
		loginDialog.show(CommonUtils2.getString(AppsFragmentActivity.this,
				R.string.str_loading));
	}

	public void showLoading(String loading) {
		loginDialog = new LoadingDialog(AppsFragmentActivity.this,
				R.style.LoadingDialog, this);
		loginDialog.show(loading);
	}

	public void showNavigationBar(boolean isVisiable) {
		navigationBarLayout.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void showTabBar(boolean isVisiable) {
	}

	public void test() {
		if (CommonUtils2.isEqual("false", "true")) 
		{  
		 testHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000L);
		}
	}

	public void testTip() 
	{
		try 
		{
			// A one-button dialog (type 1), unlike the two-button exit and upgrade dialogs (type
			// 2).
			appsDialogView = new MessageDialog(AppsFragmentActivity.this, 1);
			appsDialogView.show();
			appsDialogView.setDialogMessage(R.string.test_version);
			appsDialogView.setDialogSumitButText(R.string.str_fixed);
			appsDialogView
					.setDialogBtClickinterfaceListen(new TestTipListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
