package com.quamerio.shell.tabs.member.layout1;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * The eye next to the password: shows the password as text, a second tap hides it again.
 */
final class PasswordControlListener implements View.OnClickListener {

	final MemberLayout1Fragment fragment;

	PasswordControlListener(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isSee) {
			fragment.mPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			fragment.mPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		fragment.isSee = !fragment.isSee;
		fragment.mPassWord.setSelection(fragment.mPassWord.getText().length());
	}
}
