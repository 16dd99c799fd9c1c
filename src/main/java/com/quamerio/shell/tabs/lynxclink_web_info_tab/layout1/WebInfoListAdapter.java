/*
 * Renders each row of entry pairs as a left and a right slot, each with a title and an image
 * fetched by URL. A slot without an entry is made invisible and disabled, so the row keeps its
 * two-column layout. Each bind installs fresh click listeners carrying the row's position: the
 * left slot opens its entry's link through LeftItemClickListener, and the right slot is handled by
 * InfoItemClickListener.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.utilities.AdapterHelper;
import com.quamerio.base.vo.nh.PageListChildList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public final class WebInfoListAdapter
  extends ListBaseAdapter<PageListChildList>
{
  private Context context2;
  private AdapterHelper helper;
  public final void setCount(ArrayList<PageListChildList> list){
	  }
  /**
   * The list fragment that owns this adapter. Click listeners reach its title, rows and navigation
   * through it.
   */
  final LynxcLink_Web_Info_TabLayout1Fragment fragment;
  
  public WebInfoListAdapter(LynxcLink_Web_Info_TabLayout1Fragment fragment, ArrayList<PageListChildList> list,Context context){
    super(list, context);
    this.fragment = fragment;
	this.context2 = context;
    this.helper = new AdapterHelper();
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent){
	  ItemViewHolder viewHolder;
    // Views are inflated once and their child views cached in an ItemViewHolder tag; recycled
    // views reuse that holder.
    if (convertView == null)
    {
        viewHolder = new ItemViewHolder(this);
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_lynxclink_web_info_view,null);
        viewHolder.leftLayout = ((LinearLayout)convertView.findViewById(R.id.sqlink_web_info_layout1_left));
        viewHolder.leftImage = ((ImageView)convertView.findViewById(R.id.sqlink_web_info_layout1_leftimg));
        viewHolder.leftText = ((TextView)convertView.findViewById(R.id.sqlink_web_info_layout1_lefttextview));
        viewHolder.rightLayout = ((LinearLayout)convertView.findViewById(R.id.sqlink_web_info_layout1_right));
        viewHolder.rightImage = ((ImageView)convertView.findViewById(R.id.sqlink_web_info_layout_rightimg));
        viewHolder.rightText = ((TextView)convertView.findViewById(R.id.sqlink_web_info_layout_righttext));
        convertView.setTag(viewHolder);
    }else{
    	viewHolder = (ItemViewHolder)convertView.getTag();
    }
    // Binding is skipped when the items are gone after release or when the position is past the
    // end.
    if ((items != null) && (position < items.size())){
      if (items.get(position).getPageChildList() != null && items.get(position).getPageChildList().size() > 0 && items.get(position).getPageChildList().get(0) != null){
        // An invisible slot still takes its space, so a lone entry keeps its width.
        viewHolder.leftLayout.setVisibility(View.VISIBLE);
        viewHolder.leftLayout.setEnabled(true);
        viewHolder.leftText.setText(items.get(position).getPageChildList().get(0).getTitle());
        // A null picture hides the image. A present but empty one keeps the image visible with its
        // background cleared, whereas the right slot hides it in both cases.
        if(null != items.get(position).getPageChildList().get(0).getPicture1()){
          String pictureUrl = items.get(position).getPageChildList().get(0).getPicture1();
          viewHolder.leftImage.setVisibility(View.VISIBLE);
          if(!TextUtils.isEmpty(pictureUrl)){
            ImageLoader2.setBitmapWithURL(viewHolder.leftImage, pictureUrl, 232, 232);
          }else{
        	 viewHolder.leftImage.setBackgroundDrawable(null);
          }
          viewHolder.leftText.setText(items.get(position).getPageChildList().get(0).getTitle());
        } else {
        	  viewHolder.leftImage.setBackgroundDrawable(null);
              viewHolder.leftImage.setVisibility(View.INVISIBLE);
        }
       }else {
         viewHolder.leftLayout.setVisibility(View.INVISIBLE);
         viewHolder.leftLayout.setEnabled(false);
       }
      // The right slot needs a second entry, which the last row of an odd-sized page lacks.
      if (items.get(position).getPageChildList() != null && items.get(position).getPageChildList().size() >= 2 && items.get(position).getPageChildList().get(1) != null){
        viewHolder.rightLayout.setEnabled(true);
        viewHolder.rightLayout.setVisibility(View.VISIBLE);
        viewHolder.rightText.setText(items.get(position).getPageChildList().get(1).getTitle());
        if ((null != items.get(position).getPageChildList().get(1).getPicture1()) &&  (!TextUtils.isEmpty(items.get(position).getPageChildList().get(1).getPicture1())))  {
          String pictureUrl = items.get(position).getPageChildList().get(1).getPicture1();
          viewHolder.rightImage.setVisibility(View.VISIBLE);
          viewHolder.rightImage.setTag(pictureUrl);
          ImageLoader2.setBitmapWithURL(viewHolder.rightImage, pictureUrl, 232, 232);
          viewHolder.rightText.setText(items.get(position).getPageChildList().get(1).getTitle());
        }else {
          viewHolder.rightImage.setBackgroundDrawable(null);
          viewHolder.rightImage.setVisibility(View.INVISIBLE);
        }
      }else{
      	viewHolder.rightLayout.setVisibility(View.INVISIBLE);
      	viewHolder.rightLayout.setEnabled(false);
      }
    }
    // Listeners are rebuilt on every bind because a recycled view may now show a different
    // position.
    viewHolder.leftLayout.setOnClickListener(new LeftItemClickListener(this, position));
    viewHolder.rightLayout.setOnClickListener(new InfoItemClickListener(this, position));
    return convertView;
  }

  @Override
  public final void release(){
    if(items != null){
      items.clear();
      notifyDataSetChanged();
      items = null;
    }
    context = null;
  }
}
