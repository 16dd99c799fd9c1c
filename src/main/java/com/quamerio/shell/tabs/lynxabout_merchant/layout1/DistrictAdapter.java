/*
 * Feeds district entities to a list, one row per entity showing getDistrictsName in the row's
 * title. Rows are inflated from the district layout the first time their position is shown and
 * then returned from viewCache for that position. A DistrictViewHolder is kept in each view's tag.
 * setCount points the adapter at a new list and refreshes. release clears and drops the list and
 * the context, so the adapter cannot serve rows again until setCount is called.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.nh.AppsDocDistrictsENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DistrictAdapter extends BaseListAdapter2<AppsDocDistrictsENtity>{

  /**
   * Position-to-row cache; this class only ever adds to it, so it grows to the highest number of
   * distinct positions shown.
   */
  HashMap<Integer,View> viewCache = new HashMap();

  public DistrictAdapter(List<AppsDocDistrictsENtity> initItems, Context context)
  {
    super(initItems, context);
  }

  @Override
  public final int getCount(){
      // Fails with a null reference once release has set items to null.
      return this.items.size();
  }

  @Override
  public final AppsDocDistrictsENtity getItem(int position)
  {
      return this.items.get(position);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
      DistrictViewHolder holder;
      // The convertView offered for recycling is ignored. Each position keeps the view first
      // inflated for it, for as long as the adapter lives.
      if (this.viewCache.get(position)==null)
      {
          holder = new DistrictViewHolder(this);
          convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_district_view, parent, false);
          holder.title = ((TextView)convertView.findViewById(R.id.districts_textview_title));
          holder.selectImage = ((ImageView)convertView.findViewById(R.id.districts_selectimage));
          // Stored under the position before the tag is set; both happen before the view is
          // returned, so a later lookup always finds a tagged view.
          viewCache.put(position,convertView);
          convertView.setTag(holder);
      }else{
          convertView = this.viewCache.get(position);
          holder = (DistrictViewHolder)convertView.getTag();
      }
      // Refreshing the text each time keeps a cached row in step with the current list, for
      // example after setCount swaps in a new district list.
      holder.title.setText(this.items.get(position).getDistrictsName());
      return convertView;
  }

  @Override
  public final void release()
  {
      super.release();
      if (this.items != null)
      {
          // This clears the very list handed to setCount, since that method keeps the reference
          // without copying. The notify runs while items is empty but still non-null.
          this.items.clear();
          notifyDataSetChanged();
          this.items = null;
      }
      this.context = null;
  }

  @Override
  public final void setCount(ArrayList<AppsDocDistrictsENtity> items)
  {
      this.items = items;
      notifyDataSetChanged();
  }
}
