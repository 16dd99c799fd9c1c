package com.quamerio.shell.home_page.base.lynx3.base;

import android.content.Context;
import android.util.AttributeSet;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;

/**
 * A home section of the layout16/17 homes, drawn from the HomeModel of tabs_getIndexDetail3.
 * Subclasses build their views in init().
 */
public class LynxBaseViewLynx3 extends LynxBaseView {
	public HomeModel mHomeModel;
	public AppsRootFragment mRootFragment;
	public AppsRootFragment rootFragment;

	public LynxBaseViewLynx3(Context context) {
		super(context);
	}

	public LynxBaseViewLynx3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
	}

	public void setmHomeModel(HomeModel homeModel) {
		this.mHomeModel = homeModel;
	}

	public HomeModel getmHomeModel() {
		return mHomeModel;
	}
}
