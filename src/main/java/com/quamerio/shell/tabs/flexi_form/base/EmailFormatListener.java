package com.quamerio.shell.tabs.flexi_form.base;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/** Shows the time picked for a time field as HH:mm. */
class EmailFormatListener implements TimePickerDialog.OnTimeSetListener {
	private final AppsFlexiFormTimeView view;

	EmailFormatListener(AppsFlexiFormTimeView view) {
		this.view = view;
	}

	@Override
	public void onTimeSet(TimePicker picker, int hour, int minute) {
		view.timeView.setText(String.format("%02d:%02d", hour, minute));
		view.SetisValidInputEmpty();
	}
}
