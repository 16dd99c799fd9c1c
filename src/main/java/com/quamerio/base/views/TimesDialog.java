/*
 * Passes 1 to the MessageDialog constructor and forwards each of its own message and button-text
 * setters to the matching inherited setter.
 */
package com.quamerio.base.views;

import android.content.Context;

/**
 * A MessageDialog with one button.
 */
public class TimesDialog extends MessageDialog {
    public TimesDialog(Context context) {
        super(context, 1);
    }

    public void setTimesDialogMessage(String message) {
        setDialogMessage(message);
    }

    public void setTimesDialogMessage(int resId) {
        setDialogMessage(resId);
    }

    public void setDialogTimesSumitButText(int resId) {
        setDialogSumitButText(resId);
    }
}
