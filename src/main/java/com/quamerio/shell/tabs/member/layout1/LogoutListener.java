package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The logout question of the member centre: the left button ("sure") logs the member out and
 * shows the login form again, filled with the saved name and password; the right one closes it.
 */
final class LogoutListener implements DialogButtonListener {

	final MemberLayout1Fragment fragment;
	final MessageDialog dialog;

	LogoutListener(MemberLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		CommonUtils.setLogin(false, fragment.mContext);
		ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile", "IsLogin",
				CommonUtils.isLogin(fragment.mContext), 2, true);
		ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile", "savemUsername", "", 5, true);
		fragment.mMemberVo = null;
		fragment.mUserPhone.setText((String) ConfigUtils.readConfig(fragment.mContext,
				"MicroMallloginFile", "loginName", null, 5));
		fragment.mPassWord.setText((String) ConfigUtils.readConfig(fragment.mContext,
				"MicroMallloginFile", "password", null, 5));
		fragment.OperationAccoutView.setVisibility(View.GONE);
		fragment.LoginView.setVisibility(View.VISIBLE);
		fragment.showNavigationBar(true);
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
		dialog.dismiss();
	}
}
