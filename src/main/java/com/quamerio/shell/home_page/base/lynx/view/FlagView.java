/*
 * Renders the home data's flag list as a grid of picture cells, four per row and 50 dp high,
 * optionally under the title "品牌"; setting new home data clears and rebuilds it.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;

/** The brand/flag pictures of the template 14 home, four to a row, with titles when asked. */
public class FlagView extends LynxBaseView {
	/**
	 * Fixed at construction, so one instance always shows the title or never does.
	 */
	private final boolean showTitle;

	public FlagView(Context context, AppsRootFragment fragment, boolean showTitle) {
		super(context);
		mFragment = fragment;
		this.showTitle = showTitle;
	}

	@Override
	public void setmMianBean(MianBean mianBean) {
		super.setmMianBean(mianBean);
		showUi();
	}

	@Override
	public void showUi() {
		removeAllViews();
		// Clearing first keeps repeated updates from stacking rows; with no data or an empty flag
		// list the section stays fully empty, title included.
		if (mMianBean == null || mMianBean.getFlagList().isEmpty()) {
			return;
		}
		if (showTitle) {
			LynxSection.addTitle(this, "品牌");
		}
		LynxSection.addGrid(mFragment, this, mMianBean.getFlagList(), 4, 50);
	}
}
