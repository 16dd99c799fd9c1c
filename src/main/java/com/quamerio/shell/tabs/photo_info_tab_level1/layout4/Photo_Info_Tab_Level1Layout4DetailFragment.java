/*
 * Shows one priced photo-info item: title, HTML description, rating, price with currency and unit,
 * and a picture. onCreate reads the server address and the cache switch, and onCreateView takes
 * the id, finds the views and posts the request. The reply reaches httpRequestDidFinish or
 * httpRequestDidFail; parsed data is drawn by refreshView, while failures and misses go to
 * DealCacheView, which shows a cached item or the empty view. pageInfo is shared by refreshView
 * and the share handler, and the loading dialog opened for sharing is closed in showShareDialog.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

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
import android.widget.ImageView;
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
import com.quamerio.base.views.AppsRatingView;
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
 * The suppression covers the two-argument constructor; when Android recreates the fragment, it
 * uses the empty constructor and restores only the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout4DetailFragment extends
		AppsNormalFragment implements ShareButtonClickListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * The loading dialog
	 */
	protected LoadingDialog loadingDialog;

	HttpRequest requestHelper;

	FragmentActivity activity;

	/**
	 * Null until a response or cache entry is parsed; refreshView and the share handler both read
	 * it.
	 */
	private PageInfors pageInfo;
	
	// cache define
	protected Boolean cacheEnabled = false;
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	private TextView titleView;
	private WebView descriptionView;
	/**
	 * refreshView hides this view when the item has no picture.
	 */
	private ImageView imageView;
	private TextView priceTitleView;
	private TextView priceView;
	private TextView priceUnitView;
	private AppsRatingView ratingView;
	
	/* record the url which will request */
	private String serverUrl, requestUrl;
	/* record the id which will request */
	String contentId;

	Dialog shareDialog;	

	ShareManager helper = ShareManager.getInstance();

	public Photo_Info_Tab_Level1Layout4DetailFragment() {

	}

	public Photo_Info_Tab_Level1Layout4DetailFragment(
			AppsRootFragment rootFragment, int position) {
		super(rootFragment, position);
	}

	/**
	 * Runs when the network gave nothing usable. With caching on, a stored entry for this
	 * requestUrl and contentId is drawn through refreshView. Otherwise the scroll view is hidden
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
					this.imageLoader.loadBitmap(this.activity, this.pageInfo.getSharePic(), null,new ShareLinkCallback(this),true);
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
	 * Returns null when caching is off, so callers treat "off" and "no entry" alike.
	 */
	public PageInfors ReadCacheDate() {
		if (this.cacheEnabled) {
			// requestUrl is the same for every item, so contentId is what separates cache entries.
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
		this.onCancelLoadingDialog();
		// A failed request counts as no network, so false selects the no-network message when
		// nothing is cached.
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
					if (this.cacheEnabled) {
						// Reached only if parsing didn't throw. The raw string is cached.
						CacheDatabase.defaultManager().saveAndClear(this.activity,this.requestUrl,this.contentId,result,1);
					}
				}

			} catch (JSONException e) {
				// After a parse error, pageInfo keeps its earlier value (null on a first load),
				// and the check below decides what is shown.
				e.printStackTrace();
			}

			if (this.pageInfo != null) {				
				// load the picture
				if (!TextUtils.isEmpty(this.pageInfo.getPicture1())) {
					// On a fresh response this path requests the item's picture1, whereas the
					// cache path in DealCacheView requests the share picture.
					this.imageLoader.loadBitmap(this.activity, this.pageInfo.getPicture1(), null,new DetailPicCallback(this),true);
				}				

				this.refreshView();

			} else {
				DealCacheView(true);
			}
		}		
		
	}
	
	/**
	 * The description starts hidden and refreshView makes it visible, so it stays hidden while
	 * loading and whenever the empty view is shown instead.
	 */
	public void initView(View view) {
		scrollView = (ScrollView)view.findViewById(R.id.level1_layout4_detail_scrollview);
		emptyView = (AppsEmptyView)view.findViewById(R.id.level1_layout4_detail_empty);
		
		titleView = (TextView)view.findViewById(R.id.level1_layout4_textview_title);
		descriptionView = (WebView)view.findViewById(R.id.level1_layout4_myshow_description);
		descriptionView.setVisibility(View.GONE);
		imageView = (ImageView)view.findViewById(R.id.level1_layout4_imageview);
		priceTitleView = (TextView)view.findViewById(R.id.level1_layout4_price_titile);
		priceView = (TextView)view.findViewById(R.id.level1_layout4_price);
		priceUnitView = (TextView)view.findViewById(R.id.level1_layout4_price_unit);
		ratingView = (AppsRatingView)view.findViewById(R.id.level1_layout4_rating_view);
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
		View rootContentView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_layout4_detail_view, container, false);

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
		// "/wc_mg/tabs_getPhotoInfoTab.action".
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

	/**
	 * Needs initView to have run and pageInfo to be non-null; every caller checks pageInfo first.
	 */
	public void refreshView() {
		titleView.setText(this.pageInfo.getTitle());
		// An empty description leaves the web view unloaded, but it is still made visible at the
		// end.
		if (!TextUtils.isEmpty(this.pageInfo.getDetailDescription())) {
			descriptionView.loadDataWithBaseURL("", this.pageInfo.getDetailDescription(),"text/html", "UTF-8", "");	
		}
		try {
			// charAt throws on a null or empty rating string; the catch skips only the rating, so
			// the price, unit and picture still fill in.
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch(Exception e) {
			
		}
		priceView.setText(pageInfo.getPrice());
		// The suffix is the filtered currency plus "/" and the filtered unit, or the currency
		// alone when there is no unit; any exception leaves the unit text unchanged.
		try {
			if (!TextUtils.isEmpty(pageInfo.getUnit())) {
				priceUnitView.setText(CommonUtils.filterCurrency(pageInfo.getCurrency(),activity) + "/" + CommonUtils2.filterUnit(pageInfo.getUnit().toString()));
				
			} else {
				priceUnitView.setText(CommonUtils.filterCurrency(pageInfo.getCurrency(),activity));
			}
		} catch (Exception e){
			
		}
		String picture = pageInfo.getPicture1();
		if (!TextUtils.isEmpty(picture)) {
			// Tag 0 is set before synImage, which receives the same 0 as its position argument.
			imageView.setTag(0);
			imageLoader.synImage(activity, picture, 0, imageView, true, new DetailSynImageCallback(this));			
			
		} else {
			// With no picture, the image view is removed from the layout instead of being left
			// empty.
			imageView.setVisibility(View.GONE);
		}		
		descriptionView.setVisibility(View.VISIBLE);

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
