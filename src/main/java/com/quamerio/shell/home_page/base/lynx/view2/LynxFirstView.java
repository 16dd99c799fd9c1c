/*
 * Shows the home data's first type list as a grid of picture cells, two per row at 110 dp high. It
 * is rebuilt each time home data is set.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.LynxSection;

/** The first block of the template 15 home: large pictures, two to a row. */
public class LynxFirstView extends LynxBaseView {

	public LynxFirstView(Context context, AppsRootFragment fragment) {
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
		// Only a null bean leaves this blank. An empty list makes addGrid add no rows.
		if (mMianBean != null) {
			LynxSection.addGrid(mFragment, this, mMianBean.getTypeList1(), 2, 110);
		}
	}
}
