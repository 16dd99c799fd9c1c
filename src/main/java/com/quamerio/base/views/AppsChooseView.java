/*
 * Builds in code a horizontal row made of a left arrow, a scrolling strip that takes the remaining
 * width, and a right arrow. The caller fills the strip's AppsLayout from a BaseAdapter through
 * getAppsLayout. Arrow taps go to the listener given to SetAppsChooseViewClickListent, which can
 * move the strip with ScrollTo.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal category strip between a left and a right arrow. The strip shows one view per
 * adapter position; the arrows are handed to an AppsChooseViewClickListener.
 */
public class AppsChooseView extends LinearLayout {

	private HorizontalScrollView scrollView;
	private AppsLayout appsLayout;
	private TextView leftView;
	private TextView rightView;

	public AppsChooseView(Context context) {
		super(context);
		init(context);
	}

	public AppsChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftView = arrow(context, "<");
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		appsLayout = new AppsLayout(context);
		scrollView.addView(appsLayout);
		rightView = arrow(context, ">");
		addView(leftView);
		// A width of 0 with weight 1 gives the strip all the width left over once both arrows are
		// measured.
		addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightView);
	}

	private TextView arrow(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(18);
		view.setTextColor(Color.DKGRAY);
		// The padding is in raw pixels and is not scaled by screen density.
		view.setPadding(16, 8, 16, 8);
		return view;
	}

	public AppsLayout getAppsLayout() {
		return appsLayout;
	}

	/**
	 * Scrolls by dx pixels relative to the current position, animated. A positive value reveals
	 * entries further to the right.
	 */
	public void ScrollTo(int dx) {
		scrollView.smoothScrollBy(dx, 0);
	}

	/**
	 * Each call replaces both arrows' click listeners, and the given listener is called on every
	 * tap.
	 */
	public void SetAppsChooseViewClickListent(final AppsChooseViewClickListener listener) {
		leftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.leftImageClick(v);
			}
		});
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.RigthImageClick(v);
			}
		});
	}

	/** The row inside the strip: one child per adapter position. */
	public static class AppsLayout extends LinearLayout {

		public AppsLayout(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		/**
		 * Each call drops every existing child and asks the adapter for fresh views with a null
		 * convertView, so no views are recycled. An adapter with a count of 0 leaves the strip
		 * empty.
		 */
		public void setAdapter(BaseAdapter adapter) {
			removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, this);
				// A returned view may still be attached somewhere else, and addView rejects a
				// child that already has a parent, so it is detached first.
				if (view.getParent() != null) {
					((LinearLayout) view.getParent()).removeView(view);
				}
				addView(view);
			}
		}
	}
}
