package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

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

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.AsyncCaller;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ViewFactory;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1LinkFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,LoadingCancelListener {

	protected LoadingDialog loadingDialog;

	protected Context context;
	private HttpRequest httpRequest;

	WebView webView;
	Button backwardButton, forwardButton;
	private Button refreshButton;
	String defaultLink = "";
	private String linkUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments; a null getArguments() would throw NullPointerException here.
		linkUrl=getArguments().getString("link");
		context = getActivity();
		httpRequest = new HttpRequest(context);

		View view = inflater.inflate(
				R.layout.fragment_tabs_lynxinabout_merchant_layout1_link_view, container, false);
		loadingDialog=new LoadingDialog(
				context, R.style.LoadingDialog, this);
		initView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		onCancelLoadingDialog();
		if (!CommonUtils2.stringIsEmpty(linkUrl) && !linkUrl.startsWith("http://")
				&& !linkUrl.startsWith("https://")) {

			StringBuffer sb = new StringBuffer();
			sb.append("http://").append(linkUrl);
			linkUrl = sb.toString();
		}
		webView.loadUrl(linkUrl);

	}

	/**
	 * This fragment is the request listener, so the reply arrives in httpRequestDidFinish or
	 * httpRequestDidFail, and both close the dialog.
	 */
	public void initData() {
		if (loadingDialog != null) {

			loadingDialog.show(CommonUtils2.getString(context, R.string.str_getlink));
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId",  fragmentInfo.getCustomizeTabId());

		httpRequest

				.post(this,
						AppsDataInfo.getInstance(context)
								.getServer()
								+ "/quamerio/tabs_getLinkWeb.action",
						params);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {
		// Each button is bound with this fragment as its click listener, which onClick then tells
		// apart by identity.
		backwardButton = ViewFactory.defaultFactory()
				.findButtonById(view, R.id.backwardButton, this);
		forwardButton = ViewFactory.defaultFactory()
				.findButtonById(view, R.id.forwardButton, this);
		refreshButton = ViewFactory.defaultFactory()
				.findButtonById(view, R.id.refreshButton, this);

		webView = ViewFactory.defaultFactory()
				.findWebViewById(view, R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for pinch zooming while its on-screen buttons are hidden; wide
		// viewport and overview mode make the page fit the screen width.
		setZoomControlGone(webView);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new LinkChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));

	}

	@Override
	public void onClick(View v) {

		if (v == backwardButton) {
			// Back and forward act only when the WebView has history in that direction, so extra
			// taps do nothing.
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (v == forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v == refreshButton) {

			webView.reload();

		}

	}

	/** Hides the WebView's zoom buttons by swapping in a controller with invisible controls. */
	public void setZoomControlGone(View view) {
		Field zoomControllerField;
		try {
			// Replaces the private zoom controller through reflection; if the field does not
			// exist, the exception is printed and the default zoom buttons stay.
			zoomControllerField = WebView.class
					.getDeclaredField("mZoomButtonsController");
			zoomControllerField.setAccessible(true);
			ZoomButtonsController hiddenZoomController = new ZoomButtonsController(
					view);
			hiddenZoomController.getZoomControls().setVisibility(
					View.GONE);
			try {
				zoomControllerField.set(view, hiddenZoomController);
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

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			final String result) {
		onCancelLoadingDialog();

		// strip the JSONP callback wrapper around the response
		final String link = !TextUtils.isEmpty(result) && result.length() > 5
				? result.substring(5, result.length() - 1) : result;
		// A null result, an empty one, or one of five characters or fewer passes through
		// unchanged; a longer one loses its first five characters and its last, e.g. a
		// 20-character result keeps indices 5 to 18.
		AsyncCaller.call(new LinkResultTask(this, link), new LinkResultCallback(this));

	}

	@Override
	public void onCancelLoadingDialog() {
		// The dialog exists only after onCreateView, so the null check covers calls made before
		// that.
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}

	@Override
	public void onDestroyView() {


		// Hides the fragment's progress bar before the view is torn down.
		appsFragmentProgressBartINVISIBLE();

		super.onDestroyView();
	}

}
