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

/**
 * Row 0 uses a large cell with a title and image. Every other row uses a compact cell with a
 * title, plain-text description and thumbnail.
 */
public final class Photo_Info_Tab_Level1Layout6Adapter extends BaseListAdapter<PageInfo> {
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
  public final View getView(int paramInt, View view, ViewGroup paramViewGroup) {

    // isFrist is 1 only for position 0.
    int isFrist = paramInt == 0 ? 1 : 0;

    // the first row uses its own layout (tagged), so it is never recycled for other rows
    if (view == null || ((paramInt != 0) && (view.getTag() != null))|| paramInt==0) {
      LayoutInflater inflater = LayoutInflater.from(super.context);
      if (isFrist != 0) {
        view = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, null);
        // This tag is the row-level marker the check above reads. The position tag below sits on
        // the inner image view, so it does not affect this check.
        view.setTag(Integer.valueOf(1));
      } else {
        view = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell2, null);
        view.setTag(null);
      }
    }

    PageInfo briefDescription = items.get(paramInt);

    if (isFrist != 0) {
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
      View localView = view.findViewById(R.id.parentLayout);
      // The large cell's height comes from the screen width with a factor of 4/3.
      params.height = CommonUtils2.fitScreenWidth(context,
          1.333333333333333F);
      localView.setLayoutParams(params);
      TextView textview_title = (TextView) view.findViewById(R.id.mbase_frist_textiew);
      textview_title.setText(briefDescription.getTitle());
      ((AppsImageView)view.findViewById(R.id.mbase_frist_imageview)).startLoadImage(briefDescription.getPicture1(), paramInt, true);
    } else {
      TextView textview_title = (TextView) view.findViewById(R.id.textview_title);
      textview_title.setText(briefDescription.getTitle());
      TextView textview_desc = (TextView) view.findViewById(R.id.textview_desc);
      // HTML tags are stripped before display. An empty description clears the text view.
      if(!TextUtils.isEmpty(briefDescription.getBriefDescription())){
        textview_desc.setText(CommonUtils.delHTMLTag(briefDescription.getBriefDescription()));
      } else {
        textview_desc.setText("");
      }
      ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
      imageView1.setTag(new Integer(paramInt));
      // The thumbnail request is limited to 160 by 120, and the row position is passed to the
      // loader.
      imageLoader.synLimitedSizeImage(context, briefDescription.getPicture1(), 160, 120, paramInt, imageView1, true,new NameEmptyListener(this));
    }

    return view;
  }
}
