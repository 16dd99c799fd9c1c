package com.quamerio.base.views;

/**
 * Item presses of an ActionSheetDialog; item 3 is its cancel button.
 */
public interface DialogItemsButtonListener {
    void OnDialogItems1BtListen(ActionSheetDialog dialog);

    void OnDialogItems2BtListen(ActionSheetDialog dialog);

    void OnDialogItems3BtListen(ActionSheetDialog dialog);
}
