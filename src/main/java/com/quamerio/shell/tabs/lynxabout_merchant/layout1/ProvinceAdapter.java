/*
 * Lists province entities, one row each, with getProvinceName written into the row's title text
 * view. Each position's row is inflated once from the province layout, stored in viewCache and
 * returned again on later calls. Its ProvinceViewHolder travels in the view tag. setCount installs
 * a new list and notifies the list view. release clears and nulls the list and the context,
 * leaving the adapter unusable until setCount runs again.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.nh.AppsDocProENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProvinceAdapter extends BaseListAdapter2<AppsDocProENtity> {
  /**
   * Holds the row inflated for each position; nothing here removes entries, so rows built for the
   * first list stay in use after setCount.
   */
  HashMap<Integer,View> viewCache = new HashMap();

  public ProvinceAdapter(List<AppsDocProENtity> initItems, Context context)
  {
    super(initItems, context);
  }

  @Override
  public final int getCount()
  {
    // Throws after release, which sets items to null.
    return this.items.size();
  }

  @Override
  public final AppsDocProENtity getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ProvinceViewHolder holder;
    // The recycled convertView passed in is ignored; only the view cached for this position is
    // reused.
    if (this.viewCache.get(position) == null)
    {
      holder = new ProvinceViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_pro_view, parent, false);
      holder.title = ((TextView)convertView.findViewById(R.id.pro_textview_title));
      holder.selectImage = ((ImageView)convertView.findViewById(R.id.pro_selectimage));
      this.viewCache.put(position, convertView);
      convertView.setTag(holder);
    }
    else{

      convertView = this.viewCache.get(position);
      // The holder comes back from the tag set at inflation, so the findViewById lookups run only
      // once per position.
      holder = (ProvinceViewHolder)convertView.getTag();

    }
    holder.title.setText(this.items.get(position).getProvinceName());
    return convertView;
  }

  @Override
  public final void release()
  {
    super.release();
    if (this.items != null)
    {
      // Clears the same ArrayList passed to setCount, because setCount stores it as it is.
      // Notifying before nulling lets the list view refresh against an empty but valid list.
      this.items.clear();
      notifyDataSetChanged();
      this.items = null;
    }
    this.context = null;
  }

  @Override
  public final void setCount(ArrayList<AppsDocProENtity> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }


}
