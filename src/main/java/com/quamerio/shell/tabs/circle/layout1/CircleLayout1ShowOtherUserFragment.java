/*
 * Shows another member's profile header followed by that member's circle comments in a
 * pull-to-refresh list, with an enter-comment button added to the activity's navigation bar.
 * onCreate builds the shared comment list, its adapter and the loading dialog; onCreateView reads
 * the arguments and wires the views; onResume then requests the member and, once it arrives, page
 * 1 of comments. Both requests report to the same callbacks, which tell them apart by comparing
 * the returned method with the URL stored when each request was sent. When caching is on,
 * successful member and first-page responses are saved, and failures fall back to those saved
 * copies. Element 0 of the comment list is always a header entry carrying the member.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.CirclePages;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleLayout1ShowOtherUserFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, RefreshListViewListener, ItemClickCallback {
	// Whoever opens this page sets its tab id on it before pushing it.
	{
		// Runs at construction, so fragmentInfo is non-null before onCreateView writes the title
		// and tab id into it.
		fragmentInfo = new com.quamerio.base.vo.AppsFragmentInfo();
	}

	// views
	private AppsRefreshListView refreshListView;
	private AppsEmptyView emptyView;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Kept across view recreation so onResume can restore the list footer state without another
	 * request.
	 */
	protected boolean lastPageReached;
	// commentsView
	private View enterCommentView;
	private ImageView settingButton;
	// definition
	private CircleOtherUserAdapter commentAdapter;
	/**
	 * The same list instance is handed to the adapter in onCreate, so it must be cleared and
	 * refilled in place, never replaced.
	 */
	private ArrayList<CommentVO> comments;
	private Context context;
	private Resources resources;
	/**
	 * One-based page number taken from the last parsed response; load-more asks for this plus one.
	 */
	private int currentPage = 1;
	private ImageLoader3 helper = new ImageLoader3();
	// parameter
	private String serverUrl;
	private String memberId, title, customizeTabId;
	// http
	private HttpRequest memberHttp, commentsHttp;
	// actionBar
	private RelativeLayout navigationView;
	protected LoadingDialog loadingDialog;
	// vo
	private MemberVo member;

	// Url
	private String commentsUrl;
	/**
	 * Also the routing key: the callbacks compare their method argument against this and
	 * commentsUrl.
	 */
	private String memberUrl;

	/**
	 * Defaults to false until onCreate reads the stored config value.
	 */
	protected Boolean cacheEnabled = false;

	@Override
	public void onResume() {
		// A null member means the profile was never loaded or its load failed, so the whole chain
		// starts again from the member request.
		if (member == null) {
			if (memberHttp == null) {
				memberHttp = new HttpRequest(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			// The tab id was set on fragmentInfo in onCreateView, which runs before onResume.
			params.put("customizetabId", fragmentInfo.getCustomizeTabId());
			params.put("jsoncallback", "vzmappcallback");
			params.put("memberId", memberId);
			StringBuffer urlBuffer = new StringBuffer();
			memberUrl = urlBuffer.append(serverUrl)
					.append("/wc_mg/tabs_getMember.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.str_loading));
			}
			// The answer arrives in httpRequestDidFinish or httpRequestDidFail; the member branch
			// there starts the comment load.
			memberHttp.post(this, memberUrl, params);
		} else {
			// On return from a pushed page the view is new but the fields survive, so existing
			// comments are rebound instead of refetched.
			if (comments.size() <= 0) {

				// request comments
				loadComments(1);
			} else {
				commentAdapter.setCount(comments);
				if (lastPageReached) {
					refreshListView.setIsLastPage(true);
				}
			}
		}
		super.onResume();
		setTitle(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		// Cast to Boolean with false as the default when the setting is absent.
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context, "cache.data",
				"OpenCache", false, 2);
		resources = context.getResources();
		comments = new ArrayList<CommentVO>();
		// The adapter receives this fragment, which it can use for item callbacks.
		commentAdapter = new CircleOtherUserAdapter(this, comments, context);
		// initial serverUrl
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_circle_layout1_comment_show_other_user,
				container, false);
		// getArguments must be set by the caller; a missing bundle throws here.
		title = getArguments().getString("showTitle");
		fragmentInfo.setTitle(title);
		memberId = getArguments().getString("memberId");
		customizeTabId = getArguments().getString("customizeTabId");
		fragmentInfo.setCustomizeTabId(customizeTabId);
		// Requires the host activity to be an AppsFragmentActivity; the bar view belongs to the
		// activity and outlives this fragment.
		navigationView = (RelativeLayout) ((AppsFragmentActivity) context)
				.appsFragmentGetNavigationView();
		enterCommentView = inflater.inflate(
				R.layout.fragment_tabs_circle_layout1_enter_comment_view, null);
		layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		navigationView.addView(enterCommentView, layoutParams);
		settingButton = (ImageView) enterCommentView
				.findViewById(R.id.comment_setting_Button);
		settingButton.setOnClickListener(this);
		initCommentView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Because the bar lives in the activity's navigation view, it has to be removed here or it
		// would stay on the next page.
		enterCommentView.setVisibility(View.GONE);
		if (navigationView != null && enterCommentView != null) {
			navigationView.removeView(enterCommentView);
		}
		super.onDestroyView();
	}

	private void loadComments(int page) {
		if (commentsHttp == null) {
			commentsHttp = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer urlBuffer = new StringBuffer();
		params.put("memberId", memberId);
		commentsUrl = urlBuffer.append(serverUrl)
				.append("/wc_mg/tabs_getCircleComments.action").toString();
		commentsHttp.post(this, commentsUrl, params);
	}

	/**
	 * http request succeeded
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String method,
			String response) {
		// Both pull indicators and the dialog are stopped for either request, whichever finished.
		onCancelLoadingDialog();
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		// An empty response leaves the list and empty view unchanged.
		if (!TextUtils.isEmpty(response)) {
			if (method.equals(memberUrl)) {
				if (cacheEnabled) {
					CacheDatabase
							.defaultManager()
							.saveAndClear(context, memberUrl, memberId,
									response, 1);
				}
				JSONObject json = CommonUtils.subStringToJSONObject(response);
				try {
					// A parse failure leaves member null, which falls through to the empty-content
					// view below.
					member = MemberVo.createFromJSON(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (member != null) {
					refreshListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
					loadComments(1);
				} else {
					refreshListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmptyContentShow();
				}
			} else if (method.equals(commentsUrl)) {
				JSONObject json = CommonUtils.subStringToJSONObject(response);
				CirclePages page = null;
				try {
					page = CirclePages.createFromJSON(json);
					if (page != null) {
						// currentPage is updated before showComments, which uses it to decide
						// between replacing and appending.
						currentPage = page.getCurrent();
					}
					// Only page 1 is cached, so the failure fallback can restore at most the first
					// page.
					if (cacheEnabled && currentPage == 1) {
						CacheDatabase
								.defaultManager()
								.saveAndClear(
										context,
										commentsUrl,
										customizeTabId,
										response,
										1);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (page != null && page.getPageList() != null
						&& page.getPageList().size() > 0) {
					showComments(page.getPageList());
					// The minus one skips the member header; for a count of 25 with pages of 10,
					// 21 entries give 20, not last, while 26 entries give 25, last.
					if (comments.size() - 1 >= page.getCount()) {
						lastPageReached = true;
						refreshListView.setIsLastPage(true);
					} else {
						lastPageReached = false;
						refreshListView.setIsLastPage(false);
						refreshListView.setPullLoadEnable(true);
					}
				} else {
					// With no items the header alone is shown, and showComments then marks the
					// list as finished.
					if (member != null) {
						showComments(new ArrayList<CommentVO>());
					} else {
						refreshListView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * http request failed
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String method) {
		onCancelLoadingDialog();
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		// Without caching, a failed member request shows the no-network view; with caching, the
		// saved member may be used instead.
		if (method.equals(memberUrl)) {
			if (cacheEnabled) {
				DealMemberVoCacheView(false);
			} else {

				refreshListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setNotNetShow();
			}
		} else if (method.equals(commentsUrl)) {
			/**
			 * 先只加载第一页数据
			 */
			if (cacheEnabled && currentPage == 1) {
				DealCirclePagesCacheView();
			} else if (comments.isEmpty()) {
				if (member != null) {
					showComments(new ArrayList<CommentVO>());
				} else {
					refreshListView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * show comments
	 * 
	 * @param commentVOs
	 */
	private void showComments(ArrayList<CommentVO> commentVOs) {
		// Page 1, from first load or pull-refresh, replaces everything; other pages append.
		if (currentPage == 1) {
			comments.clear();
			// Notifying right after clearing keeps the adapter from holding stale rows while the
			// list is rebuilt.
			commentAdapter.notifyDataSetChanged();

			// add member
			CommentVO commentVO = new CommentVO();
			// The header entry is added even when member is null, so index 0 is always a header.
			if (member != null) {
				commentVO.setmMemberVo(member);
			}
			comments.add(commentVO);
			if (commentVOs.size() > 0) {
				comments.addAll(commentVOs);
			}
		} else {
			if (commentVOs.size() > 0) {
				comments.addAll(commentVOs);
			}
		}
		commentAdapter.setCount(comments);
		// Size 1 means only the header, so no further pages are requested.
		if (comments.size() == 1) {
			lastPageReached = true;
			if (lastPageReached) {
				refreshListView.setIsLastPage(true);
			}
		}
	}

	public void initCommentView(View rootView) {
		if (rootView != null) {
			refreshListView = (AppsRefreshListView) rootView
					.findViewById(R.id.cicle_listView);
			refreshListView.setPullLoadEnable(true);
			refreshListView.setPullRefreshEnable(true);
			refreshListView.setRefreshListViewListener(this);
			refreshListView.setDividerHeight(0);
			refreshListView.setOnItemClickListener(this);
			refreshListView.setAdapter(commentAdapter);
			emptyView = (AppsEmptyView) rootView.findViewById(R.id.cicle_emptyview);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_setting_Button:
			// Static flag also written from the cached member in DealMemberVoCacheView.
			if (CommonUtils.noComment) {
				String message = context.getResources().getString(
						R.string.issue_can_not_comment);
				MessageDialog messageDialog = new MessageDialog(context, 1);
				messageDialog.show();
				messageDialog.setDialogMessage(message);
				messageDialog
						.setDialogBtClickinterfaceListen(new NoCommentDialogListener(
								this, messageDialog));
				return;
			}
			// Opens the comment page with no commentId and the announce flag set, passing this
			// tab's id along.
			Bundle bundle = new Bundle();
			bundle.putBoolean("announce", true);
			bundle.putString("title", fragmentInfo.getTitle());
			bundle.putString("commentId", null);
			CircleLayout1Fragment_tabs_Comment_layout1 fragment = new CircleLayout1Fragment_tabs_Comment_layout1();
			fragment.fragmentInfo.setCustomizeTabId(fragmentInfo
					.getCustomizeTabId());
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list's pull header and 1 the member header, which has no comment id to open.
		if (position > 1) {
			CircleLayout1Fragment_tabs_Comment_Detail_layout1 commentDetail = new CircleLayout1Fragment_tabs_Comment_Detail_layout1();
			commentDetail.fragmentInfo.setCustomizeTabId(fragmentInfo
					.getCustomizeTabId());
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromLocalUserMain", true);
			bundle.putString("title", fragmentInfo.getTitle());
			// Minus one maps the list position past the pull header onto comments; position 2
			// opens comments[1], the first real comment.
			bundle.putString("commentId", comments.get(position - 1).getId());
			commentDetail.setArguments(bundle);
			navigationFragment.pushNext(commentDetail, true);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRefresh() {
		// Loading page 1 makes showComments rebuild the list from scratch.
		loadComments(1);
	}

	@Override
	public void onLoadMore() {
		// After the last page, load-more does nothing, so currentPage stays put.
		if (!lastPageReached) {
			loadComments(currentPage + 1);
		}
	}

	/**
	 * Uses the cached member if one exists, otherwise any member already held; the flag picks
	 * which empty view to show when none is available.
	 */
	public void DealMemberVoCacheView(boolean showEmptyContent) {
		if (cacheEnabled) {
			MemberVo vo = ReadMemberVoCacheDate();
			if (vo != null) {
				member = vo;
			}
		}
		if (member != null) {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Copies the member's no-comment setting into the static flag read by onClick.
			CommonUtils.noComment = member.isNoComment();
			loadComments(1);
		} else {
			refreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (showEmptyContent) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * Mirrors the comment branch of httpRequestDidFinish, fed from the cached first page instead
	 * of the network.
	 */
	public void DealCirclePagesCacheView() {
		if (cacheEnabled) {
			CirclePages pages = ReadCirclePagesCacheDate();
			if (pages != null) {
				currentPage = pages.getCurrent();
			}
			if (pages != null && pages.getPageList() != null
					&& pages.getPageList().size() > 0) {
				showComments(pages.getPageList());
				// Same header-adjusted count check as the network path.
				if (comments.size() - 1 >= pages.getCount()) {
					lastPageReached = true;
					refreshListView.setIsLastPage(true);
				} else {
					lastPageReached = false;
					refreshListView.setIsLastPage(false);
					refreshListView.setPullLoadEnable(true);
				}
			} else {
				if (member != null) {
					showComments(new ArrayList<CommentVO>());
				} else {
					refreshListView.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Reads with the same memberUrl and memberId key used when the member response was saved.
	 */
	public MemberVo ReadMemberVoCacheDate() {
		MemberVo vo = null;
		if (cacheEnabled) {
			vo = CacheDatabase.defaultManager().ReadMemberVoCache(context,
					memberUrl, memberId);
		}
		return vo;
	}

	/**
	 * Reads with the commentsUrl and customizeTabId key used when page 1 was saved; commentsUrl
	 * must already be set by loadComments.
	 */
	public CirclePages ReadCirclePagesCacheDate() {
		CirclePages pages = null;
		if (cacheEnabled) {
			pages = CacheDatabase.defaultManager().ReadCirclePagesCache(
					context, commentsUrl, customizeTabId);
		}
		return pages;
	}

}
