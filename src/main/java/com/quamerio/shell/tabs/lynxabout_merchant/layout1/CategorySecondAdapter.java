/*
 * Adapts a list of CategoryVO entries for the second-level category list, inflating each row from
 * its own layout and filling only the title with the entry's name. Rows live in viewCache keyed by
 * position and are reused from there. Each row's CategorySecondViewHolder rides on the view tag.
 * setCount replaces the backing list and notifies the list view. release clears the list,
 * notifies, and then nulls the list and the context, after which getCount and getView cannot be
 * used until setCount runs again.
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

public final class CategorySecondAdapter extends BaseListAdapter2<CategoryVO> {
    /**
     * Holds one inflated row per position. Nothing in this class removes entries, so the map only
     * grows as new positions are shown.
     */
    HashMap<Integer, View> viewCache=new HashMap<Integer, View>();
    public CategorySecondAdapter(List<CategoryVO> initItems, Context context)
    {
        super(initItems, context);
    }
    
    @Override
    public final int getCount()
    {
        // No null guard: after release sets items to null, this call throws.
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
        CategorySecondViewHolder holder;
        // Views are cached by position, not recycled. The convertView the list offers is replaced by
        // the cached or newly inflated one.
        if (this.viewCache.get(position)==null)
        {
            holder = new CategorySecondViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_type_second_view, parent, false);
            holder.title = ((TextView)convertView.findViewById(R.id.sq_merchant_type_textview_title));
            holder.selectImage = ((ImageView)convertView.findViewById(R.id.sq_merchant_type_selectimage));
            this.viewCache.put(position,convertView);
            convertView.setTag(holder);
        }else{
            convertView =this.viewCache.get(position);
            // The tag set when the row was inflated is read back here; it is always a
            // CategorySecondViewHolder because this adapter alone fills the cache.
            holder =(CategorySecondViewHolder)convertView.getTag();
        }
        // Only the title is refreshed per call; selectImage is found at inflation but not changed
        // here.
        holder.title.setText(this.items.get(position).getItemName());
        return convertView;
    }
    
    @Override
    public final void release()
    {
        super.release();
        if (this.items != null)
        {
            // Emptying first and notifying lets the list view redraw with no rows before the
            // reference is dropped. Because setCount stores the caller's list itself, the caller's
            // list is emptied too.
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
