package com.quamerio.base.utilities;

/**
 * Told which entry of the share menu was chosen (its grid position).
 */
public interface ShareSelectListener {

    void Back(int type);
}
