/*
 * Lists the cities of one province, taken from the "citys" argument, and opens the district list
 * for a tapped city. onCreate sets the context and creates the adapter over an empty list.
 * onCreateView then reads the arguments and either fills the adapter or shows the empty view. A
 * tap builds a Bundle holding that city's district list plus the shared fragmentInfo, and pushes a
 * DisFragment onto the navigation stack.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProEntity.City;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

/***
 * 城市
 * 
 */
@SuppressLint("ValidFragment")
public class CityFragment extends AppsNormalFragment implements
		RefreshListViewListener, ItemClickCallback {

	protected Context context;

	protected String serverUrl;

	protected AppsRefreshListView listView;

	protected AppsEmptyView emptyView;

	/**
	 * Starts as the empty list handed to the adapter in onCreate and is replaced by the argument
	 * list in onCreateView; onItemClick reads this field.
	 */
	private ArrayList<City> cities;

	private CityAdapter adapter;

	@SuppressLint("ValidFragment")
	public CityFragment(AppsRootFragment parentFragment, int tabIndex) {
		super(parentFragment, tabIndex);
	}

	/**
	 * Pull-to-refresh and load-more are both turned off, so the list stays a static view of the
	 * argument data and is never fetched again.
	 */
	public void initView(View view) {
		listView = (AppsRefreshListView) view
				.findViewById(R.id.branches_layout3_city_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.branches_layout3_city_emptyview_base);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context has to be set before the adapter is created, since CityAdapter inflates its rows
		// with it.
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		cities = new ArrayList<City>();
		adapter = new CityAdapter(cities, context);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view,
						container, false);
		fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable(
				"fragmentInfo");
		// Unchecked cast of the "citys" argument; a missing key yields null, which takes the
		// empty-view branch below.
		cities = (ArrayList<City>) getArguments().getSerializable("citys");
		initView(view);
		// A null or empty list shows the empty-content state and hides the list entirely.
		if (cities != null && cities.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setCount(cities);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setEmptyContentShow();
		}
		return view;
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle bundle = new Bundle();
		// The position is shifted by one, so a tap at position 1 reads cities.get(0); the chosen
		// city's dis list must not be null, since the next line calls size on it.
		ArrayList<Dis> myDis = (ArrayList<Dis>) cities.get(position - 1).dis;
		Log.i("gg", "myDis" + myDis.size());
		bundle.putSerializable("myDisList", myDis);
		bundle.putSerializable("fragmentInfo", fragmentInfo);
		// The new fragment takes navigationFragment, and its onCreateView reads "myDisList" and
		// "fragmentInfo" from this bundle.
		DisFragment myDisFragment = new DisFragment(navigationFragment, 0);
		navigationFragment.pushNext(myDisFragment, true);
		myDisFragment.setArguments(bundle);

	}

}
