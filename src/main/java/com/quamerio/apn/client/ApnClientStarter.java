package com.quamerio.apn.client;

import android.content.Context;

/**
 * Starts the push client: the receiving end and its connection to the push server.
 */
public class ApnClientStarter {

    public ApnClientStarter(Context context) {
        ApnClientManager.getInstance(context);
        ApnServiceManager.getInstance(context).start();
    }
}
