/*
 * Stand-in for the Baidu Frontia SDK entry point (a sign-in and social-share service that cannot be had here).
 * It only keeps the context and hands out the one FrontiaSocialShare.
 */
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

    private static Context context;
    private static FrontiaSocialShare socialShare;

    public static boolean init(Context ctx, String apiKey) {
        context = ctx;
        return true;
    }

    public static FrontiaSocialShare getSocialShare() {
        if (socialShare == null) {
            socialShare = new FrontiaSocialShare();
        }
        return socialShare;
    }
}
