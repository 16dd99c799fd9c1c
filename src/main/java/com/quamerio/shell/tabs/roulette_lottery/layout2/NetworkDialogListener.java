/*
 * Button handler for the layout-two network-failure dialog: the left button closes it and calls
 * the fragment's indrawData to ask for a card again, while the right and single buttons only close
 * it.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The draw did not come through: sure asks for a card again, quit closes.
 */
final class NetworkDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout2Fragment fragment;
	private final MessageDialog dialog;

	NetworkDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// Unlike the layout-one handler, no start button is enabled here before asking again.
		fragment.indrawData();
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
