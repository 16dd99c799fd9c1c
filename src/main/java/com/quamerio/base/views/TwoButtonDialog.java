package com.quamerio.base.views;

import android.content.Context;

/**
 * A MessageDialog with its left and right buttons.
 */
public class TwoButtonDialog extends MessageDialog {
    public TwoButtonDialog(Context context) {
        super(context, 2);
    }
}
