package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.utilities.CommonUtils;

/**
 * After a registration that another screen asked for (CommonUtils.LoginMember), closes the
 * member screen so the now logged-in user is back where they were.
 */
final class RegisterSuccessRunnable implements Runnable {

	final MemberLayout1Fragment_Register fragment;

	RegisterSuccessRunnable(MemberLayout1Fragment_Register fragment) {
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
