package com.quamerio.shell.tabs.flexi_form.base;

import android.os.Handler;
import android.os.Message;

/** Closes the intro detail's loading dialog once its page is handed to the web view. */
class DateEmptyListener extends Handler {
	private final Flexi_Form_BaseIntroButtonDetailFragment fragment;

	DateEmptyListener(Flexi_Form_BaseIntroButtonDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.onCancelLoadingDialog();
	}
}
