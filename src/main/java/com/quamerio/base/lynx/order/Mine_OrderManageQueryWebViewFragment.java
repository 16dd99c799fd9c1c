/*
 * Shows an express tracking page in a WebView, loading the string passed as the "expressNumber"
 * argument directly as the URL. Each resume shows the loading dialog, configures the WebView with
 * JavaScript, DOM storage, zoom and multiple windows, and loads the page through a
 * QueryWebViewClient given this fragment. Pausing reports back to the order detail fragment when
 * one was passed to the constructor.
 */
package com.quamerio.base.lynx.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.taianlvyou1218.R;

/**
 * 快递查询的页面
 * 
 */
public class Mine_OrderManageQueryWebViewFragment extends AppsNormalFragment implements LoadingCancelListener{
	private WebView webView;
	private View rootView;
	private String expressNumber = "";
	// 上下文
	private Context context;
	private LoadingDialog loadingDialog;
	private LynxProductListLayout1OrderDatailFragment orderDetailFragment;
	
	/**
	 * The no-argument constructor leaves orderDetailFragment null, so onPause then reports
	 * nothing.
	 */
	public Mine_OrderManageQueryWebViewFragment() {
	}

	public Mine_OrderManageQueryWebViewFragment(
			LynxProductListLayout1OrderDatailFragment orderDetailFragment) {
		this.orderDetailFragment = orderDetailFragment;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取父类传过来的参数
		rootView = inflater.inflate(R.layout.order_post_query_webview,
				container,
				false);
		// Without arguments expressNumber stays the empty string, and that is what onResume loads.
		if (getArguments() != null) {
			expressNumber = getArguments().getString("expressNumber");

		}
		
		return rootView;
	}
	
	
	@Override
	public void onDestroyView() {
		if(webView!=null){
			webView = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Every pause, not only leaving the page, sets the detail fragment's enter flag to 1 when it is known.
		if (orderDetailFragment != null) {
			orderDetailFragment.setEnterFlag(1);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("快递查询");
		View rootView = this.rootView;
		// 添加progress
		if(loadingDialog != null)
		loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		// onDestroyView clears the field, and every resume looks the view up again from rootView
		// and reapplies all settings before loading the page.
		webView = (WebView) rootView.findViewById(R.id.query_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小
															// controler
		webSettings.setUseWideViewPort(true); // 可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		
		webView.setWebViewClient(new QueryWebViewClient(this));
		webView.loadUrl(expressNumber);
	}
	

}
