/*
 * Shows one photo-info entry as a title plus HTML description, fetched by posting the entry id to
 * the server when the view is created. The POST result arrives in httpRequestDidFinish, which
 * parses it into pageInfo, optionally stores the raw body in the cache, starts loading the share
 * picture and fills the views. On an empty body or a failed request, DealCacheView either shows a
 * cached copy or switches to the empty view. The share button works only after pageInfo is set: it
 * shows the loading dialog and builds a share bean whose listener leads to showShareDialog, which
 * closes that dialog again.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * The lint warning is suppressed because the class has a constructor with arguments besides the
 * no-argument one; hostActivity must already be set by onAttach when onCreateView runs.
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level3Layout1DetailBaseFragment extends
		AppsNormalFragment implements ShareButtonClickListener,
		HttpRequestListener,
		com.quamerio.base.views.LoadingCancelListener {

	/**
	 * Created in onCreateView; it is shown for the page request and for sharing and is dismissed
	 * by onCancelLoadingDialog or showShareDialog.
	 */
	protected LoadingDialog loadingDialog;

	private String serverUrl;

	private TextView titleView;
	private WebView descriptionView;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;

	String contentId;
	private String requestUrl;
	HttpRequest httpRequest;
	/**
	 * Starts false and is replaced in onCreateView by the OpenCache setting, so reads and writes
	 * to the cache happen only when that setting is true.
	 */
	protected Boolean cacheEnabled = false;
	/**
	 * Stays null until a response is parsed or a cached copy is read; refreshView and the share
	 * button both depend on it.
	 */
	private PageInfors pageInfo;

	ShareManager cacheManager = ShareManager.getInstance();

	public Photo_Info_Tab_Level3Layout1DetailBaseFragment(
			AppsRootFragment navigationFragment, int level) {
		super(navigationFragment, level);
	}

	public Photo_Info_Tab_Level3Layout1DetailBaseFragment() {
		super();
	}

	/**
	 * isEmptyContent picks the empty-view message: true when the server answered with nothing (empty
	 * content), false when the request failed (no network). With caching off or no cached copy,
	 * the empty view replaces the scroll view.
	 */
	public void DealCacheView(boolean isEmptyContent) {
		// When a cached copy exists, the cached content is shown and the empty view is not
		// touched.
		if (cacheEnabled) {
			PageInfors pageInfors = ReadCacheDate();
			if (pageInfors != null) {
				pageInfo = pageInfors;
				if (pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						imageLoader.loadBitmap(hostActivity,
								pageInfo.getSharePic(), null,
								new CachedSharePicListener(this), true);
					}
					refreshView();
				}
			} else {
				// 本地缓存数据没有
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isEmptyContent) {
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setNotNetShow();
				}
			}
		} else {
			// 不使用缓存
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isEmptyContent) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * The cache key is the pair of requestUrl and contentId, the same pair that
	 * httpRequestDidFinish saves under; when caching is off this returns null and DealCacheView is
	 * not reached along this path.
	 */
	public PageInfors ReadCacheDate() {
		if (cacheEnabled) {
			return CacheDatabase.defaultManager()
					.ReadPhotoInfoDetailfromDetailCache(hostActivity,
							requestUrl, contentId);
		} else {
			return null;
		}

	}

	@Override
	public void appsShareBtClickt(Button button) {
		// Clicks before the detail has loaded do nothing.
		if (pageInfo != null) {
			String appName = getString(R.string.app_name);
			String title = pageInfo.getTitle();
			String link = pageInfo.getShareLink();
			// This dialog stays up until showShareDialog dismisses it or the loading is cancelled.
			loadingDialog.show();
			WXShareBean.createWXShareBean(hostActivity, false,
					new WXShareListener(this, appName, title, link));
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		// The loading dialog is closed before any fallback view is chosen.
		onCancelLoadingDialog();
		DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String body) {
		onCancelLoadingDialog();

		// An empty or null body is treated as empty content rather than as a network failure.
		if (TextUtils.isEmpty(body)) {
			DealCacheView(true);
		} else {
			try {
				try {
					JSONObject jsonObject = CommonUtils
							.subStringToJSONObject(body);
					// The raw body is cached only when it parses to an object, and it is saved
					// before pageInfo is built from it.
					if (jsonObject != null) {
						if (cacheEnabled) {
							CacheDatabase.defaultManager()
									.saveAndClear(hostActivity, requestUrl,
											contentId, body, 1);
						}
						pageInfo = PageInfors.createFromJSON(jsonObject);
					}
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			// If parsing failed, pageInfo keeps its earlier value; when that is still null the
			// empty view is shown with the empty-content message.
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					imageLoader.loadBitmap(hostActivity,
							pageInfo.getSharePic(), null, new SharePicListener(
									this), true);
				}
				refreshView();

			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow();
			}
		}

	}

	public void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.level3_layout1_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level3_layout1_detail_empty);
		titleView = (TextView) view
				.findViewById(R.id.level3_layout1_textview_title);
		descriptionView = (WebView) view
				.findViewById(R.id.level3_layout1_myshow_description);

	}

	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, where it is used
	 * first.
	 */
	FragmentActivity hostActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = ((FragmentActivity) activity);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level3_layout1_detail,
				container, false);
		// The cast relies on readConfig returning a Boolean for this key; the default passed is
		// false.
		cacheEnabled = (Boolean) ConfigUtils.readConfig(hostActivity,
				"cache.data", "OpenCache", Boolean.valueOf(false), 2);

		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);

		// The arguments must hold a String under "id"; with no arguments or another type this line
		// throws.
		contentId = (String) getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();
		loadingDialog = new LoadingDialog(hostActivity, R.style.LoadingDialog,
				this);

		initView(view);
		httpRequest = new HttpRequest(hostActivity);

		// 用post方式
		Map<String, String> params = new HashMap<String, String>();

		// tabContentId carries the entry id; jsoncallback and hasBar go along with every request.
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "vzmappcallback");
		params.put("hasBar", CommonUtils.getHasBar(hostActivity));

		StringBuffer url = new StringBuffer().append(serverUrl).append(
				"/wc_mg/tabs_getPhotoInfoTab.action");

		// requestUrl is also the first part of the cache key used by ReadCacheDate and the save in
		// httpRequestDidFinish.
		requestUrl = url.toString();

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(hostActivity,
					R.string.str_loading));
		}

		// This fragment is the listener, so the result comes back through httpRequestDidFinish or
		// httpRequestDidFail.
		httpRequest.post(this, requestUrl, params);

		return view;

	}

	@Override
	public void onDestroyView() {
		// The share button is hidden before the view is destroyed, so it does not stay visible
		// after this detail screen is gone.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	/**
	 * Requires initView to have run and pageInfo to be non-null, as both callers ensure.
	 */
	public void refreshView() {
		titleView.setText(pageInfo.getTitle());

		// 填充description的内容
		descriptionView.loadDataWithBaseURL("", // baseURL
				pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
	}

	/**
	 * Holds the last share dialog built by showShareDialog.
	 */
	Dialog shareDialog;;

	/**
	 * Dismisses the loading dialog shown by appsShareBtClickt, then opens a grid dialog whose
	 * listener receives the title, description, link and image path.
	 */
	public void showShareDialog(String title, String desc, String url,
			String imagePath, boolean shareToTimeLine) {
		// 关闭加载对话框
		loadingDialog.dismiss();
		shareDialog = CommonUtils.showGridDialog1(hostActivity,
				new ShareGridListener(this, title, desc, url, imagePath));
		// The dialog is shown only if it is not already showing.
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}
}
