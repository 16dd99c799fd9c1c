/*
 * Handles the buttons of the logout confirmation dialog for MoreLayout1Fragment, working directly
 * on the fragment's fields. The left button logs the user out. It clears the login flag and the
 * stored user name, puts back the default avatar and the login prompt, swaps the main view for the
 * login form, and refills that form from stored credentials. Every other button only closes the
 * dialog.
 */
package com.quamerio.shell.more.layout1;

import android.view.View;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.taianlvyou1218.R;

final class MoreLayout1LogoutListener implements DialogButtonListener {

    final com.quamerio.shell.more.layout1.MoreLayout1Fragment fragment;

    final com.quamerio.base.views.MessageDialog dialog;

    MoreLayout1LogoutListener(final com.quamerio.shell.more.layout1.MoreLayout1Fragment hostFragment,
            final com.quamerio.base.views.MessageDialog logoutDialog) {
        super();
        fragment = hostFragment;
        dialog = logoutDialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        String saveMicroMallLoginName;
        String savePwd;
        
        // The flag is cleared before the next save reads it back through isLogin, so the IsLogin
        // value written to the config file follows the logged-out state.
        com.quamerio.base.utilities.CommonUtils.setLogin(false, fragment.mContext);
        fragment.showNavigationBar(true);
        com.quamerio.base.utilities.ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile",
                "IsLogin", com.quamerio.base.utilities.CommonUtils.isLogin(fragment.mContext), 2, true);
        // Dropping the current drawable first removes any loaded avatar before the default head
        // resource is shown.
        fragment.headImg.setImageDrawable(null);
        fragment.headImg.setImageResource(R.drawable.mc_head);
        fragment.userName.setText("登录/注册");
        com.quamerio.base.utilities.ConfigUtils.saveConfig(fragment.mContext, "MicroMallloginFile", "savemUsername", "", 5,
                true);
        // mMemberVo must be non-null on entry; its portrait is blanked before the fragment lets go
        // of the reference.
        fragment.mMemberVo.setHeadPortrait("");
        fragment.mMemberVo = null;
        fragment.loginView.setVisibility(View.VISIBLE);
        fragment.mainView.setVisibility(View.GONE);
        fragment.backButton.setVisibility(View.VISIBLE);
        // Both reads pass null as the default value, so an absent key leaves the matching form
        // field without text.
        saveMicroMallLoginName = (String) com.quamerio.base.utilities.ConfigUtils.readConfig(fragment.mContext,
                "MicroMallloginFile", "loginName", null, 5);
        fragment.mUserPhone.setText(saveMicroMallLoginName);
        savePwd = (String) com.quamerio.base.utilities.ConfigUtils.readConfig(fragment.mContext, "MicroMallloginFile",
                "password", null, 5);
        fragment.mPassWord.setText(savePwd);
        fragment.loginOut.setVisibility(View.GONE);
    }

    @Override
    public final void DialogOneButton() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void callBack() {
        dialog.DialgCancel();
    }

}
