/*
 * Supplies AutoPlayBanner with the home data's top advertisement list as its pictures. All other
 * banner behaviour comes from the superclass.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.AutoPlayBanner;

import java.util.List;

/** The top banner of the template 15 home. */
public class TOPAutoPlayViewpage2 extends AutoPlayBanner {

	public TOPAutoPlayViewpage2(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}

	@Override
	protected List<MianAdTopBean> pictures(MianBean bean) {
		// The same list TOPAutoPlayViewpage reads, returned without a copy.
		return bean.getAdvertisementTop();
	}
}
