package com.quamerio.shell.tabs.circle.layout1;

import android.widget.TextView;

import com.quamerio.base.views.AppsFitnessImageView;

/**
 * The views of a post row on another member's page (CircleOtherUserAdapter).
 */
final class OtherUserCellHolder {
	AppsFitnessImageView picImage;
	TextView nameText, titleText, bodyText, cityText, commentNumText, dateText, distanceText, operationText;

	OtherUserCellHolder(CircleOtherUserAdapter adapter) {
	}
}
