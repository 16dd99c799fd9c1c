package com.quamerio.shell.more.layout4;

import android.view.View;

/**
 * The back control while the login form is shown: back to the More page.
 */
final class BackButtonClickListener implements View.OnClickListener {

	final MoreLayout4Fragment fragment;

	BackButtonClickListener(MoreLayout4Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginView.setVisibility(View.GONE);
		fragment.mainView.setVisibility(View.VISIBLE);
		fragment.backButton.setVisibility(View.GONE);
	}
}
