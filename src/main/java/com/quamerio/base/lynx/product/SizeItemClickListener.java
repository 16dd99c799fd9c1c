package com.quamerio.base.lynx.product;

import java.util.List;

/**
 * A size checked on the product page: it becomes the chosen one, stored with a cart or
 * favourite row, and is shown in the options title.
 */
final class SizeItemClickListener implements OnButtonItemClickListener {
	final LynxProductListLayout1FragmentDetail detail;
	final List<String> list;

	SizeItemClickListener(LynxProductListLayout1FragmentDetail detail, List<String> list) {
		this.detail = detail;
		this.list = list;
	}

	@Override
	public final void onButtonItemClick(int position) {
		detail.sizes = list.get(position);
		detail.detail_tv_size.setText("尺寸-" + list.get(position) + "");
	}
}
