/*
 * Shows the detail of one photo-info item. onCreateView reads the item id from the arguments,
 * shows a loading dialog and posts the id to the server, and the HTTP callbacks then fill the
 * views or fall back to a cached copy or an empty view. A successful response is parsed into the
 * pageInfo field, saved to the cache database when caching is on, and rendered by refreshView. The
 * request URL and item id form the key that both saving and ReadCacheDate use, so requestUrl and
 * contentId must be set before any callback arrives. The share button acts only once pageInfo
 * holds a loaded item.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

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
import com.quamerio.base.ShareButtonClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRatingView;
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
public class Photo_Info_Tab_Level2Layout4DetailFragment extends
		AppsNormalFragment implements ShareButtonClickListener,HttpRequestListener,com.quamerio.base.views.LoadingCancelListener {

	Activity activity;
	HttpRequest httpRequest;
	private PageInfors pageInfo;
	String requestUrl;
	private String serverUrl;
	String contentId;
	protected LoadingDialog loadingDialog;
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	private TextView titleView;
	private ImageView imageView;
	private TextView priceTitleView;
	private TextView priceView;
	private TextView unitView;
	private AppsRatingView ratingView;
	/**
	 * Read from the cache.data config in onCreateView with a default of false; it gates both
	 * saving responses and reading them back.
	 */
	protected Boolean cacheEnabled = false;
	Dialog shareDialog;
	private WebView descriptionView;
	ShareManager sharedInstance;

	public Photo_Info_Tab_Level2Layout4DetailFragment() {
		super();
		sharedInstance = ShareManager.getInstance();
	}

	public Photo_Info_Tab_Level2Layout4DetailFragment(
			AppsRootFragment appRootFragment, int id) {
		super(appRootFragment, id);
		sharedInstance = ShareManager.getInstance();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_layout4_detail,
				container, false);
		cacheEnabled = (Boolean) ConfigUtils.readConfig(
				activity, "cache.data", "OpenCache",
				false, 2);
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		// The arguments must carry an "id" entry; it becomes the tabContentId request parameter
		// and half of the cache key.
		contentId = (String) getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		initView(rootView);
		httpRequest = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "vzmappcallback");
		params.put("hasBar", CommonUtils.getHasBar(activity));
		// Built from the configured server address; besides being the request target, it is the
		// other half of the cache key.
		requestUrl = new StringBuffer().append(serverUrl).append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
		// Shown before the post; httpRequestDidFinish and httpRequestDidFail each dismiss it
		// before doing anything else.
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(
					activity, R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, params);
		return rootView;
	}

	public void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.level2_layout4_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level2_layout4_detail_empty);
		titleView = (TextView) view
				.findViewById(R.id.level2_layout4_textview_title);
		descriptionView = (WebView) view
				.findViewById(R.id.level2_layout4_myshow_description);
		// The description stays hidden until refreshView runs.
		descriptionView.setVisibility(View.GONE);
		imageView = (ImageView) view
				.findViewById(R.id.level2_layout4_imageview);
		priceTitleView = (TextView) view
				.findViewById(R.id.level2_layout4_price_titile);
		priceView = (TextView) view
				.findViewById(R.id.level2_layout4_price);
		unitView = (TextView) view
				.findViewById(R.id.level2_layout4_price_unit);
		ratingView = (AppsRatingView) view
				.findViewById(R.id.level2_layout4_rating_view);
	}

	/**
	 * Copies pageInfo into the views, so it may only run once pageInfo is set; each caller checks
	 * that first.
	 */
	public void refreshView() {
		titleView.setText(pageInfo.getTitle());
		if (!TextUtils.isEmpty(pageInfo.getDetailDescription())){
			// The HTML is loaded with an empty base URL; an empty description leaves the web view
			// as it was.
			descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html","UTF-8", "");	
		}
		try {
			// Only the first character of the rating string is passed; an empty or null string
			// throws and is ignored, leaving the previous rating shown.
			ratingView.setRating(pageInfo.getRating1().charAt(0));
		} catch (Exception e) {
		}

		priceView.setText(pageInfo.getPrice());
		try {
			if (!TextUtils.isEmpty(pageInfo.getUnit())) {
				unitView.setText(CommonUtils.filterCurrency(
						pageInfo.getCurrency(), activity) + "/" + CommonUtils2.filterUnit(pageInfo.getUnit().toString()));
			} else {
				unitView.setText(CommonUtils.filterCurrency(
						pageInfo.getCurrency(), activity));
			}
		} catch (Exception e) {
		}
		// With no picture, the image view is hidden; otherwise it is tagged 0 and loaded through
		// the shared image loader with a listener that holds this fragment.
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
			imageView.setTag(0);
			imageLoader.synImage(activity, pageInfo.getPicture1(), 0, imageView, true, new DateSetListener(this));
		} else
			imageView.setVisibility(View.GONE);
		descriptionView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();

	}

	/**
	 * An empty result, or a result that yields no pageInfo, falls back to DealCacheView(true),
	 * which shows the empty-content message when nothing is cached.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		onCancelLoadingDialog();
		boolean isEmpty = TextUtils.isEmpty(result);
		if (!isEmpty) {
			JSONObject json;
			try {
				json = CommonUtils.subStringToJSONObject(result);
				if (json != null) {
					if (cacheEnabled) {
						// Only a response that parsed to a JSON object is cached, stored as the
						// raw result text under requestUrl and contentId.
						CacheDatabase.defaultManager().saveAndClear(activity, requestUrl,
								contentId,
								result, 1);
					}
					pageInfo = PageInfors.createFromJSON(json);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}catch (NullPointerException e1) {				
				e1.printStackTrace();
			}
			// pageInfo is a field. If parsing fails, it still holds whatever an earlier load set,
			// and it is null on a first load, which shows the cached copy or the empty view.
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					// The share picture, when given, is fetched before refreshView runs.
					imageLoader.loadBitmap(activity,pageInfo.getSharePic(), null, new DescriptionLengthListener(this), true);
				}
				refreshView();
			} else {
				DealCacheView(true);
			}
		} else
			DealCacheView(true);
	}
	
	/**
	 * Shows the cached item when caching is on and a copy exists. Otherwise it hides the scroll
	 * view and shows the empty view, with the empty-content message when empty is true and the
	 * no-network message when it is false.
	 */
	public void DealCacheView(boolean empty){
		if (cacheEnabled) {
			PageInfors pageInfor = ReadCacheDate();
			if (pageInfor != null) {
				pageInfo = pageInfor;
				if (pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						imageLoader.loadBitmap(activity,pageInfo.getSharePic(), null, new DescriptionEmptyListener(this), true);
					}
					refreshView();
				}

			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (empty) {
					emptyView.setEmptyContentShow();
				}else {
					emptyView.setNotNetShow();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (empty) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}

	}

	/**
	 * A failed request passes false, so without a cached copy the user sees the no-network
	 * message.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		DealCacheView(false);
	}

	/**
	 * Returns null when caching is off; otherwise returns whatever the cache database holds for
	 * the same requestUrl and contentId key used when saving.
	 */
	public PageInfors ReadCacheDate() {
		if (cacheEnabled) {
			PageInfors laytou4Vo = null;
			laytou4Vo = CacheDatabase.defaultManager().ReadPhotoInfoDetailfromDetailCache(activity, requestUrl,
					contentId);

			return laytou4Vo;

		} else {

			return null;
		}

	}

	@Override
	public void appsShareBtClickt(Button view) {
		// Sharing needs a loaded item for its title and share link; until then the click does
		// nothing.
		if (pageInfo != null) {
			String productName = getString(R.string.app_name);
			String title = pageInfo.getTitle();
			String link = pageInfo.getShareLink();
			// The loading dialog shown here is dismissed by showShareDialog.
			loadingDialog.show();
			WXShareBean.createWXShareBean(activity, 
					false,
					new SubmitSuccessListener(this, productName, 
							title, link));
		}
	}

	public void showShareDialog(String productName,String title,String link,String imageurl,boolean isFing){
		loadingDialog.dismiss();
		shareDialog = CommonUtils.showGridDialog1(activity,
				new ProductClickListener(this, productName, title,
						link, imageurl));
		
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}
	@Override
	public void onDestroyView() {
		// The share button made visible in onCreateView is hidden again before the view is
		// destroyed.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();

	}

}
