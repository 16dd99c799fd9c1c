package com.quamerio.shell.tabs.circle.layout1;

import android.widget.TextView;

import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.RoundImageView;

/**
 * The views of a post row on my circle page (CircleUserHomeAdapter).
 */
final class UserHomeCellHolder {
	RoundImageView avatarImage;
	AppsFitnessImageView picImage;
	TextView titleText, bodyText, cityText, commentNumText, dateText, distanceText, operationText;

	UserHomeCellHolder(CircleUserHomeAdapter adapter) {
	}
}
