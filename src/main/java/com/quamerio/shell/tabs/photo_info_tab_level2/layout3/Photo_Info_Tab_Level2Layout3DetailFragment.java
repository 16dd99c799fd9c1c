/*
 * Shows one photo-info item in detail. onCreateView reads the item id from the arguments and posts
 * it to the server, and the HttpRequestListener callbacks then fill the views. A response that
 * parses is stored in pageInfo, saved to the cache database when the OpenCache config is on, and
 * drawn by refreshView. A failure, an empty response, or one with no JSON object goes to
 * DealCacheView, which shows the cached copy when one exists or else the empty view. The activity
 * field comes from onAttach, so that must run before onCreateView uses it.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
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
import com.quamerio.base.ShareBtClickListener;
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

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout3DetailFragment extends
		AppsNormalFragment implements ShareBtClickListener,HttpRequestListener,
		LoadingCancelListener {
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	private TextView titleView;
	private WebView descriptionView;
	private ImageView imageView;
	private TextView priceView;
	private TextView priceUnitView;
	private AppsRatingView ratingView;
	private String serverUrl;
	HttpRequest httpRequest;
	private String requestUrl;
	String contentId;
	protected LoadingDialog loadingDialog;
	Activity activity;
	private PageInfors pageInfo;
	private TextView priceTitleView;
	Dialog shareDialog;
	/**
	 * Starts false and is replaced in onCreateView by the config value; it decides both saving to
	 * the cache and reading from it.
	 */
	protected Boolean openCache=false;
	ShareManager singletonInstance = ShareManager.getInstance();
	public Photo_Info_Tab_Level2Layout3DetailFragment() {
		
	}
	/**
	 * The list fragment calls this with itself and request code 0; both values go only to the base
	 * fragment.
	 */
	public Photo_Info_Tab_Level2Layout3DetailFragment(
			AppsRootFragment next, int requestCode) {
		
		super(next,requestCode);
	}
	
	@Override
	public void appsShareBtClickt(Button shareBt) {
		// Until a response or cache read has set pageInfo, the share button does nothing.
		if(null != pageInfo){
			String title = pageInfo.getTitle();
			final String shareLink = pageInfo.getShareLink();

			String appTitle = getString(R.string.app_name);

			// This loading dialog stays up until showShareDialog or onCancelLoadingDialog
			// dismisses it.
			loadingDialog.show();
			WXShareBean.createWXShareBean(activity, false, new SubmitSuccessListener(Photo_Info_Tab_Level2Layout3DetailFragment.this, appTitle, title, shareLink));

		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (Photo_Info_Tab_Level2Layout3DetailFragment.this.loadingDialog != null) {
			Photo_Info_Tab_Level2Layout3DetailFragment.this.loadingDialog
					.dismiss();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_layout3_detail, container,
				false);
		// Reads the OpenCache key from the cache.data config, with false as the default.
		openCache = (Boolean) ConfigUtils.readConfig(this.activity, "cache.data", "OpenCache",false,2);

		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		
		// The list fragment stores the item id under the "id" key; without arguments this line
		// throws.
		contentId = (String) getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(this.activity).getServer();

		loadingDialog = new LoadingDialog(this.activity,
				R.style.LoadingDialog, this);

		// Views are looked up before the request is posted, so both callbacks can use the fields.
		initView(view);
		httpRequest = new HttpRequest(this.activity);

		Map<String, String> map = new HashMap<String, String>();
		map.put("tabContentId", contentId);
		map.put("jsoncallback", "vzmappcallback");
		map.put("hasBar", CommonUtils.getHasBar(this.activity));
		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl)
				.append("/wc_mg/tabs_getPhotoInfoTab.action");

		this.requestUrl = sb.toString();
		if (loadingDialog != null) {

			loadingDialog.show(CommonUtils2.getString(this.activity,
					R.string.str_loading));
		}
		// The post is asynchronous; the result arrives in httpRequestDidFinish or
		// httpRequestDidFail.
		httpRequest.post(this, requestUrl, map);
		return view;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Passing false selects the no-network state when no cached copy is shown.
		onCancelLoadingDialog();
		this.DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,String requestUrl, String json) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(json)) {
			DealCacheView(true);
		} else {
			try {
				JSONObject jsonObject;
				try {
					// A null result skips both the cache save and the parse, and control moves on
					// to the pageInfo check below.
					jsonObject = CommonUtils.subStringToJSONObject(json);

					if (jsonObject != null) {

						if(openCache){
							// The raw response string is stored, keyed by the request URL and
							// content id, which are the same keys ReadCacheDate uses.
							CacheDatabase.defaultManager().saveAndClear(this.activity, this.requestUrl, this.contentId, json,1);
						}

						pageInfo = PageInfors.createFromJSON(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// If no JSON object was found, pageInfo keeps any earlier value. With none, the
			// cached copy or the empty-content state is shown.
			if(null!=pageInfo){
				if (!TextUtils.isEmpty(pageInfo.getPicture1())) {

					// Only the network path preloads picture1 here; the cache path preloads the
					// share picture instead.
					imageLoader.loadBitmap(activity, pageInfo.getPicture1(), null, new DescriptionLengthListener(this),true);

				}

				refreshView();
			}else{

				DealCacheView(true);
			}
		}
	}
	public void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.level2_layout3_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level2_layout3_detail_empty);
		titleView = (TextView) view
				.findViewById(R.id.level2_layout3_textview_title);
		descriptionView = (WebView) view
				.findViewById(R.id.level2_layout3_myshow_description);
		imageView = (ImageView) view
				.findViewById(R.id.level2_layout3_imageview);
		priceTitleView = (TextView) view
				.findViewById(R.id.level2_layout3_price_titile);
		priceView = (TextView) view.findViewById(R.id.level2_layout3_price);
		priceUnitView = (TextView) view
				.findViewById(R.id.level2_layout3_price_unit);
		ratingView = (AppsRatingView) view
				.findViewById(R.id.level2_layout3_rating_view);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}


	@Override
	public void onDestroyView() {

		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	public void refreshView() {
		titleView.setText(pageInfo.getTitle());
		// The description is treated as UTF-8 HTML with an empty base URL.
		descriptionView.loadDataWithBaseURL("",
				pageInfo.getDetailDescription(), "text/html", "UTF-8", "");

		try {
			// Only the first character of the rating string is passed on, so "4" becomes '4'. A
			// null or empty string throws, the exception is ignored, and the rating view is left
			// as it was.
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch (Exception e) {

		}
		priceView.setText(pageInfo.getPrice());
		try {
			if(!TextUtils.isEmpty(pageInfo.getUnit())){
				// Builds the same currency and unit text as the list cell; exceptions are
				// swallowed, so priceUnitView may stay blank.
				priceUnitView.setText(CommonUtils.filterCurrency(pageInfo.getCurrency(),activity) + "/" + CommonUtils2.filterUnit(pageInfo.getUnit().toString()));
			}else{
				priceUnitView.setText(CommonUtils.filterCurrency(pageInfo.getCurrency(),activity));
			}
			
		} catch (Exception e) {

		}

		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {

			// The tag is set to 0 just before synImage is given the same 0 together with the view.
			imageView.setTag(0);
			imageLoader.synImage(activity, pageInfo
					.getPicture1(), 0, imageView, true, new DateSetListener(this));
		} else {
			// A missing picture hides the image view completely, rather than leaving an empty
			// frame.
			imageView.setVisibility(View.GONE);
		}
	}
	public void showShareDialog(String title,String description,String pic_url,String url,boolean hasShareContentPic){
		loadingDialog.dismiss();
		// The dialog is shown only when showGridDialog1 has not already shown it.
		shareDialog = CommonUtils.showGridDialog1(activity, new ProductClickListener(Photo_Info_Tab_Level2Layout3DetailFragment.this,title,description,pic_url,url));
		if(!shareDialog.isShowing()){
			shareDialog.show();
		}
	}
	/**
	 * Returns null when caching is off, so callers then show the empty view.
	 */
	public PageInfors ReadCacheDate() {
		return openCache?CacheDatabase.defaultManager().ReadPhotoInfoDetailfromDetailCache(this.activity,
				this.requestUrl, this.contentId):null;
	}
	/**
	 * ISEmptyContent picks the message shown when no cached copy is used: true means empty content
	 * (a response that gave no data), false means no network (a failed request).
	 */
	public void DealCacheView(boolean ISEmptyContent){

		/*
		 * 开启缓存且数据库有缓存时读取缓存并刷新界面，否则显示空内容或无网络提示
		 */
		if(openCache){
			PageInfors readApps = ReadCacheDate();
			if (readApps != null) {
				this.pageInfo = readApps;

				if(null!=pageInfo){
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {

						// A cached copy preloads its share picture, and refreshView then loads
						// picture1 into the image view.
						imageLoader.loadBitmap(activity, pageInfo.getSharePic(), null, new DescriptionEmptyListener(this), true);

					}

					refreshView();

				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(ISEmptyContent){
					emptyView.setEmptyContentShow();
				}else{
					emptyView.setNotNetShow();
				}

			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(ISEmptyContent){
				emptyView.setEmptyContentShow();
			}else{
				emptyView.setNotNetShow();
			}
		}
	}
}
