package com.quamerio.base.views;

/**
 * A press on a MessageDialog's buttons by position: 0 = left or single button, 1 = right.
 */
public interface DialogBtClickinterfaceListen {
    void DialogClickOnItem(int i);
}
