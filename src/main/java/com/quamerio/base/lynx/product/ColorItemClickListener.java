package com.quamerio.base.lynx.product;

import java.util.List;

/**
 * A color checked on the product page: it becomes the chosen one, stored with a cart or
 * favourite row, and is shown in the options title.
 */
final class ColorItemClickListener implements OnButtonItemClickListener {
	final LynxProductListLayout1FragmentDetail detail;
	final List<String> list;

	ColorItemClickListener(LynxProductListLayout1FragmentDetail detail, List<String> list) {
		this.detail = detail;
		this.list = list;
	}

	@Override
	public final void onButtonItemClick(int position) {
		detail.colors = list.get(position);
		detail.detail_tv_color.setText("颜色-" + list.get(position) + " ");
	}
}
