package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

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
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.utilities.AsyncCaller;
import com.quamerio.base.utilities.ViewFactory;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LynxcLink_Web_Info_TabLayout1LinkFragment extends AppsNormalFragment
	implements View.OnClickListener, HttpRequestListener, LoadingCancelListener{
	
	protected Context context;
    protected LoadingDialog loadingDialog;
    private HttpRequest httpRequest;
	private String link;
	private String title; 
    private Button refreshButton;
    WebView webView;
    Button backButton, forwardButton;
    String webUrl = "";

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String body) {
		onCancelLoadingDialog();
		// strip the 5-character prefix and the trailing character around the response
		if(!TextUtils.isEmpty(body)&&body.length()>5){
			body = body.substring(5,body.length()-1);
		}
		AsyncCaller.call(
				new LinkDataSuccessCallback(this,body),
				new LinkDataErrorCallback(this));
	}
	
	/**
	 * Shows the loading dialog when one exists, then posts the tab id. The reply arrives in
	 * httpRequestDidFinish or httpRequestDidFail, and both dismiss the dialog.
	 */
	public void initData() {
		if(loadingDialog != null){
			loadingDialog.show(CommonUtils2.getString(context, R.string.str_getlink));
		}
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		httpRequest.post(this, AppsDataInfo.getInstance(context).getServer()
						+ "/quamerio/tabs_getLinkWeb.action", reqMap);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {
		this.backButton = ViewFactory.defaultFactory().findButtonById(view, R.id.backwardButton, this);
		this.forwardButton = ViewFactory.defaultFactory().findButtonById(view, R.id.forwardButton, this);
		this.refreshButton = ViewFactory.defaultFactory().findButtonById(view, R.id.refreshButton, this);
		this.webView = ViewFactory.defaultFactory().findWebViewById(view, R.id.webView);
		this.webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings =  this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for pinch gestures while its on-screen buttons are hidden.
		setZoomControlGone(webView);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		this.webView.setWebChromeClient(new LinkChromeClient(this));
		this.webView.setWebViewClient(new LinkWebViewClient(this));
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	/**
	 * Back and forward act only when the WebView has history in that direction, so taps at either
	 * end do nothing.
	 */
	@Override
	public  void onClick(View v) {
		if (v == this.backButton) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (v == this.forwardButton) {
            if (this.webView.canGoForward()) {
            	this.webView.goForward();
            }
        } else if (v == this.refreshButton) {
        	this.webView.reload();
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// getArguments must hold the bundle set by the opener; LeftItemClickListener supplies both
		// the title and link keys.
		link  =	getArguments().getString("link");
		title  =	getArguments().getString("title");
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_tabs_lynxclink_web_info_view_linkabs, container, false);
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialog,this);
		// Each navigation method is looked up by name and invoked only when found, so a navigation
		// fragment lacking one skips that step. Reflection errors are printed, and the view is
		// still built.
		if (AppsDataInfo.getInstance(context).getHomePageLayout()
				.equals("layout23")) {
			try {
				Method setRemoveBarMethod = ReflectUtils.getDeclaredMethod(
						navigationFragment, "setRemoveBarBotton", boolean.class);
				if (setRemoveBarMethod != null) {
					setRemoveBarMethod.invoke(navigationFragment,true);
				}
				Method removeButtonBarMethod = ReflectUtils.getDeclaredMethod(
						navigationFragment, "removeButtonBar");
				if (removeButtonBarMethod != null) {
					removeButtonBarMethod.invoke(navigationFragment);
				}
				Method setMarginMethod = ReflectUtils.getDeclaredMethod(
						navigationFragment, "setMarginBootoom");
				if (setMarginMethod != null) {
					setMarginMethod.invoke(navigationFragment);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		initView(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Hides the keyboard and, for layout23, shows the button bar again, undoing what
		// onCreateView removed. Any exception is printed, so teardown continues.
		CommonUtils2.hideKeyboard(context,webView.getWindowToken());
		if (AppsDataInfo.getInstance(context).getHomePageLayout()
				.equals("layout23")) {
			if (this.navigationFragment != null) {
				try {
					Method showButtonBarMethod = ReflectUtils.getDeclaredMethod(
							navigationFragment, "showButtonBar");
					if (showButtonBarMethod != null) {
						showButtonBarMethod.invoke(navigationFragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		appsFragmentProgressBartINVISIBLE();
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
		onCancelLoadingDialog();
		this.webView.onResume();
		if (!CommonUtils2.stringIsEmpty(link)&&!link.startsWith("http://")&&!link.startsWith("https://")) {
			StringBuffer urlBuilder = new StringBuffer();
			urlBuilder.append("http://").append(link);
			link = urlBuilder.toString();
		}
		this.webView.loadUrl(link);
	}
	
    /**
     * Replaces WebView's private mZoomButtonsController field with a controller whose zoom
     * controls are gone. If the field does not exist on the running platform, NoSuchFieldException
     * is printed and nothing changes.
     */
    public void setZoomControlGone(View view)
    {
      try
      {
        Field zoomControllerField;
        zoomControllerField = WebView.class.getDeclaredField("mZoomButtonsController");
        zoomControllerField.setAccessible(true);
        ZoomButtonsController  zoomController = new ZoomButtonsController(view);
        zoomController.getZoomControls().setVisibility(View.GONE);
        try {
          zoomControllerField.set(view, zoomController);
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
