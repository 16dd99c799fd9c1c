package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx3.BottomAutoPlayViewpage3;

/**
 * The layout17 home's bottom banner: the same banner as BottomAutoPlayViewpage3.
 */
public class BottomAutoPlayViewpage4 extends BottomAutoPlayViewpage3 {

	public BottomAutoPlayViewpage4(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}
}
