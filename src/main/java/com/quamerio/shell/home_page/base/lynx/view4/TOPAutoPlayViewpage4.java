package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx4.customer.TOPAutoPlayViewpage5;

/**
 * The layout17 home's top banner: the same banner as TOPAutoPlayViewpage5.
 */
public class TOPAutoPlayViewpage4 extends TOPAutoPlayViewpage5 {

	public TOPAutoPlayViewpage4(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}
}
