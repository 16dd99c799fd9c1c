/*
 * Feeds a list view with ready-made section views: getView returns the stored view for a position,
 * and the count follows whichever list was last given.
 */
package com.quamerio.shell.home_page.base.lynx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are the home's section views themselves.
 */
public class LynxViewAdapter extends BaseAdapter {
	private List<? extends LynxBaseView> views;
	private Context context;

	public LynxViewAdapter(ArrayList<? extends LynxBaseView> views, Context context) {
		this.views = views;
		this.context = context;
	}

	/**
	 * Only swaps the backing list; it does not call notifyDataSetChanged.
	 */
	public void setCount(List<? extends LynxBaseView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still index the list directly.
		return views == null ? 0 : views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when sections move.
		return position;
	}

	/** Sections are never recycled: each row is its own view. */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; the same view object is returned for its position on every call.
		return views.get(position);
	}
}
