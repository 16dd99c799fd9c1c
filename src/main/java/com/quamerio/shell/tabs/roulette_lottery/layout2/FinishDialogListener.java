/*
 * Button handler for the dialog shown when the cards are used up: the left, right and single
 * buttons each only close the given MessageDialog with DialgCancel, and callBack does nothing.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * All cards used: the dialog only closes.
 */
final class FinishDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout2Fragment fragment;
	private final MessageDialog dialog;

	/**
	 * Takes the dialog that any button press closes.
	 */
	FinishDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
