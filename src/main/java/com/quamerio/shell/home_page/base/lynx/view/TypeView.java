package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;

/**
 * One of the three picture blocks of the template 14 home (setType 1, 2 or 3): type 1 shows two
 * entries to a row, types 2 and 3 three.
 */
public class TypeView extends LynxBaseView {
	private int type = 1;

	public TypeView(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	public void setType(int type) {
		this.type = type;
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
			LynxSection.addGrid(mFragment, this, mMianBean.getTypeList(type), type == 1 ? 2 : 3, type == 1 ? 110 : 80);
		}
	}
}
