/*
 * Shows product filter conditions as an expandable list with one group per condition and exactly
 * one child per group. Each group row shows the condition key and the first chosen value in
 * list_Value, and records its value TextView in list_TitleValue. The single child is an
 * AppsFollowListView driven by a new ConditionChildAdapter for that group. setData must be called
 * before the list draws, since it sizes the per-group lists that the group view indexes.
 */
package com.quamerio.base.lynx.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.views.AppsFollowListView;
import com.quamerio.base.vo.ProductConditionBean;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductConditionExpandableAdapter extends
		BaseExpandableListAdapter {

	private Context context;

	LayoutInflater inflater;

	List<ProductConditionBean> conditionList;

	/**
	 * Chosen values per group, index-aligned with conditionList; exposed through getList_Value.
	 */
	List<List<String>> list_Value = new ArrayList<List<String>>();

	List<TextView> list_TitleValue = new ArrayList<TextView>();

	/**
	 * Per-group list that starts as [0] for each condition.
	 */
	List<List<Integer>> pitch_On =new ArrayList<List<Integer>>();

	ExpandableListView listView;

	public ProductConditionExpandableAdapter(Context context,
			ExpandableListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
	}

	@Override
	public final Object getChild(int parentPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupposition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		convertView = inflater.inflate(
				R.layout.adapter_base_lynx_contion_child_view, null);

		// Searched in the parent list, so this gets the first view with the name id anywhere in
		// the whole list, not necessarily this group's.
		TextView text = (TextView) parent.findViewById(R.id.name);

		ConditionChildAdapter childAdapter = new ConditionChildAdapter(this,
				(AppsFollowListView) convertView, text);
		childAdapter.setPosition(groupposition);

		((AppsFollowListView) convertView).setAdapter(childAdapter);

		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final int getGroupCount() {

		// A null or empty condition list gives zero groups.
		return (conditionList != null && conditionList.size() > 0) ? conditionList
				.size() : 0;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		convertView = inflater.inflate(
				R.layout.adapter_base_lynx_condition_group_view, null);

		ImageView img_arrow = (ImageView) convertView
				.findViewById(R.id.img_arrow);

		TextView textTitle = (TextView) convertView.findViewById(R.id.title);

		TextView text = (TextView) convertView.findViewById(R.id.name);

		textTitle.setText(conditionList.get(groupPosition).getAttributeKey());
		// Needs an entry at groupPosition, which setData adds; otherwise set throws
		// IndexOutOfBoundsException.
		list_TitleValue.set(groupPosition, text);

		if (list_Value.get(groupPosition).size() > 0) {
			text.setText(list_Value.get(groupPosition).get(0));
		}

		if (isExpanded)
			img_arrow.setImageResource(R.drawable.arraw_on);
		else
			img_arrow.setImageResource(R.drawable.arraw_off);
		return convertView;
	}

	public final List<List<String>> getList_Value() {
		return list_Value;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final void setData(List<ProductConditionBean> conditionList) {
		this.conditionList = conditionList;
		notifyDataSetChanged();

		list_Value.clear();

		// Adds, per condition, an empty value list, a [0] entry in pitch_On and a null title slot
		// that getGroupView fills.
		for (int i = 0; i < conditionList.size(); i++) {
			list_Value.add(new ArrayList<String>());
			
			List<Integer> pitch = new ArrayList<Integer>();
			pitch.add(0);
			pitch_On.add(pitch);
			list_TitleValue.add(null);
		}
	}
}
