/*
 * Lists photo-info items in layout 6 and opens the layout 6 detail screen for a tapped item. The
 * activity saved in onAttach is the context handed to each adapter, so attaching must come before
 * adapter creation.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout6;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level1Layout6Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {
  Context context;
  @Override
  protected void onItemClick(VO item) {
    PageInfo pageInfo = (PageInfo) item;
    Bundle bundle = new Bundle();
    // The detail fragment casts this to a String under the "id" key and sends it as tabContentId.
    bundle.putSerializable("id", pageInfo.getId());
    this.onPutArguments(bundle);
    // This fragment is passed as the root with level 0, and the bundle is attached before pushNext
    // shows it.
    Photo_Info_Tab_Level1Layout6DetailFragment fragment_property = new Photo_Info_Tab_Level1Layout6DetailFragment(this, 0);
    fragment_property.setArguments(bundle);
    this.pushNext(fragment_property, true);
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = (FragmentActivity) activity;
  }
  @Override
  protected BaseListAdapter getListViewAdapyer(List items) {
    return new Photo_Info_Tab_Level1Layout6Adapter(context, R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, items);
  }
}
