/*
 * Button handler for the dialog shown when no draw can be made: all three buttons only dismiss it
 * through DialgCancel, and nothing else in the fragment is touched.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * No activity or an expired one: the dialog only closes.
 */
final class UnableLotteryListener implements DialogButtonListener {

	private final Roulette_LotteryLayout1Fragment fragment;
	private final MessageDialog dialog;

	/**
	 * Takes the dialog that each button closes.
	 */
	UnableLotteryListener(Roulette_LotteryLayout1Fragment fragment, MessageDialog dialog) {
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
