/*
 * List screen for one customize tab and category, with rows drawn by PhotoInfoLayout5Adapter.
 * loadPage posts a request for the given page number, using the request, URL, server and dialog
 * fields kept by the base class. A tapped item opens Photo_Info_Tab_Level2Layout5DetailFragment
 * with that item's id.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout5InfoListFragment extends
        Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

    private FragmentActivity activity;

    /**
     * Both ids are stored for loadPage; categoryId is a field of the base class.
     */
    @SuppressLint("ValidFragment")
    public Photo_Info_Tab_Level2Layout5InfoListFragment(
            String customizeTabId, String categoryId) {
        super();
        this.customizeTabId = customizeTabId;
        this.categoryId = categoryId;

    }

    protected String customizeTabId;

    @Override
    protected final BaseListAdapter createAdapter(List items) {
        return new PhotoInfoLayout5Adapter(activity,
                R.layout.adapter_tabs_photo_info_tab_level2_layout5_list_cell,
                items);
    }

    @Override
    protected final String getTabId() {
        return customizeTabId;
    }

    @Override
    protected final void loadPage(int current) {
        // The request object is created on first use and reused for later pages.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", customizeTabId);
        // The page number is sent as a decimal string, so page 2 becomes "2".
        params.put("current", String.valueOf(current));
        params.put("categoryId", categoryId);
        params.put("jsoncallback", "vzmappcallback");
        // Unlike the detail request, this one goes to the L2ToL1 action path and sends no hasBar.
        requestUrl = new StringBuffer().append(serverUrl)
                .append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(CommonUtils2.getString(activity,
                    R.string.str_loading));
        }
        httpRequest.post(this, requestUrl, params);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    protected final void prepareArguments(Bundle bundle) {
        bundle.putBoolean("show_price", false);
    }

    @Override
    protected final void onItemSelected(VO vo) {
        // The cast holds because this adapter is built over PageInfo items. "id" is the key the
        // detail fragment reads in onCreateView, and this fragment is passed as the detail's
        // parent with id 0.
        PageInfo info = (PageInfo) vo;
        Bundle bundle = new Bundle();
        bundle.putString("id", info.getId());
        bundle.putBoolean("show_price", false);
        Photo_Info_Tab_Level2Layout5DetailFragment photoInfoDetailFragment = new Photo_Info_Tab_Level2Layout5DetailFragment(
                this, 0);
        photoInfoDetailFragment.setArguments(bundle);
        pushNext(photoInfoDetailFragment, true);
    }
}
