/*
 * Shows the comma-separated values of one attribute from the parent adapter's conditionList as a
 * grid of check boxes, and position chooses which attribute. The parent adapter supplies the
 * inflater, the data and pitch_On, whose list for this attribute holds the selected cell index as
 * its first element. Each cell gets a ConditionCheckedListener built from this adapter, the split
 * values and the cell index. setPosition must be called before the grid asks for counts or views.
 */
package com.quamerio.base.lynx.product;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * 属性多选列表的适配器，负责属性多选列表UI的实现，响应属性多选列表用户交互
 */
final class ConditionChildAdapter extends BaseAdapter {
    GridView gridView;
    /**
     * 对应的parentAdapter
     */
    final ProductConditionExpandableAdapter parentAdapter;
    /**
     * 对应的属性在属性列表中的位置
     */
    int position = 0;
    private TextView titleView;

    public ConditionChildAdapter(ProductConditionExpandableAdapter productConditionExpandableAdapter, GridView gridView, TextView textView) {
        this.parentAdapter = productConditionExpandableAdapter;
        this.gridView = gridView;
        this.titleView = textView;
    }

    @Override
    public final int getCount() {
        int count = 0;
        // The cell count is rounded up to an even number. For example, "a,b,c" splits into 3
        // values and gives 4 cells, the last one blank. An empty or missing value string gives 0
        // cells.
        if (this.parentAdapter.conditionList != null && this.parentAdapter.conditionList.size() >= 0 && !TextUtils.isEmpty(this.parentAdapter.conditionList.get(this.position).getAttributeValue())) {
            if (this.parentAdapter.conditionList.get(this.position).getAttributeValue().split(",").length % 2 == 0) {
                count = this.parentAdapter.conditionList.get(this.position).getAttributeValue().split(",").length;
            } else {
                count = this.parentAdapter.conditionList.get(this.position).getAttributeValue().split(",").length + 1;
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final String[] split = this.parentAdapter.conditionList.get(this.position).getAttributeValue().split(",");
        if (convertView == null) {
            convertView = this.parentAdapter.inflater.inflate(R.layout.adapter_base_lynx_condition_child_item, null);
        }
        // Index split.length is only reached by the padding cell that getCount adds; it shows
        // empty text and is disabled so it cannot be picked. The old listener is removed before
        // setChecked, so restoring the saved pick on a recycled view does not fire a stale
        // callback.
        if (position < split.length) {
            ((CheckBox) convertView).setText(split[position]);
        } else {
            ((CheckBox) convertView).setText("");
        }
        ((CheckBox) convertView).setEnabled(position != split.length);
        ((CheckBox) convertView).setOnCheckedChangeListener(null);
        ((CheckBox) convertView).setChecked(this.parentAdapter.pitch_On.get(this.position).size() > 0 && position == this.parentAdapter.pitch_On.get(this.position).get(0));
        ((CheckBox) convertView).setOnCheckedChangeListener(new ConditionCheckedListener(this, split, position));
        return convertView;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

}
