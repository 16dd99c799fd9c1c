/*
 * Keeps the title and the message apart and rebuilds the shown text as title, newline, message
 * whenever either changes, so the two setters work in any order.
 */
package com.quamerio.base.views;

import android.content.Context;

/**
 * A two-button MessageDialog whose message is headed by a title line.
 */
public class TitleDialog extends MessageDialog {
    /**
     * With these empty defaults, a message set before any title is shown below an empty first
     * line.
     */
    private String title = "";
    private String message = "";

    public TitleDialog(Context context) {
        super(context, 2);
    }

    public void setDialogTitle(String title) {
        this.title = title;
        super.setDialogMessage(title + "\n" + message);
    }

    @Override
    public void setDialogMessage(String message) {
        this.message = message;
        super.setDialogMessage(title + "\n" + message);
    }
}
