/*
 * Opens the detail page of a tapped favourite shop, passing the shop's Id and title as arguments
 * and pushing it onto the collect fragment's navigation stack.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;

/**
 * Opens the detail of a favourite shop.
 */
final class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final MemberLayout1Fragment_Collet fragment;

	ShopItemClickListener(MemberLayout1Fragment_Collet fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes shopList directly, so that list must match the row order; an
		// out-of-range position throws from get.
		SQPageInfo shop = fragment.shopList.get(position);
		Home_PageLayaoutBaseLynxFragmentShopDetail detail = new Home_PageLayaoutBaseLynxFragmentShopDetail();
		Bundle bundle = new Bundle();
		bundle.putString("Id", shop.getId());
		bundle.putString("title", shop.getTitle());
		detail.setArguments(bundle);
		fragment.navigationFragment.pushNext(detail, true);
		detail.fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(fragment.context);
	}
}
