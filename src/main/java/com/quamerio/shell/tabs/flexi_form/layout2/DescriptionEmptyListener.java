/*
 * Every button path of the given MessageDialog ends in dismissing it; the photo field keeps
 * whatever it showed before the failed pick or upload.
 */
package com.quamerio.shell.tabs.flexi_form.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/** Closes the dialog telling that the photo can't be used or uploaded. */
class DescriptionEmptyListener implements DialogButtonListener {
	private final Flexi_FormLayout2Fragment fragment;
	private final MessageDialog dialog;

	DescriptionEmptyListener(Flexi_FormLayout2Fragment fragment, MessageDialog dialog) {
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
	 * Left empty; only the button methods close the dialog.
	 */
	@Override
	public void callBack() {
	}

	/**
	 * A one-button dialog routes its button through the left-button path.
	 */
	@Override
	public void DialogOneButton() {
		DialogLeftBTOnClick();
	}
}
