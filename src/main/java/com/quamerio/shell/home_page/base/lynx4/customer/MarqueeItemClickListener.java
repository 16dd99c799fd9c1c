/*
 * One listener per marquee item, built with that item's position and the marquee's item views. A
 * tap hands both to the marquee's onItemClickListener and does nothing while none is set.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

import java.util.List;

/** Hands a tap on a marquee item to the marquee's item listener. */
final class MarqueeItemClickListener implements View.OnClickListener {
	private final UPMarqueeView marqueeView;
	private final int position;
	private final List<View> views;

	MarqueeItemClickListener(UPMarqueeView marqueeView, int position, List<View> views) {
		this.marqueeView = marqueeView;
		this.position = position;
		this.views = views;
	}

	@Override
	public void onClick(View v) {
		if (marqueeView.onItemClickListener != null) {
			// views.get(position) needs position below views.size(). If the list shrinks after
			// this listener was built, it throws IndexOutOfBoundsException.
			marqueeView.onItemClickListener.onItemClick(position, views.get(position));
		}
	}
}
