package com.quamerio.base;

/**
 * Click on an item at a position; the same call as ItemClickListener.
 */
public interface ClickCallback extends ItemClickListener {
}
