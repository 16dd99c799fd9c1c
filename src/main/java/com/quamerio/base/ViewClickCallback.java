package com.quamerio.base;

/**
 * Click on a view at a position; the same call as ItemClickListener.
 */
public interface ViewClickCallback extends ItemClickListener {
}
