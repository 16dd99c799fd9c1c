package com.quamerio.base.views;

/**
 * Button presses of a MessageDialog: left = left or single button, right = right button.
 */
public interface MessageDialogInterface {
    void clickLeftBt();

    void clickRightBt();
}
