/*
 * Shows the cities of one province as a pull-to-refresh list for a merchant tab. The cities are
 * fetched by HTTP POST and can also be kept in a local cache. onCreate builds the list, adapter
 * and settings, onCreateView reads the province and tab ids, and onResume either redisplays the
 * existing list or calls loadCities. Results reach httpRequestDidFinish, and failures reach
 * httpRequestDidFail, which falls back to the cache through DealFirstLevelCacheView. Every filled
 * list starts with a synthetic 'all' entry: tapping it broadcasts back to the province level,
 * while tapping a city pushes a district fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.quamerio.base.vo.nh.AppsDocCityENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1CityFragment extends AppsNormalFragment 
implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener, ItemClickCallback{
	/**显示所有商家视图*/
	protected AppsRefreshListView listView;
	private CityAdapter adapter; 
	protected AppsEmptyView emptyView;
	/**
	 * Backing list, created once in onCreate and handed to the adapter. When filled it holds the
	 * 'all' entry at index 0 followed by the cities, so 5 cities give 6 rows.
	 */
	private ArrayList<AppsDocCityENtity> cityList; 
	
	protected HttpRequest httpRequest;
	protected String serverUrl;
	protected String requestUrl;
	private String tabId;
	protected Context context;
	protected LoadingDialog loadingDialog;
	/**
	 * Read from config in onCreate. When false, no cache is read or written and a failed request
	 * shows the no-network view.
	 */
	protected Boolean cacheEnabled =false; 
	/**
	 * Index into cityList of the highlighted city, or -1 for none; onResume uses it to restore the
	 * highlight.
	 */
	private int selectedPosition = -1;
	/**
	 * Row view currently highlighted. loadCities and onItemClick clear its background and check
	 * mark before it is replaced.
	 */
	private View selectedView;
	private String provinceId;
	
	public LynxAbout_MerchantLayout1CityFragment(AppsRootFragment rootFrag,int level) {
		super(rootFrag,level);
	}
	
	/**
	 * Clears the current highlight and resets selectedPosition so onResume will not restore it. It
	 * then posts the tab id, callback name and province id, and the reply comes back to this
	 * fragment's httpRequestDidFinish or httpRequestDidFail.
	 */
	private void loadCities(){
		if(selectedView!=null){
			TextView title = (TextView) selectedView.findViewById(R.id.city_textview_title);
			title.setBackgroundDrawable(null);
			ImageView select = (ImageView) selectedView.findViewById(R.id.city_selectimage);
			select.setVisibility(View.INVISIBLE);
		}
		selectedView = null;
		selectedPosition = -1;
		// The request object is created once on first use and reused for later refreshes.
		if(httpRequest == null)
			httpRequest = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabId);
		params.put("jsoncallback","vzmappcallback");
		params.put("provinceId", provinceId);
		// requestUrl is also part of the cache key, so it must be set before ReadFirstCacheDate or
		// the save can use it.
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/mctab_getBranchCitys.action").toString();
		if(loadingDialog!=null)
			loadingDialog.show(CommonUtils2.getString(context,R.string.str_loading));
		httpRequest.post(this, requestUrl, params);
	}
	
	/**
	 * Replaces the list with cached cities only when the cache holds any; otherwise it keeps
	 * whatever is already shown. If the list is still empty, isMainThread chooses the message:
	 * true shows the empty-content view, false the no-network view.
	 */
	public void DealFirstLevelCacheView(boolean isMainThread){
		if(cacheEnabled){
			ArrayList<AppsDocCityENtity> cacheArr = ReadFirstCacheDate();
			if(cacheArr!=null&&cacheArr.size()>0){
				// Calling notifyDataSetChanged right after clear lets the adapter see the emptied
				// list before the 'all' row and cached cities are added back.
				cityList.clear();
				adapter.notifyDataSetChanged();
				AppsDocCityENtity allSource= new AppsDocCityENtity();
				allSource.setCityName(context.getResources().getString(R.string.all_content));
				allSource.setFirst(true);
				cityList.add(allSource);
				cityList.addAll(cacheArr);
			}
			if(cityList!=null&&cityList.size()>0){
				adapter.setCount(cityList);//加载数据，cacheArr有数据，刷新数据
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
	public ArrayList<AppsDocCityENtity> ReadFirstCacheDate() {
		// Starts as an empty list, so with the cache off callers get an empty result rather than
		// null. The lookup is keyed on requestUrl, tabId and provinceId, the same values saved in
		// httpRequestDidFinish.
		ArrayList<AppsDocCityENtity> cachresult = new ArrayList<AppsDocCityENtity>();	
			if(cacheEnabled){
				cachresult =CacheDatabase
						.defaultManager().ReadAppsDocCityENtityfromDetailCacheByProvinceId(context, requestUrl,tabId,provinceId);// 一级缓存
			}
		return cachresult;
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest,
			String responseCode) {
		// Dismisses the dialog and stops both pull indicators before deciding what to show.
		onCancelLoadingDialog();
		listView.stopLoadMore();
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
		listView.stopLoadMore();
		listView.stopRefresh();
		// A null or empty response changes nothing on screen apart from hiding the loading
		// indicators.
		if(!TextUtils.isEmpty(response)&&response!=null){
			// The raw response text is stored before parsing, under the same requestUrl, tabId and
			// provinceId key that ReadFirstCacheDate reads.
			if (cacheEnabled)
				CacheDatabase.defaultManager().saveHasCateGoryID(context, requestUrl,tabId, response, 1,provinceId);
			JSONArray array = CommonUtils.subStringToJSONArray(response);
			if(array!=null){		
				// A parse failure is printed and swallowed, and an empty parse result leaves the
				// old list untouched, so the check below can still show earlier data.
				try {
					ArrayList<AppsDocCityENtity> parsedCities =AppsDocCityENtity.createFromJSON(array);
					if(parsedCities!=null&&parsedCities.size()>0){
						cityList.clear();
						adapter.notifyDataSetChanged();
						AppsDocCityENtity allSource= new AppsDocCityENtity();
						allSource.setCityName(context.getResources().getString(R.string.all_content));
						allSource.setFirst(true);
						cityList.add(allSource);
						cityList.addAll(parsedCities);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Visibility follows the list as it now stands. For example, 3 parsed cities give 4
			// rows and show the list, while a first load that parsed nothing shows the empty view.
			if(cityList!=null&&cityList.size()>0){
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setCount(cityList);
			}  else{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setEmptyShow();
			}
		}
	}

	public void initView(View rootView) {
		listView = (AppsRefreshListView) rootView.findViewById(R.id.branches_layout3_city_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.branches_layout3_city_emptyview_base);
		// Only pull-to-refresh is on; it reaches loadCities through onRefresh, and onLoadMore is
		// left empty.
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
		// These fields are set before super.onCreate, so the list, adapter, dialog, server URL and
		// cache flag already exist when it runs.
		context = getActivity();
		fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(context);
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context, "cache.data", "OpenCache", false, 2);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl =AppsDataInfo.getInstance(context).getServer();
		cityList = new ArrayList<AppsDocCityENtity>();
		adapter = new CityAdapter(cityList, context);		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_city_view, container, false);
		// Arguments must be set before the view is created. 'id' supplies the province and
		// 'customizeTabId' the tab, and both are used in the request and the cache key.
		provinceId= (String) this.getArguments().get("id");
		tabId = (String) this.getArguments().getSerializable("customizeTabId");
		initView(root);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions include the list's header views, so those are subtracted. With one header,
		// tapping the first row gives index 0, the 'all' entry.
		position -= listView.getHeaderViewsCount();
		// Tapping a real city highlights it and pushes a district fragment with the tab id and
		// that city's id. Tapping the 'all' entry instead sends a broadcast carrying provinceId.
		if(!cityList.get(position).isFirst()){
			selectedPosition = position;
			if(selectedView!=null){
				TextView title = (TextView) selectedView.findViewById(R.id.city_textview_title);
				title.setBackgroundDrawable(null);
				ImageView select = (ImageView) selectedView.findViewById(R.id.city_selectimage);
				select.setVisibility(View.INVISIBLE);
			}
			selectedView = view;
			TextView title = (TextView) selectedView.findViewById(R.id.city_textview_title);
			title.setBackgroundResource(R.drawable.select_bg);
			ImageView select = (ImageView) selectedView.findViewById(R.id.city_selectimage);
			select.setVisibility(View.VISIBLE);
			Bundle params = new Bundle();
			params.putSerializable("customizeTabId", tabId);
			params.putSerializable("cityId", cityList.get(position).getId());
			LynxAbout_MerchantLayout1DistrictFragment shopClassFrag = new LynxAbout_MerchantLayout1DistrictFragment(navigationFragment,0);
			navigationFragment.pushNext(shopClassFrag, true);
			shopClassFrag.setArguments(params);
		}else{
			//返回上一级，地区选择
			String action = "SQAbout_MerchantLayout1Fragmentpro"+tabId;
			Intent broadIntent = new Intent(action);
			broadIntent.putExtra("provinceId", provinceId);
			context.sendBroadcast(broadIntent);
			new Handler().postDelayed(new CityPopBackRunnable(this), 100);
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onRefresh() {
		loadCities();
	}

	@Override
	public void onResume() {
		// When data is already loaded, onResume redisplays it and re-marks the saved position
		// without a new request; an empty list triggers the first load.
		if(cityList!=null&&cityList.size()>0){
			adapter.setCount(cityList);
			if(selectedPosition>=0){
				selectedView = adapter.getView(selectedPosition, null, null);
				if(selectedView!=null){
					TextView title = (TextView) selectedView.findViewById(R.id.city_textview_title);
					title.setBackgroundResource(R.drawable.select_bg);
					ImageView select = (ImageView) selectedView.findViewById(R.id.city_selectimage);
					select.setVisibility(View.VISIBLE);
				}
			}
		}else{
			loadCities();
		}
		super.onResume();
		// The title comes from fragmentInfo, which onCreate fills.
		setTitle(fragmentInfo.getTitle());
	}
}
