/*
 * Hosts the layout 19 home fragment as the root of the fragment container and gives it the full
 * tab list that its buttons index into. On resume, a tab id left in CommonUtils.pendingTabId is
 * routed through sendDirect. sendDirectFromNormalTab finds that tab's position and either forwards
 * it to the home fragment at once or selects it after a delay.
 */
package com.quamerio.shell.home_page.layout19;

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

public class Home_PageLayout19FragmentActivity extends AppsFragmentContainerActivity {
	private List<AppsFragmentInfo> homePageTabs = new ArrayList<AppsFragmentInfo>();

	@Override
	public void init() {
		// The fragment is bound to the fragment_content container and pushed as the root.
		rootFragment = new Home_PageLayout19Fragment(this, R.id.fragment_content);
		
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
	}
	
	public void loadFragmetList(){
		homePageTabs.clear();
		// we must read data from data source not DB.Note:when you create tab ,you should insert it to DB
		List<AppsFragmentInfo> homePageTabList=AppsDataInfo.getInstance(this).getHomePageTabList();
		List<AppsFragmentInfo> allTabWithMoreList=AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		
		homePageTabs.addAll(homePageTabList); 
		// The fragment's select indexes this list, which includes the More entry; homePageTabs
		// keeps only the home page subset.
		rootFragment.setFragmentList(allTabWithMoreList);
	}
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has run init, so rootFragment exists for loadFragmetList.
		loadFragmetList();		
		test();
		/**
		 * get system version,last system version,system version
		 */
		getVersion();
	}
	
	@Override
	public void onResume() {
		String xtemp;
		// Marks that a deep link is being delivered before routing it.
		if(!TextUtils.isEmpty(xtemp = CommonUtils.pendingTabId)){
			CommonUtils.sendDirectPending = true;
			sendDirect(xtemp);
		}
		super.onResume();
		showNavigationBar(true);
	}
	
	@Override
	public void sendDirectFromNormalTab(String customizedTabId) {
		// The position i passed on below comes from getAllTabList.
		List<AppsFragmentInfo> allTabList=AppsDataInfo.getInstance(this).getAllTabList();
		for(int i=0;i<allTabList.size();i++){
			AppsFragmentInfo item=allTabList.get(i);
			
			LogUtils.e("===="+i, "|"+item.getCustomizeTabId());
			if(item.getCustomizeTabId().equals(customizedTabId)){
				LogUtils.e("====", "|"+customizedTabId);
				// process named fragment 
				Home_PageLayout19Fragment homeFragment=(Home_PageLayout19Fragment)rootFragment;
				// 进入Flexi-Form页签所传的参数 
				if(currentFragment != null && 
						currentFragment.fragmentInfo != null && 
							currentFragment.fragmentInfo.getCustomizeTabId().equals(customizedTabId)){
					// process named fragment directly
					// process fragmnet is commited or pushed by new
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && CommonUtils.sendDirectPending){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						CommonUtils.flexiFormJumpToList = true;
					}
					CommonUtils.sendDirectPending = false;
					homeFragment.sendDirect(customizedTabId, i,false);
				}else{
					// Otherwise the tab is selected after 1000 ms.
					new Handler().postDelayed(
							new DelayedSelectTab(this, homeFragment, customizedTabId, i), 1000);
				}
				break;
			}
		}
		// Cleared whether or not a matching tab was found, so the same id is not routed again on
		// the next resume.
		CommonUtils.pendingTabId = null;
	}
}
