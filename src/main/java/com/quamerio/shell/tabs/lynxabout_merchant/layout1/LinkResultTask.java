package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Reads the address out of the tabs_getLinkWeb reply: the "link" of a JSON object, or the text
 * itself when it is a plain address. Null when there is none.
 */
final class LinkResultTask implements Callable<String> {
    final LynxAbout_MerchantLayout1LinkFragment fragment;
    final String result;

    LinkResultTask(LynxAbout_MerchantLayout1LinkFragment fragment, String result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public String call() throws Exception {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String text = result.trim();
        if (text.startsWith("{")) {
            String link = new JSONObject(text).optString("link");
            return TextUtils.isEmpty(link) ? null : link;
        }
        return text;
    }
}
