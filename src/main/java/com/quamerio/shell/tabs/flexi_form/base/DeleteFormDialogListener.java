/*
 * Button callbacks for the sent-forms list's delete confirmation. Yes (left, or the single button)
 * dismisses the dialog and starts the row's slide-out animation for the given position. No only
 * dismisses it.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/** The "delete this record?" dialog of the sent-forms list: yes slides the row out and deletes it. */
class DeleteFormDialogListener implements DialogButtonListener {
	private final Flexi_Form_BaseShowFlexiForm_Fragment fragment;
	private final int position;
	private final MessageDialog dialog;

	DeleteFormDialogListener(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position, MessageDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		// Uses the row the fragment stored in selectedView. The record itself is deleted after the
		// animation.
		Flexi_Form_BaseShowFlexiForm_Fragment.startDeleteAnimation(fragment, position, fragment.selectedView);
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		// A single-button dialog counts as a confirmation, so the record is deleted.
		DialogLeftBTOnClick();
	}
}
