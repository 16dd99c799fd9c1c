/*
 * Lists the strings in the owning view's datas as checkboxes, one per entry, with only the entry
 * at the view's index checked when built. Each box gets a ChildCheckedChangeListener holding the
 * adapter, the box and its position.
 */
package com.quamerio.base.lynx.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quamerio.taianlvyou1218.R;

final class DetailChildListAdapter extends BaseAdapter {
	final LynxProductListLayoutDeailView view;

	DetailChildListAdapter(LynxProductListLayoutDeailView view)
	{
		super();
		this.view = view;
	}

	DetailChildListAdapter(LynxProductListLayoutDeailView view, byte ignored) {
		this(view);
	}

	@Override
	public final int getCount() {
		return view.datas == null ? 0 : view.datas.size();
	}

	@Override
	public final Object getItem(int position) {
		return view.datas == null ? 0 : view.datas.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A new checkbox is inflated on every call and convertView is not reused, so no checked
		// state carries over between rows.
		final CheckBox ck = (CheckBox) LayoutInflater.from(this.view.context)
				.inflate(R.layout.adapter_base_lynx_product_detail_child_item, null);
		if (position == this.view.index) {
			ck.setChecked(true);
		}
		ck.setText((CharSequence) this.view.datas.get(position));

		ck.setOnCheckedChangeListener(new ChildCheckedChangeListener(this, ck,
				position));

		return ck;

	}

}
