/*
 * Shows a pull-to-refresh list of merchant branches for one customized tab, fetched page by page
 * over HTTP POST and optionally rebuilt from a local cache. searchMode picks the URL and the one
 * filter parameter that initListData sends, and ListDataCallback receives each response together
 * with the page number and refresh flag. Filter changes can arrive through a broadcast receiver
 * that is registered in onCreate and unregistered in onDestroy, or through the search box and
 * button. The cache paths rebuild pageInfos and fold advertisement entries into one leading
 * "first" item, then refreshListViewUI decides whether more pages exist and whether the list or
 * the empty view shows. onCreate must run before onCreateView because it creates context,
 * pageInfos and both URLs, and the adapter and requests depend on them.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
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
import com.quamerio.base.vo.member.SQBrancherVo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements every listener this screen needs, so view clicks, loading-dialog cancellation,
 * refresh and load-more events, row clicks and adapter clicks all come back to this fragment.
 */
public class LynxAbout_MerchantLayout1Fragment extends AppsRootFragment
        implements View.OnClickListener,LoadingCancelListener,RefreshListViewListener,ItemClickCallback,AdapterClickListener  {


    /**
     * Computed by refreshListViewUI; while it is true onLoadMore sends nothing, and onResume
     * pushes it back to the list view.
     */
    private boolean isLastPage;

    /**
     * Put into the search box by initView and copied into searchKeyword by the search button and
     * SearchWord.
     */
    String searchText="";
       /**
        * provinceId, cityId, area and typeId are the filter values that initListData sends for
        * SEARCH_PROVINCE, SEARCH_CITY, SEARCH_AREA and SEARCH_TYPE.
        */
       String provinceId;
       String cityId;
       String area;
       String typeId;


      Context context;




    /**
     * Chosen by initListData from searchMode; an unknown mode keeps the previous URL, and the
     * field is null before the first request.
     */
    private String requestUrl=null;
    String allBranchUrl=null;
    String searchUrl=null;
    LoadingDialog loadingDialog;
    private HttpRequest httpRequest;
    /**
     * Page last requested or read from cache; onLoadMore asks for currentPage + 1, a needRefresh
     * request resets it to 1, and the cache paths take it from the cached value.
     */
    protected int currentPage=0;
    ArrayList<SQPageInfo> pageInfos;
    LynxAbout_MerchantLayout1ListViewAdapter adapter;
    SQBrancherVo branchVo;
    /**
     * When true, onResume reloads page 1 even though data is already present, then clears the
     * flag.
     */
    boolean keepData=false;
    /**
     * Holds one of the SEARCH_* values; SEARCH_ALL uses allBranchUrl with no filter, and every
     * other value uses searchUrl with one extra parameter.
     */
    int searchMode=0;
    private final int SEARCH_ALL=0;
    private final int SEARCH_TYPE=1;
    private final int SEARCH_CATEGORY=2;
    private final int SEARCH_PROVINCE=3;
    private final int SEARCH_CITY=4;
    private final int SEARCH_AREA=5;
    private final int SEARCH_NAME=6;
    private ImageView typeView;
    private ImageView areaView;
    private TextView searchView;
    private RelativeLayout searchLayout;
    private Button searchButton;
    private EditText searchEditText;
    private String searchKeyword="";
    /**
     * Adapter position saved in onPause and restored in onResume when the existing list is kept.
     */
    private int savedPosition=0;
    /**
     * Created once by RegisterReeiverBoast and reused if that method runs again.
     */
    private BroadcastReceiver searchReceiver;
    /**
     * Sent as categoryId for SEARCH_CATEGORY without a level, whereas SEARCH_TYPE sends typeId
     * under the same key together with level "1".
     */
    String categoryId;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_iew, container,
                false);


        // The adapter shares the pageInfos list built in onCreate, so rows appear when pageInfos
        // changes and setCount or notifyDataSetChanged is called.
        adapter=new LynxAbout_MerchantLayout1ListViewAdapter(pageInfos,context);
        adapter.setImageMap(imageMap);
        adapter.setListener(this);

        // Must follow adapter creation because initView attaches the adapter to the list view.
        initView(view);


        return view;
    }



    public void initView(View view) {


        typeView=(ImageView) view.findViewById(R.id.sqmerchat_all_type);
        areaView=(ImageView) view.findViewById(R.id.sqmerchat_all_area);
        searchView=(TextView) view.findViewById(R.id.sqmerchat_seach);
        typeView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        listView = (AppsRefreshListView) view
                .findViewById(R.id.layout2_listView);
        emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout2_empty);
        // Load-more starts off; refreshListViewUI turns it on once it knows more pages remain.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.isOpenGestureDetector(true);
        listView.setOnItemClickListener(this);

        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        // Starts a refresh as soon as the list is set up.
        listView.autoRefresh();


      searchLayout=(RelativeLayout) view.findViewById(R.id.search_relative);
        searchButton=(Button) view.findViewById(R.id.sqmerchat_seach_bt);
        searchButton.setOnClickListener(this);

        searchEditText=(EditText) view.findViewById(R.id.sqmerchat_seach_content);
        searchEditText.setText(searchText);

        SearchTextWatcher searchTextWatcher=new SearchTextWatcher(this);
        searchEditText.addTextChangedListener(searchTextWatcher);

    }
    protected  AppsRefreshListView listView;
    protected  AppsEmptyView emptyView;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The type and area buttons push a picker fragment that receives this fragment and the
            // tab id, so the pick can come back here.
            case R.id.sqmerchat_all_type:
                Bundle typeBundle=new Bundle();
                typeBundle.putSerializable("customizeTabId", this.fragmentInfo.getCustomizeTabId());
                LynxAbout_MerchantLayout1TypeListFragment typeListFragment=new LynxAbout_MerchantLayout1TypeListFragment(this,0);
                typeListFragment.setArguments(typeBundle);
                pushNext(typeListFragment, true);
    break;
            case R.id.sqmerchat_all_area:

                Bundle bundle = new Bundle();
                bundle.putSerializable("customizeTabId",
                        this.fragmentInfo.getCustomizeTabId());
                final  LynxAbout_MerchantLayout1ProFragment fragment = new LynxAbout_MerchantLayout1ProFragment(
                        this,0);
                fragment.setArguments(bundle);
                pushNext(fragment, true);

                break;
            // The search label opens a separate search screen on navigationFragment rather than
            // using the inline box.
            case R.id.sqmerchat_seach:

                LynxAbout_MerchantLayout1_SearchFragment searchFragment=new LynxAbout_MerchantLayout1_SearchFragment();
                navigationFragment.push(searchFragment,true);
                break;
            // An empty keyword falls back to listing all branches, and any other keyword searches
            // by branchName. Both cases request page 1 with needRefresh set, so currentPage resets
            // before the response arrives.
            case R.id.sqmerchat_seach_bt:
                    searchKeyword=searchText;
                    if(TextUtils.isEmpty(searchKeyword)) {//搜索条件为空
                         searchMode=SEARCH_ALL;
                        initListData(true, true, 1);//初始化
                    }else {
                        searchMode=SEARCH_NAME;
                        initListData(false, true, 1);//初始化
                    }
                    searchLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in the adapter position, so they are subtracted to index pageInfos.
        position -= listView.getHeaderViewsCount();
        // The leading "first" item groups the advertisements and opens nothing here; its children
        // are handled by sqAbout_MerchantLayout1ListViewAdapterDidClick.
        if(pageInfos.size()>0&&!pageInfos.get(position).isFirst()){

            // The detail screen gets a new fragment info with this tab's id, title, system tab
            // name and layout, plus the branch id of the clicked row.
            AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
            fragmentInfo.setCustomizeTabId(this.fragmentInfo
                    .getCustomizeTabId());
            fragmentInfo.setTitle(this.fragmentInfo.getTitle());
            fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
            fragmentInfo.setLayout(this.fragmentInfo.getLayout());
            String branchId=pageInfos.get(position).getId();
            LynxAbout_MerchantLayout1DetailFragment fragment = new LynxAbout_MerchantLayout1DetailFragment(
                    navigationFragment,0,branchId);
            pushNext(fragment, true);
            fragment.fragmentInfo = fragmentInfo;

        }
    }

    /**
     * Created at declaration, so it is ready when onCreateView hands it to the adapter.
     */
    private  HashMap<String, Object> imageMap=new HashMap<String, Object>();
    /**
     * Sends one list request and leaves the rest to ListDataCallback. Example: searchMode
     * SEARCH_CITY, page 2, needRefresh false posts to searchUrl with customizeTabId, current "2",
     * cityId, advertisement "1" and jsoncallback "vzmappcallback", and leaves currentPage
     * unchanged.
     */
    public void initListData(boolean showLoading,boolean needRefresh,int page) {

        // Read on every call and passed to the callback, separately from cacheEnabled, which
        // onCreate reads once.
        boolean cacheOpen = (Boolean) ConfigUtils.readConfig(context,
                "cache.data", "OpenCache", false,2);

        // Created lazily and then reused, so onCancelLoadingDialog can cancel the request in
        // flight.
        if (this.httpRequest == null) {
            this.httpRequest = new HttpRequest(context);
        }
        String customizeTabId = this.fragmentInfo.getCustomizeTabId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", customizeTabId);
        params.put("current", String.valueOf(page));
        switch (searchMode){
            case SEARCH_ALL:
                requestUrl=allBranchUrl;

                break;
            case SEARCH_TYPE:
                requestUrl=searchUrl;
                params.put("categoryId", typeId);
                params.put("level","1");
                break;
            case SEARCH_CATEGORY:
                requestUrl=searchUrl;
                params.put("categoryId", categoryId);
                break;

            case SEARCH_PROVINCE:
                requestUrl=searchUrl;
                params.put("provinceId", provinceId);
                break;
            case SEARCH_CITY:
                requestUrl=searchUrl;
                params.put("cityId", cityId);
                break;
            case SEARCH_AREA:
                requestUrl=searchUrl;
                params.put("area", area);
                break;

            case SEARCH_NAME:
                requestUrl=searchUrl;
                params.put("branchName", searchKeyword);
                break;
            default:
                break;

        }
        // Only needRefresh resets the page here; onLoadMore and onRefresh pass false, so the
        // counter is left to the response handling.
        if(needRefresh){
            this.currentPage=1;

        }
        // These parameters go with every mode; "current" is written again with the same page
        // value.
        params.put("advertisement", "1");
        params.put("current", (page)+"");
        params.put("jsoncallback", "vzmappcallback");

        httpRequest.post(new ListDataCallback(this,
                        cacheOpen, page, needRefresh),
                requestUrl, params);
        Log.i("cx", "listUrl="+requestUrl);
        Log.i("cx", "params="+params);



    }

    @Override
    public void onCancelLoadingDialog() {
        // Failures while dismissing or cancelling are printed and swallowed so that cancelling
        // never throws.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (httpRequest != null) {
                httpRequest.cancelRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Rebuilds the list from the cached all-branches result, keyed by allBranchUrl and tab id;
     * nothing happens when caching is off or no entry exists. Only a cached page 1 rebuilds
     * pageInfos, but every cached page still calls setCount and refreshListViewUI.
     */
    public void DealALLCacheView(boolean isFirstPage) {
        if(cacheEnabled) {
            SQBrancherVo pageVO = ReadFirstCacheDate();
            if (pageVO != null) {
                branchVo = pageVO;
                currentPage = branchVo.getCurrent();
                if (currentPage == 1) {
                    pageInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                List<SQPageInfo> pageInfolist = branchVo.getPageInfolist();
                if (pageInfolist != null && pageInfolist.size() > 0) {
                    if (currentPage == 1) {
                        adapter.currentPage=0;
                        pageInfos.clear();
                        adapter.notifyDataSetChanged();
                        // Advertisements collect into one holder that is inserted at index 0 the
                        // first time one is seen. Example: cached [adA, B, adC] gives [first{adA,
                        // adC}, B], and [B, adA] gives [first{adA}, B].
                        SQPageInfo pageInfo = new SQPageInfo();
                        pageInfo.setFirst(true);
                        for (int i = 0; i < pageInfolist.size(); i++) {
                            if (pageInfolist.get(i)
                                    .isAdvertisement()) {
                                pageInfo.getChildSQBranchesInfors().add(
                                        pageInfolist.get(i));
                                if (pageInfos.size() > 0) {
                                    if (pageInfos.get(0).isFirst()) {

                                    } else {
                                        pageInfos.add(0, pageInfo);
                                    }
                                } else {
                                    pageInfos.add(pageInfo);
                                }
                            } else {

                                    pageInfos.add(pageInfolist
                                            .get(i));


                            }

                        }
                    }

                    adapter.setCount(pageInfos);
                }
                // Passing false means an empty result shows the no-network message rather than the
                // empty-content one.
                refreshListViewUI(false);
            }
        }

    }
    /**
     * Returns null whenever caching is off, so callers must check for null.
     */
    public SQBrancherVo ReadFirstCacheDate(){

        if(cacheEnabled)
            return CacheDatabase.defaultManager().ReadSQBrancherVofromDetailCache(
                    context,allBranchUrl, fragmentInfo.getCustomizeTabId());
        return null;
    }
    @Override
    public void onResume() {
        adapter.AddViewInCustomViewAbove();
        // Reloads page 1 when there is nothing to show or keepData asks for a reload. Otherwise it
        // reattaches the kept rows and restores the adapter position and the last-page flag.
        if (pageInfos == null || pageInfos.size() <= 0
                || keepData) {
            if (keepData) {
                keepData = false;
            }

            initListData( true, true, 1);

        } else {
            adapter.setCount(pageInfos);
            adapter.currentPage=savedPosition;
            // Only a true flag is pushed; otherwise the list view keeps its own state.
            if(isLastPage) {
                listView.setIsLastPage(isLastPage);
            }

        }
        super.onResume();
    }

    @Override
    public void onPause() {
        savedPosition=adapter.currentPage;

        super.onPause();
    }

    @Override
    public void onLowMemory() {
        // Frees adapter resources under memory pressure; onResume reloads only if pageInfos is
        // empty.
        adapter.Release();
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after currentPage unless the last page was already reached.
        if(!isLastPage){
            initListData( true,false,currentPage+1);
        }
    }

    @Override
    public void onRefresh() {
        // Asks for page 1, but needRefresh is false, so currentPage is not reset here.
        initListData(true, false, 1);
    }
    /**
     * Sets isLastPage from branchVo's total count. A leading "first" item is one row standing for
     * its children, so that case compares size + children with count + 1. Example: count 10 with
     * [first{2 ads}, 8 branches] gives 9 + 2 = 11, not below 11, so this is the last page; with 7
     * branches it gives 10 < 11, so more load. A null branchVo or an empty list means more pages
     * may exist.
     */
    public  void refreshListViewUI(boolean isFirstPage) {
        if (branchVo != null) {
            if (pageInfos != null) {
                if (pageInfos.size() <= 0) {
                    isLastPage = false;
                    listView.setIsLastPage(isLastPage);
                    listView.setPullLoadEnable(true);
                } else if (pageInfos.get(0).isFirst()
                        || pageInfos.size() < branchVo.getCount()) {
                    if (!pageInfos.get(0).isFirst()) {
                        isLastPage = false;
                        listView.setIsLastPage(isLastPage);
                        listView.setPullLoadEnable(true);
                    } else if ((pageInfos.size() + pageInfos.get(0)
                            .getChildSQBranchesInfors().size()) < branchVo
                            .getCount() + 1) {
                        isLastPage = false;
                        listView.setIsLastPage(isLastPage);
                        listView.setPullLoadEnable(true);
                    } else {
                        isLastPage = true;
                        listView.setIsLastPage(isLastPage);

                    }
                } else {
                    isLastPage = true;
                    listView.setIsLastPage(isLastPage);
                }
            } else {
                isLastPage = true;
                listView.setIsLastPage(isLastPage);
            }
        } else {
            isLastPage = false;
            listView.setIsLastPage(isLastPage);
            listView.setPullLoadEnable(true);
        }
        // With no rows the empty view replaces the list; isFirstPage picks the empty-content
        // message, otherwise the no-network message.
        if (pageInfos.size() > 0) {

            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (isFirstPage) {
                emptyView.setEmptyContentShow();
            } else {

                emptyView.setNotNetShow();

            }
        }
    }
    /**
     * Read once in onCreate from the "OpenCache" key of "cache.data", defaulting to false; it
     * gates both cache readers.
     */
    protected Boolean cacheEnabled=false;

    /**
     * Each action name ends with the tab id, so only this tab's instance receives its category,
     * product, province, city, township and all-search broadcasts. An app-wide "shopSearch" action
     * keyed by appID is also added. Needs context and fragmentInfo, so onCreate calls it after
     * assigning context.
     */
    public  void RegisterReeiverBoast() {
        String FilterStringSQListticket="SQAbout_MerchantLayout1Fragmentcategory"+this.fragmentInfo.getCustomizeTabId();
        String FilterStringSQListproductId="SQAbout_MerchantLayout1FragmentproductId"+this.fragmentInfo.getCustomizeTabId();
        String FilterStringSQListticketpro="SQAbout_MerchantLayout1Fragmentpro"+this.fragmentInfo.getCustomizeTabId();
        String FilterStringSQListticketcity="SQAbout_MerchantLayout1Fragmentcity"+this.fragmentInfo.getCustomizeTabId();

        String FilterStringSQListticketcityarea="SQAbout_MerchantLayout1Fragmenttownship"+this.fragmentInfo.getCustomizeTabId();

        String FilterStringSQListticketallSearch="SQAbout_MerchantLayout1FragmentALL"+this.fragmentInfo.getCustomizeTabId();

        // The receiver is built with the same six tab-specific action strings it is registered
        // for.
        if(searchReceiver==null)
            searchReceiver=new SearchReceiver(this,FilterStringSQListticketallSearch,FilterStringSQListticket,FilterStringSQListproductId,FilterStringSQListticketpro,FilterStringSQListticketcity,FilterStringSQListticketcityarea);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FilterStringSQListticket);

        intentFilter.addAction(FilterStringSQListproductId);
        intentFilter.addAction(FilterStringSQListticketpro);
        intentFilter.addAction(FilterStringSQListticketcity);
        intentFilter.addAction(FilterStringSQListticketcityarea);

        intentFilter.addAction(FilterStringSQListticketallSearch);

        intentFilter.addAction("shopSearch" + AppsProjectInfo.getInstance(context).appID );

        // Registered on the activity context; onDestroy must unregister it.
        context.registerReceiver(searchReceiver, intentFilter);

    }

    public  void unRegisterReeiverBoast() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered; it is
            // caught and printed here.
            context.unregisterReceiver(this.searchReceiver);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
    /**
     * Only sets searchKeyword and searchMode; no request is sent until initListData runs.
     */
    public void SearchWord(){
        searchKeyword=searchText;
        if(TextUtils.isEmpty(searchKeyword)) {//搜索条件为空
            searchMode=SEARCH_ALL;
        }else {
            searchMode=SEARCH_NAME;
        }

    }

    @Override
    public void onDestroy() {
        unRegisterReeiverBoast();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        adapter.removeViewPager();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context must be set first because the config read, the URLs, the dialog and the receiver
        // registration all use it.
        context=getActivity();

        cacheEnabled=(Boolean) ConfigUtils.readConfig(context,
                "cache.data", "OpenCache", false,2);
        pageInfos = new ArrayList<SQPageInfo>();
        // Both endpoints share the server base from AppsDataInfo and differ only in their action
        // path.
        allBranchUrl=new StringBuffer().append(AppsDataInfo.getInstance(context).getServer()).append("/wc_mg/mctab_getAllBranchInfoByPage.action").toString();
        searchUrl=new StringBuffer().append(AppsDataInfo.getInstance(context).getServer()).append("/wc_mg/mctab_searchBranchInfo.action").toString();

      loadingDialog=new LoadingDialog(context,R.style.LoadingDialog,this);
        RegisterReeiverBoast();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void sqAbout_MerchantLayout1ListViewAdapterDidClick(
            LynxAbout_MerchantLayout1ListViewAdapter adapter,int position) {
        // position indexes the children of the leading advertisement holder, so it acts only when
        // that holder exists, has children, and position is inside them.
        if(pageInfos.size()>0&&pageInfos.get(0).getChildSQBranchesInfors().size()>0&&pageInfos.get(0).isFirst()&&position<pageInfos.get(0).getChildSQBranchesInfors().size()){

            AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
            fragmentInfo.setCustomizeTabId(this.fragmentInfo
                    .getCustomizeTabId());
            fragmentInfo.setTitle(this.fragmentInfo.getTitle());
            fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
            fragmentInfo.setLayout(this.fragmentInfo.getLayout());
            String branchId=pageInfos.get(0).getChildSQBranchesInfors().get(position).getId();
            LynxAbout_MerchantLayout1DetailFragment fragment = new LynxAbout_MerchantLayout1DetailFragment(
                    navigationFragment,0,branchId);
            pushNext(fragment, true);
            fragment.fragmentInfo = fragmentInfo;

        }


    }
    /**
     * Reads the cached result stored under searchUrl, the tab id and branchId; returns null when
     * caching is off.
     */
    public SQBrancherVo ReadCacheDatebyId(String branchId) {
        return cacheEnabled?CacheDatabase.defaultManager()
                .ReadSQBrancherVofromDetailCacheById(context,searchUrl,
                        fragmentInfo.getCustomizeTabId(), branchId):null;
    }
    /**
     * Same rebuild as DealALLCacheView, but fed from the cached entry for branchId.
     */
    public  void DealCacheViewById(boolean isFirstPage,String branchId) {
        if(cacheEnabled) {
            SQBrancherVo pageVO = ReadCacheDatebyId(branchId);
            if (pageVO != null) {
                branchVo = pageVO;
                currentPage = branchVo.getCurrent();
                if (currentPage == 1) {
                    pageInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                List<SQPageInfo> pageInfolist = branchVo.getPageInfolist();
                if (pageInfolist != null && pageInfolist.size() > 0) {
                    if (currentPage == 1) {
                        adapter.currentPage=0;
                        pageInfos.clear();
                        adapter.notifyDataSetChanged();
                        SQPageInfo pageInfo = new SQPageInfo();
                        pageInfo.setFirst(true);
                        for (int i = 0; i < pageInfolist.size(); i++) {
                            if (pageInfolist.get(i)
                                    .isAdvertisement()) {
                                pageInfo.getChildSQBranchesInfors().add(
                                        pageInfolist.get(i));
                                if (pageInfos.size() > 0) {
                                    if (pageInfos.get(0).isFirst()) {

                                    } else {
                                        pageInfos.add(0, pageInfo);
                                    }
                                } else {
                                    pageInfos.add(pageInfo);
                                }
                            } else {

                                    pageInfos.add(pageInfolist
                                            .get(i));


                            }

                        }
                    }

                    adapter.setCount(pageInfos);
                }
                refreshListViewUI(false);
            }
        }

    }
    private boolean flag=false;
}
