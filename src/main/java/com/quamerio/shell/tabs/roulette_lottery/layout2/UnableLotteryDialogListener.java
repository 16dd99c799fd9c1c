/*
 * Button handler for the layout-two dialog shown when no draw can be made: all three buttons only
 * dismiss it through DialgCancel, and nothing else in the fragment is touched.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * No activity or an expired one: the dialog only closes.
 */
final class UnableLotteryDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout2Fragment fragment;
	private final MessageDialog dialog;

	/**
	 * Takes the dialog that each of the buttons closes.
	 */
	UnableLotteryDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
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
