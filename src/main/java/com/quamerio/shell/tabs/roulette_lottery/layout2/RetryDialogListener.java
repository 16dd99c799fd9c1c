/*
 * Button handler for the dialog after a missed card while cards remain: every button closes it and
 * calls the fragment's StartNextErase, so any choice moves on to the next card.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * After a miss with cards left: the next card is laid and drawn.
 */
final class RetryDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout2Fragment fragment;
	private final MessageDialog dialog;

	RetryDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// All three buttons make this same call, always passing false.
		fragment.StartNextErase(false);
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
		fragment.StartNextErase(false);
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
		fragment.StartNextErase(false);
	}
}
