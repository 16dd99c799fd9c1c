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

/**
 * Lists first-level categories by item name, with one row view cached per position in viewCache.
 */
public final class CategoryAdapter extends BaseListAdapter2<CategoryVO> {
    HashMap<Integer, View> viewCache= new HashMap<Integer, View>();
    public CategoryAdapter(List<CategoryVO> initItems, Context context)
    {
        super(initItems, context);
    }

    @Override
    public final int getCount()
    {
        // Fails with a NullPointerException after release() until setCount gives the adapter a
        // list again.
        return this.items.size();
    }

    @Override
    public final CategoryVO getItem(int paramInt)
    {
        return (CategoryVO)this.items.get(paramInt);
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        CategoryViewHolder holder;
        // The recycled paramView is not used; a position always gets back the exact view first
        // built for it.
        if (this.viewCache.get(paramInt) == null)
        {
            holder = new CategoryViewHolder(this);
            paramView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_type_view, paramViewGroup, false);
            holder.title = ((TextView)paramView.findViewById(R.id.sq_merchant_type_textview_title));
            holder.selectImage = ((ImageView)paramView.findViewById(R.id.sq_merchant_type_selectimage));
            this.viewCache.put(paramInt, paramView);
            paramView.setTag(holder);
        }
        else
        {
            paramView = this.viewCache.get(paramInt);
            holder = (CategoryViewHolder)paramView.getTag();
        }
        // The title is rebound on each call, so cached rows follow item changes. Cached views stay
        // through setCount.
        holder.title.setText(this.items.get(paramInt).getItemName());
        return paramView;
    }

    @Override
    public final void release()
    {
        super.release();
        if (this.items != null)
        {
            this.items.clear();
            notifyDataSetChanged();
            this.items = null;
        }
        this.context = null;
    }

    @Override
    public final void setCount(ArrayList<CategoryVO> paramArrayList)
    {
        // The list reference is kept as is, so release() empties that same list object.
        this.items = paramArrayList;
        notifyDataSetChanged();
    }

}
