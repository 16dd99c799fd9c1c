/*
 * Turns FormRecord objects into rows of the "message" table and back, in the database that
 * MessageDbHelper opens. Every method is synchronized on the one instance per application and gets
 * the writable database afresh through db(). Reads, updates and deletes find a row by _id;
 * hasMessage and markReplied match the pair tabID and mKey. Fields become columns only in
 * putMessage and columns become fields only in read, so a new column means changing both and the
 * table in MessageDbHelper.
 */
package com.quamerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of the "message" table.
 */
public class MessageStore {

    private static MessageStore instance;
    private final Context context;
    private final MessageDbHelper helper;

    private MessageStore(Context context) {
        this.context = context.getApplicationContext();
        // Gets the caller's context; MessageDbHelper uses the application context itself.
        helper = MessageDbHelper.getInstance(context);
    }

    public static synchronized MessageStore getInstance(Context context) {
        // One per application (a test run makes a new application per test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MessageStore(context);
        }
        return instance;
    }

    /** Stores the record and gives it its new id. */
    public synchronized long putMessage(FormRecord record) {
        // Every column but _id is written, so SQLite assigns the autoincrement id.
        ContentValues values = new ContentValues();
        values.put("tabID", record.getTabID());
        values.put("mKey", record.getmKey());
        values.put("mType", record.getmType());
        values.put("isIncoming", record.isIncoming() ? 1 : 0);
        values.put("sendDate", record.getSendDate());
        values.put("receivedDate", record.getReceivedDate());
        values.put("status", record.getStatus());
        values.put("title", record.getTitle());
        values.put("sender", record.getSender());
        values.put("body", record.getBody());
        values.put("attachmentLink", record.getAttachmentLink());
        values.put("attachmentLocalLink", record.getAttachmentLocalLink());
        values.put("isRead", record.isRead() ? 1 : 0);
        // insert returns -1 on failure; the record then keeps -1 as its id.
        long id = db().insert("message", null, values);
        record.setId(id);
        return id;
    }

    /** The messages of a tab by id, oldest first when ascending. */
    public synchronized List<FormRecord> getMessages(String tabId, boolean ascending) {
        List<FormRecord> list = new ArrayList<FormRecord>();
        Cursor cursor = db().query("message", null, "tabID=?", new String[] { tabId }, null, null,
                ascending ? "_id asc" : "_id desc");
        while (cursor.moveToNext()) {
            list.add(read(cursor));
        }
        cursor.close();
        return list;
    }

    public synchronized FormRecord getMessage(long id) {
        Cursor cursor = db().query("message", null, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
        // null when no row has this id.
        FormRecord record = cursor.moveToNext() ? read(cursor) : null;
        cursor.close();
        return record;
    }

    public synchronized boolean hasMessage(String tabId, String mKey) {
        // Only _id is selected, since only whether a row exists matters.
        Cursor cursor = db().query("message", new String[] { "_id" }, "tabID=? and mKey=?",
                new String[] { tabId, mKey }, null, null, null);
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /** Gives the sent messages of the tab with this key status 10 (replied). */
    public synchronized void markReplied(String tabId, String mKey) {
        ContentValues values = new ContentValues();
        values.put("status", 10);
        // Only outgoing rows change, so the incoming reply keeps its own status. Every sent row of
        // the tab with this key is updated, and nothing changes when none match.
        db().update("message", values, "tabID=? and mKey=? and isIncoming=0", new String[] { tabId, mKey });
    }

    public synchronized void deleteMessage(long id) {
        db().delete("message", "_id=?", new String[] { String.valueOf(id) });
    }

    public synchronized void update(long id, String column, Object value) {
        ContentValues values = new ContentValues();
        // Any value that is not an Integer must be a String or null, because it is cast to String.
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        db().update("message", values, "_id=?", new String[] { String.valueOf(id) });
    }

    // The form pages close the database after their own queries, so it is opened anew each time.
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * Each column is looked up by name, so the column order does not matter, but the query must
     * select every column, as the null projection of getMessages and getMessage does.
     */
    private static FormRecord read(Cursor c) {
        FormRecord r = new FormRecord();
        r.setId(c.getLong(c.getColumnIndex("_id")));
        r.setTabID(c.getString(c.getColumnIndex("tabID")));
        r.setmKey(c.getString(c.getColumnIndex("mKey")));
        r.setmType(c.getInt(c.getColumnIndex("mType")));
        // The 0 or 1 integers become booleans here, the reverse of putMessage.
        r.setIncoming(c.getInt(c.getColumnIndex("isIncoming")) != 0);
        r.setSendDate(c.getLong(c.getColumnIndex("sendDate")));
        r.setReceivedDate(c.getLong(c.getColumnIndex("receivedDate")));
        r.setStatus(c.getInt(c.getColumnIndex("status")));
        r.setTitle(c.getString(c.getColumnIndex("title")));
        r.setSender(c.getString(c.getColumnIndex("sender")));
        r.setBody(c.getString(c.getColumnIndex("body")));
        r.setAttachmentLink(c.getString(c.getColumnIndex("attachmentLink")));
        r.setAttachmentLocalLink(c.getString(c.getColumnIndex("attachmentLocalLink")));
        r.setRead(c.getInt(c.getColumnIndex("isRead")) != 0);
        return r;
    }
}
