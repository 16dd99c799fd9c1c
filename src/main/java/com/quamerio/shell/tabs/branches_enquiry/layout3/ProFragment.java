/*
 * Loads the province, city and district tree for the current tab from the server and lists the
 * provinces. onResume shows data already held, or starts requestGeoData when there is none.
 * requestGeoData posts the tab id to the geo action and shows a loading dialog, and
 * httpRequestDidFinish parses the JSON array into AppsProEntity objects and swaps the list or
 * shows the empty state. Pulling the list down refreshes it, and tapping a province pushes a
 * CityFragment with that province's cities and the shared fragmentInfo.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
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
import com.quamerio.base.vo.AppsProEntity;
import com.quamerio.base.vo.AppsProEntity.City;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * 省
 * 
 */
public class ProFragment extends AppsNormalFragment implements
        HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
        ItemClickCallback {
    
    protected Context context;
    
    protected LoadingDialog loadingDialog;
    
    /**
     * Created the first time a request is made and reused for every later refresh.
     */
    protected HttpRequest httpClient;
    
    protected String requestUrl;
    
    protected String serverUrl;
    
    protected AppsRefreshListView listView;
    
    protected AppsEmptyView emptyView;
    
    private ProAdapter adapter;
    
    /**
     * Starts as the empty list given to the adapter and is replaced only by a non-empty parsed
     * result, so it always holds the last good data.
     */
    ArrayList<AppsProEntity> pros;
    
    @SuppressLint("ValidFragment")
    public ProFragment(AppsRootFragment parentFragment, int tabIndex) {
        super(parentFragment, tabIndex);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        pros = new ArrayList<AppsProEntity>();
        adapter = new ProAdapter(pros, context);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(
                        R.layout.fragment_tabs_branches_enquiry_layout3_detail_pro_view,
                        container, false);
        // fragmentInfo must be present: requestGeoData reads its customizeTabId without a null
        // check.
        fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable(
                "fragmentInfo");
        initView(view);
        return view;
    }
    
    public void initView(View view) {
        listView = (AppsRefreshListView) view
                .findViewById(R.id.branches_layout3_pro_listView);
        listView.setRefreshListViewListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        emptyView = (AppsEmptyView) view
                .findViewById(R.id.branches_layout3_pro_emptyview_base);
        listView.setPullLoadEnable(false);
        // Only pull-to-refresh is enabled, which routes to onRefresh and then requestGeoData.
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onLoadMore() {
        
    }
    
    @Override
    public void onRefresh() {
        requestGeoData();
    }
    
    /**
     * Builds serverUrl + "/wc_mg/tabs_getGeoByCustomizeTabId.action" and posts customizeTabId
     * together with a fixed jsoncallback name; the reply arrives in one of the two
     * HttpRequestListener callbacks.
     */
    private void requestGeoData() {
        if (httpClient == null) {
            httpClient = new HttpRequest(context);
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
        params.put("jsoncallback", "vzmappcallback");
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(serverUrl).append("/wc_mg/");
        urlBuilder.append("tabs_getGeoByCustomizeTabId.action");
        requestUrl = urlBuilder.toString();
        // The dialog opened here is dismissed in both the success and the failure callback through
        // onCancelLoadingDialog.
        if (loadingDialog != null) {
            loadingDialog.show(CommonUtils2.getString(context,
                    R.string.str_loading));
        }
        httpClient.post(this, requestUrl, params);
    }
    
    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        onCancelLoadingDialog();
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setNotNetShow();
    }
    
    @Override
    public void httpRequestDidFinish(HttpRequest request, String requestUrl,
            String responseString) {
        Log.i("gg", "httpRequestDidFinish");
        onCancelLoadingDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        // An empty response changes nothing except dismissing the dialog and stopping the refresh
        // and load-more indicators, so the current list stays on screen.
        if (!TextUtils.isEmpty(responseString) && responseString != null) {
            try {
                JSONArray proJArray = CommonUtils
                        .subStringToJSONArray(responseString);
                ArrayList<AppsProEntity> tempProList = new ArrayList<AppsProEntity>();
                // Every element is parsed into a temporary list; a JSONException partway through
                // discards that temporary list and leaves pros as it was.
                for (int i = 0; i < proJArray.length(); i++) {
                    AppsProEntity proObj = AppsProEntity
                            .createFromJSON(proJArray.getJSONObject(i));
                    tempProList.add(proObj);
                }
                // Data is replaced only when something parsed: with 5 provinces shown and a reply
                // of [], pros keeps the 5 and the list is bound again below.
                if (tempProList.size() > 0) {
                    pros = tempProList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The empty state appears only when no data has ever loaded, since pros is never set
            // back to an empty list.
            if (pros != null && pros.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.setCount(pros);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.setEmptyShow();
            }
        }
        
    }
    
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Returning to this screen rebinds the held provinces without any network call; a request is
     * made only while nothing has loaded yet.
     */
    @Override
    public void onResume() {
        if (pros != null && pros.size() > 0) {
            adapter.setCount(pros);
        } else {
            requestGeoData();
        }
        super.onResume();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        Bundle bundle = new Bundle();
        // The one-row shift maps position 1 to pros.get(0); the province's citys list is passed by
        // reference in the bundle under the "citys" key.
        bundle.putSerializable("citys", (ArrayList<City>) pros.get(position - 1).citys);
        bundle.putSerializable("fragmentInfo", fragmentInfo);
        // CityFragment reads "citys" and "fragmentInfo" from this bundle in its onCreateView, and
        // is built with tab index 0.
        CityFragment myCityFragment = new CityFragment(navigationFragment, 0);
        navigationFragment.pushNext(myCityFragment, true);
        myCityFragment.setArguments(bundle);
        
    }
    
}
