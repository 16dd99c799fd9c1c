package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

/** A tap on an item of UPMarqueeView. */
public interface OnItemClickListener {
	void onItemClick(int position, View view);
}
