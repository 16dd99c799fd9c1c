package com.quamerio.base.views;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * A pull-to-refresh scroll view made in code; mode 1 pulls from the top, 2 from the bottom, 3 both.
 */
public class AppsPullToRefreshScrollView extends PullToRefreshScrollView {

	public AppsPullToRefreshScrollView(Context context, int mode) {
		super(context);
		setMode(mode == 3 ? PullToRefreshBase.Mode.BOTH
				: mode == 2 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
