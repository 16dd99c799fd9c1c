/*
 * Supplies AutoPlayBanner with the home data's bottom advertisement list as its pictures. The
 * class itself adds nothing beyond choosing that list.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.view.AutoPlayBanner;

import java.util.List;

/** The bottom banner of the template 15 home. */
public class BottomAutoPlayViewpage2 extends AutoPlayBanner {

	public BottomAutoPlayViewpage2(Context context, AppsRootFragment fragment) {
		super(context, fragment);
	}

	@Override
	protected List<MianAdTopBean> pictures(MianBean bean) {
		// The same list that BottomAutoPlayViewpage reads, returned uncopied.
		return bean.getAdvertisementBottom();
	}
}
