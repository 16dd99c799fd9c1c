/*
 * Shows the districts of one city as a pull-to-refresh list for a merchant tab. The districts are
 * fetched by HTTP POST with the city id and can also be kept in a local cache. onCreate sets up
 * the list and adapter, onCreateView reads cityId and the tab id, and onResume loads only when the
 * list is empty. Responses land in httpRequestDidFinish, while failures in httpRequestDidFail fall
 * back to the cache via DealFirstLevelCacheView. Tapping any row sends a tab-specific broadcast
 * and schedules a runnable: the leading 'all' entry reports cityId, and a district reports its id
 * as 'area'.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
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
import com.quamerio.base.vo.nh.AppsDocDistrictsENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1DistrictFragment extends AppsNormalFragment 
implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener, ItemClickCallback{
	/**显示所有商家视图*/
	protected AppsRefreshListView listView;
	private DistrictAdapter adapter; 
	protected AppsEmptyView emptyView;
	/**
	 * Backing list handed to the adapter. Each fill puts the 'all' entry at index 0, so 4
	 * districts give 5 rows.
	 */
	private ArrayList<AppsDocDistrictsENtity> districtList; 
	
	protected HttpRequest httpRequest;
	protected String serverUrl;
	protected String requestUrl;
	private String tabId;
	protected Context context;
	protected LoadingDialog loadingDialog;
	/**
	 * When false, no cache is read or saved, and a failed request goes straight to the no-network
	 * view.
	 */
	protected Boolean cacheEnabled =false; 
	private int selectedPosition = -1;
	private String cityId;
	
	public LynxAbout_MerchantLayout1DistrictFragment(AppsRootFragment rootFrag,int level) {
		super(rootFrag,level);
	}
	
	/**
	 * There is no highlight to reset here. It posts the tab id, callback name and city id, and the
	 * reply comes back to this fragment's listener methods.
	 */
	private void loadDistricts(){	
		if(httpRequest == null)
			httpRequest = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabId);
		params.put("jsoncallback","vzmappcallback");
		params.put("cityId", cityId);
		// requestUrl is also part of the cache key, so it is set before any
		// read or save.
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/mctab_getExitBranchDistricts.action").toString();
		if(loadingDialog!=null)
			loadingDialog.show(CommonUtils2.getString(context,R.string.str_loading));
		httpRequest.post(this, requestUrl, params);
	}
	
	/**
	 * Swaps in cached districts only when the cache has some, otherwise keeps the current list. If
	 * that is empty, isMainThread picks the empty-content view (true) or the no-network view
	 * (false).
	 */
	public void DealFirstLevelCacheView(boolean isMainThread){
		if(cacheEnabled){
			ArrayList<AppsDocDistrictsENtity> cacheArr = ReadFirstCacheDate();
			if(cacheArr!=null&&cacheArr.size()>0){
				districtList.clear();
				adapter.notifyDataSetChanged();
				AppsDocDistrictsENtity allSource = new AppsDocDistrictsENtity();
				allSource.setDistrictsName(context.getResources().getString(R.string.all_content));
				allSource.setFirst(true);
				districtList.add(allSource);
				districtList.addAll(cacheArr);
			}
			if(districtList!=null&&districtList.size()>0){
				adapter.setCount(districtList);//加载数据，cacheArr有数据，刷新数据
			}else{
				if(isMainThread){
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow();
				}else{
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setNotNetShow();
				}
			}
			
		}

	}
	
	/**
	 * 读取缓存文件
	 */
	public ArrayList<AppsDocDistrictsENtity> ReadFirstCacheDate() {
		// Returns an empty list rather than null when the cache is off. The lookup uses
		// requestUrl, tabId and cityId, matching the save in httpRequestDidFinish.
		ArrayList<AppsDocDistrictsENtity> cachresult = new ArrayList<AppsDocDistrictsENtity>();	
			if(cacheEnabled){
				cachresult =CacheDatabase
						.defaultManager().ReadAppsDocDistrictsENtityfromDetailCacheByCityId(context, requestUrl,tabId,cityId);// 一级缓存
			}
		return cachresult;
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest,
			String responseCode) {
		onCancelLoadingDialog();
		// Only the refresh indicator is stopped, because load-more is disabled in initView.
		listView.stopRefresh();
		if(cacheEnabled){
			DealFirstLevelCacheView(false);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestTag,
			String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// Null or empty responses leave the screen as it was, apart from the dismissed dialog and
		// stopped refresh.
		if(!TextUtils.isEmpty(response)&&response!=null){
			// Saves the raw response text under the requestUrl, tabId and cityId key before
			// parsing.
			if (cacheEnabled)
				CacheDatabase.defaultManager().saveHasCateGoryID(context, requestUrl,tabId, response, 1,cityId);
			JSONArray array = CommonUtils.subStringToJSONArray(response);
			
			if(array!=null){		
				// Parse errors are printed and swallowed. An empty parse keeps the previous
				// districts, which the check below may still show.
				try {
					ArrayList<AppsDocDistrictsENtity> parsedDistricts =AppsDocDistrictsENtity.createFromJSON(array);
					if(parsedDistricts!=null&&parsedDistricts.size()>0){
						districtList.clear();
						// Notifying right after clear lets the adapter see the emptied list before
						// the 'all' row and new districts are added.
						adapter.notifyDataSetChanged();
						AppsDocDistrictsENtity allSource = new AppsDocDistrictsENtity();
						allSource.setDistrictsName(context.getResources().getString(R.string.all_content));
						allSource.setFirst(true);
						districtList.add(allSource);
						districtList.addAll(parsedDistricts);
						adapter.setCount(districtList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			// Visibility follows the current list. For example, 2 parsed districts give 3 rows and
			// show the list, while a list that never loaded shows the empty view.
			if(districtList!=null&&districtList.size()>0){
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setCount(districtList);
			}  else{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setEmptyShow();
			}
		}
	}

	public void initView(View rootView) {
		listView = (AppsRefreshListView) rootView.findViewById(R.id.branches_layout3_district_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.branches_layout3_district_emptyview_base);
		// Pull-to-refresh reaches loadDistricts through onRefresh; load-more stays off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All fields are ready before super.onCreate runs. districtList is created once and
		// refilled in place afterwards.
		context = getActivity();
		fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(context);
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context, "cache.data", "OpenCache", false, 2);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl =AppsDataInfo.getInstance(context).getServer();
		districtList = new ArrayList<AppsDocDistrictsENtity>();
		adapter = new DistrictAdapter(districtList, context);		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_district_view, container, false);
		// Arguments are required; 'cityId' and 'customizeTabId' are the keys the city fragment
		// puts into its bundle.
		cityId= (String) this.getArguments().get("cityId");
		tabId = (String) this.getArguments().getSerializable("customizeTabId");
		initView(root);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts header rows so that position indexes districtList. With one header, the first
		// row maps to 0, the 'all' entry.
		position -= listView.getHeaderViewsCount();
         // The size check guards the 'all' test against an empty list. Both branches broadcast an
         // action ending in tabId, so receivers must register the same concatenated string, and
         // both post their runnable to run 100 ms later.
         if((districtList.size()>0)&&districtList.get(position).isFirst()){
			//返回上一级，城市选择
			String action = "SQAbout_MerchantLayout1Fragmentcity"+tabId;
			Intent broadIntent = new Intent(action);
			broadIntent.putExtra("cityId", cityId);
			context.sendBroadcast(broadIntent);
			new Handler().postDelayed(new DistrictCityRunnable(this), 100);
		}else{
			//地区选择，返回上一级，商家选择筛选
			String action = "SQAbout_MerchantLayout1Fragmenttownship"+tabId;
			Intent broadIntent = new Intent(action);
			// Carries the tapped district's id under the 'area' extra.
			broadIntent.putExtra("area",  districtList.get(position).getId());
			context.sendBroadcast(broadIntent);
			new Handler().postDelayed(new DistrictAreaRunnable(this), 100);
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onRefresh() {
		loadDistricts();
	}

	@Override
	public void onResume() {
		// Existing data is redisplayed without a request; only an empty list triggers loading.
		if(districtList!=null&&districtList.size()>0){
			adapter.setCount(districtList);
		}else{
			loadDistricts();
		}
		super.onResume();
		setTitle(fragmentInfo.getTitle());
	}
}
