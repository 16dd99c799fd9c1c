package com.quamerio.shell.tabs.flexi_form.layout2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import com.quamerio.taianlvyou1218.R;

/**
 * Gets the end of a photo upload on the main thread (what 1 = uploaded, obj = the photo field):
 * the field shows the photo and keeps the uploaded address; else a dialog says why.
 */
class SubmitSuccessListener extends Handler {
	private final Flexi_FormLayout2Fragment fragment;

	SubmitSuccessListener(Flexi_FormLayout2Fragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		AppsFlexiFormCameraView cameraView = (AppsFlexiFormCameraView) msg.obj;
		if (msg.what == 1) {
			cameraView.imageUrl = PhotoPathHolder.uploadedImageUrl;
			cameraView.showBitmap(fragment.mSuccessShowBitmap);
		} else {
			MessageDialog dialog = new MessageDialog(fragment.mContext, 1);
			dialog.show();
			dialog.setDialogMessage(fragment.isUPToMany ? R.string.upload_too_many : R.string.operation_faile);
			dialog.setDialogLeftButText(R.string.sure);
			dialog.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(fragment, dialog));
			fragment.isUPToMany = false;
		}
	}
}
