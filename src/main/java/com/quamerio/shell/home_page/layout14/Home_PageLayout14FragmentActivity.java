package com.quamerio.shell.home_page.layout14;

import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;

/**
 * The home activity of template 14 (the settings' home layout "layout14"): the tab bar host of
 * template 17 whose home tab shows the carousel home, where a touch shows or hides the tab bar.
 */
public class Home_PageLayout14FragmentActivity extends Home_PageLayout17FragmentActivity implements
		DateSetListener {

	@Override
	public void initLayout() {
		for (AppsFragmentInfo info : fragmentNetInfoList.size() == 0 ? tabFragmentInfos : fragmentNetInfoList) {
			if ("Home-Page".equals(info.getSysTabName())) {
				info.setClassName(Home_PageLayout14Fragment.class.getName());
			}
		}
		super.initLayout();
	}

	@Override
	public void homePageLayout14DidTouch(Home_PageLayout14Fragment fragment) {
		showOrHideTabBar(true);
	}
}
