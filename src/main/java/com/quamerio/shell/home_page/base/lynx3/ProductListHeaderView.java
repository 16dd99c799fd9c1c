package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;

/** The layout16 home's header under the banner: the QR-code and search bar. */
public class ProductListHeaderView extends LynxBaseViewLynx3 {

	public ProductListHeaderView(Context context, AppsRootFragment fragment) {
		super(context);
		this.rootFragment = fragment;
		addView(new QrSearchView(context, fragment));
	}
}
