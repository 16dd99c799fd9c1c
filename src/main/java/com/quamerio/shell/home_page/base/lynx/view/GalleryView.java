/*
 * Shows the home data's gallery list as one horizontally scrolling strip of cells, each 120 dp
 * wide with a 90 dp picture; setting new home data clears and rebuilds the strip.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.vo.MianBean;

/** A sideways-scrolling strip of pictures of the template 14 home. */
public class GalleryView extends LynxBaseView {

	public GalleryView(Context context, AppsRootFragment fragment) {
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
		// Without this, every call to setmMianBean would append another scroll view below the old
		// one.
		removeAllViews();
		if (mMianBean == null || mMianBean.getGalleryList().isEmpty()) {
			return;
		}
		HorizontalScrollView scroll = new HorizontalScrollView(mContext);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout strip = new LinearLayout(mContext);
		strip.setOrientation(HORIZONTAL);
		// A fixed width per cell makes the strip the cell count times 120 dp wide, so five cells
		// give 600 dp, which is the width the scroll view scrolls across.
		int width = DensityUtils.dip2px(mContext, 120);
		for (int i = 0; i < mMianBean.getGalleryList().size(); i++) {
			strip.addView(LynxSection.cell(mFragment, mContext, mMianBean.getGalleryList().get(i), 90),
					new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
		}
		scroll.addView(strip);
		addView(scroll);
	}
}
