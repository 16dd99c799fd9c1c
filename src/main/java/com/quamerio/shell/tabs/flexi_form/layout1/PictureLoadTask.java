package com.quamerio.shell.tabs.flexi_form.layout1;

import android.content.Context;
import android.os.AsyncTask;

import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import com.quamerio.taianlvyou1218.R;

/**
 * Uploads the photo just taken or picked (PhotoPathHolder.photoPath) off the main thread; on
 * success the photo field shows it and keeps the uploaded address, else a dialog says why.
 */
class PictureLoadTask extends AsyncTask<Void, Void, Boolean> {
	private final Flexi_FormLayout1Fragment fragment;
	private final Context context;

	PictureLoadTask(Flexi_FormLayout1Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fragment.postPhotofile(PhotoPathHolder.photoPath);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		AppsFlexiFormCameraView cameraView = (AppsFlexiFormCameraView) fragment.AppsFlexiFormBaseViewList
				.get(PhotoPathHolder.cameraViewPosition);
		if (ok) {
			cameraView.imageUrl = PhotoPathHolder.uploadedPhotoUrl;
			cameraView.showBitmap(fragment.mSuccessShowBitmap);
		} else {
			MessageDialog dialog = new MessageDialog(context, 1);
			dialog.show();
			dialog.setDialogMessage(fragment.isUPToMany ? R.string.upload_too_many : R.string.operation_faile);
			dialog.setDialogLeftButText(R.string.sure);
			dialog.setDialogBtClickinterfaceListen(new OnCameraBtclick(fragment, dialog));
			fragment.isUPToMany = false;
		}
	}
}
