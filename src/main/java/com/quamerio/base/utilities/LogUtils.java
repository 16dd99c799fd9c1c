/*
 * Each method passes tag and message to android.util.Log, and String.valueOf turns a null message
 * into "null".
 */
package com.quamerio.base.utilities;

import android.util.Log;

/**
 * Thin wrapper around android.util.Log.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
