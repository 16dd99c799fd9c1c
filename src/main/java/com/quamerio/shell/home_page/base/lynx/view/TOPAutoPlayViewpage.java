/*
 * Supplies AutoPlayBanner with the home data's top advertisement list as its pictures. All other
 * banner behaviour is inherited.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;

import java.util.List;

/** The top banner of the template 14 home. */
public class TOPAutoPlayViewpage extends AutoPlayBanner {

	public TOPAutoPlayViewpage(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}

	@Override
	protected List<MianAdTopBean> pictures(MianBean bean) {
		// Returned as the bean holds it, without a copy or a null check.
		return bean.getAdvertisementTop();
	}
}
