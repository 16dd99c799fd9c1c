/*
 * Handles the buttons of the call-confirmation MessageDialog opened by the fragment's callDialog.
 * Every handler except the empty callBack cancels the dialog first. The left button then starts
 * the next scratch round through StartNextErase(false). The right button reopens the prize result
 * dialog, using the fragment's winIndex and lotteryInfo directly through package-visible fields.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout2;

import android.text.TextUtils;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class CallDialogListener implements DialogButtonListener {


	final MessageDialog dialog;
	final Roulette_LotteryLayout2Fragment fragment;

	CallDialogListener(Roulette_LotteryLayout2Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void callBack() {

	}
	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		fragment. StartNextErase(false);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		dialog.DialgCancel();
		// Reads winIndex as set by ShowResult; -1 (no prize matched) has no prize to show again.
		if (fragment.winIndex < 0) {
			return;
		}
		// A non-empty activity prompt becomes the dialog message; otherwise the
		// lottery_userinformation string is used, which matches what ShowResult shows for the same
		// prize.
		if (!TextUtils.isEmpty(fragment.lotteryInfo.getPrompt())) {
			fragment.showResultDialog(
					fragment.activity.getResources().getString(
							R.string.lottery_hit)
							+ "【"
							+ fragment.lotteryInfo.getDrawPrizes().get(
									fragment.winIndex).getName() + "】",
							fragment.lotteryInfo
							.getPrompt());

		} else {
			fragment.showResultDialog(
					fragment.activity.getResources().getString(
							R.string.lottery_hit)
							+ "【"
							+ fragment.lotteryInfo.getDrawPrizes().get(
									fragment. winIndex).getName() + "】",
									fragment.activity
									.getResources()
									.getString(R.string.lottery_userinformation));
		}
	}

	@Override
	public final void DialogOneButton() {
		dialog.DialgCancel();
	}


}
