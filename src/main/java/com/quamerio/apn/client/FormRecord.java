/*
 * Serializable holder for one row of the "message" table. MessageStore.read fills it from a row
 * and putMessage writes it back column by column. incoming and read are stored as 0 or 1 in
 * isIncoming and isRead.
 */
package com.quamerio.apn.client;

import java.io.Serializable;

/**
 * One row of the local "message" table: a pushed message (incoming) or a form the user sent
 * (outgoing, mType 3). status: 0 new, 1 sent / attachment saved, 2 attachment downloading,
 * 3 download failed, 10 replied.
 */
public class FormRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays -1 until putMessage sets the id returned by insert; insert itself returns -1 on
     * failure, so -1 after storing means no row was written.
     */
    private long id = -1;
    private String tabID;
    /**
     * Links a reply to its form: an incoming message with the same tabID and mKey gives the
     * outgoing rows status 10. The welcome message uses the welcome_word string as its key.
     */
    private String mKey;
    private int mType;
    private boolean incoming;
    /**
     * Milliseconds since the epoch, as System.currentTimeMillis gives; a pushed message without
     * sendDate takes its received time.
     */
    private long sendDate;
    private long receivedDate;
    /**
     * Defaults to 0, "new".
     */
    private int status;
    private String title;
    private String sender;
    private String body;
    private String attachmentLink;
    private String attachmentLocalLink;
    /**
     * Stored as isRead; 0 until MessageList.setMessageRead writes 1.
     */
    private boolean read;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTabID() {
        return tabID;
    }

    public void setTabID(String tabID) {
        this.tabID = tabID;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public long getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(long receivedDate) {
        this.receivedDate = receivedDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }

    public String getAttachmentLocalLink() {
        return attachmentLocalLink;
    }

    public void setAttachmentLocalLink(String attachmentLocalLink) {
        this.attachmentLocalLink = attachmentLocalLink;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
