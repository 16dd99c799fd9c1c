/*
 * Toggles the no-shop detail screen's detail container between shown and hidden, swapping the
 * arrow image to match, by counting clicks in the screen's state field.
 */
package com.quamerio.base.lynx.product;

import android.view.View;

import com.quamerio.taianlvyou1218.R;

final class DetailToggleClickListener implements View.OnClickListener {
	final LynxProductListLayout1FragmentNoShopDetail detail;

	DetailToggleClickListener(LynxProductListLayout1FragmentNoShopDetail detail)
	{
		super();
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		// Even state expands the details and odd state collapses them.
		// Each click increments state, so clicks alternate.
		switch (detail.state % 2) {
			case 0 : {
				detail.detail_tv_img.setBackgroundResource(R.drawable.car_list_expand);
				detail.liner_contaiter.setVisibility(View.VISIBLE);
				detail.state = 1 + detail.state;
				break;
			}
			case 1 : {
				detail.detail_tv_img.setBackgroundResource(R.drawable.car_list_close);
				detail.liner_contaiter.setVisibility(View.GONE);
				detail.state = 1 + detail.state;			
				break;
			}

			// Reached only for a negative odd state, where % 2 gives -1; the click then changes
			// nothing and state is not advanced.
			default : {
				break;
			}
		}

	}

}
