/*
 * Handles taps on three views of a merchant detail fragment, telling them apart by identity
 * against its picView, locationLayout and phoneLayout fields. A picture tap pushes a photo list
 * fragment carrying the picture list and the page title. A location tap builds a
 * driving-directions web URL from the cached user position and the merchant's coordinates, then
 * pushes a map link fragment with it. A phone tap starts a call intent. Every branch checks that
 * detailFragment.pageInfo is non-null first, so taps before the page data is set do nothing.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quamerio.base.navilocation.NaviMapLinKFragment;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.taianlvyou1218.R;

final class DetailClickListener implements View.OnClickListener {
    /**
     * The fragment whose views, data, activity and navigation stack are read on each click.
     */
    final LynxAbout_MerchantLayout1DetailFragment detailFragment;

    DetailClickListener(LynxAbout_MerchantLayout1DetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Comparison is by reference: the same listener must be set on each of the three views,
        // and a tap on any other view falls through with no action.
        if (v == detailFragment.picView) {
            // At least one picture is required; an empty list gives no navigation.
            if (detailFragment.pageInfo!=null && detailFragment.pageInfo.getPicArr().size()>0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PicArr", detailFragment.pageInfo.getPicArr());
                bundle.putString("title", detailFragment.fragmentInfo.getTitle());
                LynxAbout_MerchantLayout1_PhotoListFragment photoListFragment = new LynxAbout_MerchantLayout1_PhotoListFragment();
                photoListFragment.setArguments(bundle);
                detailFragment.navigationFragment.push(photoListFragment, true);
            }
        }else if (v == detailFragment.locationLayout) {
            // Empty coordinates, or either one exactly "0", count as unknown; no route is
            // attempted and no message is shown.
            if ( detailFragment.pageInfo!=null && !TextUtils.isEmpty(detailFragment.pageInfo.getLatitude())
                    && !TextUtils.isEmpty(detailFragment.pageInfo.getLongitude())
                    && !detailFragment.pageInfo.getLatitude().equals("0") && !detailFragment.pageInfo.getLongitude().equals("0")) {


                // The cached user city gates the route: when it is empty, only the failure toast
                // appears.
                String city = (String) ConfigUtils.readConfig(detailFragment.activity,"cache.data","UserCity",null,5);
                // 如果取到了城市信息，直接调用，否则提示没得到您当前的信息
                if (!TextUtils.isEmpty(city)) {
                    // The user coordinates fall back to "0" when missing even though a city was
                    // found, so the origin can read 0,0.
                    String userLatitude = (String) ConfigUtils.readConfig(detailFragment.activity,"cache.data","UserLocationLatitude","0",5);
                    String userLongitude = (String) ConfigUtils.readConfig(detailFragment.activity,"cache.data","UserLocationLongitude","0",5);
                    StringBuffer sbUrl = new StringBuffer();
                    // Example: a user at 30.1,120.2 gives "origin=latlng:30.1,120.2|name:我".
                    // Coordinates are appended as they are; in the branch name only %, &, # and + are escaped,
                    // since they would end or split the query (the web view encodes the rest).
                    sbUrl.append("http://api.map.baidu.com/direction?");
                    sbUrl.append("origin=latlng:").append(userLatitude).append(",").append(userLongitude).append("|name:我");
                    sbUrl.append("&");
                    sbUrl.append("destination=latlng:").append(detailFragment.pageInfo.getLatitude()).append(",").append(detailFragment.pageInfo.getLongitude())
                            .append("|name:").append(String.valueOf(detailFragment.pageInfo.getBranchName()).replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B"));// 终点
                    sbUrl.append("&");
                    sbUrl.append("mode=driving");// 导航路线方式
                    sbUrl.append("&");
                    sbUrl.append("output=html");// 输出方式
                    sbUrl.append("&");
                    sbUrl.append("src=导航");
                    sbUrl.append("&");
                    sbUrl.append("region=sampleapp");
                    String url = sbUrl.toString();

                    FragmentActivity context = detailFragment.activity;
                    NaviMapLinKFragment newNaviMapLinKFragment = new NaviMapLinKFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("title", "商铺");
                    // The map fragment receives the finished URL under "link", and the fixed title
                    // under "title".
                    bundle.putSerializable("link", url);
                    newNaviMapLinKFragment.setArguments(bundle);
                    detailFragment.navigationFragment.pushNext(newNaviMapLinKFragment, true);
                } else {
                    Toast.makeText(detailFragment.activity,detailFragment.activity.getResources().getString(R.string.navi_failue), 500).show();
                }
            }

        }else if (v == detailFragment.phoneLayout) {
            // startActivity can throw, for example when the app lacks the call permission or no
            // activity handles the intent. Any exception is swallowed, so the tap then does
            // nothing.
            try {
                if (detailFragment.pageInfo != null && !TextUtils.isEmpty(detailFragment.pageInfo.getTel())) {
                    // ACTION_CALL places the call directly instead of opening the dialer with the
                    // number filled in.
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + detailFragment.pageInfo.getTel()));
                    detailFragment.activity.startActivity(intent);
                }
            } catch (Exception ignore) {

            }
        }
    }
}
