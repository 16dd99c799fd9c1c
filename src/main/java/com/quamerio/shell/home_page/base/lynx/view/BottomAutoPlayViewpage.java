/*
 * Supplies AutoPlayBanner with the home data's bottom advertisement list as the pictures to show.
 * Everything else about the banner is inherited from the superclass.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;

import java.util.List;

/** The bottom banner of the template 14 home. */
public class BottomAutoPlayViewpage extends AutoPlayBanner {

	public BottomAutoPlayViewpage(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}

	@Override
	protected List<MianAdTopBean> pictures(MianBean bean) {
		// The list is returned as the bean holds it, with no copy and no null check here.
		return bean.getAdvertisementBottom();
	}
}
