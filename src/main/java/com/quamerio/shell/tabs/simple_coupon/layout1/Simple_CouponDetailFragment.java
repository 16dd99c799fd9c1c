/*
 * Shows one coupon fetched by id: onCreateView reads the cache setting and the "id" argument,
 * shows the loading dialog and share button, and posts the id to the single-coupon endpoint. The
 * response is parsed into coupon, optionally cached under the request URL and coupon id, and drawn
 * by refreshView; a failure or empty body goes to DealCacheView, which shows a cached coupon or
 * the empty view. The share button, made visible in onCreateView and hidden again in
 * onDestroyView, builds a send intent from the loaded coupon.
 */
package com.quamerio.shell.tabs.simple_coupon.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SimpleCouponVO;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Simple_CouponDetailFragment extends AppsNormalFragment implements ShareButtonClickListener, HttpRequestListener, LoadingCancelListener {

	private FragmentActivity hostActivity;
	private ImageView imageView;
	private TextView titleView;
	private TextView endDateView;
	private WebView descriptionView;

	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	
	HttpRequest request;
	
	protected LoadingDialog loadingDialog;
	
	/**
	 * Null until a response or cache read succeeds; sharing and refreshView both rely on it being
	 * set.
	 */
	private SimpleCouponVO coupon;
	String couponId;
	
	/**
	 * Request URL built in onCreateView; together with couponId it is the cache key.
	 */
	private String url;
	private String serverUrl;
	
	protected Boolean openCache = false;// 是否启用缓存
	
	@SuppressLint("ValidFragment")
	public Simple_CouponDetailFragment(AppsRootFragment superFragment,
			int fragmentLevel) {
		super(superFragment, fragmentLevel);
	}
	
	/**
	 * With caching on, a cached coupon replaces coupon and is drawn; with caching off or no cached
	 * entry, the scroll view is hidden and the empty view shows the empty-content state for true
	 * or the no-network state for false.
	 */
	public void DealCacheView(boolean isnetwork){
		// 启用了缓存，修改显示缓存数据动作。
		if(openCache){
			SimpleCouponVO aPageInfo = ReadCacheDate();
			
			if(aPageInfo!=null){
				coupon = aPageInfo;
				if(coupon!=null){
					refreshView();
				}
			}else{
				// 缓存为空时， 允许显示网络获取的出错界面。
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(isnetwork){
					emptyView.setEmptyContentShow();
				}else{
					emptyView.setNotNetShow();
				}
			}
		}else{
			// 缓存为空时， 允许显示网络获取的出错界面。
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(isnetwork){
				emptyView.setEmptyContentShow();
			}else{
				emptyView.setNotNetShow();
			}
		}
	}
	/**
	 * Returns null when caching is off.
	 */
	public SimpleCouponVO ReadCacheDate(){
		return openCache?CacheDatabase
				.defaultManager().ReadSimpleCouponVODetailfromDetailCache(hostActivity, url,
						couponId):null;
	}
	
	@Override
	public void appsShareBtClickt(Button shareBtn){
		// Does nothing until a coupon has loaded.
		if(coupon!=null){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, coupon.getTitle()+coupon.getCouponEndDate());
			share.putExtra(Intent.EXTRA_TITLE, coupon.getTitle()+coupon.getCouponEndDate());
			
			File sharedImage = null;
			
			// The image is looked up in the app's cached-images folder under the last URL segment,
			// so a picture URL ending in /img/abc.jpg maps to that folder's abc.jpg; it is
			// attached only if that file exists.
			if(!TextUtils.isEmpty(coupon.getPicture1())){
				String path = BitmapCache.getInstance().getStoragePath(hostActivity, hostActivity.getPackageName()
						+ "/cachedImages");
				sharedImage = new File(path 
						+ "/" + coupon.getPicture1().substring(coupon.getPicture1().lastIndexOf("/") + 1));
				
				if (sharedImage.exists()) {
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharedImage));
				}
			}
			
			String tweetDescription = coupon.getBriefDescription();
			
			// An empty brief description is sent unchanged; otherwise HTML tags and entities are
			// stripped and the text is fitted to a length budget.
			if(!TextUtils.isEmpty(tweetDescription)){
				tweetDescription = CommonUtils2.filterHtmlTag(tweetDescription);
				tweetDescription = CommonUtils2.filterHtmlEncoding(tweetDescription);
				
				String tags = coupon.getTitle()+" 有效期："+coupon.getCouponEndDate();
				
				String msg_tail = hostActivity.getResources().getString(R.string.share_extra) + '\"' + AppsProjectInfo.getInstance(hostActivity).getAppName() + "\"!";
				
				// 带图片时给正文留的字数更少
				int count = (sharedImage != null && sharedImage.exists()) ? 110 : 140;
				// The budget is 110 with an image and 140 without, less whatever
				// CommonUtils2.getWordCount reports for the title, date and tail. With an image
				// and a count of 30, 80 remains, so a 100-character description is cut to its
				// first 74 characters and followed by six dots; Math.max keeps the cut at zero
				// when the budget is already used up.
				count -= CommonUtils2.getWordCount(tags + " " + msg_tail);
				if (tweetDescription.length() > count) {
					count = Math.max(count - 6, 0);
					String shortenedDescription = tweetDescription.substring(0, count);
					// Only the shortened form gets the app name in front; the full form starts
					// with the title and date.
					tweetDescription = AppsProjectInfo.getInstance(hostActivity).getAppName() + " " + tags + " " + shortenedDescription + "......" + msg_tail;
					
				} else {
					tweetDescription = tags + " " + tweetDescription + msg_tail;
				}	
			}
			
			share.putExtra("sms_body", tweetDescription);
			share.putExtra(Intent.EXTRA_TEXT, tweetDescription);
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hostActivity.startActivity(Intent.createChooser(share, coupon.getTitle()));
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();
		DealCacheView(false);
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl, String body) {
		onCancelLoadingDialog();
		if(TextUtils.isEmpty(body)){
			DealCacheView(true);
		}else{
			JSONObject jsonObject;
			try {
				// A parse error is only logged; coupon then keeps its earlier value, null on the
				// first load, and the empty view is shown without reading the cache.
				jsonObject = CommonUtils.subStringToJSONObject(body);
				if(jsonObject!=null){
					// The body is cached only after it parsed to a non-null object, and before the
					// coupon is built from it.
					if(openCache){
						CacheDatabase.defaultManager()
						.saveAndClear(hostActivity, url, couponId, body, 1);
					}
					coupon = SimpleCouponVO.createFromJSON(jsonObject);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if(coupon!=null){
				refreshView();
			}else{
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow();
			}
		}
	}
	
	public void initView(View view) {
		scrollView  = ((ScrollView)view.findViewById(R.id.simple_coupon_scrollview));
		emptyView = (AppsEmptyView) view.findViewById(R.id.simple_coupon_detail_empty);
		titleView = (TextView) view
				.findViewById(R.id.simple_coupon_detail_textview_title);
		imageView = (ImageView) view.findViewById(R.id.simple_coupon_detail_imageview);
		descriptionView = (WebView) view
				.findViewById(R.id.simple_coupon_detail_simple_myshow_description);
		descriptionView.setBackgroundColor(hostActivity.getResources()
				.getColor(R.color.photp_infor_bg_color));

		endDateView = (TextView)view.findViewById(R.id.simple_coupon_detail_textview_endDate);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = (FragmentActivity) activity;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_simple_coupon_layout1_detail, container,
				false);
		
		// Read here rather than in onCreate; hostActivity is already set because onAttach runs
		// first.
		openCache = (Boolean) ConfigUtils.readConfig(hostActivity, "cache.data", "OpenCache", false, 2);
		
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		
		// Set by Simple_CouponLayout1Fragment; used both as the request parameter and as part of
		// the cache key.
		couponId = (String)getArguments().get("id");
		
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();

		loadingDialog = new LoadingDialog(hostActivity, R.style.LoadingDialog, this);
		
		// Views are looked up before posting, since both callbacks write to them.
		initView(view);
		request = new HttpRequest(hostActivity);

		Map<String, String> Maps = new HashMap<String, String>();
		Maps.put("tabContentId", couponId);
		Maps.put("jsoncallback", "vzmappcallback");
		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl).append("/wc_mg/tabs_getSimpleCoupon.action");
		url = sb.toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(hostActivity,
					R.string.str_loading));
		}

		request.post(this, url, Maps);
		return view;
	}
	
	@Override
	public void onDestroyView(){
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
	

	/**
	 * Expects coupon to be non-null. Without a picture the image view is hidden; otherwise it is
	 * tagged with the URL and loaded through imageLoader with a callback. The web view shows the
	 * brief description.
	 */
	public void refreshView() {
		titleView.setText(coupon.getTitle());
		if (!TextUtils.isEmpty(coupon.getPicture1())) {
			imageView.setTag(coupon.getPicture1());
			imageLoader.synImageResize(hostActivity, coupon.getPicture1(), 0,
					imageView, true, new CouponDetailImageCallback(this));
		}else {
			imageView.setVisibility(View.GONE);
		}

		descriptionView.loadDataWithBaseURL("", coupon.getBriefDescription(),
				"text/html", "UTF-8", "");

		endDateView.setText(coupon.getCouponEndDate());
	}
	
	
}
