/*
 * Opens a recommended shop's detail page when its picture is tapped. The picture's tag holds the
 * shop's index into the ShopListView's branches list, and the shop is looked up at tap time. The
 * shop's id and branch name go into the arguments, and the detail fragment is pushed through the
 * hosting fragment's navigation fragment.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.home_page.base.lynx3.model.RecommendBranchInfoList;

/** A tap on a recommended shop's picture opens that shop's detail page. */
final class EmailLengthListener implements View.OnClickListener {
	private final ShopListView view;
	private final ImageView image;

	EmailLengthListener(ShopListView view, ImageView image) {
		this.view = view;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer. An index at or past the list's end makes the tap do
		// nothing.
		int index = (Integer) image.getTag();
		if (index >= view.branches.size()) {
			return;
		}
		RecommendBranchInfoList branch = view.branches.get(index);
		Home_PageLayaoutBaseLynxFragmentShopDetail fragment = new Home_PageLayaoutBaseLynxFragmentShopDetail();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Id", branch.getId());
		bundle.putString("title", branch.getBranchName());
		fragment.setArguments(bundle);
		view.mFragment.navigationFragment.pushNext(fragment, true);
	}
}
