package com.quamerio.base;

import com.quamerio.base.views.DialogButtonListener;

/**
 * The trial-version notice's only button closes the notice and the activity.
 */
final class TestTipListener implements DialogButtonListener {
	final AppsFragmentActivity activity;

	TestTipListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void DialogLeftBTOnClick() {
	}

	@Override
	public void DialogRigtBTOnClick() {
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		activity.appsDialogView.DialgCancel();
		activity.finish();
	}
}
