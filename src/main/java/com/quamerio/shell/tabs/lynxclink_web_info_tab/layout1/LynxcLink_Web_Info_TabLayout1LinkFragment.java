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
import com.quamerio.base.AppsRootFragment;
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

/**
 * Shows one link in a WebView with back, forward and reload buttons. The link and title come from
 * the fragment arguments.
 */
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
	public void httpRequestDidFail(HttpRequest paramHttpRequest,
			String paramString) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest paramHttpRequest,
			String paramString1, String paramString2) {
		onCancelLoadingDialog();
		// strip the 5-character prefix and the trailing character around the response
		if(!TextUtils.isEmpty(paramString2)&&paramString2.length()>5){
			paramString2 = paramString2.substring(5,paramString2.length()-1);
		}
		AsyncCaller.call(
				new LinkDataSuccessCallback(this,paramString2),
				new LinkDataErrorCallback(this));
	}
	
	/**
	 * The loading dialog shown here is dismissed in both request callbacks.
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
	public void initView(View paramView) {
		this.backButton = ViewFactory.defaultFactory().findButtonById(paramView, R.id.backwardButton, this);
		this.forwardButton = ViewFactory.defaultFactory().findButtonById(paramView, R.id.forwardButton, this);
		this.refreshButton = ViewFactory.defaultFactory().findButtonById(paramView, R.id.refreshButton, this);
		this.webView = ViewFactory.defaultFactory().findWebViewById(paramView, R.id.webView);
		this.webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings paramViewSettings =  this.webView.getSettings();
		paramViewSettings.setJavaScriptEnabled(true);
		paramViewSettings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for gestures, while the on-screen zoom buttons are hidden.
		setZoomControlGone(webView);
		paramViewSettings.setUseWideViewPort(true);
		paramViewSettings.setLoadWithOverviewMode(true);
		paramViewSettings.setDomStorageEnabled(true);
		this.webView.setWebChromeClient(new LinkChromeClient(this));
		this.webView.setWebViewClient(new LinkWebViewClient(this));
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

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
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		link  =	getArguments().getString("link");
		title  =	getArguments().getString("title");
		context = getActivity();
		View localView = paramLayoutInflater.inflate(R.layout.fragment_tabs_lynxclink_web_info_view_linkabs, paramViewGroup, false);
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialog,this);
		// Under the layout23 home layout, the bottom bar is hidden through methods looked up by
		// name on navigationFragment. Any method that is not found is skipped. onDestroyView shows
		// the bar again.
		if (AppsDataInfo.getInstance(context).getHomePageLayout()
				.equals("layout23")) {
			try {
				Method m = ReflectUtils.getDeclaredMethod(
						navigationFragment, "setRemoveBarBotton", boolean.class);
				if (m != null) {
					m.invoke(navigationFragment,true);
				}
				Method m2 = ReflectUtils.getDeclaredMethod(
						navigationFragment, "removeButtonBar");
				if (m2 != null) {
					m2.invoke(navigationFragment);
				}
				Method m3 = ReflectUtils.getDeclaredMethod(
						navigationFragment, "setMarginBootoom");
				if (m3 != null) {
					m3.invoke(navigationFragment);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		initView(localView);
		return localView;
	}
	
	@Override
	public void onDestroyView() {
		// The keyboard is hidden first, while webView still has a window token.
		CommonUtils2.hideKeyboard(context,webView.getWindowToken());
		if (AppsDataInfo.getInstance(context).getHomePageLayout()
				.equals("layout23")) {
			AppsRootFragment localAppsRootFragment = this.navigationFragment;
			if (localAppsRootFragment != null) {
				try {
					Method m = ReflectUtils.getDeclaredMethod(
							navigationFragment, "showButtonBar");
					if (m != null) {
						m.invoke(navigationFragment);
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
			StringBuffer localStringBuffer = new StringBuffer();
			localStringBuffer.append("http://").append(link);
			link = localStringBuffer.toString();
		}
		this.webView.loadUrl(link);
	}
	
    /**
     * Swaps WebView's private mZoomButtonsController field for a controller whose controls are
     * gone. If the field does not exist, the exception is printed and nothing changes.
     */
    public void setZoomControlGone(View paramView)
    {
      try
      {
        Field fField;
        Class localClass = WebView.class;
        fField = localClass.getDeclaredField("mZoomButtonsController");
        fField.setAccessible(true);
        ZoomButtonsController  localZoomButtonsController = new ZoomButtonsController(paramView);
        localZoomButtonsController.getZoomControls().setVisibility(8);
        try {
          fField.set(paramView, localZoomButtonsController);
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
