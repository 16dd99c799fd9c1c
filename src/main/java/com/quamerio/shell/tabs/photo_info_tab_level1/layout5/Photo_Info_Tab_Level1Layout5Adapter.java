/*
 * Binds each PageInfo in the list to a row that shows its title and a size-limited picture. A
 * recycled row view is reused as is, a new one is inflated only when the list supplies none, and
 * all rows share one ImageLoader3 held by the adapter.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final  class Photo_Info_Tab_Level1Layout5Adapter extends BaseListAdapter<PageInfo> {
  /**
   * Created with the adapter and used for the picture of every row it binds.
   */
  private ImageLoader3 imageLoader = new ImageLoader3();

  public Photo_Info_Tab_Level1Layout5Adapter(Context context, int layout, List<PageInfo> items) {
    super(context, layout, items);
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(super.context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout5_cell, null);
    }
    PageInfo pageInfo = items.get(position);
    ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
    // The image view's tag records the row position it now shows, and the same position is handed
    // to the loader with the 160 by 120 target size.
    imageView1.setTag(new Integer(position));
    imageLoader.synLimitedSizeImage(context, pageInfo.getPicture1(), 160, 120, position, imageView1, true,new NameEmptyListener(this));
    TextView textview_title = (TextView) convertView.findViewById(R.id.textview_title);
    textview_title.setText(pageInfo.getTitle());
    return convertView;
  }
}
