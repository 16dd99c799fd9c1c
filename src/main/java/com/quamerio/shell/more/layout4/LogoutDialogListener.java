/*
 * Handles the logout confirmation dialog. The left button logs the user out and switches the
 * fragment from its member view to the login form, while every other button only cancels the
 * dialog.
 */
package com.quamerio.shell.more.layout4;

import android.view.View;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.taianlvyou1218.R;

final class LogoutDialogListener implements
		com.quamerio.base.views.DialogButtonListener {
	final MoreLayout4Fragment fragment;
	private final com.quamerio.base.views.MessageDialog dialog;

	LogoutDialogListener(MoreLayout4Fragment fragment, com.quamerio.base.views.MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		// 退出后清除登录对象
		CommonUtils.setLogin(false, fragment.mContext);
		fragment.showNavigationBar(true);
		// The login flag is read back after being cleared, and that read-back value is what gets
		// persisted under IsLogin.
		Boolean isLogin = CommonUtils.isLogin(fragment.mContext);
		ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile",
				"IsLogin", isLogin, 2, true);
		fragment.headImg.setImageDrawable(null);
		fragment.headImg.setImageResource(R.drawable.mc_head);
		fragment.userName.setText("登录/注册");
		// Only the saved user name is blanked; the separate loginName key is not touched here and
		// is read below.
		ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile",
				"savemUsername", "", 5, true);

		// mMemberVo must be non-null here, because its head portrait is cleared before the field
		// itself is dropped.
		fragment.mMemberVo.setHeadPortrait("");
		fragment.mMemberVo = null;
		fragment.loginView.setVisibility(View.VISIBLE);
		fragment.mainView.setVisibility(View.GONE);
		fragment.backButton.setVisibility(View.VISIBLE);

		// The saved name prefills the login form. No password is saved, so its field is emptied.
		String loginName = (String) ConfigUtils.readConfig(fragment.mContext,
				"MicroMallloginFile", "loginName", null,
				5);
		fragment.mUserPhone.setText(loginName);
		String password = (String) ConfigUtils.readConfig(fragment.mContext,
				"MicroMallloginFile", "password", null,
				5);
		fragment.mPassWord.setText(password);
		fragment.loginOut.setVisibility(View.GONE);
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();

	}

	@Override
	public void callBack() {
		dialog.DialgCancel();
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
