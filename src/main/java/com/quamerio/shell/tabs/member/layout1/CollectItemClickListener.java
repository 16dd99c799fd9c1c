/*
 * Opens a product's detail screen when a row in the collection fragment's list is tapped. It
 * rebuilds the fragment's info object, looks up the tapped ShoppingCart in the fragment's
 * productList and passes its record id to a new LynxProductListLayout1FragmentDetail. That detail
 * fragment is then pushed onto the fragment's navigation stack.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {

    final MemberLayout1Fragment_Collet fragment;

    CollectItemClickListener(MemberLayout1Fragment_Collet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        // A new info object is built on each click and replaces the fragment's previous one; its
        // title is the products string, the rest is copied from the previous one.
        AppsFragmentInfo old = fragment.fragmentInfo;
        fragment.fragmentInfo = new AppsFragmentInfo();
        fragment.fragmentInfo
                .setCustomizeTabId(old.getCustomizeTabId());

        fragment.fragmentInfo.setTitle(fragment.context.getResources().getString(R.string.micromall_products));
        fragment.fragmentInfo
                .setSysTabName(old.getSysTabName());
        fragment.fragmentInfo.setLayout(old.getLayout());

        Bundle bundle = new Bundle();
        // The position indexes fragment.productList directly, so that list has to be in the same
        // order as the rows the list shows.
        ShoppingCart shoppingCar = fragment.productList.get(position);
        // Only the record id reaches the detail fragment, stored in its arguments under the key
        // "mId".
        bundle.putSerializable("mId", shoppingCar.getRecordId());
        LynxProductListLayout1FragmentDetail lynxProductListLayout1FragmentDetail = new LynxProductListLayout1FragmentDetail();
        lynxProductListLayout1FragmentDetail.setArguments(bundle);

        // The flag is set before the push, while the shared info object is assigned after it.
        lynxProductListLayout1FragmentDetail.mIsFromProductCerter = true;
        fragment.navigationFragment.pushNext(lynxProductListLayout1FragmentDetail, true);
        // The detail fragment gets the very same object the collection fragment now holds, not a
        // copy.
        lynxProductListLayout1FragmentDetail.fragmentInfo = fragment.fragmentInfo;

    }
}
