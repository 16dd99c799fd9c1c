/*
 * Feeds a ListView with two row kinds and keeps a picture pager in the head row. getView sends
 * rows whose isFirst() is true to getHeadView, which rebuilds the pager's image views and page
 * adapter from the head's child branches on every bind; other rows fill an inflated item layout.
 * The adapter registers itself with the pager's page adapter for image taps and with the pager for
 * page changes. The pager and its title view are kept in fields so that currentPage, showAdTitle
 * and removeViewPager can reach the last built head. imageMap is shared with the caller by
 * reference and handed to every picture load.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.ItemClickListener;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The merchant list: a row flagged first shows the advertised branches as a picture pager (taps
 * go to the listener with the child's index), every other row shows one branch with its picture,
 * name, address and phone.
 */
public class LynxAbout_MerchantLayout1ListViewAdapter extends BaseListAdapter2<SQPageInfo>
        implements ItemClickListener, ViewPager.OnPageChangeListener {

    /** The page of the advertisement pager that is showing. */
    public int currentPage = 0;
    /**
     * Stored as given, not copied, so Release clearing it also empties the caller's map; it stays
     * null until setImageMap is called.
     */
    private HashMap<String, Object> imageMap;
    private AdapterClickListener listener;
    /**
     * Points at the pager of the most recent head bind; it is null before the first bind and after
     * removeViewPager.
     */
    private ViewPager viewPager;
    private AppsShowPageAdapter pageAdapter;
    private TextView adTitleView;
    /**
     * Replaced with a new list on each head bind, so removeViewPager clears only the latest set.
     */
    private ArrayList<AppsImageView> adViews = new ArrayList<AppsImageView>();

    public LynxAbout_MerchantLayout1ListViewAdapter(List<SQPageInfo> items, Context context) {
        super(items, context);
    }

    public void setImageMap(HashMap<String, Object> imageMap) {
        this.imageMap = imageMap;
    }

    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, so the ListView only recycles a head view into a head row and an item view
        // into an item row; this must match the 0 and 1 returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isFirst() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SQPageInfo info = items.get(position);
        if (info.isFirst()) {
            return getHeadView(info, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_tabs_lynxinabout_merchant_layout1_item, null);
        }
        AppsImageView imageView = (AppsImageView) convertView.findViewById(R.id.merchant_item_image);
        imageView.startLoadImage(info.getPic1(), position, true, imageMap);
        ((TextView) convertView.findViewById(R.id.merchant_item_name)).setText(info.getBranchName());
        ((TextView) convertView.findViewById(R.id.merchant_item_address)).setText(info.getAddress());
        ((TextView) convertView.findViewById(R.id.merchant_item_tel)).setText(info.getTel());
        return convertView;
    }

    private View getHeadView(SQPageInfo head, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_tabs_lynxinabout_merchant_layout1_head, parent, false);
        }
        viewPager = (ViewPager) convertView.findViewById(R.id.merchant_head_viewPager);
        adTitleView = (TextView) convertView.findViewById(R.id.merchant_head_title);
        adViews = new ArrayList<AppsImageView>();
        List<SQPageInfo> ads = head.getChildSQBranchesInfors();
        for (int i = 0; i < ads.size(); i++) {
            AppsImageView view = new AppsImageView(context);
            view.setScaleType(AppsImageView.ScaleType.CENTER_CROP);
            view.startLoadImage(ads.get(i).getPic1(), i, true, imageMap);
            adViews.add(view);
        }
        pageAdapter = new AppsShowPageAdapter(context, adViews);
        pageAdapter.setAppsShowImageViewListener(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        AddViewInCustomViewAbove();
        // Keeps the saved page in range when the head now has fewer ads: with 2 ads and
        // currentPage 3, the pager starts at page 0.
        if (currentPage >= ads.size()) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);
        showAdTitle(head);
        return convertView;
    }

    private void showAdTitle(SQPageInfo head) {
        // The size is checked again because onPageSelected can call this with any position; an
        // empty child list leaves the old title.
        if (adTitleView != null && currentPage < head.getChildSQBranchesInfors().size()) {
            adTitleView.setText(head.getChildSQBranchesInfors().get(currentPage).getBranchName());
        }
    }

    /** Hands the advertisement pager to the side menu, so its swipes page the pager. */
    public void AddViewInCustomViewAbove() {
        if (viewPager != null) {
            CommonUtils.AddViewInCustomViewAbove(context, viewPager);
        }
    }

    /** Lets go of the pager when the list's view goes away. */
    public void removeViewPager() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        adViews.clear();
    }

    /** Frees the pictures kept for the rows when memory is low. */
    public void Release() {
        if (imageMap != null) {
            imageMap.clear();
        }
    }

    @Override
    public void didClick(View view, int position) {
        // Does nothing when no listener was set; the adapter passes itself along with the tapped
        // position.
        if (listener != null) {
            listener.sqAbout_MerchantLayout1ListViewAdapterDidClick(this, position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Only item 0 is looked at, so a head row placed anywhere else keeps its title until its
        // next bind.
        if (items != null && items.size() > 0 && items.get(0).isFirst()) {
            showAdTitle(items.get(0));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
