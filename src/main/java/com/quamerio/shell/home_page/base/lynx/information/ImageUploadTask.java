/*
 * Uploads the comment fragment's chosen image off the main thread. onPreExecute shows the owner's
 * loading dialog, doInBackground shrinks a large file at PhotoPathHolder.imagePath and calls the
 * owner's uploadImage, and onPostExecute updates the owner's upload image view and submit button
 * from the Boolean result. The constructor disables the submit button, and every result branch
 * enables it again. State is shared through the owner's fields and the static
 * PhotoPathHolder.imagePath.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class ImageUploadTask extends AsyncTask<Object, String, Object> {

	final Home_PageLayaoutBaseLynxFragmentCommentIormation owner;
	public final Context context;

	public ImageUploadTask(
			Home_PageLayaoutBaseLynxFragmentCommentIormation mapfragmentcomment,
			Context context) {
		super();
		owner = mapfragmentcomment;
		this.context = context;
		// The button is disabled at construction, before execute, so another submission cannot
		// start while this upload runs.
		mapfragmentcomment.submitButton.setEnabled(false);
	}

	/**
	 * Never returns null: an exception or a failed upload both give false.
	 */
	private Boolean compressAndUpload() {
		Boolean aBoolean = Boolean.valueOf(false);
		try {
			if (!TextUtils.isEmpty(PhotoPathHolder.imagePath)) {
				File imageFile = new File(PhotoPathHolder.imagePath);
				// Images larger than about 500 KB are scaled down before uploading
				if (imageFile.exists() && imageFile.length() > 500000) {
					// scale is the target over the actual size. For 1000000 bytes, scale is 0.5; for
					// 2500000 bytes, scale is 0.2.
					float scale = 500000F / (float) imageFile.length() * 1.0F;

					Bitmap bitmap = null;
					float latestScale = scale * 10F;

					// latestScale is scale times 10, so it drops below 5 only for files over 1000000
					// bytes. Those use 5; files from 500001 to 1000000 bytes use 2.
					if (latestScale < 5.0F) {
						bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.imagePath, 5);
					} else {
						bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.imagePath, 2);
					}

					// The shrunk file's path replaces the shared path, so the upload below and any
					// later reader use the smaller file.
					PhotoPathHolder.imagePath = BitmapCache.renameBitmap(bitmap,
							"xinpu_temp.jpg", scale);

					// The bitmap is recycled once it is saved, to release its pixel memory, and it
					// is not used after this.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					LogUtils.e("imagePath", PhotoPathHolder.imagePath + " |");
				}
			}
			// This runs even when the path is empty or the file is small; only the compression
			// step is skipped.
			aBoolean = Boolean.valueOf(Home_PageLayaoutBaseLynxFragmentCommentIormation
					.uploadImage(owner, PhotoPathHolder.imagePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aBoolean;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		return compressAndUpload();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean uploadSuccess = (Boolean) result;
		Boolean showReSubmitBut = Boolean.valueOf(false);

		owner.onCancelLoadingDialog();

		if (uploadSuccess != null) {
			if (!uploadSuccess.booleanValue()) {
				owner.onCancelLoadingDialog();
				owner.submitButton.setEnabled(true);
				Home_PageLayaoutBaseLynxFragmentCommentIormation.resetUploadState(owner);
				owner.uploadImageView.setBackgroundDrawable(null);
				owner.uploadImageView.setBackgroundResource(R.drawable.online_chat_tabs_layout1_icon_chat);
				String message;
				// The owner's tooManyUploads flag decides between the limit-reached message, which
				// also calls onUploadLimitReached, and the generic failure message.
				if (owner.tooManyUploads) {
					Home_PageLayaoutBaseLynxFragmentCommentIormation.onUploadLimitReached(owner);
					message = owner.context.getResources().getString(
							R.string.upload_too_many);
				} else {
					message = owner.context.getResources().getString(
							R.string.upload_image_faile);
				}

				MessageDialog sp = new MessageDialog(owner.context, 1);
				sp.show();
				sp.setDialogMessage(message);
				sp.setDialogLeftButText(R.string.sure);
				// The dialog's button is handled by UploadRetryListener, which receives this task
				// and the dialog.
				sp.setDialogBtClickinterfaceListen(new UploadRetryListener(this, sp));
			} else {
				owner.uploadImageView.setAppsFitnessImageViewImagebackgroudNull();
				owner.uploadImageView.setBackgroundDrawable(null);
				// The preview uses the resized variant, so "x.jpg" becomes "x_r60x60.jpg", shown
				// at 30dp on each side.
				String format = String.format("_r%dx%d", 60, 60);
				String url = owner.uploadedImageUrl;
				url = url.substring(0, url.lastIndexOf(".")) + format
						+ url.substring(url.lastIndexOf("."), url.length());
				owner.uploadImageView.startLoadImage(url, 0, true,
						new int[] { DensityUtils.dip2px(owner.context, 30),
								DensityUtils.dip2px(owner.context, 30) });
				owner.submitButton.setEnabled(true);
			}
		} else {
			owner.submitButton.setEnabled(true);
		}

		super.onPostExecute(uploadSuccess);
	}

	@Override
	protected final void onPreExecute() {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.show(CommonUtils2.getString(owner.context,
					R.string.sumbiting));
		}
		super.onPreExecute();
	}

}
