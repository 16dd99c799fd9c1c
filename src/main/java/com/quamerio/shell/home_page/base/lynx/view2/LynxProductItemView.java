/*
 * Shows one row of two product cells, with 140 dp pictures, taken from the home data's product
 * list at positions 2*index and 2*index+1. For example, index 3 shows products 6 and 7.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.LynxSection;

/** Row number index of the template 15 home's products: products 2*index and 2*index+1. */
public class LynxProductItemView extends LynxBaseView {
	/**
	 * Fixed at construction, so each instance always shows the same pair of positions.
	 */
	private final int index;

	public LynxProductItemView(Context context, AppsRootFragment fragment, int index) {
		super(context);
		mFragment = fragment;
		this.index = index;
	}

	@Override
	public void setmMianBean(MianBean mianBean) {
		super.setmMianBean(mianBean);
		showUi();
	}

	@Override
	public void showUi() {
		removeAllViews();
		if (mMianBean == null) {
			return;
		}
		LinearLayout row = LynxSection.addRow(this);
		// For index 2 with five products, i runs over 4 and 5. Product 4 gets a cell, and slot 5,
		// which is past the end, gets a blank weighted view so the lone product keeps half the
		// width.
		for (int i = 2 * index; i < 2 * index + 2; i++) {
			if (i < mMianBean.getProductList().size()) {
				row.addView(LynxSection.cell(mFragment, mContext, mMianBean.getProductList().get(i), 140),
						new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			} else {
				row.addView(new android.view.View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
			}
		}
	}
}
