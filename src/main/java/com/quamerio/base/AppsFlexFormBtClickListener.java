package com.quamerio.base;

/**
 * Receives presses of the flexi-form button in the navigation bar; the same call as
 * FlexiClickListener.
 */
public interface AppsFlexFormBtClickListener extends FlexiClickListener {
}
