package com.quamerio.base;

import android.widget.Button;

/**
 * Receives presses of the navigation bar's share button when its tag is 1 (flexi form).
 */
public interface FlexiClickListener {
	void appsFlexFormBtClickt(Button button);
}
