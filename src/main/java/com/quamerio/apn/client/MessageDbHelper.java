package com.quamerio.apn.client;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push client's database with the one "message" table that pushed messages and sent forms
 * share.
 */
public class MessageDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "apn_message.db";
    private static MessageDbHelper instance;
    private final Context context;

    private MessageDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static synchronized MessageDbHelper getInstance(Context context) {
        // One per application (a test run makes a new application per test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MessageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table message (_id integer primary key autoincrement, tabID text, mKey text,"
                + " mType integer, isIncoming integer, sendDate integer, receivedDate integer, status integer,"
                + " title text, sender text, body text, attachmentLink text, attachmentLocalLink text,"
                + " isRead integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
