/*
 * Supplies the shared level-2 list base fragment with a PhotoInfoLayout5Adapter, built from the
 * layout5 cell layout and the activity captured on attach.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level2Layout5Fragment_cell extends
        Photo_Info_Tab_Level2LayoutDetailBaseFragmentt<PageInfo> {

    private FragmentActivity activity;

    @Override
    protected final BaseListAdapter<PageInfo> createAdapter(
            List<PageInfo> items) {
        return new PhotoInfoLayout5Adapter(activity,
                R.layout.adapter_tabs_photo_info_tab_level2_layout5_cell, items);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // createAdapter reads this field, so the adapter can only be built after onAttach has run.
        this.activity = (FragmentActivity) activity;
    }
}
