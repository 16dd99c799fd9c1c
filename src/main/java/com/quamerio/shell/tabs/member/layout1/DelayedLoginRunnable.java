package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.utilities.CommonUtils;

/**
 * After a login that another screen asked for (CommonUtils.LoginMember), closes the login
 * screen so the user is back where they were.
 */
final class DelayedLoginRunnable implements Runnable {

	final MemberLayout1Fragment fragment;

	DelayedLoginRunnable(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CommonUtils.loginRedirect = false;
		CommonUtils.delayRegisterCallback = false;
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
