/*
 * Binds PageInfo items to list rows with two layouts. Row 0 gets a feature cell whose height is
 * scaled from the screen width, and its image is loaded by AppsImageView. Every other row gets a
 * compact cell with a title, an HTML-stripped description and a 160 by 120 image from
 * ImageLoader3. The row view's tag tells the two layouts apart. A recycled view is reused only for
 * rows after the first, and only when it is an untagged compact cell.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class Photo_Info_Tab_Level1Layout6Adapter extends BaseListAdapter<PageInfo> {
  /**
   * Each constructor assigns a fresh loader, so every adapter has its own loader for the compact
   * rows.
   */
  private ImageLoader3 imageLoader = new ImageLoader3();

  public Photo_Info_Tab_Level1Layout6Adapter(Context context, int layout, int cellLayout, List<PageInfo> items) {
    super(context, layout, cellLayout, items);
    imageLoader = new ImageLoader3();
  }

  public Photo_Info_Tab_Level1Layout6Adapter(Context context, int layout, int cellLayout, List<PageInfo> items, View header) {
    super(context, layout, cellLayout, items, header);
    imageLoader = new ImageLoader3();
  }

  public Photo_Info_Tab_Level1Layout6Adapter(Context context, int layout, List<PageInfo> items) {
    super(context, layout, items);
    imageLoader = new ImageLoader3();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    // 1 for the first row and 0 otherwise; it selects both the layout inflated and the binding
    // branch below.
    int isFrist = position == 0 ? 1 : 0;

    // the first row uses its own layout (tagged), so it is never recycled for other rows
    if (convertView == null || ((position != 0) && (convertView.getTag() != null))|| position==0) {
      LayoutInflater inflater = LayoutInflater.from(super.context);
      if (isFrist != 0) {
        convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, null);
        // The non-null tag is what the recycling check above looks for to recognise a feature
        // cell.
        convertView.setTag(Integer.valueOf(1));
      } else {
        convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell2, null);
        convertView.setTag(null);
      }
    }

    PageInfo pageInfo = items.get(position);

    if (isFrist != 0) {
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
      View parentLayout = convertView.findViewById(R.id.parentLayout);
      // The height comes from CommonUtils2.fitScreenWidth with factor 1.333333 and overrides the
      // inflated height, while the width fills the parent.
      params.height = CommonUtils2.fitScreenWidth(context,
          1.333333333333333F);
      parentLayout.setLayoutParams(params);
      TextView textview_title = (TextView) convertView.findViewById(R.id.mbase_frist_textiew);
      textview_title.setText(pageInfo.getTitle());
      ((AppsImageView)convertView.findViewById(R.id.mbase_frist_imageview)).startLoadImage(pageInfo.getPicture1(), position, true);
    } else {
      TextView textview_title = (TextView) convertView.findViewById(R.id.textview_title);
      textview_title.setText(pageInfo.getTitle());
      TextView textview_desc = (TextView) convertView.findViewById(R.id.textview_desc);
      // HTML tags are stripped before display. An empty description clears the text view.
      if(!TextUtils.isEmpty(pageInfo.getBriefDescription())){
        textview_desc.setText(CommonUtils.delHTMLTag(pageInfo.getBriefDescription()));
      } else {
        textview_desc.setText("");
      }
      ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
      // The tag carries this row's position, and the same position goes to the loader along with
      // the target size.
      imageView1.setTag(new Integer(position));
      imageLoader.synLimitedSizeImage(context, pageInfo.getPicture1(), 160, 120, position, imageView1, true,new NameEmptyListener(this));
    }

    return convertView;
  }
}
