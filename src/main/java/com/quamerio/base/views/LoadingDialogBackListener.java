package com.quamerio.base.views;

/**
 * The name some pages use for DialogBackCallback.
 */
public interface LoadingDialogBackListener extends DialogBackCallback {
}
