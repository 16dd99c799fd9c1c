package com.quamerio.base.views;

/**
 * Button presses of a MessageDialog: left = left or single button, right = right button. A
 * MessageDialog has no middle button, so OnMiddleBtClick is not called by it.
 */
public interface DialogBtClickListen {
    void onLeftBtClick();

    void onRightBtClick();

    void OnMiddleBtClick();
}
