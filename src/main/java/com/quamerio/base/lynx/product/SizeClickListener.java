package com.quamerio.base.lynx.product;

import java.util.List;

/**
 * A size checked on the product page: it becomes the chosen one, stored with a cart or
 * favourite row, and is shown in the options title.
 */
final class SizeClickListener implements OnButtonItemClickListener {
	final LynxProductListLayout1FragmentNoShopDetail detail;
	final List<String> list;

	SizeClickListener(LynxProductListLayout1FragmentNoShopDetail detail, List<String> list) {
		this.detail = detail;
		this.list = list;
	}

	@Override
	public final void onButtonItemClick(int position) {
		detail.sizes = list.get(position);
		detail.detail_tv_size.setText("尺寸-" + list.get(position) + "");
	}
}
