/*
 * One click listener shared by three views of the shop detail. It tells them apart by comparing
 * the clicked view with the fragment's fields, builds a system intent from the loaded enterprise
 * record, and starts it through the fragment's context.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Taps on the shop's picture (opens it in the viewer), location (opens the map at the shop) and
 * phone (opens the dialler with the number).
 */
final class NameEmptyListener implements View.OnClickListener {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;

    NameEmptyListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Until the shop record has loaded, taps do nothing.
        if (fragment.mSQEnterprise == null) {
            return;
        }
        Intent intent = null;
        // Each branch also needs its data to be non-empty; a tap with nothing to act on leaves
        // intent null, and no activity is started.
        if (v == fragment.mImageView && !TextUtils.isEmpty(fragment.mSQEnterprise.getPic1())) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(fragment.mSQEnterprise.getPic1()), "image/*");
        } else if (v == fragment.merchant_location_btTextView
                && !TextUtils.isEmpty(fragment.mSQEnterprise.getLatitude())
                && !TextUtils.isEmpty(fragment.mSQEnterprise.getLongitude())) {
            // For example, latitude 36.2 and longitude 117.1 give
            // "geo:36.2,117.1?q=36.2,117.1(Name)": a pin at that point labelled with the encoded
            // branch name.
            String at = fragment.mSQEnterprise.getLatitude() + "," + fragment.mSQEnterprise.getLongitude();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + at + "("
                    + Uri.encode(fragment.mSQEnterprise.getBranchName()) + ")"));
        } else if (v == fragment.merchant_phoneTextView && !TextUtils.isEmpty(fragment.mSQEnterprise.getTel())) {
            // ACTION_DIAL only fills the number into the dialler and does not place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.mSQEnterprise.getTel()));
        }
        if (intent != null) {
            fragment.mContext.startActivity(intent);
        }
    }
}
