/*
 * Shows a web page in a WebView with back, forward and refresh buttons, taking the address and
 * screen title from the fragment arguments "link" and "title". onCreateView reads the arguments
 * and creates the loading dialog. When the home page layout is "layout23" it also calls methods
 * looked up by reflection on navigationFragment to hide its bottom bar. initView then wires the
 * buttons and configures the WebView, handing this fragment to both web callback objects. onResume
 * loads the resolved URL on every resume, and onDestroyView destroys the WebView and, for the same
 * layout, shows the bottom bar again.
 */
package com.quamerio.base.navilocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ZoomButtonsController;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.utilities.ViewFactory;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NaviMapLinKFragment extends AppsNormalFragment implements
		View.OnClickListener, LoadingCancelListener {
	protected Context context;
	protected LoadingDialog progressDialog;
	private Button refreshButton;
	private String url;
	private String title;
	private String text = "";
	/**
	 * Package-visible so NaviWebViewClient can read the history state and swap the back and
	 * forward button images after each page load.
	 */
	WebView webView;
	Button forwardButton;
	Button backButton;

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {
		// Each button gets this fragment as its click listener, so onClick tells them apart by
		// comparing the clicked view with these fields.
		backButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.backwardButton, this);
		forwardButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.forwardButton, this);
		refreshButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.refreshButton, this);
		webView = ViewFactory.defaultFactory()
				.findWebViewById(view, R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 打开JavaScript支持
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Called after built-in zoom is switched on, so pinch zoom keeps working while the
		// on-screen zoom buttons are hidden.
		setZoomControlGone(webView);
		// Wide viewport together with overview mode lets the page's viewport settings decide its
		// width and start it zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		// Both callback objects hold this fragment; NaviWebViewClient shows and hides the
		// fragment's progress bar and restyles the navigation buttons.
		NaviWebChromeClient mWebChromeClient = new NaviWebChromeClient(this);
		webView.setWebChromeClient(mWebChromeClient);
		NaviWebViewClient mWebViewClient = new NaviWebViewClient(this);
		webView.setWebViewClient(mWebViewClient);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {

		if (view == backButton) {

			// When there is no history in that direction the tap does nothing, so pressing back on
			// the first page is harmless.
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (view == forwardButton) {

			if (webView.canGoForward()) {
				webView.goForward();
			}

		} else if (view == refreshButton) {

			webView.reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments must be set before the fragment is created; with no arguments getArguments()
		// is null and this line throws NullPointerException.
		url = getArguments().getString("link");
		title = getArguments().getString("title");
		context = getActivity();
		View rootView = inflater
				.inflate(R.layout.fragment_base_link_web_info_tab_layout1_abs,
						container, false);
		progressDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		String layout = AppsDataInfo.getInstance(context).getHomePageLayout();
		if (layout.equals("layout23")) {
			Method m1;
			try {
				// 隐藏底部button
				AppsRootFragment navFragment = navigationFragment;
				// Each of the three calls is independent: a method that is not found is skipped
				// and the next lookup still runs.
				m1 = ReflectUtils.getDeclaredMethod(navFragment,
						"setRemoveBarBotton", new Class<?>[] { boolean.class });
				if (m1 != null) {
					m1.invoke(navFragment, new Object[] { true });
				}
				m1 = ReflectUtils.getDeclaredMethod(navFragment,
						"removeButtonBar", new Class<?>[] {});
				if (m1 != null) {
					m1.invoke(navFragment, new Object[] {});
				}
				m1 = ReflectUtils.getDeclaredMethod(navFragment,
						"setMarginBootoom", new Class<?>[] {});
				if (m1 != null) {
					m1.invoke(navFragment, new Object[] {});
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		// initView must run before onResume, which calls loadUrl on webView.
		initView(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The WebView is destroyed before anything else and is not touched again in this method.
		webView.destroy();
		String layout = AppsDataInfo.getInstance(context).getHomePageLayout();
		// Mirrors onCreateView: the bar hidden there for "layout23" is shown again here, and any
		// failure is only printed.
		if (layout.equals("layout23")) {
			if (navigationFragment != null) {
				Method m;
				try {
					m = ReflectUtils.getDeclaredMethod(navigationFragment,
							"showButtonBar", new Class<?>[] {});
					if (m != null) {
						// 恢复底部button
						m.invoke(navigationFragment, new Object[] {});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Hides the progress bar in case a page was still loading when the view went away, since
		// onPageStarted shows it.
		appsFragmentProgressBartINVISIBLE();
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
		// Dismisses any leftover loading dialog; the URL is loaded again on every resume, so
		// coming back to this screen restarts the page.
		onCancelLoadingDialog();
		Map<String, String> paremeters = new HashMap<String, String>();
		webView.loadUrl(AppsDataInfo.getInstance(context).resolveHost(url));

	}

	/**
	 * Replaces WebView's private "mZoomButtonsController" field with a new controller whose zoom
	 * controls are GONE. Where that field does not exist, NoSuchFieldException is caught and
	 * printed and the stock controls stay.
	 */
	public void setZoomControlGone(View view) {
		try {
			Class classType = WebView.class;
			Field field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
}
