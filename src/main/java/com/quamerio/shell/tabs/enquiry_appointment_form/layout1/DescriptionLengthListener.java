package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import android.content.DialogInterface;

/** Closes the appointment form's alert: the description is too long. */
class DescriptionLengthListener implements DialogInterface.OnClickListener {
	private final Enquiry_Appointment_FormLayout1Fragment fragment;

	DescriptionLengthListener(Enquiry_Appointment_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
