/*
 * Base adapter for a ListView or GridView backed by a List; subclasses supply getView. getCount
 * treats a null list as empty, and getItemId is the position. setCount swaps in a new list and
 * refreshes the attached view.
 */
package com.quamerio.base.tabs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
	public List<T> items;
	public Context context;
	protected ListView listView;
	protected GridView gridView;

	/**
	 * This constructor leaves context null.
	 */
	public ListBaseAdapter(ArrayList<T> data) {
		this(data, null);
	}

	public ListBaseAdapter(List<T> data, Context context) {
		super();
		this.items = data;
		this.context = context;
	}

	public ListBaseAdapter(List<T> data, Context context, ListView list) {
		super();
		this.items = data;
		this.context = context;
		this.listView = list;
	}

	public ListBaseAdapter(List<T> data, Context context, GridView grid) {
		super();
		this.items = data;
		this.context = context;
		this.gridView = grid;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// No null check: this relies on callers using positions below getCount, which is 0 while
		// items is null.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getlist() {
		return this.items;
	}

	/**
	 * Clears the list in place, so any other holder of the same list sees it emptied. It notifies
	 * before dropping the reference, so the view redraws with zero rows; only setCount makes the
	 * adapter usable again.
	 */
	public void release() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
			items = null;
		}

		context = null;
	}

	public void setCount(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

}
