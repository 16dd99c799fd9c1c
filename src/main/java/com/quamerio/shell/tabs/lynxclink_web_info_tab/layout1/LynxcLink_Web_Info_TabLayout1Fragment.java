/*
 * Loads a paged list of entries for one custom tab from the server and shows them two per row. A
 * refresh posts page 1, and a load-more posts the page after currentPage unless isLastPage is set;
 * both go through loadPage, and the reply arrives in httpRequestDidFinish or httpRequestDidFail.
 * Parsed entries accumulate in pageList and are paired into listItems, the rows handed to
 * WebInfoListAdapter. When a request fails, the code shows demo data in demo mode, cached data
 * when caching is on, and otherwise a no-network view.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.SqPhotoLayout;
import com.quamerio.base.vo.nh.PageListChildList;
import com.quamerio.base.vo.nh.PageListChildst;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LynxcLink_Web_Info_TabLayout1Fragment extends AppsRootFragment
	implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener, ItemClickCallback{
    private WebInfoListAdapter adapter;
    private AppsRefreshListView listView;
    private LoadingDialog loadingDialog;
    private boolean demoMode = false;
    private HttpRequest httpRequest;
    private String requestUrl;
    private Context context;
    private String serverUrl;
    private AppsEmptyView emptyView;
    private SqPhotoLayout photoLayout;
    /**
     * Every entry received so far, in server order. Its size is compared with the server's total
     * count to detect the last page.
     */
    public ArrayList<PageListChildst> pageList;
    /**
     * Rows of up to two entries, built from the entries by convertToListViewPageInfoList and
     * rendered by the adapter.
     */
    public ArrayList<PageListChildList> listItems;
    /**
     * Set once the held entries reach the server's total count; onLoadMore then sends no request.
     */
    protected boolean isLastPage;

    /**
     * Page number of the latest layout, taken from the response's own current field. Load-more
     * asks for this value plus one.
     */
    protected int currentPage = 1;
    /**
     * Read from configuration in onCreate. When false, ReadFirstCacheDate returns null, and failed
     * or empty responses skip the cached view.
     */
    protected Boolean cacheEnabled = false;
    /**
     * Creates the request helper on first use and reuses it afterwards. requestUrl doubles as the
     * cache key in ReadFirstCacheDate and saveAndClear. The page number travels only in the POST
     * body, so every page of this tab shares one cache key.
     */
    private void loadPage(int page){
        if (httpRequest == null) {
        	httpRequest = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId",
                fragmentInfo.getCustomizeTabId()); //选项卡ID
        params.put("current", String.valueOf(page)); //当前开始页
        params.put("jsoncallback", "vzmappcallback");
        requestUrl = (new StringBuffer().append(serverUrl).append("/wc_mg/" +
        "mctab_searchPhotoInfo.action")).toString();
        httpRequest.post(this, requestUrl, params);
	}
    
    /**
     * Builds the view after a failed or empty response. A cached layout replaces photoLayout and
     * resets currentPage to the page it records; with no cache, the last parsed layout is reused.
     */
    public void DealALLCacheView(boolean isEmptyResponse){
        if(this.cacheEnabled){
        	SqPhotoLayout cachedLayout = this.ReadFirstCacheDate();
        	if (cachedLayout != null){
        		photoLayout = cachedLayout;
        		currentPage = photoLayout.getCurrent();
        	}
        }if (photoLayout != null && photoLayout.getPageList().size() > 0){
            // The cached page replaces pageList when it starts the list afresh. A later cached
            // page is already among the shown rows, so the held entries stay as they are.
            if (currentPage == 1 || listItems.isEmpty()) {
                pageList.clear();
                pageList.addAll(photoLayout.getPageList());
            }
        }
        // As with a live response, the list counts as complete once the held entries reach the
        // layout's total count. Without any layout, pull-to-load stays enabled.
        if(pageList != null && photoLayout != null && pageList.size() >= photoLayout.getCount()){
        	isLastPage = true;
            listView.setIsLastPage(true);
        }else{
        	isLastPage = false;
            listView.setIsLastPage(false);
            listView.setPullLoadEnable(true);
        }
        if (adapter != null && pageList != null && pageList.size() > 0) {
        	listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        	// Rows are rebuilt from the held entries on page 1 or when none are shown, since
        	// otherwise the shown rows already hold them.
        	if (currentPage == 1 || listItems.isEmpty()){
        		listItems.clear();
        		adapter.notifyDataSetChanged();
        		this.listItems.addAll(convertToListViewPageInfoList(pageList));
        	}
        	adapter.setCount(listItems);
        }else{
        	listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        	// True when called for an empty server response, so the view reports no content. False
        	// after a failed request, so it reports no network.
        	if(isEmptyResponse){
        		emptyView.setEmptyContentShow();
        	}else{
        		emptyView.setNotNetShow();
        	}
        }
	}

    public String ReadDemoDateText(){
        String fileUrlName = "assets/demo_data/weblink_demo_data.info";
        return CommonUtils.startParse(context, fileUrlName);
    }

    /**
     * Returns null when caching is off. Otherwise it returns the stored layout for the current
     * requestUrl, so loadPage must have run first to set that key.
     */
    public SqPhotoLayout ReadFirstCacheDate(){
        SqPhotoLayout photoLayout = null;
        if (cacheEnabled)
            photoLayout = CacheDatabase.defaultManager().ReadWebLinkDetailCache(
                    context, requestUrl, "402881e53537f04f013550ef33df002a");
        return photoLayout;
    }
    
    /**
     * Treats the demo text like a server response: it is stored in the cache under requestUrl,
     * parsed into photoLayout and merged into pageList, and page 1 replaces earlier entries. A
     * null text changes nothing. A parse error is printed, and the list then shows whatever
     * pageList holds, or the empty-content view.
     */
    public void ShowDamoData(String demoText){
        if (demoText != null) {
            try {
                JSONObject jsonObject =  CommonUtils.subStringToJSONObject(demoText);
                if (jsonObject != null) {
                    CacheDatabase.defaultManager().saveAndClear(
                            context,requestUrl,
                            "402881e53537f04f013550ef33df002a", demoText, 1);
                    photoLayout = SqPhotoLayout.createListFromJSONObject(jsonObject);
                }
                if (photoLayout != null) {
                    currentPage = photoLayout.getCurrent();
                    if (photoLayout.getPageList().size() > 0) {
                        if (currentPage == 1) {
                            pageList.clear();
                        }
                        pageList.addAll(photoLayout.getPageList());
                    }
                    if (pageList != null && pageList.size() >= photoLayout.getCount()) {
                        isLastPage = true;
                        listView.setIsLastPage(true);
                        listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        this.listItems.addAll(convertToListViewPageInfoList(pageList));
                        adapter.setCount(this.listItems);
                        emptyView.setVisibility(View.GONE);
                    }else{
                        isLastPage = false;
                        listView.setIsLastPage(false);
                        listView.setPullLoadEnable(true);
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapter != null && pageList != null && pageList.size() > 0) {
                if (currentPage == 1){
                    listItems.clear();
                    adapter.notifyDataSetChanged();
                }
                listItems.addAll(convertToListViewPageInfoList(pageList));
                adapter.setCount(listItems);
            }else{
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEmptyContentShow();
            }
        }

    }
    
    /**
     * Pairs entries into rows of two, in order, and an odd count leaves one entry in the last row.
     * For 5 entries, rowCount is 5/2+1 = 3, and the rows hold entries 0-1, 2-3 and 4. An empty
     * list yields one row with no entries, since rowCount becomes 0/2+1 = 1 and j becomes 0.
     */
    public ArrayList<PageListChildList> convertToListViewPageInfoList(ArrayList<PageListChildst> entries){
		int rowCount = 0;
	    if(entries.size() >= 2 && entries.size() % 2 == 0){
	      rowCount = entries.size()/2;
	     }
	    else{
	      rowCount = entries.size() / 2 + 1;
	     }
	    ArrayList rows = new ArrayList();
	    int j = 2;
	    for (int i = 0; i < rowCount; ++i) {
            PageListChildList row = new PageListChildList();
            ArrayList rowEntries = new ArrayList();
            // A single row takes every entry, which covers sizes 0, 1 and 2. Otherwise only the
            // last row shrinks to one entry when the count is odd, and earlier rows keep j = 2.
            if (rowCount < 2) {
                j = entries.size();
            } else if (i == rowCount - 1) {
                j = (entries.size() % 2 == 0) ? 2 : 1;
            }

            for (int k = 0; k < j; ++k) {
                PageListChildst entry  = entries.get(i * 2 + k);
                rowEntries.add(entry);
            }
            row.setPageChildList(rowEntries);
            rows.add(row);
	    }
	    return rows;
    }
    
	/**
	 * Stops both loading indicators first, so a failed pull leaves no spinner running. Without
	 * demo mode or caching, the no-network view appears only when no rows are shown, so a failed
	 * load-more keeps the current list.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
        onCancelLoadingDialog();
		listView.stopLoadMore();
        listView.stopRefresh();
        if (demoMode) {
            ShowDamoData(ReadDemoDateText());
        }else if (cacheEnabled) {
        	DealALLCacheView(false);
		}else if (listItems.isEmpty()){
			listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setNotNetShow();
		}
	}
	

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String responseString) {
	    onCancelLoadingDialog();
	    listView.stopLoadMore();
        listView.stopRefresh();
		if (demoMode) {
			ShowDamoData(ReadDemoDateText());
		}else if (TextUtils.isEmpty(responseString)) {
			if(cacheEnabled)
				DealALLCacheView(true);
		}else if (responseString != null) {
			try {
                JSONObject	jsonObject =  CommonUtils.subStringToJSONObject(responseString);
                // Cleared so that a body which fails to parse does not reapply the previous page's
                // layout.
                photoLayout = null;
	    		if (jsonObject!=null) {
					// The raw body is stored in the cache under requestUrl as soon as it parses as
					// JSON, before it becomes a layout.
					CacheDatabase.defaultManager().saveAndClear(
							context,requestUrl,
							"402881e53537f04f013550ef33df002a", responseString, 1);
					photoLayout = SqPhotoLayout.createListFromJSONObject(jsonObject);
				}	    		
				if (photoLayout != null) {
					currentPage = photoLayout.getCurrent();
					if (photoLayout.getPageList().size() > 0) {
						// Page 1 means a refresh, so both lists restart instead of appending.
						if (currentPage == 1) {
							pageList.clear();
							listItems.clear();
						}
						pageList.addAll(photoLayout.getPageList());
						// Only the new page is paired and appended, so an odd-sized page ends with
						// a one-entry row even when more pages follow. Pages of 5 and then 4
						// entries give rows of 2, 2, 1, 2 and 2 entries.
						listItems.addAll(convertToListViewPageInfoList(photoLayout.getPageList()));
					}
					// For example, 10 held entries against a count of 10 marks the last page.
					if(pageList != null && pageList.size() >= photoLayout.getCount()){
	                	isLastPage = true;
	                    listView.setIsLastPage(true);
	                }else{
	                	isLastPage = false;
	                    listView.setIsLastPage(false);
	                    listView.setPullLoadEnable(true);
	                }
					if (listItems != null && listItems.size() > 0) {
						adapter.setCount(listItems);
						listView.setVisibility(View.VISIBLE);
	                    emptyView.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.GONE);
	                    emptyView.setVisibility(View.VISIBLE);
	                    emptyView.setEmptyContentShow();
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			LogUtils.i("PhotoFristList-mPageChildList", pageList.size() + "|" + listItems.size());
		}
	}

	public void initData() {
		onRefresh();
	}

	public void initView(View view) {
		emptyView = (AppsEmptyView)view.findViewById(R.id.sqlink_web_info_layout1_emtyView);
	    listView = (AppsRefreshListView)view.findViewById(R.id.sqlink_web_info_layout1_listView);
	    listView.setRefreshListViewListener(this);
	    listView.setPullLoadEnable(true);
	    listView.setPullRefreshEnable(true);
	    listView.setDividerHeight(0);
	    listView.setOnItemClickListener(this);
	    listView.setAdapter(adapter);
	    listView.setCacheColorHint(Color.TRANSPARENT);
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
		demoMode = false;
		context = getActivity();
		pageList = new ArrayList<PageListChildst>();
		listItems = new ArrayList<PageListChildList>();
	    serverUrl = AppsDataInfo.getInstance(context).getServer();
	    loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
	    adapter = new WebInfoListAdapter(this, listItems, context);
	    cacheEnabled = (Boolean)ConfigUtils.readConfig(
        		context, "cache.data", 
        		"OpenCache", false, 2);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
	    View layoutView = layoutInflater.inflate(R.layout.fragment_tabs_lynxclink_web_info_view, viewGroup, false);
	    initView(layoutView);
		return layoutView;
	}

	/**
	 * Left empty, because taps are handled by the listeners the adapter sets on each row's left
	 * and right slots.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
	
	}

	@Override
	public void onLoadMore() {
		 if(!isLastPage)
			 loadPage(currentPage+1);
	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}
	
	/**
	 * When rows are already held, for instance after coming back from a detail page, this
	 * reapplies them and the last-page state without a request. Only an empty list triggers a
	 * fresh load of page 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(listItems != null && listItems.size() > 0){
			adapter.setCount(listItems);
			if(isLastPage)
	        	listView.setIsLastPage(isLastPage);
	        else{
	        	listView.setIsLastPage(isLastPage);
	        	listView.setPullLoadEnable(true);
	        }
		}else{
			initData();
		}
	}
}
