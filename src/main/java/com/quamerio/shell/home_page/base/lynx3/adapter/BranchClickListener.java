/*
 * Opens the shop detail page for one recommended shop. Each listener is built with one shop's
 * info. On a tap it puts the shop's id and name into a new fragment's arguments and pushes that
 * fragment through the navigation of the activity behind the adapter's context.
 */
package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.home_page.base.lynx3.model.RecommendBranchInfoList;

/** A tap on a recommended shop's row opens that shop's detail page. */
final class BranchClickListener implements View.OnClickListener {
	private final RecommendBranchAdapter adapter;
	private final RecommendBranchInfoList info;

	BranchClickListener(RecommendBranchAdapter adapter, RecommendBranchInfoList info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Home_PageLayaoutBaseLynxFragmentShopDetail fragment = new Home_PageLayaoutBaseLynxFragmentShopDetail();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Id", info.getId());
		bundle.putString("title", info.getBranchName());
		fragment.setArguments(bundle);
		// The cast requires the adapter's context to be an AppsFragmentActivity; any other context
		// throws ClassCastException here.
		AppsFragmentActivity activity = (AppsFragmentActivity) adapter.context;
		activity.rootFragment.navigationFragment.pushNext(fragment, true);
	}
}
