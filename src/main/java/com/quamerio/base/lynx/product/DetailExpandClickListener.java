/*
 * Toggles the detail fragment's expandable section on each click by using the parity of the
 * fragment's state counter. An even count shows the container with the expand icon, and an odd
 * count hides it with the close icon.
 */
package com.quamerio.base.lynx.product;

import android.view.View;

import com.quamerio.taianlvyou1218.R;

/**
 * 点击切换详情内容的展开和收缩
 */
final class DetailExpandClickListener implements View.OnClickListener {

	final LynxProductListLayout1FragmentDetail detailFragment;

	DetailExpandClickListener(
			LynxProductListLayout1FragmentDetail lynxProductListLayout1FragmentDetail) {
		this.detailFragment = lynxProductListLayout1FragmentDetail;
	}

	@Override
	public final void onClick(View v) {
		// state only ever grows here, so for non-negative values the default branch is not
		// reached. Starting from 0, successive clicks show, hide and then show the section again.
		switch (this.detailFragment.state % 2) {
			case 0:
				this.detailFragment.detail_tv_img.setBackgroundResource(R.drawable.car_list_expand);
				this.detailFragment.liner_contaiter.setVisibility(View.VISIBLE);
				this.detailFragment.state++;
				break;
			case 1:
				this.detailFragment.detail_tv_img.setBackgroundResource(R.drawable.car_list_close);
				this.detailFragment.liner_contaiter.setVisibility(View.GONE);
				this.detailFragment.state++;
				break;
			default:
				break;
		}
	}
}
