/*
 * Shows one PageInfors entry: a title plus an HTML description in a WebView, with a share button
 * in the frame. onAttach stores the activity, onCreate reads the optional title, and onCreateView
 * builds the request URL and posts the item id. The reply then comes back through
 * httpRequestDidFinish or httpRequestDidFail. A parsed reply is written to the cache database
 * under url and contentId. When the reply is empty, fails or will not parse, DealCacheView reads
 * that cache entry instead or, with no entry, shows the empty view. pageInfors is the shared state
 * that refreshView and sharing read.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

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
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.database.CacheDatabase;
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
 * 
 * 资讯往期列表二级详情页
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout2DetailFragment extends
		AppsNormalFragment implements ShareButtonClickListener, HttpRequestListener,
		com.quamerio.base.views.LoadingCancelListener {

	/**
	 * Created in onCreateView. It is shown while the request runs and while sharing is prepared,
	 * and it is dismissed by onCancelLoadingDialog or showShareDialog.
	 */
	protected LoadingDialog loadingDialog;
	FragmentActivity activity;
	
	// 当前通过ID获取请求数据
	String contentId;
	// 请求数据
	HttpRequest httpRequest;
	// 服务器地址
	private String server;
	// 请求地址
	private String url;
	// 控件：标题
	private TextView titleView;
	// 控件：描述
	private WebView descriptionView;
	/**
	 * Stays null until a reply parses or a cache entry is read. refreshView must not run while it
	 * is null.
	 */
	private PageInfors pageInfors;
	// 内容
	private ScrollView scrollView;
	// emptyView
	private AppsEmptyView emptyView;
	// Dialog
	Dialog shareDialog;
	ShareManager configManager;
	// 三级界面标题
	private String fragmentTitle;
	// 是否开启缓存
	protected Boolean cacheEnabled = false;

	/**
	 * CONSTRUCTORS
	 */
	public Photo_Info_Tab_Level2Layout2DetailFragment() {
		super();
	}

	public Photo_Info_Tab_Level2Layout2DetailFragment(
			AppsRootFragment appsRootFragment, int index) {
		super(appsRootFragment, index);

	}

	/**
	 * Dealcacheview
	 */
	public void DealCacheView(boolean flag) {
		// The flag picks the empty view's message: true shows the empty-content state (empty or
		// unparsable reply) and false shows the no-network state (request failure). A cache hit
		// replaces pageInfors and shows it.
		if (cacheEnabled) {
			PageInfors cacheObject = ReadCacheDate();
			if (cacheObject != null) {
				this.pageInfors = cacheObject;
				if (pageInfors != null) {
					if (!TextUtils.isEmpty(pageInfors.getSharePic())) {
						imageLoader.loadBitmap(activity,
								pageInfors.getSharePic(), null, new DateSetListener(
										this), true);

					}
					refreshView();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (flag) {
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setNotNetShow();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (flag) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * readCache
	 */
	public PageInfors ReadCacheDate() {
		// The lookup key is the url and contentId set in onCreateView. It is only valid after that
		// method has run, which holds for both request callbacks.
		if (cacheEnabled) {
			CacheDatabase db = CacheDatabase.defaultManager();
			return db.ReadPhotoInfoDetailfromDetailCache(activity,
					url, contentId);
		}
		return null;
	}

	@Override
	public void appsShareBtClickt(Button appsShareButton) {
		// Sharing does nothing until content is loaded. The loading dialog shown here is dismissed
		// later by showShareDialog.
		if (pageInfors != null) {
			String name = getString(R.string.app_name);
			String title = pageInfors.getTitle();
			String shareLink = pageInfors.getShareLink();
			loadingDialog.show();
			WXShareBean.createWXShareBean(activity, false, new DescriptionLengthListener(
					this,name,title,shareLink));
		}

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		this.onCancelLoadingDialog();
		// Passing false means a missing cache entry gives the no-network message.
		DealCacheView(false);

	}

	/**
	 * 取得网络数据
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String result) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result)) {
			// An empty body is treated like "no content" rather than a network failure.
			DealCacheView(true);
		} else {
			try {
				JSONObject jo;
				try {
					jo = CommonUtils.subStringToJSONObject(result);
					if (jo != null) {
						// 写缓存
						if (cacheEnabled) {
							CacheDatabase db = CacheDatabase
									.defaultManager();
							// The raw reply string, not the parsed object, is stored under url and
							// contentId, the same key ReadCacheDate uses.
							db.saveAndClear(activity, url, contentId, result,
									1);
						}
						// If parsing throws, this assignment is skipped and pageInfors keeps its
						// earlier value, which is null on first load, so the code falls through to
						// the cache.
						this.pageInfors = PageInfors.createFromJSON(jo);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pageInfors != null) {
				if (!TextUtils.isEmpty(pageInfors.getSharePic())) {
					imageLoader.loadBitmap(activity, pageInfors.getSharePic(),
							null, new DescriptionEmptyListener(this), true);

				}
				refreshView();
			} else {
				// As on the empty-response and failure paths, the cache is consulted.
				DealCacheView(true);
			}

		}
	}

	/**
	 * 初始化视图
	 */

	public void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.level2_layout2_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level2_layout2_detail_empty);
		titleView = (TextView) view.findViewById(R.id.level2_layout2_textview_title);
		descriptionView = (WebView) view
				.findViewById(R.id.level2_layout2_myshow_description);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;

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
		configManager = ShareManager.getInstance();
		// A missing "inforName" becomes "", which makes onResume fall back to the default title
		// resource.
		if (getArguments() != null&&getArguments().getString("inforName")!=null) {
			fragmentTitle = getArguments().getString("inforName");
		} else {
			fragmentTitle = "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_layout2_detail,
				container, false);
		
		cacheEnabled = (Boolean) ConfigUtils.readConfig(activity, "cache.data", "OpenCache", false, 2);
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		// The "id" argument must be present; the list fragment puts it there before pushing this
		// fragment.
		contentId = (String) getArguments().get("id");
		server = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		initView(view);
		httpRequest = new HttpRequest(activity);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		// The callback name is sent with every request, and CommonUtils.subStringToJSONObject is
		// what turns the reply into a JSON object.
		params.put("jsoncallback", "vzmappcallback");
		params.put("hasBar",
				CommonUtils.getHasBar(activity));
		params.put("type", "2");
		// url must be set before the post, because both callbacks use it as the cache key.
		url = new StringBuffer().append(server)
				.append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, url, params);
		return view;
	}

	@Override
	public void onDestroyView() {
		// The share button is hidden before teardown so it does not stay visible on the screen
		// below.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();

		if (TextUtils.isEmpty(fragmentTitle)) {
			setTitle(activity.getResources().getString(
					R.string.lynx_collect_zixu));
		} else {
			setTitle(fragmentTitle);
		}

	}

	public void refreshView() {
		titleView.setText(pageInfors.getTitle());
		// An empty base URL and HTML MIME type render getDetailDescription as UTF-8 HTML markup.
		descriptionView.loadDataWithBaseURL("", pageInfors.getDetailDescription(), "text/html", "UTF-8", "");
	}

	/**
	 * Closes the loading dialog opened by appsShareBtClickt, then builds a grid dialog whose
	 * listener keeps the id, link, title and image for the chosen share target. The dialog is only
	 * shown if it is not already showing.
	 */
	public void showShareDialog(final String showid,
			final String detailcontenturl, final String title,
			final String shareImage, boolean isbeginloading) {
		loadingDialog.dismiss();	
		shareDialog = CommonUtils.showGridDialog1(activity, new SubmitSuccessListener(
				this,showid,detailcontenturl,title,shareImage));
        
        if (!shareDialog.isShowing()) {
        	shareDialog.show();
        }
	}

	

}
