/*
 * Shows the detail of one photo-info item. onCreate reads the server address and the cache switch,
 * and onCreateView takes the item id from the arguments, finds the views and posts the request.
 * The HTTP callbacks then either fill the title and HTML description or fall back to the cache or
 * the empty view. pageInfo holds the item last shown and is read by refreshView and by the share
 * button handler. Sharing opens the loading dialog first, and showShareDialog closes it before
 * opening the share grid.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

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
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.PageInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two-argument constructor: when Android recreates a fragment, it
 * uses the empty constructor, so only the arguments bundle survives.
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout3DetailFragment extends
		AppsNormalFragment implements ShareButtonClickListener,
		HttpRequestListener, LoadingCancelListener {
	
	HttpRequest requestHelper;

	FragmentActivity activity;

	/**
	 * Null until a response or cache entry is parsed; refreshView and the share handler both rely
	 * on it.
	 */
	private PageInfors pageInfo;
	
	// cache define
	protected Boolean cacheEnabled = false;
	
	/**
	 * The loading dialog
	 */
	protected LoadingDialog loadingDialog;

	private ScrollView scrollView;
	private AppsEmptyView emptyView;		
	
	private TextView titleView;
	private WebView descriptionView;

	/* record the url which will request */
	private String serverUrl, requestUrl;
	/* record the id which will request */
	String contentId;

	Dialog shareDialog;

	ShareManager helper = ShareManager.getInstance();

	public Photo_Info_Tab_Level1Layout3DetailFragment() {

	}

	public Photo_Info_Tab_Level1Layout3DetailFragment(
			AppsRootFragment rootFragment, int position) {
		super(rootFragment, position);
	}

	/**
	 * Runs when the network gave nothing usable. With caching on, an entry stored for this
	 * requestUrl and contentId is shown through refreshView. Otherwise the scroll view is hidden
	 * and the empty view shows the empty-content message when isContentEmpty is true, or the
	 * no-network message when it is false.
	 */
	public void DealCacheView(boolean isContentEmpty) {
		// deal with the cache read out then use the data and return
		if (this.cacheEnabled) {
			PageInfors cacheData = ReadCacheDate();
			if (cacheData != null) {
				pageInfo = cacheData;
								
				// write share pic into cache
				if (!TextUtils.isEmpty(this.pageInfo.getSharePic())) {
					this.imageLoader.loadBitmap(this.activity, this.pageInfo.getSharePic(), null,new CachedSharePicCallback(this),true);
				}
				this.refreshView();
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);

				if (isContentEmpty) {
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setNotNetShow();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);

			if (isContentEmpty) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * Returns null when caching is off, so callers treat "off" and "no entry" the same way.
	 */
	public PageInfors ReadCacheDate() {
		if (this.cacheEnabled) {
			// Every item shares one requestUrl, so contentId is what keeps entries apart: ids 7
			// and 8 give two separate entries under the same url.
			return CacheDatabase.defaultManager().ReadPhotoInfoDetailfromDetailCache(this.activity, this.requestUrl, this.contentId);
		} else {
			return null;
		}
	}	

	@Override
	public void appsShareBtClickt(Button sharebt) {
		// Until an item has loaded, the share button does nothing.
		if (this.pageInfo != null) {
			String appName = getString(R.string.app_name);
			String title = this.pageInfo.getTitle();
			String link = this.pageInfo.getShareLink();			

			// The dialog stays up until showShareDialog dismisses it.
			this.loadingDialog.show();
			WXShareBean.createWXShareBean(this.activity,false,new ShareResultCallback(this,appName,title, link) );
		}
	}
	

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// A failed request counts as no network, so false selects the no-network message when
		// nothing is cached.
		this.onCancelLoadingDialog();
		DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String urlString,
			String result) {
		this.onCancelLoadingDialog();

		if (TextUtils.isEmpty(result)) {
			// An empty body counts as empty content, not as a network failure.
			DealCacheView(true);
		} else { 
			JSONObject jsonObject;
			try {
				// is data has appearence , subsring it
				jsonObject = CommonUtils.subStringToJSONObject(result);

				if (jsonObject != null) {
					pageInfo = PageInfors.createFromJSON(jsonObject);
					// write in cache
					if (this.cacheEnabled && pageInfo != null) {
						// Reached only if extraction and parsing didn't throw, so a body that fails
						// there is never cached. The raw string is stored, not the parsed object.
						CacheDatabase.defaultManager().saveAndClear(this.activity,this.requestUrl,this.contentId,result,1);
					}
				}

			} catch (JSONException e) {
				// After a parse error, pageInfo keeps its earlier value (null on a first load),
				// and the check below decides what is shown.
				e.printStackTrace();
			}		

			if (this.pageInfo != null) {				
				// write share pic into cache
				if (!TextUtils.isEmpty(this.pageInfo.getSharePic())) {
					this.imageLoader.loadBitmap(this.activity, this.pageInfo.getSharePic(), null,new SharePicCallback(this),true);
				}				

				this.refreshView();

			} else {
				// Nothing was parsed. The cache is consulted; without it the empty-content
				// message is shown.
				DealCacheView(true);
			}
		}
		
	}
	
	public void initView(View view) {
		scrollView = (ScrollView)view.findViewById(R.id.level1_layout3_detail_scrollview);
		emptyView = (AppsEmptyView)view.findViewById(R.id.level1_layout3_detail_empty);
		
		titleView = (TextView)view.findViewById(R.id.level1_layout3_textview_title);
		descriptionView = (WebView)view.findViewById(R.id.level1_layout3_myshow_description);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		loadingDialog = new LoadingDialog(this.activity,R.style.LoadingDialog, this);
		this.serverUrl = AppsDataInfo.getInstance(this.activity).getServer();
		// Read once per fragment; the default is false, so the cache stays off unless configured.
		this.cacheEnabled = (Boolean) ConfigUtils.readConfig(this.activity,"cache.data", "OpenCache",false, 2);
		
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootContentView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout3_detail_view, container, false);

		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);
		
		// The id comes from the list fragment's bundle; it is sent as tabContentId and is also the
		// cache key.
		this.contentId = (String) getArguments().get("id");

		initView(rootContentView);

		this.requestHelper = new HttpRequest(this.activity);

		// create requestUrl
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", this.contentId);
		params.put("jsoncallback", "vzmappcallback");		
		params.put("hasBar", CommonUtils.getHasBar(this.activity));

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(this.serverUrl);
		urlBuffer.append("/wc_mg/tabs_getPhotoInfoTab.action");
		
		// The params are not part of requestUrl, so for a server S the url is always S +
		// "/wc_mg/tabs_getPhotoInfoTab.action", whichever item is requested.
		this.requestUrl = urlBuffer.toString();

		// start request
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(this.activity, R.string.str_loading));
		}
		// The reply comes back to this fragment in httpRequestDidFinish or httpRequestDidFail.
		this.requestHelper.post(this, this.requestUrl, params);
		return rootContentView;
	}
	
	@Override
	public void onDestroyView() {
		// Undoes the share button visibility set in onCreateView.
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	// refresh the view
	public void refreshView() {
		// Needs initView to have run and pageInfo to be non-null; every caller checks pageInfo
		// first.
		titleView.setText(this.pageInfo.getTitle());
		// The HTML is loaded as UTF-8 with an empty base url and an empty history url.
		descriptionView.loadDataWithBaseURL("", this.pageInfo.getDetailDescription(),"text/html", "UTF-8", "");
	}

	public void showShareDialog(final String appName, final String title,
			final String link,final String imageUrl, boolean createWeChatShareBean) {
		// Closes the loading dialog that appsShareBtClickt opened, before the share grid appears.
		this.loadingDialog.dismiss();
		this.shareDialog = CommonUtils.showGridDialog1(this.activity, new ShareDialogCallback(this,appName,title, link,imageUrl));
		if(!shareDialog.isShowing()){
		   shareDialog.show();
		}
	}
}
