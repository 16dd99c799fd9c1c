/*
 * Handles message 1 on the splash screen: it hides the splash image, attaches the zoomout
 * animation, then shows the loading dialog with the localized loading text. Other message codes
 * are ignored, and nothing happens when the image view is null.
 */
package com.quamerio.shell.taianlvyou1218;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

final class SplashAnimationHandler extends Handler {
	
	final AppsSplashActivity activity;

	SplashAnimationHandler(AppsSplashActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			if (activity.splashImageView != null) {
				activity.splashImageView.setVisibility(View.GONE);
				activity.splashImageView.setAnimation(AnimationUtils.loadAnimation((Context) activity, R.anim.zoomout));
				
				// The dialog is shown only when the splash image existed, because this check sits
				// inside the image null check.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
				}
			}
			break;
		}
	}
}
