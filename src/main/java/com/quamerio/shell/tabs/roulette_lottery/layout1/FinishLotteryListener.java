/*
 * Button handler for the dialog shown once the draws are used up: the left, right and single
 * buttons each only close the given MessageDialog with DialgCancel, and callBack does nothing.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * All draws used: the dialog only closes.
 */
final class FinishLotteryListener implements DialogButtonListener {

	private final Roulette_LotteryLayout1Fragment fragment;
	private final MessageDialog dialog;

	/**
	 * Takes the dialog that any button press closes.
	 */
	FinishLotteryListener(Roulette_LotteryLayout1Fragment fragment, MessageDialog dialog) {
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
