/*
 * Handles the two buttons of the logout dialog. The left button closes the dialog, clears the
 * stored password info, stops AppsLocationService and finishes the activity; the right button only
 * closes the dialog.
 */
package com.quamerio.base;

import android.content.Intent;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.vo.AppsPasswordInfo;
import com.quamerio.shell.taianlvyou1218.AppsLocationService;

final class LogoutDialogListener implements DialogButtonListener {
	LogoutDialogListener(final AppsFragmentActivity activity) {
		this.activity = activity;
	}

	final AppsFragmentActivity activity;

	public final void DialogLeftBTOnClick() {
		activity.appsDialogView.DialgCancel();
		AppsPasswordInfo.getInstance(activity).clear();
		activity.stopService(new Intent(activity, AppsLocationService.class));
		activity.finish();
	}

	public final void DialogRigtBTOnClick() {
		activity.appsDialogView.DialgCancel();
	}

	public final void callBack() {
	}

	@Override
	public void DialogOneButton() {
	}

}
