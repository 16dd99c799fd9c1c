package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import android.content.DialogInterface;

/** Closes the appointment form's alert: the e-mail is too long. */
class EmailLengthListener implements DialogInterface.OnClickListener {
	private final Enquiry_Appointment_FormLayout1Fragment fragment;

	EmailLengthListener(Enquiry_Appointment_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
