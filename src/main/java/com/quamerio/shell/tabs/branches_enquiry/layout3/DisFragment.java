/*
 * Lists the districts of one city, taken from the "myDisList" argument. It reuses the city list
 * layout and its view ids. Tapping a district writes the district's id into the public static
 * selectedDisId and then unwinds three levels of the navigation stack, so whatever screen resumes
 * underneath can read the choice from that static field. No network request is made here; the data
 * comes entirely from the arguments.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

/***
 * 区県
 * 
 */
@SuppressLint("ValidFragment")
public class DisFragment extends AppsNormalFragment implements
        LoadingCancelListener, RefreshListViewListener, ItemClickCallback {
    
    /**
     * Static, so the last chosen district id outlives this fragment and is shared by every
     * instance; it stays null until a district is tapped.
     */
    public static String selectedDisId;
    protected Context context;
    
    protected String serverUrl;
    
    protected LoadingDialog loadingDialog;
    
    protected AppsRefreshListView listView;
    
    protected AppsEmptyView emptyView;
    
    /**
     * Empty list from onCreate, replaced in onCreateView by the argument list that onItemClick
     * indexes into.
     */
    private ArrayList<Dis> disList;
    
    private DisAdapter adapter;
    
    @SuppressLint("ValidFragment")
    public DisFragment(AppsRootFragment parentFragment, int tabIndex) {
        super(parentFragment, tabIndex);
    }
    
    /**
     * The ids are those of the city layout inflated in onCreateView; both pulls are off, so the
     * empty refresh and load callbacks below are not reached through pulling.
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
    public void onCancelLoadingDialog() {
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        disList = new ArrayList<Dis>();
        // The adapter is built before super.onCreate, using the context set two lines above.
        adapter = new DisAdapter(disList, context);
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
        // Unchecked cast of "myDisList"; null or empty shows the empty-content state instead of
        // the list.
        disList = (ArrayList<Dis>) getArguments().getSerializable("myDisList");
        initView(view);
        if (disList != null && disList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setCount(disList);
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
        
        // Position 1 maps to disList.get(0), the same one-row shift used in CityFragment.
        selectedDisId = disList.get(position - 1).disId;
        // The id is stored before popping, so it is already set when the lower screen resumes.
        // Three levels match the ProFragment, CityFragment and DisFragment chain built in this
        // package.
        navigationFragment.pop(3);
        
    }
    
}
