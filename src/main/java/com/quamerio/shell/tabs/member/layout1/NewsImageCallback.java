package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * The loader sets the row's picture itself; a failed picture leaves the row without one.
 */
final class NewsImageCallback implements ImageLoadedListener {

	final NewsListAdapter adapter;

	NewsImageCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
