/*
 * Lists this tab's categories through the layout8 parent; tapping one pushes the info list for
 * that category, built from the tab's customize id and the category's code.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.shell.home_page.base.lynx3.model.ProductClass;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout8.Photo_Info_Tab_Level2Layout8Fragment;

/**
 * 资讯二级（layout3）：本栏目的分类列表，点一个分类打开它的资讯列表。
 */
public class Photo_Info_Tab_Level2Layout3Fragment extends Photo_Info_Tab_Level2Layout8Fragment {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's item is taken as a ProductClass, and its code picks the category the
		// pushed list loads.
		ProductClass category = (ProductClass) parent.getItemAtPosition(position);
		pushNext(new Photo_Info_Tab_Level2Layout3InfoListFragment(fragmentInfo.getCustomizeTabId(),
				category.getCode()), true);
	}
}
