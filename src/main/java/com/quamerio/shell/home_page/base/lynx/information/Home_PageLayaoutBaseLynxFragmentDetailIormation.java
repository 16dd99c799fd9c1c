/*
 * Shows the detail page of one news item chosen by tabContentId. onResume posts to the photo-info
 * endpoint, and the reply is cached, parsed into an SQPageInfo and rendered; only then is the
 * comment list requested and drawn below it. When a request fails or returns nothing, the page and
 * its comments are read back from CacheDatabase under the same keys they were saved with, or the
 * empty view shows a no-network or no-content state. onCancelLoadingDialog is shared by every
 * callback: it dismisses the dialog and cancels both requests. Bottom buttons share the item,
 * toggle it in CollectDao and broadcast the change, or open the full comment list.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.BitmapLoadedListener;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.MessageDialog.DialogBtnListen;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.AppsCommentInfors;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check flags fragments with non-default constructors, and suppressing it
 * allows the two below that take a root fragment.
 */
@SuppressLint("ValidFragment")
/**
 * 底部导航条资讯 :新闻列表二级页面
 */
public class Home_PageLayaoutBaseLynxFragmentDetailIormation extends
		AppsNormalFragment implements View.OnClickListener,HttpRequestListener,LoadingCancelListener {

	private TextView dateView;
	private TextView commentCountView;
	private TextView titleView;
	private WebView descriptionView;
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	private LinearLayout latestCommentLayout;
	private LinearLayout latestCommentGapLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout collectLayout;
	private ImageView collectImage;
	
	/**
	 * Current page, null until a reply or a cache read yields one; while it is null the share and
	 * collect buttons do nothing, getShareDesContent returns "" and getSharePicLocalPath returns
	 * null.
	 */
	private SQPageInfo pageInfo;
	/**
	 * Null until the comment request or the comment cache yields a value, which is what
	 * httpRequestDidFail checks before falling back to the cache.
	 */
	AppsCommentInfors commentInfors;
	
	/**
	 * Read once in onCreate and gates both reading and writing the detail cache, whereas the
	 * comment methods re-read the same setting on each call.
	 */
	protected Boolean cacheOpen = false ;       
	
	boolean collected = false;   // 是否收藏
	
	/**
	 * Set by reloadReceiver and cleared on every onResume.
	 */
	boolean needsReload = false;
	
	public String tabContentId;   // 生成数据的Id 用于获取数据源和缓存
	
	FragmentActivity activity;
	
	/**
	 * photoInfoRequest is replaced on every initData call, while commentRequest is created once in
	 * initCommentList and reused.
	 */
	HttpRequest photoInfoRequest;
	HttpRequest commentRequest;
	
	/**
	 * Built from the server address in onCreate; it is the request URL and also part of the cache
	 * key, so it must be set before any request or cache read.
	 */
	private String photoInfoUrl;
	String commentListUrl;
	
	private String server;
	
	private String infoName;
	
	private TextView readTimeView;   // 浏览数

	ShareManager shareManager;     // 列表分享管理
	protected LoadingDialog loadingDialog;   // 加载对话框
	Dialog dialog;
	
	public Home_PageLayaoutBaseLynxFragmentDetailIormation() {
		super();
	}
	
	/**
	 * With this constructor or the no-argument one, tabContentId stays null and is sent as such in
	 * the request parameters and cache keys.
	 */
	public Home_PageLayaoutBaseLynxFragmentDetailIormation(
			AppsRootFragment rootFragment, int position) {
		super(rootFragment, position);
	}

	public Home_PageLayaoutBaseLynxFragmentDetailIormation(
			AppsRootFragment rootFragment, int position , String tabContentId) {
		super(rootFragment, position);
		this.tabContentId = tabContentId;
	}
	
	/**
	 * One-button notice; either button only dismisses it.
	 */
	private void showMessageDialog(String message){
		final MessageDialog dialog = new MessageDialog(activity ,1);
		dialog.show();
		dialog.setDialogSumitButText(R.string.sure);
		dialog.setDialogMessage(message);
		
		dialog.setDialogBtClickinterfaceListen(new DialogBtnListen() {

			@Override
			public void OkClick(AlertDialog alertDialog) {

				dialog.dismiss();
			}

			@Override
			public void cancelClick(AlertDialog alertDialog) {
				dialog.dismiss();
			}
		});
		
		
}

	/**
	 * 详情界面页面缓存读取加载
	 */
	public void DealCacheView(boolean isEmptyContent){
		// isEmptyContent picks the empty state: true after a reply with no data, false after a
		// network failure. A cached page, if there is one, fills the view exactly as a network
		// reply would.
		if(cacheOpen){
			SQPageInfo cacheInfor = ReadCacheDate(); 
			if(cacheInfor != null){
				pageInfo = cacheInfor;
				if (pageInfo == null) {
					
				}else{
					if(!TextUtils.isEmpty(pageInfo.getSharePic())){
						// The loaded bitmap is ignored here. The share helpers below only look for
						// a file named after the URL's last path segment in the cachedImages
						// directory.
						imageLoader.loadBitmap(activity,
								pageInfo.getSharePic(), null,
								new BitmapLoadedListener() {
									@Override
									public void OnBitmapLoaded(Bitmap bitmap,
											String path) {
									}

								}, true);
					}
					refreshView();
				}

			}else{
				// No cached page, so the scroll view is hidden and the empty view explains why.
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if(isEmptyContent){
					emptyView.setEmptyContentShow();
				}else{
					emptyView.setNotNetShow();
				}
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if(isEmptyContent){
				emptyView.setEmptyContentShow();
			}else{
				emptyView.setNotNetShow();
			}
		}
		
	}
	
	/*
	 * 详情界面页面评论列表缓存读取加载
	 */
	public void DealCommentCacheView() {
		// Replaces commentInfors with the cached value, even when that is null; refreshCommentView
		// then empties the list and hides the gap line.
		boolean openCache = (Boolean) ConfigUtils.readConfig(activity,
				"cache.data", "OpenCache", false, 2);
		if (openCache) {
			commentInfors = ReadCommentCacheDate();
			refreshCommentView();
		}
	}
	
	/*
	 * 详情界面缓存读取加载
	 */
	public SQPageInfo ReadCacheDate() {
		SQPageInfo dateInfo = null ;
		if(cacheOpen){
			// Keyed by photoInfoUrl plus tabContentId, matching what httpRequestDidFinish saves;
			// returns null whenever cacheOpen is false.
			dateInfo = CacheDatabase.defaultManager()
					.ReadSQPhotoInfoDetailfromDetailCache(activity, photoInfoUrl,
							this.tabContentId);
		}
		return dateInfo;
	}

	/*
	 * 详情界面评论列表缓存读取加载
	 * 
	 */
	public AppsCommentInfors ReadCommentCacheDate() {
		boolean openCache = (Boolean) ConfigUtils.readConfig(activity,
				"cache.data", "OpenCache", false, 2);
		// The comment cache key joins the tab id and content id with a colon, e.g. "12" and "345"
		// give "12:345". initCommentList saves under the same form, so both must change together.
		String customizeTabId = this.fragmentInfo.getCustomizeTabId();
		if (openCache) {
			return CacheDatabase.defaultManager().ReadAppsCommentInforsfromDetailCache(
					activity, commentListUrl, customizeTabId+":"+this.tabContentId);
		} else {
			return null;
		}
	}

	/**
	 * 发送收藏之后广播 ： 刷新数据
	 */
	public void SendBroast(){
		// The action is a fixed prefix plus the app ID, so only receivers registered for that
		// exact string see the collect change.
		String strAction = "lynxInformationCollect" + AppsProjectInfo.getInstance(activity).appID;
        Intent intent = new Intent(strAction);
        activity.sendBroadcast(intent);
	}
	
	/**
	 * 生成微信的分享的文字 ,创造标准的微信等分享文本内容
	 */
	public String getShareDesContent() {
		// Builds "title body tail", where the tail is the share_content string with the app name
		// substituted, truncating the body to fit a length budget.
		if ((this.pageInfo != null)
				&& (!TextUtils.isEmpty(this.pageInfo.getDetailDescription()))) {
			String content = CommonUtils2.filterHtmlEncoding(CommonUtils2
					.filterHtmlTag(this.pageInfo.getDetailDescription()));

			String title = this.pageInfo.getTitle();

			String sharecontent = activity.getResources().getString(
					R.string.share_content);

			// Budget is 140, dropping to 110 when the cached share image file exists.
			int maxLength = 140;

			File image = null;

			if (!TextUtils.isEmpty(this.pageInfo.getSharePic())) {
				String child = activity.getPackageName() + "/cachedImages";
				String parentpath = BitmapCache.getInstance().getStoragePath(
						activity, child);

				image = new File(parentpath
						+ "/"
						+ this.pageInfo.getSharePic().substring(
								this.pageInfo.getSharePic().lastIndexOf("/") + 1));
			}

			if ((image != null) && (image.exists())) {
				maxLength = 110;
			}
			
			// 分享文案中的 (XXX) 替换为带引号的应用名
			String middleContent = sharecontent.replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(activity).getAppName() + "\"");
			// Room left for the body after title and tail, as counted by
			// CommonUtils2.getWordCount. E.g. a budget of 140 and a count of 40 leave 100; a
			// 150-character body is then cut to 94 characters plus "......".
			int totalLength = maxLength - CommonUtils2.getWordCount(title + " " + middleContent);
			
			if (content.length() > totalLength) {
				// When title and tail already use up the budget, len is 0 and only "......" stands
				// in for the body.
				int len = Math.max(0, totalLength - 6);
				return title + " " + content.substring(0, len) + "......" + middleContent;
			}
			
			// Body fits, so it is kept whole with no ellipsis.
			content  = title + " " + content + middleContent;

			return content;
		}
		return "";
	}
	
	/**
	 * 获得分享图片
	 */
	public Bitmap getSharePic() {
		if ((this.pageInfo != null)
				&& (!(TextUtils.isEmpty(this.pageInfo.getSharePic())))) {
		}

		return null;
	}

	/**
	 * 获得分享图片的本地路径
	 */
	public String getSharePicLocalPath(){
		// Uses the same path rule as getShareDesContent and returns the path only when the file is
		// really on disk.
		if ((this.pageInfo != null)
				&& (!(TextUtils.isEmpty(this.pageInfo.getSharePic())))) {
			String child = activity.getPackageName()
					+ "/cachedImages";
			String parentpath = BitmapCache.getInstance().getStoragePath(
					activity, child );

			File file = new File(parentpath + "/"
					+ pageInfo.getSharePic().substring(this.pageInfo.getSharePic().lastIndexOf("/") + 1)); 
			if(file.exists()){
				return file.getPath();
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String message) {
		// Stops the dialog and both requests first. The empty view is then shown and DealCacheView
		// may replace it with a cached page.
		onCancelLoadingDialog();
		if (pageInfo == null) {
			scrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow();
			DealCacheView(false);
		}
		if(commentInfors == null){
			DealCommentCacheView();
		}
		}

	@Override
	public void onCancelLoadingDialog() {
		// Cancels both requests, not just the one that finished, so any callback that calls this
		// also stops the other request in flight.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if(photoInfoRequest != null){
			photoInfoRequest.cancelRequest();
			}
		if(commentRequest != null){
		commentRequest.cancelRequest();
		}
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String data) {
		onCancelLoadingDialog();
		// An empty reply only falls back to the cache when nothing is shown yet; an already
		// rendered page is left alone.
		if (TextUtils.isEmpty(data)) {
			if (pageInfo == null) {
				DealCacheView(true);
			}
		} else {
			JSONObject photoInforObject = null;
			try {
				photoInforObject = CommonUtils.subStringToJSONObject(data);
				// The raw reply string is cached before it is turned into an SQPageInfo, with 1 as
				// the last argument where the comment reply uses 2.
				if (cacheOpen) {
					CacheDatabase.defaultManager()
							.saveAndClear(activity, photoInfoUrl,
									this.tabContentId, data,
									1);
				}
				
				if(photoInforObject != null){
					// If parsing yields null or throws, pageInfo keeps its earlier value, so a
					// page shown before still renders below.
					pageInfo = SQPageInfo.createSQPageInfoFromJSON(photoInforObject);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					imageLoader.loadBitmap(activity, pageInfo.getSharePic(), null,
							new BitmapLoadedListener() {
								@Override
								public void OnBitmapLoaded(Bitmap bitmap, String path) {
								}

							}, true);
				}
				
				// The comment request starts only after the page is rendered, and after
				// onCancelLoadingDialog above, so this callback does not cancel it.
				refreshView();
				initCommentList();
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow();
			}
			
			// optInt gives 0 when readingTimes is missing. The count is shown whenever the JSON
			// parsed, even if no page was built from it.
			if(photoInforObject != null){
				readTimeView.setText("浏览数 : " + photoInforObject.optInt("readingTimes"));
			}
			
		}
	}
	
	public void initCommentList() {
		if (this.commentRequest == null) {
			this.commentRequest = new HttpRequest(this.activity);
		}
		// Always asks for the first page ("current" = 1) of comments for this content id.
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("photoInfoTabId", this.tabContentId);
		mapParams.put("current", "1");
		mapParams.put("jsoncallback", "vzmappcallback");
		mapParams.put("hasBar", CommonUtils.getHasBar(this.activity));
		mapParams.put("type", "1");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}
		
		this.commentRequest.post(new HttpRequestListener() {
			@Override
			public void httpRequestDidFail(HttpRequest request, String message) {
				onCancelLoadingDialog();
				DealCommentCacheView();
			}

			@Override
			public void httpRequestDidFinish(HttpRequest request, String url,
					String data) {
				onCancelLoadingDialog();
				if (TextUtils.isEmpty(data)) {
					DealCommentCacheView();
					return;
				}
				try {
					JSONObject jbo = CommonUtils.subStringToJSONObject(data);
					// The reply is cached only after it parses to a non-null object, under the
					// same tab:content key that ReadCommentCacheDate reads.
					if (jbo != null) {
						if ((Boolean) ConfigUtils.readConfig(activity,
								"cache.data", "OpenCache", false, 2)) {
							CacheDatabase.defaultManager().saveAndClear(
									activity, commentListUrl,
									fragmentInfo.getCustomizeTabId() + ":" + tabContentId, data,
									2);
						}
						commentInfors = AppsCommentInfors
								.createAppsCommentInforsFromJSON(jbo);
						refreshCommentView();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached when parsing threw or returned null, so the cached list is shown
				// instead.
				DealCommentCacheView();
			}
		}, commentListUrl, mapParams);
	}

	/**
	 * 请求详情数据
	 */
	public void initData() {
		// A fresh request each call; the fragment itself receives the reply through
		// httpRequestDidFinish or httpRequestDidFail.
		photoInfoRequest = new HttpRequest(activity);
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("tabContentId", tabContentId);
		httpParams.put("jsoncallback", "vzmappcallback");
		httpParams.put("hasBar", CommonUtils.getHasBar(activity));
		httpParams.put("type", "1");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));	
		}
		
		photoInfoRequest.post(this, photoInfoUrl,httpParams);
	}

	/*
	 * 控件初始化
	 */
	public void initView(View view) {

		// Must run before any refresh method, since those write to these views without null
		// checks.
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.sq_level1_layout1_detail_empty);
		scrollView = (ScrollView) view
				.findViewById(R.id.sq_level1_layout1_detail_scrollview);
		
		titleView = (TextView) view
				.findViewById(R.id.sq_level1_layout1_textview_title);
		dateView = (TextView) view
				.findViewById(R.id.sq_level1_layout1_textview_data);
		descriptionView = (WebView) view
				.findViewById(R.id.sq_level1_layout1_myshow_description);
		// Stays hidden until refreshView has loaded content into it.
		descriptionView.setVisibility(View.GONE);
		commentCountView = (TextView) view
				.findViewById(R.id.sq_level1_layout1_textview_comment);
		// The comment count text opens the comment list, like the comment button.
		commentCountView.setOnClickListener(this);
		
		shareLayout = (RelativeLayout) view.findViewById(R.id.zixu_share);
		commentLayout = (RelativeLayout) view.findViewById(R.id.zixu_comment);
		collectLayout = (RelativeLayout) view.findViewById(R.id.zixu_collect);
		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		collectImage = (ImageView) view.findViewById(R.id.collect_image);
		
		latestCommentLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentLayout);
		latestCommentGapLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentGapLineLayout);

		readTimeView = (TextView) view.findViewById(R.id.sq_level1_layout1_textview_read_time);
	}
	
	// 点击事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zixu_share:
			if (pageInfo == null) {
				break;
			}
			// The app name is passed as the share content, the page title as the second value and
			// the share link as the URL.
			final String content = getString(R.string.app_name);
			final String time = pageInfo.getTitle();
			final String httplink = pageInfo.getShareLink();
			
			// The dialog is created in onCreate and is dismissed in the async callback below
			// whatever the outcome.
			loadingDialog.show();
			WXShareBean.createWXShareBean(activity, false, new ICallbackValue<WXShareBean>(){
				@Override
				public void callback(WXShareBean value) {
					loadingDialog.dismiss();
					
					if (value != null) {
						ShareManager.getInstance().showShare(activity, time,
								value, httplink, content, true);
					} else {
						MessageDialog messageDialog = new MessageDialog(
								activity, 1);
						messageDialog.show();
						messageDialog
						.setDialogBtClickinterfaceListen(new DialogBtnListen() {

							@Override
							public void OkClick(AlertDialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void cancelClick(
									AlertDialog dialog) {
								dialog.dismiss();
							}
						});
						messageDialog.setDialogSumitButText(activity.getResources().getString(R.string.sure));
						messageDialog.setDialogMessage("不好意思,系统繁忙，请稍后再试");
					}
				}
			});
			break;
		case R.id.zixu_collect:
			// Without a login, the break inside this branch is skipped and the login screen opens
			// instead.
			if (CommonUtils.isLogin(activity)) {
				if (pageInfo != null) {
					Map<String, String> entityInfo = new HashMap<String, String>();
					String layout = AppsDataInfo.getInstance(activity).getHomePageLayout();
					// In layouts 16 and 17 the tab id comes from the tab list; otherwise it comes
					// from the news list fragment's info.
					if (layout.equals("layout16") || layout.equals("layout17")) {
						List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(activity).getAllTabList();
						for (int j = 0; j < tabs.size(); j++) {
							AppsFragmentInfo tab = tabs.get(j);
							// Skips every tab unless both its system name and tag match. With
							// several matches the last one wins, and with none no tabId is put.
							if (!(tab.getSysTabName().trim().equalsIgnoreCase("Photo-Info-Tab-Level2"))
									|| (!(tab.getSysTabNameTag().trim().equalsIgnoreCase("LynxPhoto_H_Info_Tab_Level2")))) 
								continue;

							String customizeTabId = tab.getCustomizeTabId();
							entityInfo.put("tabId", customizeTabId);
						}

					}else{
						String customizeTabId = CommonUtils.getLynxNewsListFragmentInfo(activity).getCustomizeTabId();
						entityInfo.put("tabId", customizeTabId);
					}
					
					entityInfo.put("productId", pageInfo.getId());
					entityInfo.put("picture", pageInfo.getPicture1());
					entityInfo.put("title", pageInfo.getTitle());
					entityInfo.put("briefDescription", pageInfo.getBriefDescription());
					entityInfo.put("detailDescription", pageInfo.getDetailDescription());
					
					// CollectDao toggles the item and reports the outcome as a code; codes other
					// than 0, 1 and 3 show nothing.
					int result = CollectDao.defaultDao().collect(activity, entityInfo);
					LogUtils.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo + " |" );
					
					if(result == 1){   /* 1代表收藏添加成功 　*/
						
						collected = true;
						collectImage.setBackgroundResource(R.drawable.sq_collected);
						showMessageDialog(activity.getResources().getString(R.string.collect_success));
						SendBroast();
						
					}else if(result == 3){  /* 3代表收藏取消成功 */
						
						collectImage.setBackgroundResource(R.drawable.sq_collect);
						showMessageDialog(activity.getResources().getString(R.string.collect_cancel_success));
						SendBroast();

					}else if(result == 0){   /* 0 代表收藏失败 */
						showMessageDialog(activity.getResources().getString(R.string.collect_faile));
					}
				}
				break;
			}
			CommonUtils.LoginMember(activity);
			break;
		case R.id.sq_level1_layout1_textview_comment:
		case R.id.zixu_comment:
			toCommentList();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Activity, dialog, server and cache flag are set before the receiver is registered and
		// before super.onCreate. The URLs depend on the server read just before them.
		activity = getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		server = AppsDataInfo.getInstance(activity).getServer();
		cacheOpen = (Boolean) ConfigUtils.readConfig(activity,
				"cache.data", "OpenCache", false,
				2);
		photoInfoUrl = new StringBuffer().append(server)
				.append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
		commentListUrl = new StringBuffer()
				.append(server)
				.append("/wc_mg/tabs_getCommentList.action").toString();
		
		// Falls back to "" so onResume can choose the default title.
		infoName = ((getArguments() == null) || (getArguments().getString("inforName") == null)) ? ""
				: getArguments().getString("inforName");
		
		registerBoradcastReceiver(true);
		
		super.onCreate(savedInstanceState);
		
		shareManager = ShareManager.getInstance();
	}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.fragment_home_page_base_lynxiniormation_detail_view, container, false);
	        initView(v);
	        return v;
	    }
	
	@Override
	public void onDestroy() {
		registerBoradcastReceiver(false);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// Refetches on every resume, so returning from the comment list reloads the page and its
		// comments.
		initData();
		
		needsReload = false;
		
		super.onResume();

		if(TextUtils.isEmpty(infoName)){
			setTitle(activity.getResources().getString(R.string.lynx_collect_zixu));
		}else{
			setTitle(infoName);
		}
	}
	
	/**
	 * 刷新评论列表
	 */
	@SuppressLint("NewApi") 
	public void refreshCommentView() {
		// Clearing first means repeated calls rebuild the list instead of appending duplicates.
		this.latestCommentLayout.removeAllViews();

		if ((this.commentInfors != null) && (this.commentInfors.getPageList() != null)) {
			List<CommentVO> commentVOs = this.commentInfors.getPageList();
			for (int i = 0; i < commentVOs.size(); i++) {
				CommentVO commentVO = commentVOs.get(i);
				View commentView = new CommentViewBuilder().getView(this.activity, commentVO);
				// Each comment takes full width and its own height.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				this.latestCommentLayout.addView(commentView, params);
			}

			if ((this.commentInfors != null) && (this.commentInfors.getPageList() != null)
							&& (this.commentInfors.getPageList().size() > 0)) {
				// The "view all" button is added only when at least one comment exists.
				Button commentListBt = new Button(this.activity);
				commentListBt.setPadding(0, 0, 0, 0);
				commentListBt.setBackground(this.activity.getResources()
						.getDrawable(R.drawable.backgroud_no_solid_red));
				commentListBt.setText("查看全部评论");
				// -53248 is the ARGB colour 0xFFFF3000.
				commentListBt.setTextColor(-53248);
				commentListBt.setTextSize(14.0F);
				commentListBt.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams commentListBtParams = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(this.activity, 150.0F),
						DensityUtils.dip2px(this.activity, 30.0F));
				// 17 is Gravity.CENTER, which centres the 150×30 dp button horizontally in the
				// vertical layout.
				commentListBtParams.gravity = 17;
				commentListBtParams.bottomMargin = DensityUtils.dip2px(
						this.activity, 5.0F);
				commentListBtParams.topMargin = DensityUtils.dip2px(
						this.activity, 20.0F);

				this.latestCommentLayout.addView(commentListBt,
						commentListBtParams);

				commentListBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Home_PageLayaoutBaseLynxFragmentDetailIormation.this.toCommentList();
					}
				});
			}
		}
		// The gap line follows the same non-empty test as the button.
		if ((this.commentInfors != null)
				&& (this.commentInfors.getPageList() != null)
				&& (this.commentInfors.getPageList().size() > 0))
			this.latestCommentGapLayout.setVisibility(View.VISIBLE);
		else
			this.latestCommentGapLayout.setVisibility(View.GONE);
	}
	
	/*
	 * 获取详情数据后 刷新界面 ： 界面数据拼装
	 */
	public void refreshView() {
		// Callers only invoke this once pageInfo is set. It fills the views and then swaps the
		// empty view for the scroll view.
		titleView.setText(pageInfo.getTitle());
		// HTML is loaded with an empty base URL and UTF-8 encoding.
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(),"text/html", "UTF-8", "");
		dateView.setText(pageInfo.getDate());
		commentCountView.setText("评论数 : " + pageInfo.getCommentNum());
		descriptionView.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		
		if(pageInfo != null){
			// The collect icon is synced with CollectDao each time the page is drawn.
			if(CollectDao.defaultDao().isCollected(activity, pageInfo.getId())){
				collected = true;
				collectImage.setBackgroundResource(R.drawable.sq_collected);
			}else{
				collectImage.setBackgroundResource(R.drawable.sq_collect);
			}
		}
	}
	
	// 注册广播接收器，用于重新加载本地数据后更新界面
	public void registerBoradcastReceiver(boolean b) {
		try {
			if (b) {
				IntentFilter myIntentFilter = new IntentFilter();
				// The action is "<package> :reloadDetailListData:<customizeTabId>", so only
				// broadcasts for this tab reach the receiver.
				myIntentFilter.addAction(activity.getPackageName() + " :" + "reloadDetailListData:" + this.fragmentInfo.getCustomizeTabId());
				activity.registerReceiver(reloadReceiver, myIntentFilter);
			} else {
				// Unregistering a receiver that was never registered throws
				// IllegalArgumentException, which the catch below absorbs.
				activity.unregisterReceiver(reloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only raises needsReload and touches no views.
	 */
	private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				needsReload = true;
				
			}
		};
	/*
	 * 展示分享框
	 */
	public void showShareDialog(final String title, final String link,
			final String desc, final String imageUrl, final boolean showSina) {

		// The share panel opens whether the image loads or fails, always with the URL rather than
		// the bitmap; if the load is cancelled, nothing opens.
		ImageLoader.getInstance().loadImage(imageUrl,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						shareManager.showShare(activity, title, desc, link,
								imageUrl, true);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						shareManager.showShare(activity, title, desc, link,
								imageUrl, true);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

	}
	
	public void toCommentList() {
		// The comment list gets this tab's title and the content id, and is pushed onto the
		// navigation stack at position 0.
		Bundle args = new Bundle();
		args.putString("title", this.fragmentInfo.getTitle());
		args.putString("id", this.tabContentId);
		Home_PageLayaoutBaseLynxFragmentCommentIormation nextFragment = new Home_PageLayaoutBaseLynxFragmentCommentIormation(
				this.navigationFragment, 0);
		nextFragment.setArguments(args);
		this.navigationFragment.pushNext(nextFragment, true);
	}

}
