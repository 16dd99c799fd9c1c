/*
 * Button handler for the layout-one prize dialog: the left and single buttons close it and open
 * WinnerInfoDialog on the fragment's hostActivity, while the right button closes it and calls the
 * fragment's callDialog.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * A won prize: sure asks for the winner's name and phone and sends them, quit asks whether to give the prize up.
 */
final class PrizeDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout1Fragment fragment;
	private final MessageDialog dialog;

	PrizeDialogListener(Roulette_LotteryLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// submitWinnerInfo runs only once the winner presses sure with both fields filled;
		// quitting WinnerInfoDialog sends nothing.
		WinnerInfoDialog.show(fragment.hostActivity, new WinnerInfoDialog.Submit() {
			public void submit(String name, String phone) {
				fragment.submitWinnerInfo(name, phone);
			}
		});
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
		fragment.callDialog();
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
		WinnerInfoDialog.show(fragment.hostActivity, new WinnerInfoDialog.Submit() {
			public void submit(String name, String phone) {
				fragment.submitWinnerInfo(name, phone);
			}
		});
	}
}
