package com.quamerio.shell.home_page.base.lynx.view;

/**
 * Touches on a LynxHomeViewPage: a tap, or the down/move/up of a drag (the banners pause their
 * auto-play while a finger is on them).
 */
public interface LynxHomeViewPageListener {
	void onTouchEventACTION_ACTION_Click();

	void onTouchEventACTION_ACTION_MOVE();

	void onTouchEventACTION_ACTION_UP();

	void onTouchEventACTION_DOWN();
}
