/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 * Holds the key; there is no map service to check it against.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final Context context;
    private String key;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean init(String key, MKGeneralListener listener) {
        this.key = key;
        this.listener = listener;
        return true;
    }

    public Context getContext() {
        return context;
    }
}
