/*
 * Shows a paged list of the posts of the member whose id is read from the "MicroMallloginFile"
 * config. onCreate builds the item list, adapter and loading dialog, reads the server address,
 * cache flag and tab id, and registers a broadcast receiver. onResume either redraws the items it
 * already holds or calls onRefresh. Refresh and load-more both go through requestPage, and the
 * HTTP callbacks then merge the parsed page into pageItems, which the adapter shares, set the
 * last-page state, or show the no-network view. The receiver is unregistered in onDestroy.
 */
package com.quamerio.base.lynx.post;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Lists the current member's posts in one tab, with pull-to-refresh and paged loading.
 */
@SuppressLint("ValidFragment")
public class LynxPhoto_Info_Post_TabLayout1MyPostsFragment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener,LoadingCancelListener,RefreshListViewListener,ItemClickCallback{
	
	/**
	 * Set to the host activity in onCreate and used for requests, config reads and receiver
	 * registration, so any method using it must run after onCreate.
	 */
	private Context context; 
	/**
	 * Created on the first RegisterReeiverBoast call and kept, so that onDestroy can unregister
	 * the same instance.
	 */
	private BroadcastReceiver receiver;

    public LynxPhoto_Info_Post_TabLayout1MyPostsFragment(){
	}
	
	public LynxPhoto_Info_Post_TabLayout1MyPostsFragment(AppsRootFragment navigationFragment, int currentPage) {
		super(navigationFragment, currentPage);
		
	}

    /**
     * Loading Dialog
     */
    protected LoadingDialog loadingDialog;
    /**
     * Page number taken from the last parsed response, starting at 1; onLoadMore asks for
     * currentPage + 1.
     */
    protected int currentPage = 1;
    /**
     * Becomes true once pageItems holds at least pageInfo.getCount() items; it stops onLoadMore
     * requests and onResume applies it to the list again.
     */
    protected boolean lastPage;
    /**
     * Server base address taken from AppsDataInfo.
     * @see #onCreate(Bundle savedInstanceState)
     */
    protected String serverUrl;
    /**
     * Full URL of the last posts request.
     */
    protected String requestUrl;

    /**
     * The last page parsed from the server response.  
     */
    protected SQPageInfo pageInfo;
    /**
     * When true, onResume refreshes even though items are held, and then clears the flag.
     */
    boolean refreshPending = false;
    
    /**
     * The view shown when the list is empty or the network failed.
     */
	protected AppsEmptyView emptyView;
    /**
     * Wraps the same pageItems list, so clearing it or adding to it changes what the adapter shows
     * once it is notified.
     */
    private MyPostListAdapter adapter;
    protected ArrayList<SQPageInfo> pageItems;
	protected AppsRefreshListView listView;
    protected HttpRequest httpRequest;
    private String customizeTabId;
	/**
	 * Read from the "cache.data" config in onCreate; when true, each first-page response is saved
	 * to CacheDatabase.
	 */
	protected Boolean openCache=false;

    /**
     * Requests one page of the member's posts from the server.
     * @param nextPage the page number to load
     */
    private void requestPage(int nextPage) {
        // The HttpRequest is created on first use and reused for every later page.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();    

        // The tab id was resolved in onCreate; "current" is the page number being asked for.
        params.put("customizeTabId", customizeTabId);        
        params.put("current", String.valueOf(nextPage)); 
		params.put("jsoncallback", "vzmappcallback");
		
		// Read on each request so a change of login applies to the next refresh; null is the
		// fallback argument, so memberId is null when nothing is stored.
		final String memberId = (String) ConfigUtils.readConfig(context,
				"MicroMallloginFile",
				"memberId", null,
				5);
		
		
         params.put("memberId", memberId );
         // Kept in a field because httpRequestDidFinish uses it as the cache key.
         requestUrl = new StringBuffer().append(serverUrl).append("/wc_mg/mctab_searchPhotoInfo.action").toString();
        
        // This fragment is passed as the listener, so the result comes back through
        // httpRequestDidFinish or httpRequestDidFail.
        httpRequest.post(this, requestUrl, params);
        
        Log.i("cx", "memberId--Post-------------" + memberId);
        Log.i("cx", "mUrl--post-----" + requestUrl);
        Log.i("cx", "params--post---" + params);
        
    }


    
    /**
     * Registers the receiver for post update broadcasts.
     */
    
