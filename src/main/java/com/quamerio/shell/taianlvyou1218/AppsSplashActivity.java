/*
 * onCreate records the display size and the push settings, builds three handlers, starts two
 * prefetch threads and AppsLocationService, then takes one of two paths. When the assets contain
 * guide pictures, it fills a ViewPager and schedules page-switch message 2. When they contain
 * none, it schedules timeout message 1 after 2 s. onTimeout keeps re-checking in 200 ms steps
 * until the tab-list thread has ended, and only then calls jumpToActivity, whose jumped flag lets
 * the home activity start once. onDestroy removes the pending delayed messages of all three
 * handlers.
 */
package com.quamerio.shell.taianlvyou1218;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.config.store.ConfigStore;
import com.quamerio.apn.client.ApnClientStarter;
import com.quamerio.apn.client.TokenManager;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher. It shows the splash picture, prefetches the tab list and the app info, registers the
 * device for push, pages the guide pictures when the settings ship any, and then opens the home
 * activity that the settings' home layout names.
 */
public class AppsSplashActivity extends Activity {

	/**
	 * Static and filled from the default display on each onCreate; they read 0 until a splash has
	 * run.
	 */
	public static int screenWidth, screenHeight;
	private static final String GUIDE_PATH = "projectinfo/www/images/guide";
	/**
	 * Milliseconds: 15 s, used as both connect and read timeout and handed to both prefetch
	 * threads.
	 */
	private static final int TIMEOUT = 15000;

	String appId;
	List<ImageView> imageViews;
	ViewPager homeViewPager;
	AppsPageControl pageControl;
	Handler pageSwitchHandler;
	/**
	 * Seconds between guide pages; the first switch is sent after 1000 × 3 = 3000 ms.
	 */
	int intervalSeconds = 3;
	ImageView splashImageView;
	LoadingDialog loadingDialog;
	private Handler animationHandler;
	private Handler timeoutHandler;
	/**
	 * Kept so onTimeout can ask whether the tab-list prefetch still runs. The app-info thread is
	 * not kept, so leaving never waits for it.
	 */
	private Thread cacheWriteThread;
	/**
	 * Set by the first jumpToActivity call, so any later call returns at once.
	 */
	private boolean jumped;

	/**
	 * Each call makes a new client whose connect and socket timeouts are both TIMEOUT.
	 */
	static HttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(params);
	}

	/**
	 * Leaves the splash once the tab list prefetch has ended, so that the home's tab bar finds it.
	 */
	static void onTimeout(AppsSplashActivity activity) {
		// A null or finished tab-list thread leads straight to the jump. While the thread is
		// alive, timeout message 1 is sent again 200 ms later, so the check repeats if that
		// message leads back here.
		if (activity.cacheWriteThread != null && activity.cacheWriteThread.isAlive()) {
			activity.timeoutHandler.sendEmptyMessageDelayed(1, 200);
		} else {
			activity.jumpToActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		appId = AppsProjectInfo.getInstance(this).appID;
		// Stored before the push classes are created on the lines below.
		ConfigStore.getInstance().setValue("appID", appId);
		// Derived from the package name: a package a.b gives a.b.KICK_NOTIFICATION.
		ConfigStore.getInstance().setValue("kickAction", getPackageName() + ".KICK_NOTIFICATION");
		TokenManager.getInstance(this);
		// The push client starts with the app, listening for its kick-start broadcast.
		new ApnClientStarter(this);

		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog, null);
		splashImageView = (ImageView) findViewById(R.id.splash_image);
		homeViewPager = (ViewPager) findViewById(R.id.splash_pager);
		pageControl = (AppsPageControl) findViewById(R.id.splash_page_control);
		// Empty when the guide folder holds nothing or the first file fails, which sends onCreate
		// down the timeout branch.
		imageViews = loadGuideImages();

		// All three handlers exist before the first message is sent and before any thread starts.
		pageSwitchHandler = new SplashMessageHandler(this);
		animationHandler = new SplashAnimationHandler(this);
		timeoutHandler = new SplashTimeoutHandler(this);

		pageSwitchHandler.sendEmptyMessage(1);
		String server = AppsDataInfo.getInstance(this).getServer();
		cacheWriteThread = new CacheWriteThread(this, server + "/wc_mg/tabs_getCustomizeTabList.action",
				requestParams(), TIMEOUT);
		cacheWriteThread.start();
		new AppInfoFetchThread(this, server + "/wc_mg/tabs_getAppInfo.action", requestParams(), TIMEOUT).start();
		startService(new Intent(this, AppsLocationService.class));

		animationHandler.sendEmptyMessageDelayed(1, 1000);
		// With guide pictures, this method schedules no timeout message; only the else branch
		// does.
		if (imageViews.size() > 0) {
			homeViewPager.setAdapter(new GuideAdapter());
			homeViewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
			pageControl.setPageSize(imageViews.size());
			pageControl.setCurrentPage(0);
			homeViewPager.setVisibility(View.VISIBLE);
			pageControl.setVisibility(View.VISIBLE);
			pageSwitchHandler.sendEmptyMessageDelayed(2, 1000 * intervalSeconds);
		} else {
			// No guide pictures: 2 s of splash, then the timeout check.
			timeoutHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	/**
	 * A fresh map per call, so the two prefetch threads never share one.
	 */
	private Map<String, String> requestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		params.put("projectId", appId);
		return params;
	}

	/**
	 * Decodes each file under GUIDE_PATH in the order AssetManager.list returns them. An exception
	 * ends the loop and keeps the pictures decoded so far.
	 */
	private List<ImageView> loadGuideImages() {
		List<ImageView> views = new ArrayList<ImageView>();
		try {
			String[] names = getAssets().list(GUIDE_PATH);
			for (int i = 0; names != null && i < names.length; i++) {
				InputStream in = getAssets().open(GUIDE_PATH + "/" + names[i]);
				ImageView view = new ImageView(this);
				// FIT_XY stretches each picture to fill the page, whatever its aspect ratio.
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
				views.add(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views;
	}

	void jumpToActivity() {
		if (jumped) {
			return;
		}
		jumped = true;
		// The target class is built from the home layout name L:
		// com.quamerio.shell.home_page.L.Home_Page, then L passed through
		// CommonUtils.upperFirstLetterHomePageLayout, then FragmentActivity.
		String layout = AppsDataInfo.getInstance(this).getHomePageLayout();
		Intent intent = new Intent();
		intent.setClassName(this, "com.quamerio.shell.home_page." + layout + ".Home_Page"
				+ CommonUtils.upperFirstLetterHomePageLayout(layout) + "FragmentActivity");
		intent.putExtra("homePage", layout);
		// Closed before finish, so the dialog window is not left on a finishing activity.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		startActivity(intent);
		// finish takes the splash out of the back stack, so Back from home does not return to it.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed messages that onCreate or onTimeout scheduled, so none is
		// handled after the activity is gone.
		pageSwitchHandler.removeMessages(2);
		animationHandler.removeMessages(1);
		timeoutHandler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * Serves the prebuilt guide views. Each page's key object is the ImageView itself, so
	 * isViewFromObject is an identity test.
	 */
	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have only one parent, so destroyItem must remove it before the pager adds
			// it again.
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
