package com.quamerio.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter in the manner of ArrayAdapter: it keeps the context, the row layout ids and
 * the data list, and the subclass builds the rows in getView. The position doubles as the item
 * id. The subclasses name the list and the context in several ways (dataList, items, list, mList,
 * mObjects, objectList; context, mContext); all names refer to the same objects.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	protected Context mContext;
	public List<T> dataList;
	protected List<T> items;
	protected List<T> list;
	protected List<T> mList;
	protected List<T> mObjects;
	protected List<T> objectList;
	protected int resource;
	protected int textViewResourceId;
	protected View headerView;

	public BaseListAdapter(Context context, int textViewResourceId, List<T> objects) {
		this.context = context;
		this.mContext = context;
		this.textViewResourceId = textViewResourceId;
		this.dataList = objects;
		this.items = objects;
		this.list = objects;
		this.mList = objects;
		this.mObjects = objects;
		this.objectList = objects;
	}

	public BaseListAdapter(Context context, int resource, int textViewResourceId,
			List<T> objects) {
		this(context, textViewResourceId, objects);
		this.resource = resource;
	}

	public BaseListAdapter(Context context, int resource, int textViewResourceId,
			List<T> objects, View headerView) {
		this(context, resource, textViewResourceId, objects);
		this.headerView = headerView;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
