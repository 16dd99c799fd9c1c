package com.quamerio.base;

import android.widget.Button;

/**
 * Receives presses of the navigation bar's share button (tag 0).
 */
public interface ShareBtClickListener {
	void appsShareBtClickt(Button button);
}
