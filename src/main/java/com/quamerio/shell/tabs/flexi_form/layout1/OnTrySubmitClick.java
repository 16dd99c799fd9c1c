package com.quamerio.shell.tabs.flexi_form.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/** The dialog of a refused submit: its button sends the form again, as the submit button does. */
class OnTrySubmitClick implements DialogButtonListener {
	private final Flexi_FormLayout1Fragment fragment;
	private final MessageDialog dialog;

	OnTrySubmitClick(Flexi_FormLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		fragment.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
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
		DialogLeftBTOnClick();
	}
}
