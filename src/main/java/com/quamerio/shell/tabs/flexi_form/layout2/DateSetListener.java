package com.quamerio.shell.tabs.flexi_form.layout2;

import android.view.ViewTreeObserver;

/** Once the resumed form is laid out, centres the submit button. */
class DateSetListener implements ViewTreeObserver.OnPreDrawListener {
	private final Flexi_FormLayout2Fragment fragment;

	DateSetListener(Flexi_FormLayout2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		if (fragment.isScrooto) {
			fragment.isScrooto = false;
			fragment.AdjustSumbitBtPosition(2);
		}
		return true;
	}
}
