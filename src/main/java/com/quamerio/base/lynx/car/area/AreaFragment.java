/*
 * Lists the districts of one city. onCreate builds the request address and an adapter,
 * onCreateView attaches that adapter and a click listener, and every onResume posts the city id
 * while a loading dialog is shown. The reply goes to a DistrictResponseHandler wrapping this
 * fragment rather than to the empty httpRequestDidFinish and httpRequestDidFail here. The city
 * passed in must not be null, because onResume reads its id.
 */
package com.quamerio.base.lynx.car.area;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1SubmitOrderCarFragment;
import com.quamerio.base.lynx.car.area.adapter.DistrictAdapter;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.mode.CitysInfo;
import com.quamerio.base.vo.mode.DistrictInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
    HttpRequest httpRequest;
    LoadingDialog loadingDialog;
    AppsRefreshListView listView;
    private String server;
    private String url;
    /**
     * Still null when onCreate hands it to DistrictAdapter.
     */
    List<DistrictInfo> districts;
    private CitysInfo city;
    DistrictAdapter districtAdapter;
    LynxProductListLayout1SubmitOrderCarFragment fragment;

    public AreaFragment(LynxProductListLayout1SubmitOrderCarFragment fragment, CitysInfo city) {
        this.fragment = fragment;
        this.city = city;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passed to the loading dialog as its cancel listener; it only dismisses the dialog, and it
     * skips a dialog that was never created.
     */
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        httpRequest = new HttpRequest(mContext);
        server = AppsDataInfo.getInstance(mContext).getServer();
        // The district action path is appended to the configured server address, which is read
        // once in onCreate.
        url = new StringBuffer().append(server).append("/wc_mg/tabs_getDistrictByCityId.action").toString();
        loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
        districtAdapter = new DistrictAdapter(districts, mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list_layout, container, false);
        listView = (AppsRefreshListView) view.findViewById(R.id.listview);
        listView.setAdapter(districtAdapter);
        // Pull refresh and load more are both turned off, so onResume is the only place that loads
        // data.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new DistrictClickListener(this));
        return view;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {

    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The request is sent before super.onResume, so each return to this screen fetches the list
     * again.
     */
    @Override
    public void onResume() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityId", city.getCityId());
        params.put("jsoncallback", "appjsoncallback");
        if (loadingDialog != null) {
            loadingDialog.show("加载中");
        }
        httpRequest.post(new DistrictResponseHandler(this), url, params);
        super.onResume();
        setTitle("地区");
    }
}
