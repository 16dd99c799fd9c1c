package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** Puts the day picked for the appointment in the date field as yyyy-MM-dd. */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final Enquiry_Appointment_FormLayout1Fragment fragment;

	DateSetListener(Enquiry_Appointment_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		fragment.eDate.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
	}
}
