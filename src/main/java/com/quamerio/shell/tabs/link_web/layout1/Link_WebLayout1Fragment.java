/*
 * Shows a web page for a customizable link tab. onResume posts this tab's customizeTabId to the
 * server's link endpoint, and the reply, with its callback wrapper cut off, goes to AsyncCaller
 * with a loaded and a failed callback. The view side builds a WebView with JavaScript, a wide
 * viewport and hidden zoom buttons, wires the back, forward and refresh buttons to its history,
 * and hands page events to WebPageClient. While the view exists, the navigation fragment's bottom
 * bar is hidden through reflection, and onDestroyView shows it again.
 */
package com.quamerio.shell.tabs.link_web.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ZoomButtonsController;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.AsyncCaller;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.utilities.ViewFactory;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Link_WebLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * Copy of the inherited navigationFragment taken in onCreateView; onDestroyView uses the same
	 * reference, so the bar is hidden and restored on the same object.
	 */
	private AppsFragment mHomeAppsFragment;
	private Button refreshButton;
	private HttpRequest httpRequest;
	protected AppsEmptyView mAppsEmptyView;
	protected Context mContext;
	/**
	 * Package-private, like the two buttons below, so WebPageClient can read the history state and
	 * restyle the buttons.
	 */
	WebView webView;
	Button backwardButton;
	Button forwardButton;
	String currentHomeLink = "";
	/**
	 * Created in onCreateView with this fragment as its cancel listener; dismissed on either
	 * request outcome and on cancel.
	 */
	protected LoadingDialog loginDialog;

	public Link_WebLayout1Fragment() {
	}

	/**
	 * Passes the hosting activity and uId straight to AppsRootFragment.
	 */
	public Link_WebLayout1Fragment(AppsFragmentActivity context, int uId) {
		super(context, uId);
	}

	private void refreshHome(String url) {
		this.currentHomeLink = url;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String data) {
		onCancelLoadingDialog();
		// Responses longer than five characters lose the callback wrapper "name(" ... ")".
		if (!TextUtils.isEmpty(data) && data.length() > 5) {
			// Example: "cb({"a":1})" has "(" at index 2, so substring(3, length - 1) gives
			// {"a":1}; with no "(" at all, indexOf gives -1 and only the last character is
			// dropped.
			data = data.substring(data.indexOf("(") + 1, data.length() - 1);
		}

		// The trimmed payload goes, with this fragment, to ContentLoadedCallback, and
		// ContentFailedCallback is the second callback given to AsyncCaller.
		AsyncCaller.call(new ContentLoadedCallback(Link_WebLayout1Fragment.this, data),
				new ContentFailedCallback(Link_WebLayout1Fragment.this));

	}

	/**
	 * Runs on every onResume, so each return to the tab shows the dialog and posts the request
	 * again; it needs mContext and httpRequest from onCreate and the fragmentInfo set on this
	 * fragment.
	 */
	public void initData() {
		String url;
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_getlink));
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		url = AppsDataInfo.getInstance(mContext).getServer()
				+ "/quamerio/tabs_getLinkWeb.action";
		// This fragment is the listener, so the reply arrives at httpRequestDidFinish or
		// httpRequestDidFail, and both dismiss the dialog.
		httpRequest.post(this, url, requestParams);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View rootView) {
		backwardButton = ViewFactory.defaultFactory().findButtonById(rootView,
				R.id.backwardButton, this);
		forwardButton = ViewFactory.defaultFactory().findButtonById(rootView,
				R.id.forwardButton, this);
		refreshButton = ViewFactory.defaultFactory().findButtonById(rootView,
				R.id.refreshButton, this);
		webView = ViewFactory.defaultFactory()
				.findWebViewById(rootView, R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);// 设置可以缩放
		// Pinch zoom stays on from the line above; this only installs a zoom controller whose
		// buttons are hidden.
		setZoomControlGone(webView); // 不现实屏幕缩放控件
		settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
		settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
		webView.setWebChromeClient(new LinkWebChromeClient(this));
		// WebPageClient shows and hides the progress bar and repaints the back and forward buttons
		// after each page.
		webView.setWebViewClient(new WebPageClient(this));

	}

	/**
	 * 取消当前等待框
	 * 
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity to the fields set in initView; a back or forward click
		// with no history in that direction does nothing.
		if (v == this.backwardButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (v == this.forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v == this.refreshButton) {
			webView.reload();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		httpRequest = new HttpRequest(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// navigationFragment comes from AppsRootFragment; when it is null, all the bar handling by
		// reflection is skipped.
		mHomeAppsFragment = navigationFragment;

		if (null != mHomeAppsFragment) {
			// Each method is looked up by name and invoked only when found, so a host missing one
			// still gets the later ones; an exception from any invoke skips the remaining calls
			// and is only logged.
			try {
				Method removeButtonBar = null;
				Method showButtonBar = null;
				Method setMarginBootoom = null;
				removeButtonBar = ReflectUtils.getDeclaredMethod(
						mHomeAppsFragment, "setRemoveBarBotton", boolean.class);
				if (removeButtonBar != null) {
					removeButtonBar.invoke(mHomeAppsFragment, true);
				}

				showButtonBar = ReflectUtils.getDeclaredMethod(
						mHomeAppsFragment, "removeButtonBar");
				if (showButtonBar != null) {
					showButtonBar.invoke(mHomeAppsFragment);
				}
				
				setMarginBootoom = ReflectUtils.getDeclaredMethod(
						mHomeAppsFragment, "setMarginBootoom");
				if (setMarginBootoom!=null) {
					setMarginBootoom.invoke(mHomeAppsFragment);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		View rootView = inflater.inflate(R.layout.fragment_tabs_link_web_layout1_browser, container, false);
		// Created before initView and before onResume calls initData, so the dialog exists when
		// the request starts.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// WebPageClient shows the progress bar when a page starts, so it is hidden here in case
		// the view goes away mid-load.
		appsFragmentProgressBartINVISIBLE();

		if (null != mHomeAppsFragment) {
			try {
				Method showButtonBar = null;
				// Brings back the bar removed in onCreateView; if the lookup or call fails, it is
				// logged and super.onDestroyView still runs.
				showButtonBar = ReflectUtils.getDeclaredMethod(
						mHomeAppsFragment, "showButtonBar");
				if (showButtonBar != null) {
					showButtonBar.invoke(mHomeAppsFragment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * 隐藏、显示网页缩放控件
	 * 
	 * @param view
	 */
	public void setZoomControlGone(View view) {
		// Writes a private WebView field by reflection: where WebView has no
		// mZoomButtonsController, NoSuchFieldException is logged and the default zoom controls
		// stay; a view that is not a WebView fails in set and is logged.
		Field zoomControllerField;
		try {
			zoomControllerField = WebView.class
					.getDeclaredField("mZoomButtonsController");
			zoomControllerField.setAccessible(true);
			ZoomButtonsController zoomController = new ZoomButtonsController(
					view);
			zoomController.getZoomControls().setVisibility(View.GONE);
			try {
				zoomControllerField.set(view, zoomController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
	}

}
