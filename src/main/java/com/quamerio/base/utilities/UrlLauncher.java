package com.quamerio.base.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Small text and link helpers used by product lists and banners.
 */
public class UrlLauncher {

    /** The text without surrounding blanks; "" for null. */
    public static String getText(String text) {
        return text == null ? "" : text.trim();
    }

    /** Opens url in the browser; a url without a scheme gets "http://". Empty urls do nothing. */
    public static void sendToUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
