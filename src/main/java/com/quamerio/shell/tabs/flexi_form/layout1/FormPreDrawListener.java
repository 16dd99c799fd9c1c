package com.quamerio.shell.tabs.flexi_form.layout1;

import android.view.ViewTreeObserver;

/** Once the resumed form is laid out, places the submit button. */
class FormPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final Flexi_FormLayout1Fragment fragment;

	FormPreDrawListener(Flexi_FormLayout1Fragment fragment) {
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
