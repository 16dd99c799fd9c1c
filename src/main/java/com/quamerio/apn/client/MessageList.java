/*
 * Holds one tab's rows read from MessageStore and reads the whole tab again after every write, so
 * a position always matches the table's current order. The constructor stores the tab's welcome
 * message once, keyed by the welcome_word string, before the first read. reload swaps in a new
 * list rather than editing the old one.
 */
package com.quamerio.apn.client;

import android.content.Context;

import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one tab as a list, newest first unless ascending. Every change goes to the
 * "message" table and the list is read again. The first time a tab's list is made, its welcome
 * message is stored.
 */
public class MessageList {

    protected final Context context;
    protected final String tabId;
    protected final boolean ascending;
    private final MessageStore store;
    private List<FormRecord> messages = new ArrayList<FormRecord>();

    public MessageList(Context context, String tabId, boolean ascending) {
        this.context = context;
        this.tabId = tabId;
        this.ascending = ascending;
        this.store = MessageStore.getInstance(context);
        String welcomeKey = context.getString(R.string.welcome_word);
        // hasMessage keeps this to one welcome per tab: later lists for the same tab find the key
        // and store nothing.
        if (tabId != null && !store.hasMessage(tabId, welcomeKey)) {
            FormRecord welcome = new FormRecord();
            welcome.setTabID(tabId);
            welcome.setmKey(welcomeKey);
            welcome.setIncoming(true);
            welcome.setTitle(context.getString(R.string.app_name));
            welcome.setBody(context.getString(R.string.welcome_message));
            welcome.setSendDate(System.currentTimeMillis());
            // Both dates get the same value, so the welcome counts as sent and received when it
            // was made.
            welcome.setReceivedDate(welcome.getSendDate());
            store.putMessage(welcome);
        }
        reload();
    }

    public synchronized void reload() {
        // A null tab gives an empty list instead of a query.
        messages = tabId == null ? new ArrayList<FormRecord>() : store.getMessages(tabId, ascending);
    }

    public synchronized int getTotalCount() {
        return messages.size();
    }

    public synchronized FormRecord getMessageAtPos(int pos) {
        // Positions out of range, such as -1 or getTotalCount(), give null rather than throwing.
        return pos >= 0 && pos < messages.size() ? messages.get(pos) : null;
    }

    public synchronized void deleteMessageById(long id) {
        store.deleteMessage(id);
        reload();
    }

    public synchronized void setMessageStatus(long id, int status) {
        // Boxed as Integer so MessageStore.update writes an integer, not text.
        store.update(id, "status", Integer.valueOf(status));
        reload();
    }

    public synchronized void setMessageRead(long id) {
        store.update(id, "isRead", Integer.valueOf(1));
        reload();
    }

    public synchronized void setAttachmentLocalLink(long id, String link) {
        store.update(id, "attachmentLocalLink", link);
        reload();
    }
}
