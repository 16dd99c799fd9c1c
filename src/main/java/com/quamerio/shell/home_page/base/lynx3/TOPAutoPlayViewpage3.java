package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx4.customer.TOPAutoPlayViewpage5;

/**
 * The layout16 home's top banner (the home's advertisements): the same banner as
 * TOPAutoPlayViewpage5.
 */
public class TOPAutoPlayViewpage3 extends TOPAutoPlayViewpage5 {

	public TOPAutoPlayViewpage3(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}
}
