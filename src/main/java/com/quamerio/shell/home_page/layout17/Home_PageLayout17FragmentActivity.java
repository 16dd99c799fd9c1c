/*
 * Runs the home screen as a bottom tab bar of up to five slots, where each tab's content is an
 * AppsFragmentContainerActivity started from an Intent inside a TabHost backed by a
 * LocalActivityManager. onCreate prepares the window, push token, notification service and
 * status-colour receiver, then must call loadFragmetList, initViews and initLayout in that order,
 * because each reads lists the previous one fills. Clicks and direct jumps switch tabs through
 * reFreshView (icon images), highlightTab (slot backgrounds), setCurrentTab and select, which
 * pauses and resumes the tab containers. Showing and hiding the bar moves it and the content area
 * with bottom margins, guarded by tabBarIdle so only one change runs at a time.
 */
package com.quamerio.shell.home_page.layout17;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.notification.client.NotificationKickStarter;
import com.quamerio.apn.client.TokenManager;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsTabFragmentContainerActivity;
import com.quamerio.base.lynx.product.LynxProductListLayoutConditionFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.StatusBarTintHelper;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout17FragmentActivity extends AppsTabFragmentContainerActivity implements
		View.OnClickListener, Animation.AnimationListener, TabHost.OnTabChangeListener {
	/**
	 * False while a show/hide change is in progress; showOrHideTabBar ignores calls until
	 * onAnimationEnd, showTabBar or the non-animated path sets it back to true.
	 */
	protected boolean					tabBarIdle		= true;

	/**
	 * When true, the non-animated path and onAnimationEnd set the tab bar's bottom margin to -49dp
	 * and the slot buttons are disabled; when false, the margin is 0 and the buttons are enabled.
	 */
	public boolean						tabBarShown		= true;

	/**
	 * Static, so it is shared by every instance; onCreate replaces it and onClick uses it to reset
	 * the status bar tint.
	 */
	static StatusBarTintHelper			statusBarTint;

	/**
	 * Filled by loadFragmetList; initViews reads titles from it by icon index and onClick uses its
	 * size as the number of configured tabs.
	 */
	protected List<AppsFragmentInfo>	tabFragmentInfos;

	/**
	 * Stays -1 until select runs for the first time; onTabChanged and select use -1 to mean no tab
	 * has been selected yet.
	 */
	private int							currentTabIndex	= -1;

	/**
	 * Root fragment of the container shown first, captured in onCreate; a tap on the home slot
	 * pops it back to its root.
	 */
	private Home_PageLayoutBaseLynxkFragment4 lynxFragment;

	private int							selectedTabIndex	= 0;

	/**
	 * These four flags record whether tabs 0 to 3 have been selected at least once; select only
	 * calls onContainerResume on later visits, and tab 4 has no flag, so it is never resumed this
	 * way.
	 */
	private boolean						tab0Resumed			= false;

	private boolean						tab1Resumed			= false;

	private boolean						tab2Resumed			= false;

	private boolean						tab3Resumed			= false;
	/**
	 * remapFragmentInfo and initLayout attach the alternate class and network lists only while
	 * this is true; onCreate sets it after initLayout has already built the tabs.
	 */
	private boolean						useNewFragment ;
	private StatusColorReceiver statusColorReceiver;

	/**
	 * The list is created here so loadFragmetList can clear it without a null check.
	 */
	public Home_PageLayout17FragmentActivity() {
		super();
		tabFragmentInfos = new ArrayList<AppsFragmentInfo>();
	}

	/**
	 * Rewrites the class name on the passed object in place and returns that same object, so the
	 * list entry itself changes.
	 */
	private AppsFragmentInfo remapFragmentInfo(AppsFragmentInfo fragmentInfo) {
		if (fragmentInfo.getClassName().equals(
				"com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4")
				&& useNewFragment == true) {
			fragmentInfo
					.setClassName("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New");
		}
		return fragmentInfo;
	}

	/**
	 * Clears the background of every slot except idx and gives idx the current tab bar bitmap,
	 * looping only as far as mNormalList. For example, with four icons and idx 2, slots 0, 1 and 3
	 * are cleared, slot 2 gets the bitmap and slot 4 is left as it was. idx must be below
	 * mTabBgList's size of five, since the selected branch has no bounds check.
	 */
	private void highlightTab(int idx) {
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != idx) {
				if (i < mTabBgList.size())
					setBackground(
							mTabBgList.get(i), null);
			} else {
				setBackground(
						mTabBgList.get(i), currentTabBarBitmap);
			}
		}
	}

	/**
	 * Starts a 200ms slide of 49dp (down while tabBarShown is true, up otherwise) but changes
	 * neither tabBarShown nor tabBarIdle; onAnimationEnd then applies the final margin from the
	 * unchanged flag.
	 */
	public void hideTabBar() {
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				DensityUtils.dip2px(this, tabBarShown ? 49 : -49));
		animation.setAnimationListener(this);
		animation.setFillEnabled(true);
		animation.setDuration(200);
		tabLayout.startAnimation(animation);
	}

	/**
	 * Toggles the bar immediately, without animation, when the home fragment reports a touch.
	 */
	public void homePageLayout15DidTouch(Home_PageLayoutBaseLynxkFragment4 fragment) {
		this.showOrHideTabBar(false);
	}

	@Override
	public void initLayout() {
		// Clearing tabs and local activities first lets this run more than once without stacking
		// duplicate tabs.
		try {
			mHost.clearAllTabs();
			lam.removeAllActivities();
			// With no network tab list, tabs come from the locally configured list; otherwise the
			// network list is used, and only that branch passes the overflow list to a "More" tab.
			if (fragmentNetInfoList.size() == 0) {
				for (int i = 0; i < tabFragmentInfos.size(); i++) {
					AppsFragmentInfo fragmentInfo = tabFragmentInfos.get(i);
					
					fragmentInfo = remapFragmentInfo(fragmentInfo);
					Log.v("fragment", fragmentInfo.getClassName());
					Log.v("customizedTabId",
							fragmentInfo.getCustomizeTabId());
					Log.v("title", fragmentInfo.getTitle());
					// The container class is loaded by name, so a missing class ends in the
					// ClassNotFoundException handler with no tabs after the failing one.
					@SuppressWarnings("unchecked")
					Class<AppsFragmentContainerActivity> activity = (Class<AppsFragmentContainerActivity>) Class
							.forName("com.quamerio.base.AppsFragmentContainerActivity");
					Intent tabView5Intent = new Intent(this, activity);
					tabView5Intent.putExtra("fragment", fragmentInfo.getClassName());
					tabView5Intent.putExtra("customizedTabId",
							fragmentInfo.getCustomizeTabId());
					tabView5Intent.putExtra("sysTabName",
							fragmentInfo.getSysTabName());
					tabView5Intent.putExtra("homePage", fragmentInfo.getHomePage());
					tabView5Intent.putExtra("title", fragmentInfo.getTitle());
					tabView5Intent.putExtra("index", fragmentInfo.getIndex());
					Log.v("fragment", fragmentInfo.getClassName() + "");
					Log.v("customizedTabId",
							fragmentInfo.getCustomizeTabId() + "");
					Log.v("sysTabName", fragmentInfo.getSysTabName() + "");
					Log.v("homePage", fragmentInfo.getHomePage() + "");
					Log.v("title", fragmentInfo.getTitle() + "");
					Log.v("index", fragmentInfo.getIndex() + "");
					// Only the alternate home fragment receives both network lists, so it can
					// rebuild the tab set itself.
					if (useNewFragment == true
							&& fragmentInfo
									.getClassName()
									.equals("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New")) {
						tabView5Intent.putParcelableArrayListExtra("fragmentNetMoreList",
								fragmentNetMoreList);
						tabView5Intent.putParcelableArrayListExtra("fragmentNetInfoList",
								fragmentNetInfoList);
					}

					// Tag and indicator are both the index as a string; showTab, select and
					// sendDirectFromTabHost rely on tags "0", "1" and so on matching positions.
					mHost.addTab(mHost
							.newTabSpec(i + "")
							.setIndicator(i + "")
							.setContent(tabView5Intent));
				}
			} else {
				for (int i = 0; i < fragmentNetInfoList.size(); i++) {
					AppsFragmentInfo fragmentInfo = fragmentNetInfoList.get(i);
					fragmentInfo = remapFragmentInfo(fragmentInfo);
					@SuppressWarnings("unchecked")
					Class<AppsFragmentContainerActivity> activity = (Class<AppsFragmentContainerActivity>) Class
							.forName("com.quamerio.base.AppsFragmentContainerActivity");
					Intent tabView5Intent = new Intent(this, activity);
					tabView5Intent.putExtra("fragment", fragmentInfo.getClassName());
					tabView5Intent.putExtra("customizedTabId",
							fragmentInfo.getCustomizeTabId());
					tabView5Intent.putExtra("sysTabName",
							fragmentInfo.getSysTabName());
					tabView5Intent.putExtra("homePage", fragmentInfo.getHomePage());
					tabView5Intent.putExtra("title", fragmentInfo.getTitle());
					tabView5Intent.putExtra("index", fragmentInfo.getIndex());
					Log.v("fragment", fragmentInfo.getClassName() + "");
					Log.v("customizedTabId",
							fragmentInfo.getCustomizeTabId() + "");
					Log.v("sysTabName", fragmentInfo.getSysTabName() + "");
					Log.v("homePage", fragmentInfo.getHomePage() + "");
					Log.v("title", fragmentInfo.getTitle() + "");
					Log.v("index", fragmentInfo.getIndex() + "");
					if (useNewFragment == true
							&& fragmentInfo
									.getClassName()
									.equals("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New")) {
						tabView5Intent.putParcelableArrayListExtra("fragmentNetMoreList",
								fragmentNetMoreList);
						tabView5Intent.putParcelableArrayListExtra("fragmentNetInfoList",
								fragmentNetInfoList);
					}
					// The "More" slot receives the overflow tabs under "fragmentList" so its
					// container can list them.
					if ("More".equals(fragmentInfo.getSysTabName())) {
						tabView5Intent.putParcelableArrayListExtra("fragmentList",
								fragmentNetMoreList);
						for (int j = 0; j < fragmentNetMoreList.size(); j++) {
							Log.i("fragmentNetMoreList",
									fragmentNetMoreList.get(j).getTitle());
						}
					}

					mHost.addTab(mHost
							.newTabSpec(i + "").setIndicator(i + "")
							.setContent(tabView5Intent));
				}
			}
			// Resets slot 0 to the pressed icon and highlighted background after the tab set is
			// rebuilt.
			reFreshView(0);
			highlightTab(0);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the tab host and the slot click listeners; the fifth slot gets a listener only when
	 * there are at least five normal icons.
	 */
	public void initListeners() {
		mHost.setOnTabChangedListener(this);
		homeTabLayout.setOnClickListener(this);
		twoTabLayout.setOnClickListener(this);
		threeTabLayout.setOnClickListener(this);
		fourTabLayout.setOnClickListener(this);
		if (mNormalList.size() >= 5) {
			moreTabLayout.setOnClickListener(this);
		}
		// All five slots are collected even when the fifth has no listener, so enabling and
		// disabling the bar always covers every slot.
		tabButtons.add(homeTabLayout);
		tabButtons.add(twoTabLayout);
		tabButtons.add(threeTabLayout);
		tabButtons.add(fourTabLayout);
		tabButtons.add(moreTabLayout);
	}

	/**
	 * Looks up the five tab slots, builds the icon lists from the configured tab icons and applies
	 * titles and text colour.
	 */
	@SuppressWarnings("deprecation")
	public void initViews(Bundle savedInstanceState) {
		mHost = (TabHost) super.findViewById(android.R.id.tabhost);
		widget = (TabWidget) super.findViewById(android.R.id.tabs);
		tabLayout = (LinearLayout) super.findViewById(R.id.layout14_tabLayout);
		tabContentLayout = (FrameLayout) super
				.findViewById(android.R.id.tabcontent);
		// The LocalActivityManager must be created and sent dispatchCreate before mHost.setup,
		// because tabs whose content is an Intent need it.
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		mHost.setup(lam);
		mNormalList = new ArrayList<Bitmap>();
		mPressList = new ArrayList<Bitmap>();
		mTabNemeImageList = new ArrayList<ImageView>();
		mTabNemeTextList = new ArrayList<TextView>();
		tabButtons = new ArrayList<LinearLayout>();
		mTabBgList = new ArrayList<LinearLayout>();
		// Each slot's layout, image and text are added in home, two, three, four, more order, so
		// index i in every list refers to the same slot.
		homeTabLayout = (LinearLayout) findViewById(R.id.layout14_home_page_layout);
		mTabBgList.add(homeTabLayout);
		twoTabLayout = (LinearLayout) findViewById(R.id.layout14_two_information_layout);
		mTabBgList.add(twoTabLayout);
		threeTabLayout = (LinearLayout) findViewById(R.id.layout14_three_information_layout);
		mTabBgList.add(threeTabLayout);
		fourTabLayout = (LinearLayout) findViewById(R.id.layout14_four_information_layout);
		mTabBgList.add(fourTabLayout);
		moreTabLayout = (LinearLayout) findViewById(R.id.layout14_more_information_layout);
		mTabBgList.add(moreTabLayout);

		homeTabImage = (ImageView) findViewById(R.id.layout14_home_page_image);
		mTabNemeImageList.add(homeTabImage);
		twoTabImage = (ImageView) findViewById(R.id.layout14_two_information_image);
		mTabNemeImageList.add(twoTabImage);
		threeTabImage = (ImageView) findViewById(R.id.layout14_three_information_image);
		mTabNemeImageList.add(threeTabImage);
		fourTabImage = (ImageView) findViewById(R.id.layout14_four_information_image);
		mTabNemeImageList.add(fourTabImage);
		moreTabImage = (ImageView) findViewById(R.id.layout14_more_information_image);
		mTabNemeImageList.add(moreTabImage);

		homeTabText = (TextView) findViewById(R.id.layout14_home_page_text);
		mTabNemeTextList.add(homeTabText);
		twoTabText = (TextView) findViewById(R.id.layout14_two_information_textview);
		mTabNemeTextList.add(twoTabText);
		threeTabText = (TextView) findViewById(R.id.layout14_three_information_textview);
		mTabNemeTextList.add(threeTabText);
		fourTabText = (TextView) findViewById(R.id.layout14_four_information_textview);
		mTabNemeTextList.add(fourTabText);
		moreTabText = (TextView) findViewById(R.id.layout14_more_information_textview);
		mTabNemeTextList.add(moreTabText);
		AppsDataInfo info = AppsDataInfo.getInstance(this);
		List<List<String>> iconsList = info.getHomePageTabIconsList();
		AppsDataInfo.getInstance(this).initTabBar(tabLayout, this);
		// Each icon entry holds the normal image at position 0 and the pressed image at position
		// 1.
		for (int i = 0; i < iconsList.size(); i++) {
			mNormalList.add(initTabButton(iconsList.get(i).get(0)));
			mPressList.add(initTabButton(iconsList.get(i).get(1)));
		}
		// Color.parseColor throws IllegalArgumentException if the configured font colour cannot be
		// parsed.
		String color = CommonUtils2.getTextColor(AppsDataInfo
				.getInstance(this).getTabBarFont());
		for (int i = 0; i < iconsList.size(); i++) {

			setBackground(
					mTabNemeImageList.get(i),
					initTabButton(iconsList.get(i).get(0)));
			// Titles are read from tabFragmentInfos by icon index, so that list needs at least as
			// many entries as there are icon entries.
			mTabNemeTextList.get(i).setText(tabFragmentInfos.get(i).getTitle());
			mTabNemeTextList.get(i).setTextColor(Color.parseColor(color));
		}
		currentTabBarBitmap = AppsDataInfo.getInstance(this)
				.getHomepageCurrentTabBarBitmap();
		reFreshView(0);
		highlightTab(0);
		initListeners();
		LogUtils.e("iconsList",""+iconsList);
	}

	/**
	 * Replaces the configured tabs with the home page tab list; it must run before initViews,
	 * which reads titles from it.
	 */
	public void loadFragmetList() {
		tabFragmentInfos.clear();
	
		List<AppsFragmentInfo> homepageTabItems = AppsDataInfo
				.getInstance(this).getHomePageTabList();
		tabFragmentInfos.addAll(homepageTabItems);
	}

	/**
	 * Ends the slide from hideTabBar or showOrHideTabBar: every slot is enabled again and the
	 * margin matches tabBarShown, so the bar stays where the animation left it.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		for (LinearLayout button : tabButtons) {
			button.setEnabled(true);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		layoutParams.bottomMargin = DensityUtils.dip2px(this,
				tabBarShown ? -49 : 0);
		tabLayout.setLayoutParams(layoutParams);
		tabBarIdle = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * The superclass handles the click first, then the clicked slot decides the index, which stays
	 * 0 for any other view.
	 */
	@Override
	public void onClick(View view) {
		super.onClick (view);
		int index = 0;
		if (view == homeTabLayout) {
			mHost.setCurrentTab(0);
			index = 0;
		} else if (view == twoTabLayout) {
			// Leaving the home slot replaces the status bar tint with an empty ColorDrawable.
			statusBarTint
					.setStatusBarTintDrawable(new ColorDrawable());
			index = 1;

		} else if (view == threeTabLayout) {
			statusBarTint
					.setStatusBarTintDrawable(new ColorDrawable());
			index = 2;
		} else if (view == fourTabLayout) {
			statusBarTint
					.setStatusBarTintDrawable(new ColorDrawable());
			index = 3;
		} else if (view == moreTabLayout) {
			statusBarTint
					.setStatusBarTintDrawable(new ColorDrawable());
			index = 4;
		}
		// An index beyond the configured tabs skips the lookup and switches straight away;
		// otherwise the switch happens only when LogOutJumpToMember returns false. For example,
		// with three tabs, index 3 passes the size test without calling get(3).
		if (index >= tabFragmentInfos.size()
				|| !CommonUtils.LogOutJumpToMember(this, tabFragmentInfos.get(index))) {
			reFreshView(index);
			highlightTab(index);
			mHost.setCurrentTab(index);
			if(view==homeTabLayout)
			{
				// Tapping home while it is already built resets the product list condition state
				// to 1 and pops the home fragment stack to its root.
				if(lynxFragment !=null)
				{
					 LynxProductListLayoutConditionFragment.conditionState = 1;
					 lynxFragment.popToRoot();
				}
			
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("gg", "onCreate");
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_page_layout17);
		// Translucent status is available from API 19, so older versions keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= 19){
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(winParams);
		}
		statusBarTint = new StatusBarTintHelper(this);
		statusBarTint.setStatusBarTintEnabled(true);
		String token = TokenManager.getInstance(this).getToken();
		// The token is saved only when it is non-empty, so an existing saved token is not replaced
		// by an empty one.
		if(!TextUtils.isEmpty(token)){
			ConfigUtils.saveConfig(this, "tokenFile", "token", token, 5, true);
		}
		NotificationKickStarter.kickStartNotificationService(this);
		// 接受触发更改状态栏背景的广播
		statusColorReceiver = new StatusColorReceiver();
		// Calling onReceive directly with the action applies the current status colour once before
		// the receiver is registered for later broadcasts.
		Intent intent = new Intent("STATUCOLOR_ACTION");
		statusColorReceiver.onReceive(this, intent);
		registerReceiver(statusColorReceiver,
				new IntentFilter("STATUCOLOR_ACTION"));
		loadFragmetList();
		initViews(savedInstanceState);
		initLayout();

		// The current tab's container is looked up by tag; casting a null activity does not throw,
		// so the null check guards only the rootFragment access.
		Activity container = lam.getActivity(mHost.getCurrentTabTag());
		AppsFragmentContainerActivity ctr = (AppsFragmentContainerActivity) container;
		if (container != null) {
			lynxFragment = (Home_PageLayoutBaseLynxkFragment4) (ctr.rootFragment);
		}
		 this.useNewFragment = true;
		// The superclass onCreate runs only after this activity's views and tabs are built.
		super.onCreate(savedInstanceState);
		test();
		getVersion();
	}

	/**
	 * Drops the tab image and text lists and unregisters the receiver that onCreate registered.
	 */
	@Override
	public void onDestroy() {
		if (mTabNemeImageList != null && mTabNemeImageList.size() > 0) {
			mTabNemeImageList.clear();
			for (int i = 0; i < mTabNemeImageList.size(); i++) {
				mTabNemeImageList.get(i)
						.setBackgroundDrawable(null);
			}
			mTabNemeImageList = null;
		}
		if (mTabNemeTextList != null && mTabNemeTextList.size() > 0) {
			mTabNemeTextList.clear();
			mTabNemeTextList = null;
		}
		unregisterReceiver(statusColorReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// A non-empty directTabId is a pending request to open a particular tab;
		// sendDirectFromTabHost clears it, so the jump happens once.
		String tabId = CommonUtils.directTabId;
		if (!TextUtils.isEmpty(tabId)){
				CommonUtils.isDirectJump=true;
				sendDirectFromTabHost(tabId);
		}
		super.onResume();
	}

	/**
	 * Adjusts margins for the new tab; the first change after start, while currentTabIndex is
	 * still -1, also selects tab 0 so resume tracking begins.
	 */
	@Override
	public void onTabChanged(String tabId) {
		showTab(tabId);
		if (currentTabIndex == -1)
			this.select(0);
	}

	/**
	 * Gives every slot except idx its normal icon and idx its pressed icon, skipping a pressed
	 * icon that is missing or null. For example, with four icons and idx 1, slots 0, 2 and 3 show
	 * normal images and slot 1 shows pressed.
	 */
	public void reFreshView(int idx) {
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != idx) {
				if (i < mTabNemeImageList.size())
					setBackground(
							mTabNemeImageList.get(i),
							mNormalList.get(i));
			} else {
				if (mPressList.size() > i)
					if (mPressList.get(i) != null)
						setBackground(
								mTabNemeImageList.get(i),
								mPressList.get(i));
			}
		}
	}

	public void select(int idx) {
		selectedTabIndex = idx;
		// getCurrentTabTag is read before setCurrentTab, so the container that gets paused is the
		// one being left; nothing is paused on the first selection.
		if (currentTabIndex != -1) {
			Activity container = lam.getActivity(mHost.getCurrentTabTag());
			AppsFragmentContainerActivity ctr = (AppsFragmentContainerActivity) container;
			ctr.onContainerPause();
		}
		mHost.setCurrentTab(selectedTabIndex);
		currentTabIndex = selectedTabIndex;
		boolean needResume = false;
		// The flag is read before it is set, so the first visit to a tab does no resume. For
		// example, the first select(2) only sets tab2Resumed, while a later select(2) calls
		// onContainerResume.
		if (selectedTabIndex == 0) {
			needResume = tab0Resumed;
		} else if (selectedTabIndex == 1) {
			needResume = tab1Resumed;
		} else if (selectedTabIndex == 2) {
			needResume = tab2Resumed;
		} else if (selectedTabIndex == 3) {
			needResume = tab3Resumed;
		}
		if (needResume) {
			Activity container = lam.getActivity(mHost.getCurrentTabTag());
			AppsFragmentContainerActivity ctr = (AppsFragmentContainerActivity) container;
			ctr.onContainerResume();
		}
		if (selectedTabIndex == 0) {
			tab0Resumed = true;
		} else if (selectedTabIndex == 1) {
			tab1Resumed = true;
		} else if (selectedTabIndex == 2) {
			tab2Resumed = true;
		} else if (selectedTabIndex == 3) {
			tab3Resumed = true;
		}
	}

	/**
	 * Finds the first tab, including those listed under "More", whose customised id matches tabId,
	 * then highlights its slot, shows and selects it and schedules a follow-up task.
	 */
	@Override
	public void sendDirectFromTabHost(String tabId) {
		List<AppsFragmentInfo> items=AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		boolean hasMore =AppsDataInfo.getInstance(this).hasMore();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCustomizeTabId().equals(tabId)) {
				// Positions from 5 on live under the "More" slot, so slot 4 is highlighted.
				if(i>=5){
					reFreshView(4);
					highlightTab(4);
				}else{
					reFreshView(i);
					highlightTab(i);
				}
				int index = i;
				// The selected index is clamped to 4 only when there is a "More" slot. For
				// example, position 6 with hasMore gives showTab("4") and select(4), while the
				// task still receives position 6.
				if (hasMore) {
					if (i > 4) {
						index = 4;
					}
				}
				showTab(index+"");
				showTabBar();
				select(index);
				Activity container = lam.getActivity(mHost.getCurrentTabTag());
				// The follow-up runs 500ms later with the container, the original position and
				// tabId; the task type depends on whether the configured layout is "layout14".
				if ((AppsDataInfo.getInstance(this).getHomePageLayout()).equals("layout14")){
					Handler h = new Handler();
					Layout14TabSwitchTask r = new Layout14TabSwitchTask(this,container,i,tabId);
					h.postDelayed(r, 500);
				}else{
					Handler h = new Handler();
					DefaultTabSwitchTask r = new DefaultTabSwitchTask(this,container,i,tabId);
					h.postDelayed(r, 500);
				}
				break;
			}
		}
		// The pending request is cleared even when no tab matched, so a stale id is not retried on
		// the next resume.
		CommonUtils.directTabId= null;
	}

	public void showOrHideTabBar(boolean animated) {
		 Log.i("gg", "showOrHideTabBar---animated"+animated);
		// The flag is flipped before either path runs, so both read the new state.
		if (tabBarIdle) {
			tabBarIdle = false;
			tabBarShown = !tabBarShown;
			// The animated path slides the bar and leaves tabBarIdle false until onAnimationEnd;
			// the buttons are disabled while the bar is moving off-screen.
			if (animated) {
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
						DensityUtils.dip2px(Home_PageLayout17FragmentActivity.this,
								tabBarShown ? 49 : -49));
				animation.setAnimationListener(this);
				animation.setFillEnabled(true);
				animation.setDuration(200);
				tabLayout.startAnimation(animation);
				for (LinearLayout button : tabButtons) {
					button.setEnabled(!tabBarShown);
				}
			} else {
				// The immediate path sets both margins: with tabBarShown true the bar gets -49dp
				// and the content 0; otherwise the bar gets 0 and the content 49dp, making room
				// for the bar.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout
						.getLayoutParams();
				layoutParams.bottomMargin = DensityUtils.dip2px(
						Home_PageLayout17FragmentActivity.this,
						tabBarShown ? -49 : 0);
				RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) tabContentLayout.getLayoutParams();
				l1.bottomMargin = DensityUtils.dip2px(
						Home_PageLayout17FragmentActivity.this,
						!tabBarShown ? 49 : 0);
				tabContentLayout.setLayoutParams(l1);
				tabLayout.setLayoutParams(layoutParams);
				tabBarIdle = true;
				for (LinearLayout button : tabButtons) {
					button.setEnabled(!tabBarShown);
				}
			}
		}
	}

	

	/**
	 * Sets the content area's bottom margin to 49dp for tags "0" to "4" and to 0 for any other
	 * tag.
	 */
	public void showTab(String tabId) {
		int botton  = 0;
		if (tabId.equals("0")) {
			// Setting the flag to true and then toggling always brings the bar back to margin 0
			// with buttons enabled, unless a change is already in progress, in which case the
			// toggle is ignored.
			tabBarShown=true;
			showOrHideTabBar(false);
			botton = 49;

		} else if (tabId.equals("1")) {
			botton = 49;
			
		} else if (tabId.equals("2")) {
			botton = 49;

		} else if (tabId.equals("3")) {
			botton = 49;
		} else if (tabId.equals("4")) {
			botton = 49;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabContentLayout.getLayoutParams();
		lp.bottomMargin = DensityUtils.dip2px(this, botton);
		tabContentLayout.setLayoutParams(lp);
	}

	/**
	 * Puts the bar back at margin 0, enables every slot and ends any pending change, but leaves
	 * tabBarShown unchanged, so the next toggle starts from its old value.
	 */
	public void showTabBar() {
		for (LinearLayout button : tabButtons) {
			button.setEnabled(true);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		layoutParams.bottomMargin = DensityUtils.dip2px(
				Home_PageLayout17FragmentActivity.this, 0);
		tabLayout.setLayoutParams(layoutParams);
		tabBarIdle = true;
	}
	/**
	 * Like showTabBar, but it also gives the content 49dp at the bottom and leaves tabBarIdle
	 * unchanged.
	 */
	public void showTabBar_TM() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		layoutParams.bottomMargin = DensityUtils.dip2px(
				Home_PageLayout17FragmentActivity.this, 0);
		RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) tabContentLayout.getLayoutParams();
		l1.bottomMargin = DensityUtils.dip2px(
				Home_PageLayout17FragmentActivity.this, 49);
		tabContentLayout.setLayoutParams(l1);
		tabLayout.setLayoutParams(layoutParams);
		for (LinearLayout button : tabButtons) {
			button.setEnabled(true);
		}
	}

	/**
	 * Views for the five tab slots, looked up in initViews and also reached through the
	 * index-ordered lists.
	 */
	private LinearLayout homeTabLayout;
	private LinearLayout twoTabLayout;
	private LinearLayout threeTabLayout;
	private LinearLayout moreTabLayout;

	private LinearLayout fourTabLayout;

	private ImageView homeTabImage;
	private ImageView twoTabImage;
	private ImageView threeTabImage;
	private ImageView moreTabImage;

	private ImageView fourTabImage;

	private TextView homeTabText;
	private TextView twoTabText;
	private TextView threeTabText;
	private TextView moreTabText;

	private TextView fourTabText;

	/**
	 * Every slot, enabled or disabled together as the bar shows or hides.
	 */
	private ArrayList<LinearLayout> tabButtons;

	/**
	 * Background drawn behind the highlighted slot, read from app data in initViews.
	 */
	private Bitmap currentTabBarBitmap;

	/**
	 * For "0" it brings the bar back the same way showTab does; every other index leaves the
	 * margins as they are.
	 */
	public void showTabOnline(String index) {
		if (index.equals("0")) {
			tabBarShown=true;
			showOrHideTabBar(false);
		} else if (index.equals("1")) {
			
		}
		// The unchanged layout params are set again, which asks the content area to lay itself out
		// again.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabContentLayout.getLayoutParams();
		tabContentLayout.setLayoutParams(lp);
	}
}
