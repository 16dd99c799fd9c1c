package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/** A list inside the home's list: as tall as all its rows, so the outer list scrolls it. */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
