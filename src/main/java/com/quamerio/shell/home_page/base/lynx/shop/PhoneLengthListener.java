/*
 * Callback run when the share settings arrive: it dismisses the loading dialog and the shop's
 * popup menu, then opens the share dialog.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/** The share settings are ready: the more-menu closes and the share sheet opens. */
final class PhoneLengthListener implements ICallbackValue<WXShareBean> {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;
    final String title;
    final String content;
    final String url;
    final String pic;

    PhoneLengthListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, String title, String content, String url, String pic) {
        this.fragment = fragment;
        this.title = title;
        this.content = content;
        this.url = url;
        this.pic = pic;
    }

    @Override
    public void callback(WXShareBean value) {
        fragment.onCancelLoadingDialog();
        // The menu may never have been created, so it is dismissed only when present.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // The description is read from getShareDesContent at callback time; the title, url and pic
        // are the ones captured in the constructor.
        fragment.showShareDialog(title, fragment.getShareDesContent(), url, pic, false);
    }
}
