/*
 * Shows a pull-to-refresh list of videos for one tab, two to a row. startRequestData posts the tab
 * id to the server, and the HttpRequest calls back httpRequestDidFinish or httpRequestDidFail. A
 * good reply is parsed into videoInforsList, paired into rows by convertToListViewPageInfoList and
 * placed in mVideoInforsList, which the adapter and the click listeners read. With offline caching
 * on, a good reply is saved under mUrl and the tab id, and DealCacheView falls back to that copy
 * when a request fails or returns nothing. The empty view takes the list's place when there is
 * nothing to show.
 */
package com.quamerio.shell.tabs.video_gallery.layout1;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.VideoInfors;
import com.quamerio.base.vo.nh.VideoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 视频相册界面，每行显示两个视频
 */
public class Video_GalleryLayout1Fragment
	extends AppsRootFragment
	implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		HttpRequestListener,
		LoadingCancelListener,
		RefreshListViewListener
{

	protected HttpRequest	request;

	private FragmentActivity	mContext;

	private AppsEmptyView		mAppsEmptyView;

	private AppsRefreshListView	mAppsRefreshListView;

	// 数据解析用
	public ArrayList<VideoInfors>	videoInforsList;

	/**
	 * 是否开启离线缓存
	 */
	protected Boolean					mOpenCache	= false;

	/**
	 * 视频列表的listviewadapter
	 */
	public VideoGalleryAdapter		mImageAndTextListAdapter;

	protected LoadingDialog		loginDialog;
	protected String							mUrl;

	/**
	 * Holds the paired rows. The adapter is built with this list, and the click listeners index
	 * into it by row position.
	 */
	ArrayList<VideoInforsList>			mVideoInforsList;

	protected String						ServerUrL;

	private Resources						resources;

	public Video_GalleryLayout1Fragment()
	{
	}

	/**
	 * flag picks the message shown when there is no data: true gives the empty-content view and
	 * false the no-network view. With caching on, a non-empty cached list replaces
	 * videoInforsList. An empty or missing cache leaves the list as it was, so data loaded earlier
	 * may still appear.
	 */
	public void DealCacheView(boolean flag)
	{
		if (mOpenCache)
		{
			ArrayList<VideoInfors> ImageAndTextList = ReadCacheDate();
			if ( ImageAndTextList != null && ImageAndTextList.size() > 0)
			{
				videoInforsList.clear();
				videoInforsList.addAll(ImageAndTextList);
			}
		}
		if ( mImageAndTextListAdapter != null && videoInforsList != null && videoInforsList.size() > 0)
		{
			mAppsEmptyView.setVisibility(View.GONE);
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mVideoInforsList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mVideoInforsList.addAll(convertToListViewPageInfoList(videoInforsList));
			mImageAndTextListAdapter.setCount(mVideoInforsList);
		}
		else
		{
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (flag)
			{
				mAppsEmptyView.setEmptyContentShow();
			}
			else
			{
				mAppsEmptyView.setNotNetShow();
			}
		}

	}

	/**
	 * 读取缓存数据
	 */
	public ArrayList<VideoInfors> ReadCacheDate()
	{
		// mUrl is part of the cache key, so this reads the copy saved by the last successful
		// request for the same address and tab.
		return mOpenCache ? CacheDatabase.defaultManager().ReadVideoInforsCache(mContext,
			mUrl,
			fragmentInfo.getCustomizeTabId()) : null;
	}

	public ArrayList<VideoInforsList> convertToListViewPageInfoList(ArrayList<VideoInfors> videoInfors)
	{
		// This rounds up: 5 videos give (5 + 1) / 2 = 3 rows, 4 give 2, and 0 give none, so the
		// loop is skipped.
		int pageCount = (videoInfors.size() + 1) / 2;
		ArrayList<VideoInforsList> pageInfoList = new ArrayList<VideoInforsList>();
		int itemNum = 2;
		for (int i = 0; i < pageCount; i++)
		{
			VideoInforsList listViewPageInfo = new VideoInforsList();
			ArrayList<VideoInfors> listViewItemInfoList = new ArrayList<VideoInfors>();
			// With only one row, its item count is the whole list size, which is 1 or 2 here.
			if (pageCount < 2)
			{
			itemNum = videoInfors.size();
			}
			else if(i==pageCount-1)
			{
				// With several rows, only the last can be short. For 5 videos, row 2 takes 5 - 2 *
				// 2 = 1 item, while rows 0 and 1 keep the default of 2.
				itemNum=videoInfors.size()-2*i;
			}
			
			for (int j = 0; j < itemNum; j++)
			{
				// Row i takes items 2i and 2i + 1, so the rows keep the server's order.
				VideoInfors listViewItemInfo = videoInfors.get(i * 2 + j);
				listViewItemInfoList.add(listViewItemInfo);
			}
			listViewPageInfo.setVideoInforsList(listViewItemInfoList);
			pageInfoList.add(listViewPageInfo);
		}
		return pageInfoList;
	}

	@Override
	public void httpRequestDidFail(HttpRequest req, String url)
	{
		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		// With caching on, a failed request still shows saved data when there is any; otherwise it
		// shows the no-network view.
		if ( mOpenCache)
		{
			DealCacheView(false);
		}
		else
		{
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest req, String url, String result)
	{
		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		// An empty reply only triggers the cache fallback, with the empty-content message. Without
		// caching, the views stay as they were.
		if(TextUtils.isEmpty(result)){
			if (mOpenCache) DealCacheView(true);
			return;
		}
		if (result != null)
		{
			try
			{
				JSONArray json = CommonUtils.subStringToJSONArray(result);
				if (json != null)
				{
					if (mOpenCache)
					{
						// The raw reply is saved only after it parses as a JSON array, so a reply
						// that fails to parse does not replace the saved copy.
						CacheDatabase.defaultManager().saveAndClear(mContext,
							mUrl,
							fragmentInfo.getCustomizeTabId(),
							result,
							1);
					}
					videoInforsList =VideoInfors.createFromJSON(json);
					
				}
			}
			catch (Exception e)
			{
				// A parse failure is only logged. videoInforsList keeps its previous content, and
				// the block below then shows that content or the empty view.
				e.printStackTrace();
			}
		}
		if ( mImageAndTextListAdapter != null && videoInforsList != null
			&& videoInforsList.size() > 0)
		{

			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);

			// The list is cleared and notified before it is refilled, so old rows are dropped
			// first; setCount then hands the adapter the new pairs.
			mVideoInforsList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mVideoInforsList.addAll(convertToListViewPageInfoList(videoInforsList));
			mImageAndTextListAdapter.setCount(mVideoInforsList);
		}
		else
		{
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow();
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// onAttach runs before onCreate, so mContext is set by the time onCreate reads the config
		// and builds the dialog.
		mContext = (FragmentActivity) activity;

	}

	@Override
	public void onCancelLoadingDialog()
	{
		if (loginDialog != null) loginDialog.dismiss();
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mVideoInforsList = new ArrayList<VideoInforsList>();

		// Reads the OpenCache switch from config, defaulting to false. Every cache read and write
		// in this class depends on it.
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext, "cache.data", "OpenCache", false, 2);
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		resources = mContext.getResources();
		videoInforsList = new ArrayList<VideoInfors>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_tabs_video_gallery_layout1,container,false);
		
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.video_mbase_gridView_emptyview_base);
		
		mAppsRefreshListView = (AppsRefreshListView) view.findViewById(R.id.listView1);
		
		mAppsRefreshListView.setRefreshListViewListener(this);
		
		// Only pull-to-refresh is enabled, and onLoadMore is empty.
		mAppsRefreshListView.setPullLoadEnable(false);
		
		mAppsRefreshListView.setPullRefreshEnable(true);
		
		mAppsRefreshListView.setDividerHeight(0);
		
		// The adapter is given mVideoInforsList, which the request callbacks refill and then pass
		// again through setCount.
		mImageAndTextListAdapter = new VideoGalleryAdapter(this,mVideoInforsList,mContext);
		
		mAppsRefreshListView.setAdapter(mImageAndTextListAdapter);
		
		return view;
	}

	@Override
	public void onDestroy()
	{
		if (videoInforsList != null)
		{
			videoInforsList = null;
		}
		

		if (mImageAndTextListAdapter != null)
		{
			// release clears the adapter's items and image cache before the reference is dropped.
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter = null;
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		parent.getId();
	}

	@Override
	public void onLoadMore()
	{
	}

	@Override
	public void onRefresh()
	{
			startRequestData();
	}

	@Override
	public void onResume()
	{
		// Returning to the tab reuses rows that are already loaded; only an empty list starts a
		// new request.
		if (mVideoInforsList != null && mVideoInforsList.size() > 0)
		{
			mImageAndTextListAdapter.setCount(mVideoInforsList);
		}
		else
		{
			startRequestData();
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}


	protected void startRequestData()
	{
		// The HttpRequest is created once and reused for every refresh.
		if (request == null) request = new HttpRequest(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		// mUrl is rebuilt on each request and also serves as the cache key for ReadCacheDate and
		// saveAndClear.
		mUrl = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getVideoGalleryList.action").toString();
		if (loginDialog != null) loginDialog.show(CommonUtils2.getString(mContext,R.string.str_loading));
		// The fragment is the listener, so the reply arrives in httpRequestDidFinish or
		// httpRequestDidFail, and both of them dismiss the loading dialog.
		request.post(this, mUrl, params);
	}
}