    public void RegisterReeiverBoast() {
		if (receiver == null) {
			receiver = new PostReceiver(this);
		}
		// This uses the app ID from the AppsProjectInfo class
		final String postBroadCast = "postinfor"
				+ AppsProjectInfo.getInstance(context).appID;
		
		// The action is "postinfor" followed by the app ID, so only broadcasts carrying that exact
		// action reach the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(postBroadCast);
		context.registerReceiver(receiver, intentFilter);
	}
    
	/**
	 * Parses the returned page, caches the first page when caching is on and updates the list.
	 */
    @Override
    public void httpRequestDidFinish(HttpRequest request, String mUrl, String responseJson) {
        // The dialog and the list's refresh and load-more indicators are stopped first, whatever
        // the response holds.
        onCancelLoadingDialog();
        listView.stopLoadMore();
        listView.stopRefresh();

        
        // An empty response changes nothing, so the list keeps its current items and state.
        if (!TextUtils.isEmpty(responseJson) && responseJson!=null) {
            try {
                	
                	// A JSONException from parsing falls through to httpRequestDidFail, which
                	// shows the no-network view.
                	SQPageInfo pageInfoTemp = SQPageInfo.createPhotoInfoTabFromJSON(CommonUtils.subStringToJSONObject(responseJson));
                	
    				// If parsing yields null, pageInfo and currentPage keep their values from the
    				// previous page.
    				if (pageInfoTemp != null) {
    					//set a temporary data information into pageInfo
    					pageInfo = pageInfoTemp;    					
    					//set a current page in the set temporary data
    					currentPage = pageInfoTemp.getCurrent();
    				}
    				
    				// Only the first page is cached, under the member id the request sent.
    				if (openCache && currentPage == 1) {
    					final String memberId = (String) ConfigUtils.readConfig(context , "MicroMallloginFile" , "memberId" , null,  5);
    					CacheDatabase.defaultManager().saveAndClearBycategoryId(
    							context, requestUrl , fragmentInfo.getCustomizeTabId(), 
    							responseJson, 1 , memberId );
    				}
    				
    				// A first page replaces the list: for example, a refresh that returns current
    				// 1 with 10 items clears 30 held items and then adds the 10.
    				if (pageInfo!= null && pageInfo.getCurrent()==1) {
    					pageItems.clear();
    					adapter.notifyDataSetChanged();
    				}
    				if (pageInfo!= null && pageInfo.getPageInfolist().size()>0) {
    					pageItems.addAll(pageInfo.getPageInfolist());
    					adapter.setCount(pageItems);
    				}
    				
    				// Example: with getCount() 25 and 10 items per page, 20 items after page 2
    				// keeps load-more on, while 30 items after page 3 marks the last page.
    				if (pageItems !=null && pageItems.size()>=pageInfo.getCount()) {
    					lastPage = true;
    					listView.setIsLastPage(true);
    					
    				}else{
    					lastPage = false;
    					listView.setIsLastPage(false);
    					listView.setPullLoadEnable(true);
    				}
    				
    				// No items after merging shows the empty-content view in place of the list.
    				if (pageItems == null || pageItems.size() == 0) {
    					listView.setVisibility(View.GONE);
    					emptyView.setVisibility(View.VISIBLE);
    					emptyView.setEmptyContentShow();
    				} else {
    					listView.setVisibility(View.VISIBLE);
    					emptyView.setVisibility(View.GONE);
    				}
    				
				} catch (JSONException JE) {
					JE.printStackTrace();
					httpRequestDidFail(request, JE.getMessage());
				}	            


        }
    }


    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // The failure path keeps pageItems as they are but hides the list and shows the no-network
        // view.
        onCancelLoadingDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setNotNetShow();
    }

    @Override
    public void onCancelLoadingDialog() {
        // loadingDialog is null until onCreate runs, hence the check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list and adapter are built here, before onCreateView attaches the adapter to the
        // list view.
        context = getActivity();
        pageItems = new ArrayList<SQPageInfo>();
        adapter = new MyPostListAdapter(pageItems, context);        
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        
		// The default of false applies when no OpenCache value is stored.
		openCache = (Boolean) ConfigUtils.readConfig(context,"cache.data", "OpenCache", false, 2);        

        /**
         * Tab id of the posts section
         */
        customizeTabId = CommonUtils.getPostFragmentInfo(context).getCustomizeTabId();
        
        /**
         * Creates and registers the post update BroadcastReceiver
         */
        RegisterReeiverBoast();
        
        
        super.onCreate(savedInstanceState);
    }

    /**
     * This method creates the view for the fragment that contains the My Posts listed view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, since the fragment's container adds the
        // view itself.
        View root=inflater.inflate(R.layout.fragment_base_lynx_post_tab_info_view_mypost, container,false);

        listView=(AppsRefreshListView) root.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Both pull directions start enabled; httpRequestDidFinish enables load-more again
        // whenever more items remain.
        listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// This fragment handles item clicks; onItemClick subtracts the header views from the
		// position.
		listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        listView.setDividerHeight(0);
        
		emptyView = (AppsEmptyView) root.findViewById(R.id.emptyview_base);
        
        return root;
    }




    public void unRegisterReeiverBoast() {
		try {
			// An exception here, such as the IllegalArgumentException Android raises for a
			// receiver that is not registered, is printed rather than thrown.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onDestroy() {
        // The receiver is unregistered while context is still set, before the superclass tears the
        // fragment down.
        unRegisterReeiverBoast();
        super.onDestroy();
    }
    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

   

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	position -= listView.getHeaderViewsCount();
    	
    	// The detail screen gets a copy of this tab's id, title, system tab name and layout.
    	AppsFragmentInfo fragmentInfoTemp = new AppsFragmentInfo();
		fragmentInfoTemp.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		fragmentInfoTemp.setTitle(fragmentInfo.getTitle());
		fragmentInfoTemp.setSysTabName(fragmentInfo.getSysTabName());
		fragmentInfoTemp.setLayout(fragmentInfo.getLayout());
    	
		// The position less the list's pull header indexes pageItems.
		String infoId = pageItems.get(position).getId();
    	
    	// The detail fragment is built with page 0 and the id of the clicked post.
    	LynxPhoto_Info_Post_TabLayout1DetailFragment morePostFragment = new LynxPhoto_Info_Post_TabLayout1DetailFragment(
				navigationFragment, 0, infoId);
		Bundle data = new Bundle();
		data.putString("title", context.getResources().getString(R.string.sq_Posts));
		morePostFragment.setArguments(data);
		
		navigationFragment.pushNext(morePostFragment, true);
		morePostFragment.fragmentInfo = fragmentInfoTemp;

	}

  	@Override
  	public void onLoadMore() {
  		if (!lastPage) {
			// The counter takes the page number in the response, so a failed request asks again.
			requestPage(currentPage + 1);
		}
      
  	}

  	@Override
  	public void onRefresh() {
  		// A refresh always asks for page 1, which httpRequestDidFinish treats as a replacement of
  		// the list.
  		requestPage(1);
  	}


    @Override
    public void onResume() {
    	// Items that are already held are drawn again without a network call, for example when
    	// coming back from the detail screen.
    	if (pageItems != null && pageItems.size() > 0 && !refreshPending) {//等于0说明这是新的新闻 还没有开始加载 所以不能显示无网络 
    		adapter.setCount(pageItems);
			if (lastPage) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		} else {
			// Clearing the flag means a later resume does not refresh again unless the flag is set
			// once more.
			if (refreshPending) {
				refreshPending = false;
			}
			// Nothing loaded yet or a refresh was requested, request data
			
			onRefresh();
		}
        super.onResume();
        // The title is set after super.onResume, from the sq_Posts string resource.
        setTitle(context.getResources().getString(R.string.sq_Posts));
    }

     
}
