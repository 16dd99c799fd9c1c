/*
 * Button handler for the dialog confirming that the winner's record was kept: in layout one each
 * button only dismisses it, while the layout-two handler also lays the next card.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The winner's record was kept: the dialog only closes.
 */
final class SubmitSuccessListener implements DialogButtonListener {

	private final Roulette_LotteryLayout1Fragment fragment;
	private final MessageDialog dialog;

	/**
	 * Takes the dialog that any button press closes.
	 */
	SubmitSuccessListener(Roulette_LotteryLayout1Fragment fragment, MessageDialog dialog) {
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
