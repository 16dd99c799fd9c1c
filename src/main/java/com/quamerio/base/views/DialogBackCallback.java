package com.quamerio.base.views;

/**
 * Told after the back key has closed a LoadingDialog; the zoom pages use it to leave the page.
 */
public interface DialogBackCallback {
    void callBack();
}
