/*
 * Runs the circle tab: it loads the member record for this tab, then pages of comments, and shows
 * them in a pull-to-refresh list headed by an entry built from the member. The path is onResume,
 * loadMember, the member reply in httpRequestDidFinish, loadComments(1), then the comments reply
 * and showComments. Pull-to-refresh asks for page 1 again, and load-more asks for currentPage+1.
 * Both HTTP callbacks tell replies apart by comparing the URL with memberUrl and commentsUrl. When
 * the OpenCache setting is on, the member reply and page-1 comments are stored in CacheDatabase
 * and read back when a request fails. The fragment also registers a broadcast receiver, starts a
 * reverse geocode of the saved user location, and adds an entry view to the host's navigation bar.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.CirclePages;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback {

	private final String imageType = "image/*";
	TextView backButton;
	TextView publishButton;
	RelativeLayout.LayoutParams fullLayoutParams;
	private Context context;  //上下文
	private Resources resources;
	private AppsRefreshListView listView; //listView
	private AppsEmptyView emptyView; //自定义的页面为空视图
	private RelativeLayout navigationLayout;
	private MKSearch search;
	private MyMKSearchListener searchListener;
	private View enterCommentView;
	private ImageView commentSettingButton;
	String userLatitude;
	String userLongitude;
	private Bitmap backgroundBitmap;
	private ArrayList<CommentVO> comments;  //评论

	private CircleCommentAdapter2 commentAdapter;
	private HttpRequest memberRequest;
	private HttpRequest commentsRequest;
	TextView titleText;
	private String memberUrl;
	private String commentsUrl;
	private String serverUrl;
	private MemberVo member;
	private final int pageSize = 2;
	private String pendingTag = null;
	private final int firstPage = 1;
	private int pageIndex = 0;
	private final int initialPage = 1;
	private Boolean commentDisabled = false;
	/**
	 * Updated from the "current" value in each comments reply. showComments treats 1 as
	 * replace-all and any other page as append, and load-more requests this value plus one.
	 */
	private int currentPage = 1;// 获取评论列表时的当前页
	/**
	 * 是否有新内容
	 */
	public boolean needsRefresh = false;


	public String broadcastAction;// 广播action，带应用ID以区分
	
	protected LoadingDialog loadingDialog;
	/**
	 * Read once in onCreate; every cache read and write below checks it first.
	 */
	protected Boolean cacheEnabled = false;
	
	AppsFitnessImageView headerImage;

	private BroadcastReceiver receiver;
	/**
	 * Set by the count checks after each page; onLoadMore sends nothing while it is true.
	 */
	protected boolean isLastPage;//是否已到最后一页
	
 
	/**
	 * Static, so it is shared by every instance and overwritten in each onCreate with that
	 * instance's tab id.
	 */
	public static String currentTabId = null;
	private void loadMember() {
		// Reset because a successful member reply always goes on to request page 1.
		currentPage = 1;
		if (this.memberRequest == null)
			this.memberRequest = new HttpRequest(this.context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", this.fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		// Stays null when no member id is stored; it is sent as is.
		String uId = (String) ConfigUtils.readConfig(context,"MicroMallloginFile", "memberId",null, 5);
		params.put("memberId", uId);	
		// Assigned before the post because both callbacks and the member cache key compare against
		// this exact string.
		this.memberUrl = new StringBuffer().append(this.serverUrl).append (
				"/wc_mg/tabs_getMember.action").toString();
		
		this.memberRequest.post(this, this.memberUrl, params);
	}

	/**
	 * page is a 1-based page number. commentsUrl is set before the post because both callbacks
	 * and the cache key depend on it.
	 */
	private void loadComments(int page) {
		if (this.commentsRequest == null)
			this.commentsRequest = new HttpRequest(this.context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		// Carries the 1-based page number; the reply's own current value later replaces
		// currentPage.
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "vzmappcallback");
		this.commentsUrl = new StringBuffer()
				.append(this.serverUrl)
				.append("/wc_mg/tabs_getCircleComments.action").toString();

		this.commentsRequest.post(this, this.commentsUrl, params);

	}

	// 初始化导航栏的返回和发布按钮
	void initNavigationButtons(View rootView) {
		this.backButton = (TextView) rootView.findViewById(R.id.back_btn);
		this.publishButton = (TextView) rootView.findViewById(R.id.publish_btn);
		// Index 0 means this screen is the bottom of its navigation stack, where there is nothing
		// to go back to.
		if (this.navigationFragment.currentIndex == 0) {
			this.backButton.setVisibility(View.GONE);
		}
		String backIconPath = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/"
				+ AppsDataInfo.getInstance(getActivity()).getBackIcon();
		Bitmap backIcon = BitmapCache.getInstance().getBitmap(getActivity(), backIconPath);
		// If the skin's back icon cannot be loaded, the button keeps its layout background.
		if (backIcon != null) {
			this.backButton.setBackgroundDrawable(new BitmapDrawable(backIcon));
		}
		this.backButton.setOnClickListener(this);
		this.publishButton.setOnClickListener(this);
	}

	/**
	 * Page 1 rebuilds the list as a header entry (carrying the member when one is loaded) followed
	 * by the page's comments; later pages only append. For example, page 1 with 3 comments gives 4
	 * entries, and page 2 with 2 more gives 6.
	 */
	private void showComments(ArrayList<CommentVO> pageComments) {
		CommentVO headerComment;
		if (this.currentPage == 1) {
			this.comments.clear();
			this.commentAdapter.notifyDataSetChanged();
			headerComment = new CommentVO();
			if (this.member != null)
				headerComment.setmMemberVo(this.member);
			this.comments.add(headerComment);
			if (pageComments.size() > 0) {
				this.comments.addAll(pageComments);
			}
		} else {
			if (pageComments.size() > 0) {
				this.comments.addAll(pageComments);
			}
		}			
		
		this.commentAdapter.setCount(this.comments);
		
		// One entry means only the header, so there are no comments at all and load-more is shut
		// off.
		if (this.comments.size() == 1){
			
			this.isLastPage = true;
			
		    if (this.isLastPage) {
		    	this.listView.setIsLastPage(true);
            }
		}
		
	}

	private void openUserHome() {
		CircleLayout1UserHomeFragment userHomeFragment = new CircleLayout1UserHomeFragment();
		userHomeFragment.fragmentInfo
				.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
		Bundle bundle = new Bundle();
		bundle.putString("title", this.fragmentInfo.getTitle());
		userHomeFragment.setArguments(bundle);
		super.pushNext(userHomeFragment, true);
	}

	/**
	 * Fallback when a page-1 comments request fails. Because currentPage is restored from the
	 * cache first, showComments replaces the list only if the cached page number is 1. The
	 * last-page decision then uses the cached count. For example, with a count of 5 and 2 cached
	 * comments the list holds 3 entries; 3-1=2 is below 5, so load-more stays enabled.
	 */
	public void DealCirclePagesCacheView() {
		if (!this.cacheEnabled)
			return;

		CirclePages cachedPages;

		cachedPages = ReadCirclePagesCacheDate();

		if (cachedPages != null) {
			currentPage = cachedPages.getCurrent();
		}
		// The last else belongs to this outer if, because the inner member check has its own
		// else.
		if ((cachedPages == null)
				|| (cachedPages.getPageList() == null)
				|| (cachedPages.getPageList().size() <= 0))
			if (this.member != null) {
				this.showComments(new ArrayList<CommentVO>());
			}else {
				this.listView.setVisibility(View.INVISIBLE);
			}
		else {
			showComments(cachedPages.getPageList());	
			// The header row at index 0 is left out of the size compared.
			if (this.comments.size() - 1 >= cachedPages.getCount()) {
				
				isLastPage = true;
				listView.setIsLastPage(true);
				
			}else {
				isLastPage = false;
		    	listView.setIsLastPage(false);
			    this.listView.setPullLoadEnable(true);
			}	
		}
	
	}
	
	/**
	 * A cached member replaces the current one only when present. emptyContent picks the
	 * empty-content message (true) or the no-network message (false) when no member is available.
	 */
	public void DealMemberVoCacheView(boolean emptyContent) {

		if (this.cacheEnabled) {
			MemberVo memberVo;

			memberVo = ReadMemberVoCacheDate();

			if (memberVo != null) {
				member = memberVo;
			}
		}
		if (this.member != null) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			// This shared flag is what onClick checks before opening the publish screen.
			CommonUtils.noComment = this.member.isNoComment();
			// Comments are requested even for a member restored from cache, so the network is
			// retried for them.
			loadComments(1);
		} else {
			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);

			if (emptyContent) {
				this.emptyView.setEmptyContentShow();
			} else {
				this.emptyView.setNotNetShow();
			}
		}
	}

	public CirclePages ReadCirclePagesCacheDate(
	) {
		CirclePages pages = null;

		if (this.cacheEnabled) {
			// Reads with the same key pair, commentsUrl plus tab id, that httpRequestDidFinish
			// writes for page 1.
			pages = CacheDatabase.defaultManager().ReadCirclePagesCache(
					context,this.commentsUrl,
					this.fragmentInfo.getCustomizeTabId());
		}
		return pages;
	}
	
	public MemberVo ReadMemberVoCacheDate(
	) {
		MemberVo memberVo = null;

		if (this.cacheEnabled) {
			String uId = (String)ConfigUtils.readConfig(context,"MicroMallloginFile", "memberId",null, 5);
			// Keyed by memberUrl plus the stored member id, matching the write in
			// httpRequestDidFinish.
			memberVo = CacheDatabase.defaultManager().ReadMemberVoCache(
					context,this.memberUrl,
					uId);
		}
	
		return memberVo;
	}
	
	/**
	 * 注册广播接收器
	 */
	public void RegisterReeiverBoast() {
		if (this.receiver == null) {
	        // Created once and reused, so a second call re-registers the same receiver object.
	        receiver = new CommentReceiver(this);
	    }
		// Each app id gets its own action string, and only broadcasts with that action reach the
		// receiver.
		broadcastAction = "cirlce" + AppsProjectInfo.getInstance(context).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(broadcastAction);
		context.registerReceiver(receiver, filter);
    }
	
	/**
	 * url is the URL of the failed request. Both list indicators are stopped whatever
	 * failed.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request,String url) {
		onCancelLoadingDialog();
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		// A failed member request shows the cached member if cache is on; otherwise it shows the
		// no-network view.
		if (url.equals(this.memberUrl)) {

			if (this.cacheEnabled) {
				DealMemberVoCacheView(false);
			}else {

		        // 网络问题时显示
				this.listView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.VISIBLE);
				this.emptyView.setNotNetShow();
			}

		} else if (url.equals(this.commentsUrl)) {

			// Cache applies only on page 1. For a failed load-more with a member present,
			// showComments gets an empty list on a later page, appends nothing, and the rows stay
			// as they were.
			if (this.cacheEnabled&&currentPage == 1) {
				DealCirclePagesCacheView();
			}
			else 
				{


				if (this.member != null) {
					showComments(new ArrayList<CommentVO>());
				} else {
					this.listView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,String url, String result) {
		// An empty reply skips all parsing but still stops the refresh and load-more indicators at
		// the end.
		if (!TextUtils.isEmpty(result)) {
			if (url.equals(this.memberUrl)) {
				if (this.cacheEnabled) {
					String memberId = (String)ConfigUtils.readConfig(context,"MicroMallloginFile", "memberId",null, 5);
					// Saved raw before parsing, so whatever was received is cached even if parsing
					// fails below.
					CacheDatabase.defaultManager().saveAndClear(context,
							this.memberUrl, memberId, result, 1);
				}
				JSONObject json = CommonUtils
						.subStringToJSONObject(result);
				try {
					// If parsing throws, member keeps its previous value, and the branch below
					// acts on that value.
					this.member = MemberVo.createFromJSON(json);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (this.member != null) {
					this.listView.setVisibility(View.VISIBLE);
					this.emptyView.setVisibility(View.GONE);					
					CommonUtils.noComment = this.member.isNoComment();
					loadComments(1);
				} else {
					this.listView.setVisibility(View.GONE);
					this.emptyView.setVisibility(View.VISIBLE);
					this.emptyView.setEmptyContentShow();
				}
			} else if (url.equals(this.commentsUrl)) {
				JSONObject json = CommonUtils
						.subStringToJSONObject(result);
				CirclePages pages = null;
				try {
					// A NullPointerException here leaves pages null, which takes the empty-list
					// branch below.
					pages = CirclePages.createFromJSON(json);
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				}
				if (pages != null) {
					// Taken from the reply before the cache check and showComments, so the page
					// number the server reports decides replace versus append.
					this.currentPage = pages.getCurrent();
				}
				if (this.cacheEnabled&& this.currentPage == 1) {
					// Only page 1 is cached, matching what ReadCirclePagesCacheDate reads back on
					// failure.
					CacheDatabase.defaultManager().saveAndClear(context,this.commentsUrl,this.fragmentInfo.getCustomizeTabId(),result, 1);
				}

				// As in DealCirclePagesCacheView, the last else pairs with this outer if.
				if ((pages == null)
						|| (pages.getPageList() == null)
						|| (pages.getPageList().size() <= 0))
					if (this.member != null) {
						this.showComments(new ArrayList<CommentVO>());
					} else {
						this.listView.setVisibility(View.INVISIBLE);
					}
				else {
					this.showComments(pages.getPageList());	
					// For example, with a count of 5 delivered as 2, 2 and 1 comments, the list
					// reaches 6 entries after the third page; 6-1=5 is not below 5, so that page
					// is marked last.
					if (this.comments.size() - 1 >= pages.getCount()) {
						
						isLastPage = true;
						listView.setIsLastPage(true);
						
					}else {
						isLastPage = false;
					    this.listView.setIsLastPage(false);
					    this.listView.setPullLoadEnable(true);
					}
				}
			}
		}
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}

	public void initCommentView(View rootView) {
		this.listView = ((AppsRefreshListView) rootView.findViewById(R.id.cicle_listView));
		// Load-more stays off until a comments reply shows that the count has not been reached.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		// 隐藏分割线
		this.listView.setDividerHeight(0);
		this.listView.isOpenGestureDetector(true);
		this.listView.setOnItemClickListener(this);
		// commentAdapter is built in onCreate, which runs before onCreateView, so it is set by
		// now.
		this.listView.setAdapter(commentAdapter);
		this.listView.setRefreshListViewListener(this);
		this.listView.autoRefresh();
		this.emptyView = ((AppsEmptyView) rootView.findViewById(R.id.cicle_emptyview));
	}	

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cicle_main_operation:
	    case R.id.cicle_main_people:
	    	openUserHome();
	    	break;
		case R.id.cicle_main_operation_to18:
		case R.id.cicle_main_photo_bg_to18:
		case R.id.cicle_main_people_to18:
			 openUserHome();
			break;
		// Publishing is blocked while CommonUtils.noComment is true, which is set from the loaded
		// member; in that case a message dialog is shown instead.
		case R.id.publish_btn:
		case R.id.comment_setting_Button:
	     {
	    	if (!CommonUtils.noComment) {
	    			Bundle bundle = new Bundle();
	    			bundle.putBoolean("announce", true);
	    			bundle.putString("title", this.fragmentInfo.getTitle());
	    			bundle.putString("commentId", null);
	    			CircleLayout1Fragment_tabs_Comment_layout1 publishFragment = new CircleLayout1Fragment_tabs_Comment_layout1();
	    			publishFragment.fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
	    			publishFragment.setArguments(bundle);
	    			super.pushNext(publishFragment, true);
	    	      } else {
	    		
	    		String message = this.context.getResources().getString(R.string.issue_can_not_comment);
	    		MessageDialog messageDialog = new MessageDialog(this.context,1);
	    		
	    		messageDialog.show();
	    		messageDialog.setDialogMessage(message);
	    		messageDialog.setDialogBtClickinterfaceListen(new NoCommentDialogListener(this, messageDialog));
	    	      }
	    	 break;
	     }
		case R.id.back_btn:
			super.navigationFragment.pop();
			break;	
		}
		
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// Taken first because every step below reads the context.
		context = getActivity();
		cacheEnabled = (Boolean) ConfigUtils.readConfig(this.context,"cache.data", "OpenCache", false,2);
		RegisterReeiverBoast();	//注册广播通知
		currentTabId = this.fragmentInfo.getCustomizeTabId();
		AppsMapApplication app = (AppsMapApplication) context.getApplicationContext();
		// The map manager lives on the application object, so only the first fragment to get here
		// creates it and the rest share it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY",new AppsMapApplication.MyGeneralListener());
		}
		userLatitude = (String)ConfigUtils.readConfig(context,"cache.data", "UserLocationLatitude","0", 5);
		userLongitude = (String)ConfigUtils.readConfig(context,"cache.data","UserLocationLongitude", "0", 5);
		this.search = new MKSearch();
		this.searchListener = new MyMKSearchListener(this);
		this.search.init(app.mapManager, this.searchListener);
		// A stored value of "0" (the default) means no location is saved, so no search runs.
		// Otherwise degrees become micro-degrees, e.g. "36.2" gives 36200000.
		if ((!userLatitude.equals("0")) && (!userLongitude.equals("0"))) {
			this.search.reverseGeocode(new GeoPoint(
					(int) (Float.valueOf(userLatitude).floatValue() * 1e6),
					(int) (Float.valueOf(userLongitude).floatValue() * 1e6)));
		}
		this.resources = context.getResources();
		this.fullLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.comments = new ArrayList<CommentVO>();
		
		// The adapter and showComments share this list object, which is why showComments can
		// change it in place.
		this.commentAdapter = new CircleCommentAdapter2(this,this.comments,context);
		super.onCreate(savedInstanceState);
	}  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_tabs_circle_layout1_comment_view, container,false);
		navigationLayout = (RelativeLayout)((AppsFragmentActivity)this.context).appsFragmentGetNavigationView();
		this.enterCommentView = inflater.inflate(R.layout.fragment_tabs_circle_layout1_enter_comment_view, null);
		// Added on each view creation; onDestroyView removes it, otherwise copies would pile up in
		// the navigation bar.
		navigationLayout.addView(enterCommentView, fullLayoutParams);
		this.commentSettingButton = ((ImageView)this.enterCommentView.findViewById(R.id.comment_setting_Button));
		this.commentSettingButton.setOnClickListener(this);
		// Set here rather than in onCreate, so loadMember and loadComments must not run before
		// this view is created; onResume comes after it.
		this.serverUrl = AppsDataInfo.getInstance(context).getServer();
		// Passing this as the listener makes a cancelled dialog call onCancelLoadingDialog.
		this.loadingDialog = new LoadingDialog(this.context,R.style.LoadingDialog, this);

		initCommentView(layout);
		
		return layout;
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();
		if ((this.navigationLayout != null) && (this.enterCommentView != null)) {
		    this.navigationLayout.removeView(this.enterCommentView);
		}		
		if ((this.backgroundBitmap != null) && (!this.backgroundBitmap.isRecycled())) {
		    boolean  recycled = this.backgroundBitmap.isRecycled();
			this.backgroundBitmap = null;
		}
		super.onDestroyView();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is the list's pull header and position 1 is the member header entry, so only
		// 2 and above open a comment. For example, position 3 opens comments.get(2).
		if (position - 1 < 1) {
			return;
		}
		CircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment = new CircleLayout1Fragment_tabs_Comment_Detail_layout1();
		detailFragment.fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromLocalUserMain", false);
		bundle.putString("title", this.fragmentInfo.getTitle());
		// Position 0 is the list's pull header; comments hold the member's header entry first.
		bundle.putString("commentId",this.comments.get(position - 1).getId());
		detailFragment.setArguments(bundle);
		super.pushNext(detailFragment, true);
	}



	@Override
	public void onLoadMore() {
		
		if (!this.isLastPage){
			loadComments(this.currentPage+1);
		}
		
	}

	@Override
	public void onRefresh() {
		loadComments(1);
	}


	@Override
	public void onResume() {
		// The first visit loads the member. A pending needsRefresh also reloads it and clears the
		// flag, an empty list asks for page 1, and otherwise the existing comments are rebound.
		if (this.member == null) {
			loadMember();
		} else {
			if (this.needsRefresh) {
				this.needsRefresh = false;
				loadMember();
			} else if (this.comments.size() <= 0) {
				loadComments(1);
			} else {
				this.commentAdapter.setCount(this.comments);
				if (this.isLastPage) {
					this.listView.setIsLastPage(true);
				}
				
			}
		}
		super.onResume();
		// When this stored setting is true, the navigation bar is hidden after every resume.
		Boolean bOneKeyDesign = (Boolean) SharedPrefsUtils.getDataToSp(this.getActivity(), "iosOnekeyHidden", false);
		if (bOneKeyDesign) {
			super.showNavigationBar(false);
		}
	
	}

	public void unRegisterReeiverBoast() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; here that is caught and logged.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
