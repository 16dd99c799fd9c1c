/*
 * Hosts the home page fragment as the root of R.id.fragment_content. onCreate hands it the full
 * tab list, including "More", which select indexes into. onResume forwards a pending tab id
 * through sendDirect. sendDirectFromNormalTab finds the tab's position and either routes there now
 * or after a delay.
 */
package com.quamerio.shell.home_page.layout18;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout18FragmentActivity extends AppsFragmentContainerActivity
{
	/**
	 * Refilled from getHomePageTabList on each loadFragmetList call.
	 */
	private List<AppsFragmentInfo> homePageTabs = new ArrayList<AppsFragmentInfo>();
	
	@Override
	public void init()
	{
		rootFragment = new Home_PageLayout18Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null); 
	}
	
	public void loadFragmetList()
	{
		homePageTabs.clear();
		List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(this).getHomePageTabList();
		List<AppsFragmentInfo> fragments = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		
		homePageTabs.addAll(tabs); 

		rootFragment.setFragmentList(fragments);
	}

	@Override
	public void onBackPressed() {
		// Routes back presses to the container's back() instead of the default Activity handling.
		super.back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadFragmetList();
		test();
		getVersion();
	}
	
	@Override
	public void onResume() {
		// Sets sendDirectPending before sendDirect, so a Flexi-Form target can switch to its list
		// view.
		String tabId = CommonUtils.pendingTabId;
		if(!TextUtils.isEmpty(tabId)){
			CommonUtils.sendDirectPending = true;
			sendDirect(tabId);
		}
		
		super.onResume();
	}



	
	@Override
	public void sendDirectFromNormalTab(String customizedTabId) {
		int position;
		List<AppsFragmentInfo> list = AppsDataInfo.getInstance(this).getAllTabList();
		for(int i=0;i<list.size();i++){
			AppsFragmentInfo info= list.get(i);
			LogUtils.e("====" + i, "|" + info.getCustomizeTabId());
			if(info.getCustomizeTabId().equals(customizedTabId)){
				LogUtils.e("====", "|" + customizedTabId);
				position = i;
				Home_PageLayout18Fragment rootFragment1 = (Home_PageLayout18Fragment) rootFragment;
				if(null != currentFragment && currentFragment.fragmentInfo != null
						&& currentFragment.fragmentInfo.getCustomizeTabId().equals(customizedTabId)){
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && CommonUtils.sendDirectPending){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						CommonUtils.flexiFormJumpToList = true;
					}
					
					CommonUtils.sendDirectPending = false;
					rootFragment1.sendDirect(customizedTabId, position, false);
				}else{//延迟发送sendDirect
					new Handler().postDelayed(new DelayedTabSelectTask(this, rootFragment1, customizedTabId, position), 1000);
				}
				break;
			}
		}
		CommonUtils.pendingTabId = null;
	}
	
	
}
