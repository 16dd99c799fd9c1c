package com.quamerio.base;

/**
 * Receives presses of the navigation bar's share button; the same call as ShareBtClickListener.
 */
public interface AppsShareButtonClickListener extends ShareBtClickListener {
}
