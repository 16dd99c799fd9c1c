/*
 * Shows one circle post in detail and pages through its replies. onResume picks one of three
 * paths: fetch the post with requestCommentDetail, show the post and replies already held, or
 * fetch reply page 1. Both requests call back into this fragment, and the callbacks tell them
 * apart by comparing identify with the URL field each request stored. A loaded post is drawn by
 * ShowCommentView, which then requests reply page 1, and onLoadMore asks for currentPage + 1 until
 * isLastPage. With caching on, the post and the first reply page are saved on success and read
 * back on failure.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DateUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.RoundCallback;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsExpansListView;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.DialogBtClickinterfaceListen;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.ItemClickListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.CirclePages;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 评论详情
 * 
 */
public class CircleLayout1Fragment_tabs_Comment_Detail_layout1 extends
		AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener,
		ItemClickCallback ,ItemClickListener {
	// Whoever opens this page sets its tab id on it before pushing it.
	{
		fragmentInfo = new com.quamerio.base.vo.AppsFragmentInfo();
	}


	/**
	 * The navigation bar belongs to the host activity and is shared with other pages, so the input
	 * bar added to it in onCreateView has to be removed in onDestroyView.
	 */
	private RelativeLayout navigationView;
	private View commentInputView;

	protected LoadingDialog loadingDialog;

	private Context context;

	private BroadcastReceiver commentReceiver;

	private AppsExpansListView listView;
	
	private AppsEmptyView emptyView ;

	private ScrollView scrollView ;

	// 头像
	private RoundImageView headImage;
	// 时间
	TextView dateText;
	// 距离
	TextView distanceText;
	// 所在城市
	TextView cityText;
	// 用户信息

	private TextView userNameText;
	// 笔记
	private TextView bodyText;
	// 评论个数
	TextView commentNumText;

	// 发表说说 评论说说
	private TextView publishOrCommentText;

	// 转发的内容
	private TextView contentText;

	// ---------数据定义-----------
	private ArrayList<CommentVO> commentList;
	/**
	 * The post being shown. It is null until a detail response or a cache read fills it, and
	 * onResume treats null as "fetch the post".
	 */
	private CommentVO comment;

	CircleCommentAdapter commentAdapter;

	// 点击title
	private String title;
	/**
	 * Comes from the arguments. It is sent with both requests and is also the cache key, together
	 * with the URL.
	 */
	private String commentId;

	/**
	 * Holds the page number the server reports for the last reply page, not the number that was
	 * requested. showCommentList replaces the list when it is 1 and appends otherwise.
	 */
	private int currentPage;

	/**
	 * Becomes true once the number of held replies reaches the total count the server reports.
	 */
	protected boolean isLastPage;

	/**
	 * Location strings default to "0" and are parsed with Double.valueOf in ShowCommentView.
	 */
	String latitude;
	String longitude;

	// 评论头部
	private AppsFitnessImageView pictureView;
	private ImageView settingButton;

	private String serverUrl;

	private ImageLoader3 roundImageLoader = new ImageLoader3();

	/**
	 * When true, tapping the avatar pops back instead of opening that member's page.
	 */
	private boolean isFromLocalUser = false;

	// head
	private HttpRequest commentDetailLoader;
	/**
	 * These URL fields also act as request identifiers and cache keys. They are set just before
	 * each post so that the response can be routed.
	 */
	private String commentDetailUrl;
	private HttpRequest circleCommentsLoader;
	private String circleCommentsUrl;

	/**
	 * Set by the broadcast receiver and cleared in onResume, which then reloads the post.
	 */
	public boolean needRefresh = false;

	protected Boolean cacheOpen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		cacheOpen = (Boolean) ConfigUtils.readConfig(context,
				"cache.data",
				"OpenCache", false,
				2);
		// Registered in onCreate and unregistered in onDestroy, so the receiver outlives the view.
		// A broadcast sent while this page sits under another still marks it for a reload.
		RegisterReeiverBoast();
		latitude = (String) ConfigUtils.readConfig(context,
				"cache.data",
				"UserLocationLatitude", "0",
				5);
		longitude = (String) ConfigUtils.readConfig(context,
				"cache.data",
				"UserLocationLongitude", "0",
				5);
		commentList = new ArrayList<CommentVO>();
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(context);
		serverUrl = appsDataInfo.getServer();
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialog,this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_circle_layout1_comment_detail,
				container, false);
		// The arguments must carry title, commentId and isFromLocalUserMain. A null arguments
		// bundle throws here.
		title = getArguments().getString("title");
		commentId = getArguments().getString("commentId");
		fragmentInfo.setTitle(title);
		isFromLocalUser = getArguments().getBoolean("isFromLocalUserMain");
		/**
		 * 评论
		 */
		navigationView = (RelativeLayout) ((AppsFragmentActivity) context)
				.appsFragmentGetNavigationView();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		commentInputView = inflater
				.inflate(
						R.layout.fragment_tabs_circle_layout1_enter_comment_view,
						null);
		// The comment input bar fills the whole shared navigation bar while this page is shown.
		navigationView.addView(commentInputView, lp);
		/**
		 * 设置
		 */
		settingButton = (ImageView) commentInputView .findViewById(R.id.comment_setting_Button);
		settingButton.setOnClickListener(this);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		// The adapter is rebuilt on every resume around the same commentList. That is why it is
		// attached to the list view again below.
		commentAdapter = new CircleCommentAdapter(commentList, context);
		super.onResume();
		setTitle(title);
		// Three cases. With no post yet, fetch it; the reply fetch follows. With a pending
		// broadcast, fetch it again. Otherwise, reuse the held replies, or request page 1 if none
		// are held.
		if (comment == null) {
			requestCommentDetail();
			// Cleared so that load-more works again for the fresh data.
			isLastPage = false;
		} else {
			if (needRefresh) {
				needRefresh = false;
				isLastPage = false;
				requestCommentDetail();
			} else {
				if (commentList != null && commentList.size() > 0) {
					ShowCommentView();
					commentAdapter.setCount(commentList);
					listView.setAdapter(commentAdapter);
					if (isLastPage) {
						listView.setIsLastPage(isLastPage);
					}
				} else {
					ShowCommentView();
					requestCircleComments(1);
				}

			}
		}
	}

	/**
	 * The receiver is built only once and only raises needRefresh. The reload itself is left to
	 * onResume.
	 */
	public void RegisterReeiverBoast(){
		IntentFilter filter;
		if (commentReceiver == null) {
			commentReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					needRefresh = true;
				}
			};
		}
		filter = new IntentFilter();
		// The action is "comment" followed by the app id, so only broadcasts carrying that exact
		// action match.
		String action = "comment"
				+ AppsProjectInfo.getInstance(context).appID;
		filter.addAction(action);
		context.registerReceiver(commentReceiver, filter);
	}
	
	public void unRegisterReeiverBoast(){
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is caught here.
		try {
			context.unregisterReceiver(commentReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The input bar is hidden and detached from the shared navigation bar so that it does not
		// stay on the page beneath.
		commentInputView.setVisibility(View.GONE);
		if (navigationView != null && commentInputView != null) {
			navigationView.removeView(commentInputView);
		}
		super.onDestroyView();
	}

	public void initView(View view) {
		listView = (AppsExpansListView) view
				.findViewById(R.id.cicle_listView);
		listView.setMAppsExpansListViewLoadMoreListenter(this);
		headImage = (RoundImageView) view.findViewById(R.id.imageView1);
		headImage.setOnClickListener(this);
		userNameText = (TextView) view
				.findViewById(R.id.circle_comment_datail_user_textview);
		contentText = (TextView) view
				.findViewById(R.id.comment_datail_comment_content_textview);
		publishOrCommentText = (TextView) view
				.findViewById(R.id.comment_datail_comment_publish_or_comment_textview);
		bodyText = (TextView) view.findViewById(R.id.comment_datail_cell_body);
		dateText = (TextView) view.findViewById(R.id.comment_datail_cell_data);
		distanceText = (TextView) view
				.findViewById(R.id.comment_datail_cell_distans);
		cityText = (TextView) view.findViewById(R.id.comment_datail_cell_city);

		commentNumText = (TextView) view
				.findViewById(R.id.comment_datail_cell_comment_num);

		pictureView = (AppsFitnessImageView) view
				.findViewById(R.id.comment_datail_cell_image);
		pictureView.setOnClickListener(this);

		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		scrollView = (ScrollView) view.findViewById(R.id.circle_detail_scrollview);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The setting button opens the composer with announce set to false and this commentId.
		// When CommonUtils.noComment is set, it shows a message dialog instead, closed by its
		// button.
		case R.id.comment_setting_Button:
			if(!CommonUtils.noComment){
				Bundle args = new Bundle();
				args.putBoolean("announce",false);
				args.putString("title", fragmentInfo.getTitle());
				args.putString("commentId", commentId);
				CircleLayout1Fragment_tabs_Comment_layout1 commentfragment = new CircleLayout1Fragment_tabs_Comment_layout1();
				commentfragment.fragmentInfo
						.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				commentfragment.setArguments(args);
				pushNext(commentfragment, true);
			}
			else{
				String content = context.getResources().getString(
						R.string.comment_can_not_comment);
				final MessageDialog dialog = new MessageDialog(context, 1);
				dialog.show();
				dialog.setDialogMessage(content);
				dialog.setDialogBtClickinterfaceListen(new DialogBtClickinterfaceListen() {

					@Override
					public void DialogClickOnItem(int i) {
						dialog.dismiss();
					}
				});
			}
			break;
		// The avatar tap is ignored until the post and its member are loaded, unless the page was
		// opened from the user's own page.
		case R.id.imageView1:
			if (isFromLocalUser) {
				navigationFragment.pop();
			} else {
				if (comment != null && comment.getmMemberVo() != null) {
					CircleLayout1ShowOtherUserFragment otherUserFragment = new CircleLayout1ShowOtherUserFragment();
					otherUserFragment.fragmentInfo.setCustomizeTabId(fragmentInfo
							.getCustomizeTabId());
					Bundle bundle = new Bundle();
					bundle.putString("showTitle", title);
					bundle.putString("customizeTabId",
							fragmentInfo.getCustomizeTabId());
					bundle.putString("memberId", comment.getmMemberVo().getId());
					otherUserFragment.setArguments(bundle);
					navigationFragment.pushNext(otherUserFragment, true);
				}
			}
			break;
		// The zoom page receives the original picture URL, not the thumbnail URL.
		case R.id.comment_datail_cell_image:
			if(!TextUtils.isEmpty(comment.getPic())){
				CircleLayout1Fragment_tabs_Comment_Zoom_layout1 zoomFragment = new CircleLayout1Fragment_tabs_Comment_Zoom_layout1(
						navigationFragment,0);
				Bundle bundle = new Bundle();
				String orgImagSrc = comment.getPic();
				bundle.putString("url", orgImagSrc);
				bundle.putString("showTitle", fragmentInfo
						.getTitle());
				zoomFragment.setArguments(bundle);
				navigationFragment.pushNext(zoomFragment, true);
			}
			break;
		}
	}

	private void requestCommentDetail() {
		if (commentDetailLoader == null) {
			commentDetailLoader = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		params.put("commentId", commentId);

		// The URL is stored before the post because the response handlers compare identify against
		// this field.
		commentDetailUrl = new StringBuffer().append(serverUrl).append(
				"/wc_mg/tabs_getCommentDetail.action").toString();
			// Only the detail request shows the loading dialog. Every finished or failed request
			// dismisses it.
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.str_loading));
			}

		commentDetailLoader.post(this, commentDetailUrl, params);
	}

	private void requestCircleComments(int pageNo) {
		if (circleCommentsLoader == null) {
			circleCommentsLoader = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		// "current" carries the page number. Page 1 replaces the list.
		params.put("current", String.valueOf(pageNo));
		params.put("jsoncallback", "vzmappcallback");
		params.put("commentId", commentId);

		circleCommentsUrl = new StringBuffer().append(serverUrl).append(
				"/wc_mg/tabs_getCircleComments.action").toString();

		circleCommentsLoader.post(this, circleCommentsUrl, params);

	}

	public void ShowCommentView() {
			if (comment != null) {
				if (comment.getmMemberVo() != null) {
					userNameText.setText(comment.getmMemberVo().getSurname());
					contentText.setText(comment.getTitle());
					if (!TextUtils.isEmpty(comment.getPic())) {
						pictureView.setVisibility(View.VISIBLE);
						// Thumbnail URL: "_r110x110" is inserted before the last dot. For example,
						// ".../a.jpg" becomes ".../a_r110x110.jpg".
						String frontImgSize = String.format("_r%dx%d", 110, 110);
						String orgImageUrl = comment.getPic();
						String newImagUrl = orgImageUrl
								.substring(0,
										orgImageUrl.lastIndexOf("."))
								+ frontImgSize
								+ orgImageUrl.substring(
										orgImageUrl.lastIndexOf("."),
										orgImageUrl.length());
						// The thumbnail is drawn at 55 dp square.
						pictureView.startLoadImage(newImagUrl, 0, true,new int[]{DensityUtils.dip2px(context, 55),DensityUtils.dip2px(context, 55)});
					} else {
						pictureView.setVisibility(View.GONE);
					}
					commentNumText.setText(comment.getCommentNum() + "");

					// 显示转发的原内容
					if (TextUtils.isEmpty(comment.getParentId())) {
						publishOrCommentText.setText(context.getResources()
								.getString(R.string.publish_issue));
								
								contentText.setVisibility(View.GONE);
					} else {
						contentText.setVisibility(View.VISIBLE);
						publishOrCommentText.setText(context.getResources()
								.getString(R.string.comment_issue));
						contentText.setText(comment.getTitle());
					}
					bodyText.setText(comment.getComment());

					// The load callback switches on this tag. With 0 it sets the bitmap when it is
					// not null; with 1 it sets the default portrait background.
					headImage.setTag(new Integer(0));
					if (comment != null && comment.getmMemberVo() != null
							&& !TextUtils.isEmpty(comment.getmMemberVo().getHeadPortrait())) {

						// The avatar URL gets "_r120x120" inserted before its last dot, in the
						// same way as the thumbnail.
						String frontImgSize = String.format("_r%dx%d", 120,
								120);

						String orgImageUrl = comment.getmMemberVo()
								.getHeadPortrait();

						String newImagUrl = orgImageUrl
								.substring(0,
										orgImageUrl.lastIndexOf("."))
								+ frontImgSize
								+ orgImageUrl.substring(
										orgImageUrl.lastIndexOf("."),
										orgImageUrl.length());
						
						headImage.setTag(new Integer(0));
						roundImageLoader.synImageRound(
								context,newImagUrl,
								0, headImage,true, new RoundCallback() {
									public void imageLoaded(Bitmap bitmap,
											String imageUrl) {

										switch ((Integer) headImage.getTag()) {
										case 0:
											if (bitmap != null)
												headImage
														.setImageBitmap(bitmap);
											break;
										case 1:
											headImage
													.setBackgroundResource(R.drawable.quan_head_portrait);
											break;
										}
									}
								});

					} else {
						headImage
								.setBackgroundResource(R.drawable.quan_head_portrait);

					}
					try {
						// If the date fails to parse, dateText keeps its earlier text.
						dateText.setText(DateUtils
								.getStringFromDate(DateUtils
										.getMothDateFromString(comment
												.getCreateDate())));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Stays 1 if any coordinate fails to parse, so the text shows "1" with the
					// meter string.
					int distance = 1;
					try {
						distance = (int) CommonUtils.getDistance(
								Double.valueOf(latitude),Double.valueOf(longitude),
								Double.valueOf(comment.getLatitude()),
								Double.valueOf(comment.getLongitude()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Values over 1000 are shown in whole kilometres using integer division. For
					// example, 2500 gives "2" plus the kilometre string, while 1000 stays "1000"
					// plus the meter string.
					if (distance > 1000) {
						distanceText
								.setText(String.valueOf(distance / 1000)
										+ context.getResources().getString(
												R.string.kilometer));
					} else {
						distanceText.setText(String.valueOf(distance)
								+ context.getResources().getString(
										R.string.meter));
					}
					// The city comes from the shared CommonUtils.cityName, not from the post.
					cityText.setText(CommonUtils.cityName);
				}

			}

	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			requestCircleComments(currentPage +1);
		}
	}

	/**
	 * Both cache readers return null when caching is off.
	 */
	public CirclePages ReadCirclePagesCacheDate() {
		if (cacheOpen) {
			return CacheDatabase.defaultManager().ReadCirclePagesCache(context,
					circleCommentsUrl, commentId);
		}
		return null;
	}
	
	public CommentVO ReadCommentVOCacheDate() {
		if (cacheOpen) {
			return CacheDatabase.defaultManager().ReadCommentVOCache(context,
					commentDetailUrl, commentId);
		}
		return null;
	}

	/**
	 * Failure path for the post. A cached post replaces the held one, and if neither exists the
	 * no-network state is shown. Reply page 1 is requested only when a post is available.
	 */
	public void DealCommentVOCacheView() {
		if (cacheOpen) {
			CommentVO mCommentVO = ReadCommentVOCacheDate();
			if (mCommentVO != null) {
				comment = mCommentVO;
			}
			if (comment != null) {
				emptyView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				ShowCommentView();
				requestCircleComments(1);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				emptyView.setNotNetShow();
			}

		}
	}
	
	/**
	 * Failure path for replies. It reuses the cached first page through the same display steps as
	 * a live response.
	 */
	public void DealCirclePagesCacheView() {
		if (cacheOpen) {
			CirclePages circlePages = ReadCirclePagesCacheDate();
			if (circlePages != null) {
				currentPage = circlePages.getCurrent();
			}
			if (circlePages != null && circlePages.getPageList() != null
					&& circlePages.getPageList().size() > 0) {
				listView.setVisibility(View.VISIBLE);
				showCommentList(circlePages.getPageList());
				// For example, with count 25 and 20 replies held, more pages remain. After 5 more
				// are added, the 25 held replies meet the count and isLastPage becomes true.
				if (commentList.size() >= circlePages.getCount()) {
					isLastPage = true;
					listView.setIsLastPage(isLastPage);
				} else {
					isLastPage = false;
					listView.setIsLastPage(isLastPage);
				}
			} else {
				listView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String identify,
			String results) {
		// The dialog is dismissed on any response. An empty body returns early and leaves the
		// views unchanged.
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(results)) {
			return;
		}
		if (identify.equals(commentDetailUrl)) {
			if (cacheOpen) {
				CacheDatabase.defaultManager().saveAndClear(context, commentDetailUrl, commentId, results, 1);
			}
			comment = CommentVO.createFromJSON(CommonUtils.subStringToJSONObject(results));
			if (comment != null) {
				emptyView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				ShowCommentView();
				// A post that loads triggers reply page 1 straight away.
				requestCircleComments(1);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				emptyView.setEmptyContentShow();
			}
		} else if (identify.equals(circleCommentsUrl)) {
			CirclePages circlePages = CirclePages
					.createFromJSON(CommonUtils.subStringToJSONObject(results));
			if (circlePages != null) {
				currentPage = circlePages.getCurrent();
			}

			// Only page 1 is cached, so the offline fallback shows just the first page.
			if (cacheOpen && currentPage==1) {
				CacheDatabase.defaultManager().saveAndClear(context,circleCommentsUrl, commentId, results,1);
			}
			// 显示列表
			if (circlePages != null && circlePages.getPageList() != null
					&& circlePages.getPageList().size() > 0) {
				listView.setVisibility(View.VISIBLE);
				showCommentList(circlePages.getPageList());
				if (commentList.size() >= circlePages.getCount()) {
					isLastPage = true;
					listView.setIsLastPage(isLastPage);
				} else {
					isLastPage = false;
					listView.setIsLastPage(isLastPage);
				}
			} else {
				// INVISIBLE keeps the list's space in the layout, whereas GONE would collapse it.
				listView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String identify) {
		onCancelLoadingDialog();
		if (identify.equals(commentDetailUrl)) {
			if (cacheOpen) {
				DealCommentVOCacheView();
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				emptyView.setNotNetShow();
			}
		} else if (identify.equals(circleCommentsUrl) && commentList.isEmpty()) {
			if (cacheOpen) {
				DealCirclePagesCacheView();
			} else {
				listView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Page 1 clears the list and notifies the adapter before refilling it. Later pages append. In
	 * both cases the count is reset and the adapter is attached again.
	 */
	private void showCommentList(ArrayList<CommentVO> newsList) {
		if (currentPage == 1) {
			commentList.clear();
			commentAdapter.notifyDataSetChanged();
			if (newsList.size() > 0) {
				commentList.addAll(newsList);
			}
		} else {
			if (newsList.size() > 0) {
				commentList.addAll(newsList);
			}
		}
		commentAdapter.setCount(commentList);
		listView.setAdapter(commentAdapter);
		listView.setIsLastPage(isLastPage);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}
}
