/*
 * Supplies the rows of a list of CategoryVO items, each showing the item's name in a title text
 * view. The row is inflated from the first-level category layout. A row is built once per position
 * and kept in viewCache, so getView hands back the same View object for a position on every call.
 * The holder stored as the view's tag gives direct access to that row's title and select image.
 * setCount swaps in a new list and refreshes the list view. release empties the list, notifies the
 * list view, then drops both the list and the context.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryAdapter extends BaseListAdapter2<CategoryVO> {
    /**
     * Maps a list position to the row first inflated for it. Entries are added only in getView and
     * never removed in this class, so a position keeps its view even after setCount replaces the
     * items.
     */
    HashMap<Integer, View> viewCache= new HashMap<Integer, View>();
    public CategoryAdapter(List<CategoryVO> initItems, Context context)
    {
        super(initItems, context);
    }

    @Override
    public final int getCount()
    {
        // Throws when items is null, the state release leaves behind, so rows may only be
        // requested again after setCount supplies a new list.
        return this.items.size();
    }

    @Override
    public final CategoryVO getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryViewHolder holder;
        // The recycled convertView is not used; a position always gets back the exact view first
        // built for it.
        if (this.viewCache.get(position) == null)
        {
            holder = new CategoryViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_type_view, parent, false);
            holder.title = ((TextView)convertView.findViewById(R.id.sq_merchant_type_textview_title));
            holder.selectImage = ((ImageView)convertView.findViewById(R.id.sq_merchant_type_selectimage));
            this.viewCache.put(position, convertView);
            convertView.setTag(holder);
        }
        else
        {
            convertView = this.viewCache.get(position);
            holder = (CategoryViewHolder)convertView.getTag();
        }
        // The text is set on every call, not only at inflation. A cached row therefore shows the
        // name of whatever item now sits at its position, for example after setCount.
        holder.title.setText(this.items.get(position).getItemName());
        return convertView;
    }

    @Override
    public final void release()
    {
        super.release();
        if (this.items != null)
        {
            // setCount keeps the caller's list by reference, so clear() empties that same list
            // object. It runs before the notify so the list view sees zero rows while items is
            // still non-null.
            this.items.clear();
            notifyDataSetChanged();
            this.items = null;
        }
        this.context = null;
    }

    @Override
    public final void setCount(ArrayList<CategoryVO> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

}
