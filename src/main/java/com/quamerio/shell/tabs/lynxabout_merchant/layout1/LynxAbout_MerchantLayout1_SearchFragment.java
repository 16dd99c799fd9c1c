/*
 * Search input page. Tapping the search button broadcasts the trimmed input on the action
 * "shopSearch" plus the app id, then pops this page off the navigation stack 100 ms later. Blank
 * input is sent as an empty "text" extra rather than skipped. The keyboard is hidden on destroy,
 * and each resume shows the navigation bar and sets the title.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

/**
 *
 * @类名称：LynxAbout_MerchantLayout1_SearchFragment
 * @类描述：搜索模块的页面
 *
 */
@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1_SearchFragment extends AppsRootFragment implements View.OnClickListener{
	private EditText searchEditText;//输入框
	private TextView searchButton;//搜索按钮
	/**
	 * Captured in onCreate and used for the broadcasts, the app id lookup, the title and hiding
	 * the keyboard.
	 */
	private FragmentActivity activity;
	public LynxAbout_MerchantLayout1_SearchFragment(){
		
	}
	public LynxAbout_MerchantLayout1_SearchFragment(
			AppsFragmentActivity navigationFragment, int level) {
		super(navigationFragment, level);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_tv_search://点击搜索
				// Trimming means input like "  tea " is sent as "tea", and whitespace-only input
				// takes the blank branch, sending "".
				String searchName=searchEditText.getText().toString().trim();
				if(TextUtils.isEmpty(searchName)){
					Intent intent=new Intent();
					intent.putExtra("text", "");
					intent.setAction("shopSearch"+AppsProjectInfo.getInstance(activity).appID);
					activity.sendBroadcast(intent);
					
					// The pop is posted on a Handler for the calling thread and runs 100 ms after
					// sendBroadcast returns.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							navigationFragment.pop();
						}
					}, 100);
				}else{
					Intent intent=new Intent();
					intent.putExtra("text", searchName);
					intent.setAction("shopSearch"+AppsProjectInfo.getInstance(activity).appID);
					activity.sendBroadcast(intent);
					
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							navigationFragment.pop();
						}
					}, 100);
				}
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity =getActivity();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view=inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_search_layout1_view, container, false);
		
		searchEditText=(EditText) view.findViewById(R.id.search_et_search);
		
		searchButton=(TextView) view.findViewById(R.id.search_tv_search);
		searchButton.setOnClickListener(this);
		
		return view;
	}
	@Override
	public void onDestroy() {
		// Hides the keyboard using the input field's window token before the base destroy runs.
		CommonUtils2.hideKeyboard(activity,searchEditText.getWindowToken());
		super.onDestroy();
	}
	@Override
    public void onResume(){
		super.onResume();
		super.showNavigationBar(true);
		setTitle(activity.getResources().getString(R.string.shop_feedback));
    }
}
