/*
 * Hosts the member screens: a navigation bar with a back control and a title, above a container
 * into which a root fragment pushes child fragments. Fragments call back here to set the title,
 * show or hide the bar and record the current fragment. Only the two-argument onCreate sets the
 * content layout, finds the views and attaches the back listener. The navigation bar, back icon
 * and tab bar take their images from BitmapCache, under skin or asset paths read from
 * AppsDataInfo. Back pops the fragment stack, or finishes the activity at the root. The activity
 * also shows loading dialogs, an upgrade prompt built from a version-check response, and an exit
 * confirmation.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerListener;
import com.quamerio.base.AppsFragmentListener;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareBtClickListener;
import com.quamerio.base.FlexiClickListener;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.member.AndroidVersion;
import com.quamerio.taianlvyou1218.R;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLayout1Activity extends AppsFragmentActivity implements OnClickListener, AppsFragmentContainerListener, AppsFragmentListener
,HttpRequestListener,LoadingCancelListener{

	/**
	 * Set by initFragmentInfo; while it is null, initTitle shows an empty title.
	 */
	protected AppsFragmentInfo fragmentInfo;
	protected int index;
	/**
	 * While this is null, both back and initNavigationBar do nothing.
	 */
	public AppsRootFragment rootFragment = null;
	/**
	 * Taken from the launching intent's homePage extra, and left unchanged when that extra is
	 * absent.
	 */
	public String homePage;
	protected Button backButton;
	protected LinearLayout backButtonLayout;
	protected TextView titleTextView;
	protected RelativeLayout navigationBarLayout;
	protected RelativeLayout containerLayout;
	protected AppsFragmentListener fragmentContainerListener;
	protected AppsFragment currentFragment;
	AndroidVersion androidVersion;
	private String server;
	/**
	 * Shared by the upgrade prompt and the exit confirmation; each call builds a new dialog and
	 * overwrites this reference.
	 */
	MessageDialog dialog;
	String upgradeVersion;

	
	@Override
	public void initTheViews() {
		// The button itself is disabled. The enclosing layout is enabled, and it is the view that
		// initTheListeners gives the click listener.
		backButton = (Button) super.findViewById(R.id.backButton);
		backButton.setEnabled(false);
		backButtonLayout = (LinearLayout) super.findViewById(R.id.backButton_layout);
		backButtonLayout.setEnabled(true);
		titleTextView = (TextView) super.findViewById(R.id.titleTextView);
		navigationBarLayout = (RelativeLayout) super.findViewById(R.id.navigationBarLayout);
		// initNavBar sets backButton's background, so backButton must be assigned before this
		// call.
		initNavBar(navigationBarLayout);
		containerLayout = (RelativeLayout) super.findViewById(R.id.containerRelativeLayout);
	}
	
	@Override
	public void initTheListeners() {

		backButtonLayout.setOnClickListener(this);
	}
	
	
	@Override
	public void setBackground(View view, Bitmap bitmap){
		// The drawable is built while the bitmap parameter still holds a strong reference, so
		// get() returns the bitmap. Clearing the soft reference afterwards leaves the
		// BitmapDrawable's own reference in place.
		SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
		Drawable drawableBackground = new BitmapDrawable(softReference.get());
		view.setBackgroundDrawable(drawableBackground);
	    softReference.clear();
	}
	
	@Override
	public Button appsFragmentgetShareBt(AppsFragment appsFragment) {
		// This layout has no share button, so callers get null, and the share setters below do
		// nothing.
		return null;
	}

	@Override
	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment appsFragment,final FlexiClickListener listener) {
	}

	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment appsFragment, MemberShareFlexiClickListener listener) {
	}

	@Override
	public void appsFragmentsetShareBtClicktListener(AppsFragment appsFragment,
			ShareBtClickListener listener) {
		
	}

	public void appsFragmentsetShareBtClicktListener(AppsFragment appsFragment,
			MemberShareClickListener listener) {
		
	}

	private void toggleLanguage(){
		// Passes 0 when the stored language is zh_cn and 1 for any other value.
		CommonUtils.changelanguage(this, !AppsDataInfo.getInstance(this).getLanguage().equals("zh_cn")?1:0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server = AppsDataInfo.getInstance(this).getServer();
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("homePage") != null)
			homePage = getIntent().getExtras().getString("homePage");
		toggleLanguage();
	}

	@Override
	public void initNavBar(RelativeLayout layout) {

		/* 判断使用的是否为默认皮肤 */
		String _navBarName = AppsDataInfo.getInstance(this).getNavigationBarBackground();
		// A null name or the name default selects the skin's nav-blue-bg.png; any other name is
		// read from the asset navBar folder. When the bitmap is not found, the layout keeps its
		// current background.
		if (_navBarName != null && !_navBarName.equals("default")) {
			String _navBarPath = "assets/projectinfo/www/homepage/navBar/" + _navBarName;
			Bitmap _brn = BitmapCache.getInstance().getBitmap(MemberLayout1Activity.this, _navBarPath);
			if (_brn != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(_brn));
			}
		} else {
			String _navBarPath = AppsDataInfo.getInstance(MemberLayout1Activity.this).getSkinPath() + "/images/" + "nav-blue-bg.png";
			Bitmap _brn = BitmapCache.getInstance().getBitmap(MemberLayout1Activity.this, _navBarPath);
			if (_brn != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(_brn));
			}
		}


		// The back icon's file name comes from AppsDataInfo and is looked up under the skin's
		// images folder.
		String _backBtnPath = AppsDataInfo.getInstance(MemberLayout1Activity.this).getSkinPath() + "/images/" + AppsDataInfo.getInstance(MemberLayout1Activity.this).getBackIcon();
		Bitmap _backBtnBitmap = BitmapCache.getInstance().getBitmap(MemberLayout1Activity.this, _backBtnPath);
		if(_backBtnBitmap != null){
			backButton.setBackgroundDrawable(new BitmapDrawable(_backBtnBitmap));
		}
		
		String _shareBtnPressPath = "assets/projectinfo/www/css/" + "btn-layout-share.png";
		BitmapCache.getInstance().getBitmap(MemberLayout1Activity.this, _shareBtnPressPath);
	}
	@Override
	public Bitmap initTabButton(String imageRelativePath) {
		String path = "assets/projectinfo/www/images/icon/" + imageRelativePath;
		Bitmap _tabBmp = BitmapCache.getInstance().getBitmap(this, path);
		if(_tabBmp == null){
			// The fallback drops the extension and the character just before the last dot, then
			// adds .png: tab1a.gif becomes tab1.png. For a name with no dot the end index is
			// negative, and substring throws.
			String relative_path = imageRelativePath.substring(0, imageRelativePath.lastIndexOf(".")-1) + ".png";
			path = "assets/projectinfo/www/images/icon/" + relative_path;
			_tabBmp = BitmapCache.getInstance().getBitmap(this, path);
		}	
		return _tabBmp;
	}
	@Override
	public void initTabBar(LinearLayout layout) {
		
		String _path = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + 
				AppsDataInfo.getInstance(this).getTabBarBackground();
		Bitmap _tabBmp = BitmapCache.getInstance().getBitmap(this, _path);	
		if(_tabBmp != null){
			layout.setBackgroundDrawable(new BitmapDrawable(_tabBmp));
		}
	}
	
	@Override
	public void initTitle() {
		titleTextView.setText(fragmentInfo == null ? "" : fragmentInfo.getTitle());
	}

	@Override
	public void initNavigationBar() {
		// The back control is shown on every level. Off the root the bar is always shown; at the
		// root it is shown only when a current fragment is known. In both cases the title comes
		// from the current fragment whenever one is set.
		if(rootFragment!=null){
			rootFragment.isRoot();
			showBack(true);
			if(!rootFragment.isRoot()){
				showNavigationBar(true);
				if(currentFragment!=null){
					this.setTitle(currentFragment.fragmentInfo.getTitle());
				}
			}else{
				if(currentFragment!=null){
					this.setTitle(currentFragment.fragmentInfo.getTitle());
					showNavigationBar(true);
				}
			}
		}
	}
	
	@Override
	public void showLoading() {
		// Each call makes a new dialog and overwrites the inherited loginDialog. This activity is
		// passed in as the dialog's LoadingCancelListener.
		loginDialog = new LoadingDialog(this, R.style.LoadingDialog,this);
		loginDialog.show(CommonUtils2.getString(this, R.string.str_loading));
	}
	
	@Override
	public void showLoading(String message) {
		loginDialog = new LoadingDialog(this, R.style.LoadingDialog,this);
		loginDialog.show(message);
	}

	@Override
	public void setTitle(String title) {
		titleTextView.setText(title);
		
	}

	@Override
	public View getFragmentContainerLayout() {
		return this.containerLayout;
	}

	@Override
	public void showNavigationBar(boolean visibility) {
		this.navigationBarLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showBack(boolean visibility) {
		this.backButtonLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		// Only the back layout is handled; clicks on any other view are ignored.
		if(view == backButtonLayout ){
			back();
		}
	}

	@Override
	public void dismissLoading() {
		// Unlike onCancelLoadingDialog, this has no null check, so a loading dialog must have been
		// shown first.
		loginDialog.dismiss();
		
	}

	@Override
	public void back() {
		// Off the root, pops one fragment. At the root, clears the login prompt's flags (CommonUtils.loginRedirect,
		// delayRegisterCallback) and finishes. Without a root fragment nothing happens.
		if(rootFragment != null){
			if(!rootFragment.isRoot()){
				rootFragment.pop();
			}else{
				CommonUtils.loginRedirect = false;
				CommonUtils.delayRegisterCallback = false;
				this.finish();
			}
		}
	}

	@Override
	public void initFragmentInfo(String customizeTabId, String classname,
			String title, String sysTabName, String homepage) {
		// The object is created once and then updated in place, so code already holding it sees
		// the new values.
		if(fragmentInfo == null){
			fragmentInfo = new AppsFragmentInfo(customizeTabId, classname, title, sysTabName, homepage);
		}else{
			fragmentInfo.setCustomizeTabId(customizeTabId);
			fragmentInfo.setClassName(classname);
			fragmentInfo.setTitle(title);
			fragmentInfo.setSysTabName(sysTabName);
			fragmentInfo.setHomePage(homepage);
		}
	}

	@Override
	protected void onResume() {
		// Re-applies the language before the base resume runs, so it is applied again each time
		// the activity returns to the foreground.
		toggleLanguage();
		super.onResume();
	}

	@Override
	public void appsFragmentContainerActivityResumeTitle() {
		this.initTitle();
	}

	@Override
	public void appsFragmentContainerActivitySetTitle(String title) {
		titleTextView.setText(title);
	}

	@Override
	public void setFragmentContainerActivityListener(
			AppsFragmentListener fragmentContainerListener) {
		this.fragmentContainerListener = fragmentContainerListener;
	}

	@Override
	public AppsFragment GetCurrentFragment() {
		return this.currentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState,int layoutId) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView adds content, or Android
		// throws. Views are looked up only after the layout is set, and listeners are attached
		// only after the views exist. The one-argument onCreate sets no layout and finds no views.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server = AppsDataInfo.getInstance(this).getServer();
		setContentView(layoutId);
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("homePage") != null)
			homePage = getIntent().getExtras().getString("homePage");
		toggleLanguage();
		initTheViews();
		initTheListeners();
	}
	@Override
	public void appsFragmentInitNavigationBar(AppsFragment fragment) {
			initNavigationBar();
	}

	@Override
	public void appsFragmentSetTitle(AppsFragment fragment, String title) {
			titleTextView.setText(title);
	}

	@Override
	public void appsFragmentShowNavigationBar(AppsFragment fragment,boolean visibility) {
			showNavigationBar(visibility);
	}

	@Override
	public void appsFragmentSetCurrentFragment(AppsFragment currentFragment) {
			this.currentFragment = currentFragment;
	}

	@Override
	public AppsFragment appsFragmentGetCurrentFragment(AppsFragment fragment) {
		return this.currentFragment;
	}

	@Override
	public View appsFragmentGetNavigationView() {
		return this.navigationBarLayout;
	}

	@Override
	public void appsFragmentsetShareBtVisiable(AppsFragment appsFragment) {
		
	}

	@Override
	public void appsFragmentsetShareBtINVISIBLE(AppsFragment appsFragment) {
		
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,String result) {
		// The loading dialog is dismissed before parsing, so it closes even when the response is
		// empty or invalid.
		onCancelLoadingDialog();

		if (!TextUtils.isEmpty(result)) {
			JSONObject versionJson;
			try {
				versionJson = CommonUtils.subStringToJSONObject(result);
				this.androidVersion = AndroidVersion.getVersionJson(versionJson);
				// The prompt appears only for a non-zero status with a non-empty download path.
				if(androidVersion.getStatus()!=0&&!TextUtils.isEmpty(androidVersion.getDownloadPath())){
					upgradeVersion=this.androidVersion.getDownloadPath().toString();
					String upgradeMsg=this.androidVersion.getUpgradeMsg().toString();
					if(!TextUtils.isEmpty(upgradeVersion)){
						if(!upgradeVersion.startsWith("http://")&&!upgradeVersion.startsWith("https://")){
							StringBuffer urlBuffer=new StringBuffer();
							urlBuffer.append("http://").append(upgradeVersion);
							upgradeVersion=urlBuffer.toString();
						}
						// This is a two-button dialog: the left button reads next time and the
						// right reads upgrade now. The click listener is constructed with this
						// activity.
						dialog=new MessageDialog(this,2);
						dialog.show();
						dialog.setDialogMessage(upgradeMsg);
						dialog.setDialogLeftButText(R.string.next_time);
						dialog.setDialogRightButText(R.string.upgrade_now);
						dialog.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(this));
					}
				}
			} catch (JSONException e) {
				// A malformed response is only logged, and no prompt is shown.
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void appsFragmentProgressBarVisiable(AppsFragment progressBar) {
		
	}

	@Override
	public void appsFragmentProgressBartINVISIBLE(AppsFragment progressBar) {
		
	}
	@Override
	public void onCancelLoadingDialog() {
		// Works even when no dialog was ever created, and any exception thrown while dismissing is
		// only logged.
		try{
			if(loginDialog!=null){
				loginDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showTabBar(boolean visibility) {

	}
	/**
	 * 选退出对话框
	 */
	@Override
	public void exit() {
		// The left button shows the confirm text and the right shows quit; DateSetListener
		// receives the button clicks.
		dialog=new MessageDialog(this, 2);
		dialog.show();
		dialog.setDialogMessage(R.string.str_exit);
		dialog.setDialogLeftButText(R.string.sure);
		dialog.setDialogRightButText(R.string.quit);
		dialog.setDialogBtClickinterfaceListen(new DateSetListener(this));
	}
	@Override
	public void finish() {
		// A showing loading dialog is dismissed first so that it does not outlive the finishing
		// activity's window.
		if(loginDialog!=null&&loginDialog.isShowing()){
			loginDialog.dismiss();
		}
		super.finish();
	}
}
