/*
 * Small working replacement for the outside notification client: wakes the app's push client with the
 * broadcast kickAction + "_" + appID that ConfigStore holds.
 */
package com.notification.client;

import android.content.Context;
import android.content.Intent;

import com.config.store.ConfigStore;

public class NotificationKickStarter {

    public static void kickStartNotificationService(Context context) {
        String action = ConfigStore.getInstance().getValue("kickAction", null) + "_"
                + ConfigStore.getInstance().getValue("appID", null);
        context.sendBroadcast(new Intent(action));
    }
}
