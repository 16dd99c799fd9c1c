/*
 * A lazily created singleton builds a plain-text ACTION_SEND intent and opens it through a chooser
 * titled with title.
 */
package com.quamerio.base.utilities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quamerio.base.vo.WXShareBean;

/** Shares a title, text and link through the device's share sheet. */
public class ShareManager {
    private static ShareManager instance;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void showShare(Activity activity, String title, String desc, String link,
            String imageUrl, boolean withWeibo) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append(' ');
        }
        if (!TextUtils.isEmpty(link)) {
            text.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // trim drops the trailing space when there is no link: desc "Hi" with an empty link gives
        // "Hi".
        send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        activity.startActivity(Intent.createChooser(send, title));
    }

    public void showShare(Activity activity, String title, WXShareBean bean, String link,
            String content, boolean withWeibo) {
        // content becomes the description, so the shared text is content followed by link.
        showShare(activity, title, content, link, null, withWeibo);
    }
}
