/*
 * Shows a fixed list of QR code entries. onCreate takes the list passed in the fragment arguments
 * under "list". onCreateView gives that list and this fragment to QrcodeListAdapter, which reads
 * the rows back through the fragment's items field.
 */
package com.quamerio.shell.home_page.base.lynx2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.nh.MianDownLoafListBean;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public class Home_PageLayoutBaseLynxQrcodeFragment extends AppsNormalFragment {

	private AppsRefreshListView listView;

	/**
	 * Package-visible so QrcodeListAdapter can read rows straight from the fragment. It is set in
	 * onCreate, before onCreateView builds the adapter.
	 */
	ArrayList<MianDownLoafListBean> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext= getActivity();
		items=(ArrayList<MianDownLoafListBean>) getArguments().getSerializable("list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynx_home_q_list, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		// Both pull gestures are off because the rows come only from the arguments and nothing
		// reloads them.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setVisibility(View.VISIBLE);
		QrcodeListAdapter adapter=new QrcodeListAdapter(Home_PageLayoutBaseLynxQrcodeFragment.this, items, mContext);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		super.setTitle("二维码");
		}



}
