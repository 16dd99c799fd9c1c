/*
 * Closes the missing-description message of the appointment form; the left, right and single
 * buttons all dismiss the dialog, and nothing on the form changes.
 */
package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/** Closes the appointment form's dialog: no description. */
class DescriptionEmptyListener implements DialogButtonListener {
	private final Enquiry_Appointment_FormLayout1Fragment fragment;
	private final MessageDialog dialog;

	DescriptionEmptyListener(Enquiry_Appointment_FormLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
	}

	/**
	 * Empty: the fields keep what was typed.
	 */
	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}
}
