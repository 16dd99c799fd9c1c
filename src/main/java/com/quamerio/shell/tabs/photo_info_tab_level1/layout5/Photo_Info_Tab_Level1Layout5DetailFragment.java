/*
 * Shows one photo-info item in detail. It posts the item's id to the server, then renders the
 * title and HTML description from the reply. When the request fails, or the reply is empty or will
 * not parse, it falls back to a cached copy or to an empty-state view. onCreate must run before
 * onCreateView, which uses the activity, dialog, server address and cache flag that onCreate sets.
 * The HTTP callbacks fill pageInfo, which the share button also reads.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout5;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareButtonClickListener;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.PageInfors;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout5DetailFragment extends AppsNormalFragment implements ShareButtonClickListener,HttpRequestListener,com.quamerio.base.views.LoadingCancelListener{
	FragmentActivity	activity;
	ShareManager	appState  = ShareManager.getInstance();
	HttpRequest				httpRequester;
	protected LoadingDialog	loadingDialog;
	String					contentId;

	private String serverUrl;

	/**
	 * Read from config in onCreate. While false, no reply is written to the cache and every
	 * fallback goes straight to the empty view.
	 */
	protected Boolean cacheEnabled=false;
	private String requestUrl;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;
	private WebView descriptionView;
	private TextView titleView;
	Dialog shareDialog;

	/**
	 * Null until a reply or a cached copy is parsed; refreshView and the share button both depend
	 * on it.
	 */
	private PageInfors pageInfo;
	//信息加载失败 检查有没有缓存数据，有就用缓存数据
	public void DealCacheView(boolean isEmptyContent) {
		// isEmptyContent picks the message: true (empty or unusable reply) shows the empty-content
		// view, false (failed request) shows the no-network view. A cache hit leaves the
		// visibility of emptyView and scrollView unchanged and only fills the views.
		if (cacheEnabled) {//有缓存功能
			PageInfors infos=ReadCacheDate();
			if (infos!=null) {//有缓存数据
				this.pageInfo=infos;
				if (pageInfo != null) {
					if(!TextUtils.isEmpty(pageInfo.getSharePic())){
						imageLoader.loadBitmap(activity, pageInfo.getSharePic(), null,new DescriptionEmptyListener(this),true);
					}
					refreshView();
				}
			}else{//没缓存数据显示无网络或加载失败
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);

				if (isEmptyContent) {
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setNotNetShow();
				}
			}
		  }else{//没有缓存功能
		  	emptyView.setVisibility(View.VISIBLE);
		  	scrollView.setVisibility(View.GONE);

		  	if (isEmptyContent) {
		  		emptyView.setEmptyContentShow();
		  	} else {
		  		emptyView.setNotNetShow();
		  	}
		  }
		}

		//缓存之后读缓存数据
		public  PageInfors ReadCacheDate() {
			// Returning null when caching is off makes disabled caching look like a cache miss to
			// DealCacheView. The lookup is keyed by requestUrl and contentId, so onCreateView must
			// have set both.
			if (cacheEnabled) {
				return CacheDatabase.defaultManager().ReadPhotoInfoDetailfromDetailCache(activity, requestUrl, contentId);
			}
			return null;
		}

		public Photo_Info_Tab_Level1Layout5DetailFragment(){
			super();
		}

		public Photo_Info_Tab_Level1Layout5DetailFragment(AppsRootFragment root, int level) {
			super(root, level);
		}

		@Override
		public void appsShareBtClickt(Button btn) {
			// With no page data loaded, the tap is ignored. Otherwise the loading dialog stays up
			// until showShareDialog dismisses it.
			if (pageInfo != null) {
				String appName = this.getString(R.string.app_name);

				String shareTitle =pageInfo.getTitle();
				String shareLink = pageInfo.getShareLink();
				loadingDialog.show();
				WXShareBean.createWXShareBean(activity, false, new DescriptionLengthListener(this,appName, shareTitle, shareLink));
			} 
		}

		@Override
		public void httpRequestDidFail(HttpRequest httpRequest, String url) {
			// Both callbacks dismiss the loading dialog first, so it does not stay on screen after
			// the request ends.
			onCancelLoadingDialog();
			DealCacheView(false);//检查有没有缓存数据，有就用缓存数据
		}

		@Override
		public void httpRequestDidFinish(HttpRequest httpRequest, String url,String data) {
			onCancelLoadingDialog();
			// An empty body counts as empty content, not as a network failure.
			if (TextUtils.isEmpty(data)) {
				DealCacheView(true);
			} else {
				try {
					JSONObject jsonObject = CommonUtils.subStringToJSONObject(data);
					if (jsonObject != null) {
						pageInfo = PageInfors.createFromJSON(jsonObject);
						if (cacheEnabled && pageInfo != null) {
							// Only a reply that produced a non-null PageInfors is cached, and what
							// gets stored is the raw reply text.
							CacheDatabase.defaultManager().saveAndClear(activity, requestUrl, contentId, data, 1);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// pageInfo stays null if conversion failed or returned null, and the cached copy or
				// the empty-content message is shown instead.
				if (pageInfo != null) {
					if(!TextUtils.isEmpty(pageInfo.getSharePic())){
						imageLoader.loadBitmap(activity, pageInfo.getSharePic(), null,new DateSetListener(this),true);
					}
					refreshView();
				} else {
					DealCacheView(true);
				}

			}
		}

		public void initView(View view) {
			// refreshView and DealCacheView write to these views, so this has to run before the
			// request is posted, as onCreateView does.
			scrollView = (ScrollView) view.findViewById(R.id.level1_layout5_detail_scrollview);
			emptyView=(AppsEmptyView)view.findViewById(R.id.level1_layout5_detail_empty);
			titleView=(TextView)view.findViewById(R.id.level1_layout5_textview_title);
			descriptionView=(WebView)view.findViewById(R.id.level1_layout5_myshow_description);
		}

		@Override
		public void onCancelLoadingDialog() {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			activity=this.getActivity();
			this.loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
			serverUrl = AppsDataInfo.getInstance(activity).getServer();
			// Reads the OpenCache entry of the cache.data config, with false passed as the
			// default.
			cacheEnabled=(Boolean) ConfigUtils.readConfig(activity, "cache.data", "OpenCache", false, 2);
			super.onCreate(savedInstanceState);
		}
		@Override
		public View onCreateView(LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout5_detail_view, container, false);
			this.appsFragmentsetShareBtVisiable();
			this.appsFragmentsetShareBtClicktListener(this);
			Bundle bundle=this.getArguments();
			// The value placed under "id" by the list fragment's onItemClick. It is sent as
			// tabContentId and also keys the cache.
			contentId=(String) bundle.get("id");
			initView(view);
			httpRequester=new HttpRequest(activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("tabContentId", contentId);
			params.put("jsoncallback", "vzmappcallback");
			params.put("hasBar", CommonUtils.getHasBar(activity));
			// Nothing is inserted between the server address from AppsDataInfo and the action
			// path.
			requestUrl= new StringBuffer().append(serverUrl).append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
			if (loadingDialog != null) {
				String message =CommonUtils2.getString(activity, R.string.str_loading);
				loadingDialog.show(message);
			}
			// This fragment is the listener, so the outcome arrives in httpRequestDidFinish or
			// httpRequestDidFail.
			httpRequester.post(this, requestUrl, params);
			return view;
		}
		@Override
		public void onDestroyView() {
			appsFragmentsetShareBtINVISIBLE();
			super.onDestroyView();
		}
		public void refreshView() {
			// Needs a non-null pageInfo and the views bound by initView. The description is
			// rendered as HTML in UTF-8 with an empty base URL.
			titleView.setText(pageInfo.getTitle());
			String content = pageInfo.getDetailDescription();
			descriptionView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
		}
		public void showShareDialog(String appName, String shareTitle,String shareLink, String shareImage, boolean isSuccess) {
			loadingDialog.dismiss();
			shareDialog = CommonUtils.showGridDialog1(activity,new SubmitSuccessListener(this, appName, shareTitle, shareLink, shareImage));
			// The dialog from showGridDialog1 is shown here only if it is not already showing.
			if (!shareDialog.isShowing()) {
				shareDialog.show();
			}

		}

	}
