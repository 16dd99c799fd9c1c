/*
 * Button handler for the layout-one network-failure dialog: every button closes the dialog and
 * enables the fragment's startButton again, and the left and single buttons then call indrawData
 * to ask for the draw once more.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The draw did not come through: sure asks again, quit gives up; both free the start button.
 */
final class NetworkNotSmoothListener implements DialogButtonListener {

	private final Roulette_LotteryLayout1Fragment fragment;
	private final MessageDialog dialog;

	NetworkNotSmoothListener(Roulette_LotteryLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// The start button is enabled before indrawData runs, so it is usable again whatever that
		// call does.
		fragment.startButton.setEnabled(true);
		fragment.indrawData();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
		fragment.startButton.setEnabled(true);
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
		fragment.startButton.setEnabled(true);
		fragment.indrawData();
	}
}
