package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;

/** The shortcut entries under the top banner of the template 14 home, four to a row. */
public class HeaderView extends LynxBaseView {

	public HeaderView(Context context, AppsRootFragment fragment) {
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
		if (mMianBean != null) {
			LynxSection.addGrid(mFragment, this, mMianBean.getMenuList(), 4, 48);
		}
	}
}
