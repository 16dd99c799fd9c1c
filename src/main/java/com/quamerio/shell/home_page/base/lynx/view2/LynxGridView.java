/*
 * Shows the home data's gallery list as a grid of picture cells, three per row at 80 dp high. It
 * is rebuilt whenever home data is set.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.LynxSection;

/** The picture grid at the end of the template 15 home, three to a row. */
public class LynxGridView extends LynxBaseView {

	public LynxGridView(Context context, AppsRootFragment fragment) {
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
		// With eight entries, addGrid builds three rows and fills the last row's one missing slot
		// with a blank weighted view. Every cell therefore keeps a third of the width.
		if (mMianBean != null) {
			LynxSection.addGrid(mFragment, this, mMianBean.getGalleryList(), 3, 80);
		}
	}
}
