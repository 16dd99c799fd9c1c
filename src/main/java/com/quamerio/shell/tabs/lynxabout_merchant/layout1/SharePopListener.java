package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then shares the merchant: its name with the app name as text,
 * its share link and its picture.
 */
final class SharePopListener implements ICallbackValue<WXShareBean> {
    final LynxAbout_MerchantLayout1DetailFragment fragment;
    final String appName;
    final String shareTitle;
    final String shareLink;

    SharePopListener(LynxAbout_MerchantLayout1DetailFragment fragment, String appName, String shareTitle,
            String shareLink) {
        this.fragment = fragment;
        this.appName = appName;
        this.shareTitle = shareTitle;
        this.shareLink = shareLink;
    }

    @Override
    public void callback(WXShareBean bean) {
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        fragment.showShareDialog(shareTitle, fragment.getShareDesContent(), shareLink,
                fragment.getSharePicLocalPath(), false);
    }
}
