/*
 * Lays out the home data's category list as text-only entries under the title "产品分类", four to a
 * row with equal weights. Each tap calls openCategory. That method pushes the product list screen
 * named by PRODUCT_LIST, with a bundle carrying the category's id as categoryCode and its title as
 * both bigCategoryName and title.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.LynxSection;

/**
 * The product classes of the template 15 home, four to a row; a tap opens the class's product
 * list (the class code is the entry's id).
 */
public class LynxCategoryView extends LynxBaseView {
	/**
	 * The fragment's fully qualified class name, handed to pushNext as a string rather than as an
	 * instance.
	 */
	static final String PRODUCT_LIST = "com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment";

	public LynxCategoryView(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	public void setmMianBean(MianBean mianBean) {
		super.setmMianBean(mianBean);
		showUi();
	}

	@Override
	public void showUi() {
		removeAllViews();
		// With no data or no categories, neither the title nor any row is added.
		if (mMianBean == null || mMianBean.getCategoryList().isEmpty()) {
			return;
		}
		LynxSection.addTitle(this, "产品分类");
		LinearLayout row = null;
		int pad = DensityUtils.dip2px(mContext, 8);
		for (int i = 0; i < mMianBean.getCategoryList().size(); i++) {
			// A new row starts at indexes 0, 4, 8 and so on, so seven categories give a row of
			// four and a row of three. The last row gets no filler views, so each of its three
			// entries takes a third of the width instead of a quarter.
			if (i % 4 == 0) {
				row = LynxSection.addRow(this);
			}
			// Declared final so each listener opens its own category.
			final MianAdTopBean category = mMianBean.getCategoryList().get(i);
			TextView name = new TextView(mContext);
			name.setText(category.getTitle());
			name.setGravity(Gravity.CENTER);
			name.setTextColor(Color.parseColor("#333333"));
			name.setPadding(pad, pad, pad, pad);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openCategory(category);
				}
			});
			row.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	void openCategory(MianAdTopBean category) {
		Bundle bundle = new Bundle();
		// This method always sends the value "1" under this key.
		bundle.putString("REGUST_TYPEs", "1");
		bundle.putString("categoryCode", category.getId());
		bundle.putString("bigCategoryName", category.getTitle());
		bundle.putString("title", category.getTitle());
		mFragment.pushNext(PRODUCT_LIST, true, bundle);
	}
}
