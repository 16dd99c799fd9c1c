package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;

/**
 * The exit question of the member screen: the left button ("sure") closes the screen, the right
 * one ("quit") keeps it.
 */
final class DateSetListener implements DialogButtonListener {

	final MemberLayout1Activity activity;

	DateSetListener(MemberLayout1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void DialogLeftBTOnClick() {
		activity.dialog.dismiss();
		activity.finish();
	}

	@Override
	public void DialogRigtBTOnClick() {
		activity.dialog.dismiss();
	}

	@Override
	public void DialogOneButton() {
		activity.dialog.dismiss();
	}

	@Override
	public void callBack() {
		activity.dialog.dismiss();
	}
}
