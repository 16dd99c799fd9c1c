/*
 * Shows a paged, pull-to-refresh list of products fetched from the server. The product set comes
 * from a category, from category plus attribute filters, or from a name search. onCreate reads the
 * fragment arguments and registers a broadcast receiver for "productList" and "productSearch".
 * onCreateView puts a choice view into the activity's navigation bar and builds the adapter over
 * the products list. onResume either rebinds products already loaded or requests page 1.
 * loadProducts picks the endpoint and parameters from requestType, and posts with a
 * ProductListResponseHandler that carries this fragment and the requested page. The navigation
 * view is removed in onDestroyView and the receiver is unregistered in onDestroy, so each addition
 * is paired with a removal.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.ProductConditionBean;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LynxProductListLayout1Fragment extends AppsRootFragment implements LoadingCancelListener, RefreshListViewListener, ItemClickCallback{

    //context
    private Context context;
    private RelativeLayout navigationContainer;
    private View choiceView;
    private RelativeLayout.LayoutParams choiceLayoutParams;
    /**
     * Set only when no "fromPage" argument is given: it then holds the "categoryCode" argument, or
     * "" if that is absent.
     */
    String fallbackCategoryCode;        //备案的 catecorycode
    String categoryCode;

    //serverurl
    private String serverUrl;

    //whole view
    AppsEmptyView emptyView;
    AppsRefreshListView listView;

    //listAdapter
    ProductListAdapter adapter;

    //The data entity & paras
    ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> products;
    /**
     * Empty until onCreateView fills it from CommonUtils' fragment info. If it was already set,
     * onCreateView copies it into fragmentInfo instead.
     */
    String customizeTabId;

    /**
     * The last page number loaded; onLoadMore asks for the page after it.
     */
    int currentPage = 1;

    /**
     * While true, onLoadMore sends no request and onResume marks the list as being on its last
     * page.
     */
    boolean isLastPage;

    private LoadingDialog loadingDialog;

    private HttpRequest requestHelper;

    //detection receiver
    private ProductListReceiver productReceiver;

    //the search button
    private Button rightMenuButton;
    private LinearLayout searchLayout;
    private String fromPage = null;
    String productName;                //搜索商品，搜索关键字
    private int typeCategory=1;         //按照产品分类获取
    int typeAttribute  = 2;             //根据产品分类+属性及其属性值获取产品列表
    int typeSearch  = 3;                //搜索根据productnane获取产品列表

    /**
     * Must equal one of typeCategory, typeAttribute or typeSearch. A value outside 1–3 matches no
     * branch in loadProducts. onRefresh always resets it to 1.
     */
    int requestType = 1;                // 1、按照分类获取产品列表  2、根据产品分类+属性及其属性值获取产品列表  3、the search触发的获取命令
    /**
     * Replaced in onCreate by the "list_value" argument when one is given; only attribute requests
     * read it.
     */
    ArrayList<ProductConditionBean> attributeConditions = new ArrayList<ProductConditionBean>();

    /**
     * Here to load data
     * 分别获取不同的产品列表
     */
    protected final void loadProducts(int ePage){

        // Created on the first load and then reused for every later page and refresh.
        if(requestHelper == null){
            requestHelper = new HttpRequest(context);
        }

        Map<String, String> params = new HashMap<String, String>();

        // These four parameters go with every request type; only the extra fields and the URL
        // differ.
        params.put("customizeTabId", customizeTabId);
        //页数
        params.put("current", String.valueOf(ePage));
        params.put("jsoncallback", "vzmappcallback");
        params.put("status", "2");
        //判断

        StringBuffer buffer = new StringBuffer();
        String url = "";
        // Joins the keys and values of all conditions that have a non-empty value into two comma
        // lists, with "全部" (all) sent as "@". For example, [(color, red), (weight, ""), (size,
        // 全部)] gives keys "color,size" and values "red,@". The entry with an empty value is
        // skipped.
        if(requestType == typeAttribute){
            //根据产品分类+属性及其属性值获取产品列表

            url = buffer.append(serverUrl).append("/wc_mg/tabs_getProductListByAttribute.action").toString();
            StringBuffer attributekey = new StringBuffer();
            StringBuffer attributeValue = new StringBuffer();
            for(int i=0;i<attributeConditions.size();i++){
                if(i!=(attributeConditions.size()-1)){
                    if(!TextUtils.isEmpty(attributeConditions.get(i).getAttributeValue())){
                        if(attributeConditions.get(i).getAttributeValue().trim().equalsIgnoreCase("全部")){
                            attributekey.append(attributeConditions.get(i).getAttributeKey()).append(",");
                            attributeValue.append("@,");
                        }else{
                            attributekey.append(attributeConditions.get(i).getAttributeKey()).append(",");
                            attributeValue.append(attributeConditions.get(i).getAttributeValue()).append(",");
                        }
                    }

                }else{
                    if(!TextUtils.isEmpty(attributeConditions.get(i).getAttributeValue())){
                        if(attributeConditions.get(i).getAttributeValue().trim().equalsIgnoreCase("全部")){
                            attributekey.append(attributeConditions.get(i).getAttributeKey());
                            attributeValue.append("@");
                        }else{
                            attributekey.append(attributeConditions.get(i).getAttributeKey());
                            attributeValue.append(attributeConditions.get(i).getAttributeValue());
                        }
                    }
                }
            }
            // The key and value lists are sent only if at least one condition added a value.
            if(!attributeValue.toString().trim().equalsIgnoreCase("")){
                params.put("attributekey", attributekey.toString());
                params.put("attributeValue", attributeValue.toString());
            }
            //当为根据属性或者属性值获取的时候，需要将索引值传给加的url当中
            params.put("categoryCode", categoryCode);
        }else if(requestType == typeCategory){
            //按分类获取产品列表
            url = buffer.append(serverUrl).append("/wc_mg/tabs_getZXProductListByCategory.action").toString();

        }else if(requestType == typeSearch){

            //按商品名称搜索
            params.put("productName", this.productName);
            url = buffer.append(serverUrl).append("/wc_mg/tabs_getZXProductListByCategory.action").toString();
        }

        // The page number travels with the handler, so the reply can be applied to the page that
        // was asked for.
        requestHelper.post(new ProductListResponseHandler(this,ePage), url, params);


    }


    /**
     * Reads adapter and rightMenuButton, so it must run after onCreateView has set both.
     */
    public void initView(View root){

        emptyView = (AppsEmptyView) root.findViewById(R.id.emptyview);
        listView = (AppsRefreshListView) root.findViewById(R.id.listView);

        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        // Kept hidden until products exist; onResume makes the list visible once there are items
        // to show.
        listView.setVisibility(View.INVISIBLE);

        //the search
        rightMenuButton.setBackgroundResource(R.drawable.right_meun);
        searchLayout = (LinearLayout)root.findViewById(R.id.liner_search);
        searchLayout.setOnClickListener(new SearchClickListener(this));
        rightMenuButton.setOnClickListener(new RightMenuClickListener(this));

    }





    @Override
    public void onCancelLoadingDialog() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState){
        // The host activity. onCreateView later casts it to AppsFragmentActivity, so the fragment
        // must be hosted by one.
        context = this.getActivity();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
        this.fragmentInfo = CommonUtils.getLynxProductListFragmentInfo(context);

        serverUrl = AppsDataInfo.getInstance(context).getServer();
        products = new ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo>();

        // A missing or empty "categoryCode" argument becomes "", never null.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("categoryCode"))){
            categoryCode = getArguments().getString("categoryCode");
        }else{
            categoryCode = "";
        }
        // With no "fromPage", fromPage becomes "", so the right menu button stays as the layout
        // sets it.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("fromPage"))){
            fromPage = getArguments().getString("fromPage");

        }else{
            if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("categoryCode"))){
                fallbackCategoryCode = getArguments().getString("categoryCode");
            }else{

                fallbackCategoryCode = "";
            }
            fromPage = "";
        }
        if(getArguments() != null && getArguments().getSerializable("list_value") != null){
            attributeConditions = (ArrayList<ProductConditionBean>) getArguments().getSerializable("list_value");
        }
        // The type arrives as a string and is parsed. A non-numeric value throws
        // NumberFormatException; a missing one falls back to the category listing.
        if(getArguments() != null && getArguments().getString("REGUST_TYPE") != null && !TextUtils.isEmpty(getArguments().getString("REGUST_TYPE"))){
            requestType = Integer.parseInt(getArguments().getString("REGUST_TYPE"));
        }else{
            requestType = 1;
        }

        super.onCreate(savedInstanceState);

        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired on the same context.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("productList");
        intentFilter.addAction("productSearch");
        productReceiver = new ProductListReceiver(this);
        context.registerReceiver(productReceiver, intentFilter);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_tabs_lynxiniormation_products_view, container, false);
        // An id already held by the fragment wins and is written into fragmentInfo. Otherwise the
        // id is read from the stored fragment info.
        if(TextUtils.isEmpty(customizeTabId)){
            customizeTabId = CommonUtils.getLynxProductListFragmentInfo(context).getCustomizeTabId();
        }else{
            fragmentInfo.setCustomizeTabId(customizeTabId);
        }

        AppsFragmentActivity activity = (AppsFragmentActivity)context;
        choiceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        navigationContainer = (RelativeLayout)activity.appsFragmentGetNavigationView();
        choiceView = inflater.inflate(R.layout.fragment_tabs_lynxproductlist_layout1_choice, null);
        // The choice view is added to the activity's navigation bar, not to this fragment's
        // layout. onDestroyView removes it, so each view creation adds it only once.
        navigationContainer.addView(choiceView, choiceLayoutParams);
        rightMenuButton = (Button)choiceView.findViewById(R.id.button);

        // The adapter is built from the same products list that onResume checks before deciding
        // whether to reload.
        adapter = new ProductListAdapter(products, context);

        // The right menu button is made visible only when fromPage equals "Home", ignoring case.
        if(!TextUtils.isEmpty(fromPage) && fromPage.equalsIgnoreCase("Home")){
            rightMenuButton.setVisibility(View.VISIBLE);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroy(){
        context.unregisterReceiver(productReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        navigationContainer.removeView(choiceView);
        super.onDestroyView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's first row is its pull-to-refresh header.
        position -= listView.getHeaderViewsCount();
        // The row's product must have an id before a detail screen is opened. Its id, purpose,
        // show name and phone number are passed as bundle arguments.
        if(products != null && products.get(position) != null && products.get(position).getId() != null){

            AppsFragmentInfo appsFragmentInfo = new AppsFragmentInfo();
            appsFragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
            appsFragmentInfo.setTitle(context.getResources().getString(R.string.micromall_products));
            appsFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
            appsFragmentInfo.setLayout(fragmentInfo.getLayout());

            Bundle bundle = new Bundle();
            bundle.putSerializable("mId", products.get(position).getId());

            bundle.putSerializable("purpose", products.get(position).getPurpose());
            bundle.putSerializable("showName", products.get(position).getShowName());
            bundle.putSerializable("telNum", products.get(position).getTelNum());
            LynxProductListLayout1FragmentDetail detailFragment = new LynxProductListLayout1FragmentDetail();
            detailFragment.setArguments(bundle);
            detailFragment.mIsFromProductCerter =true;
            this.navigationFragment.pushNext(detailFragment, true);
            // The detail screen reuses this fragment's tab id, system tab name and layout, under
            // the products title.
            detailFragment.fragmentInfo = appsFragmentInfo;

        }
    }


    @Override
    public void onLoadMore() {
        // Does nothing once the last page is reached; otherwise it requests currentPage + 1.
        if(!this.isLastPage){
            loadProducts(currentPage + 1);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always goes back to the plain category listing, page 1, whatever
        // attribute or search mode was active.
        requestType = 1;
        loadProducts(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.showNavigationBar(true);
        if(this.fragmentInfo != null && !TextUtils.isEmpty(this.fragmentInfo.getTitle())){
            this.setTitle(fragmentInfo.getTitle());
        }else{
            this.setTitle(this.context.getResources().getString(R.string.micromall_products));
        }

        // Products already loaded, for example when returning from a detail screen, are rebound
        // without a network request; an empty list triggers a load of page 1.
        if(products != null && products.size() > 0){
            if(products.size() > 0){
                listView.setVisibility(View.VISIBLE);
                // Hands the current list to the adapter before the last-page state of the list
                // view is set.
                adapter.setCount(products);
                //设置下拉
                if(this.isLastPage){
                    listView.setIsLastPage(true);
                }else{
                    listView.setIsLastPage(false);
                    listView.setPullLoadEnable(true);
                }

            }else{
                //没有更多信息
                onRefresh();
            }
        }else{
            loadProducts(1);
        }

    }
}
