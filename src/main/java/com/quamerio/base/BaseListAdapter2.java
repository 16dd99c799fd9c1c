package com.quamerio.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of items shown in a ListView or GridView; the subclass builds the
 * rows in getView. The position doubles as the item id. The subclasses name the list and the
 * context in several ways (items, dataList, list, mList; context, mContext); all names refer to
 * the same objects.
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {
	public List<T> items;
	public List<T> dataList;
	protected List<T> list;
	protected List<T> mList;
	public Context context;
	protected Context mContext;
	protected ListView listView;
	protected GridView gridView;

	public BaseListAdapter2(List<T> data, Context context) {
		setList(data);
		this.context = context;
		this.mContext = context;
	}

	public BaseListAdapter2(List<T> data, Context context, ListView list) {
		this(data, context);
		this.listView = list;
	}

	public BaseListAdapter2(List<T> data, Context context, GridView grid) {
		this(data, context);
		this.gridView = grid;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list and refreshes the view.
	 */
	public void setCount(List<T> items) {
		setList(items);
		notifyDataSetChanged();
	}

	public void setCount(ArrayList<T> items) {
		setCount((List<T>) items);
	}

	/**
	 * Lets go of what the adapter holds; subclasses drop their own data here.
	 */
	public void release() {
	}

	private void setList(List<T> data) {
		this.items = data;
		this.dataList = data;
		this.list = data;
		this.mList = data;
	}
}
