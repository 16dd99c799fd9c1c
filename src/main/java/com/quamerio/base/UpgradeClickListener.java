package com.quamerio.base;

import android.content.Intent;
import android.net.Uri;

import com.quamerio.base.views.DialogButtonListener;

/**
 * Upgrade prompt: the left button ("next time") closes it, the right one ("upgrade now") opens
 * activity.link in a browser.
 */
final class UpgradeClickListener implements DialogButtonListener {
	final AppsFragmentActivity activity;

	UpgradeClickListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void DialogLeftBTOnClick() {
		activity.appsDialogView.DialgCancel();
	}

	@Override
	public void DialogRigtBTOnClick() {
		activity.appsDialogView.DialgCancel();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.link)));
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
	}
}
