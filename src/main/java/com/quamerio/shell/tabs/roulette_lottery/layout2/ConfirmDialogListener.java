/*
 * Button handler for the layout-two prize dialog: the left and single buttons close it and open
 * layout one's WinnerInfoDialog on the fragment's activity field, while the right button closes it
 * and calls the fragment's callDialog.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * A won prize: sure asks for the winner's name and phone and sends them, quit asks whether to give the prize up.
 */
final class ConfirmDialogListener implements DialogButtonListener {

	private final Roulette_LotteryLayout2Fragment fragment;
	private final MessageDialog dialog;

	ConfirmDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// The name and phone go to submitDrawRecord only after sure is pressed with both fields
		// non-empty; quitting WinnerInfoDialog sends no record.
		com.quamerio.shell.tabs.roulette_lottery.layout1.WinnerInfoDialog.show(fragment.activity,
				new com.quamerio.shell.tabs.roulette_lottery.layout1.WinnerInfoDialog.Submit() {
			public void submit(String name, String phone) {
				fragment.submitDrawRecord(name, phone);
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
		com.quamerio.shell.tabs.roulette_lottery.layout1.WinnerInfoDialog.show(fragment.activity,
				new com.quamerio.shell.tabs.roulette_lottery.layout1.WinnerInfoDialog.Submit() {
			public void submit(String name, String phone) {
				fragment.submitDrawRecord(name, phone);
			}
		});
	}
}
