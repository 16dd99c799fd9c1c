package com.quamerio.shell.more.layout3;

import android.view.View;

/**
 * The back control while the login form is shown: back to the More page.
 */
final class BackButtonListener implements View.OnClickListener {

	final MoreLayout3Fragment fragment;

	BackButtonListener(MoreLayout3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginView.setVisibility(View.GONE);
		fragment.mainView.setVisibility(View.VISIBLE);
		fragment.backButton.setVisibility(View.GONE);
	}
}
