package com.quamerio.base.views;

/**
 * Told when the user closes a LoadingDialog with the back key.
 */
public interface LoadingCancelListener {
    void onCancelLoadingDialog();
}
