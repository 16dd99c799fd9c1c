package com.quamerio.apn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;

/**
 * The push client's receiving end: a message handed over by the push service is stored in the
 * "message" table as a new incoming message, shown as a notification and announced to its tab's
 * message list with the broadcast "<tabId>_RECEIVE_MSG" (extra "msgId").
 */
public class ApnClientManager {

    private static final String LOGTAG = LogUtil.makeLogTag(ApnClientManager.class);
    private static ApnClientManager instance;
    private final Context context;

    private ApnClientManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApnClientManager getInstance(Context context) {
        // One per application (a test run makes a new application per test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApnClientManager(context);
        }
        return instance;
    }

    public static synchronized ApnClientManager getInstance() {
        return instance;
    }

    /** Stores, notifies and announces one pushed message; returns its id. */
    public long receiveMessage(JSONObject json) {
        FormRecord record = new FormRecord();
        record.setTabID(json.optString("tabId"));
        record.setmKey(json.optString("mKey", null));
        record.setmType(json.optInt("mType"));
        record.setIncoming(true);
        record.setTitle(json.optString("title", null));
        record.setSender(json.optString("sender", null));
        record.setBody(json.optString("body"));
        record.setAttachmentLink(json.optString("attachmentLink", null));
        record.setReceivedDate(System.currentTimeMillis());
        record.setSendDate(json.optLong("sendDate", record.getReceivedDate()));
        long id = MessageStore.getInstance(context).putMessage(record);
        if (record.getmKey() != null) {
            // a reply to a sent form: the form shows as replied
            MessageStore.getInstance(context).markReplied(record.getTabID(), record.getmKey());
        }
        Log.i(LOGTAG, "message " + id + " for tab " + record.getTabID());
        notify(record);
        Intent intent = new Intent(record.getTabID() + "_RECEIVE_MSG");
        intent.putExtra("msgId", id);
        context.sendBroadcast(intent);
        return id;
    }

    private void notify(FormRecord record) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pending = launch == null ? null
                : PendingIntent.getActivity(context, (int) record.getId(), launch, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(record.getTitle() == null ? context.getString(R.string.app_name) : record.getTitle())
                .setContentText(record.getBody())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) record.getId(), notification);
    }
}
