/*
 * Prepares and uploads the photo chosen on the comment screen, then shows the result there. The
 * constructor disables the photo view so it cannot be tapped again until onPostExecute re-enables
 * it. In the background, a file over 500000 bytes is recompressed to a temp file, the shared
 * PhotoPathHolder.imagePath is replaced with the new path, and the comment layout's uploadImage
 * does the transfer. On success the uploaded image loads as a thumbnail; on failure the pending
 * photo is cleared and a one-button dialog explains why.
 */
package com.quamerio.shell.tabs.circle.layout1;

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

final class ImageUploadTask2 extends AsyncTask {
	public final Context context;
	final CircleLayout1Fragment_tabs_Comment_layout1 commentLayout;

	public ImageUploadTask2(CircleLayout1Fragment_tabs_Comment_layout1 commentLayout, Context context) {
		this.commentLayout = commentLayout;
		this.context = context;
		commentLayout.photoImage.setEnabled(false);
	}

	private Boolean compressAndSubmit() {
		Boolean isSuccess = false;
		try {
			if (!TextUtils.isEmpty(PhotoPathHolder.imagePath)) {
				File file = new File(PhotoPathHolder.imagePath);
				// Only existing files larger than 500000 bytes are shrunk; smaller ones are
				// uploaded as they are.
				if (file.exists() && file.length() > 500000) {
					// The target ratio of bytes: a 2,000,000-byte file gives 500000 / 2000000 =
					// 0.25.
					float scale = 500000f / (file.length() * 1f);
					Bitmap bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.imagePath, 6);
					String imagePath = BitmapCache.renameBitmap(bitmap, "xinpu_temp.jpg", scale);
					// The source bitmap is recycled only when a temp file path came back.
					if (imagePath != null) {
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					// Overwrites the shared path, even with null, so the upload below and later
					// readers see the compressed file.
					PhotoPathHolder.imagePath = imagePath;
					LogUtils.logError("imagePath", imagePath + " |");
				}
			}
			// Runs for any path, including an empty one; any exception leaves the result false.
			isSuccess = this.commentLayout.uploadImage(PhotoPathHolder.imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return compressAndSubmit();
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean isSuccess = (Boolean) result;
		this.commentLayout.onCancelLoadingDialog();
		// A non-null result always re-enables the photo view; a null result only re-enables it.
		if (isSuccess != null) {
			this.commentLayout.photoImage.setEnabled(true);
			if (isSuccess) {
				this.commentLayout.photoImage.setBackgroundDrawable(commentLayout.getResources().getDrawable(
						R.drawable.zhanweipic));
				if (!TextUtils.isEmpty(commentLayout.uploadedUrl)) {
					// The thumbnail asks for 160x160 via the URL suffix and is shown at 100 dp
					// square.
					String imgSuffix = String.format("_r%dx%d", 160, 160);
					String url = commentLayout.uploadedUrl;
					url = url.substring(0, url.lastIndexOf(".")) + imgSuffix
							+ url.substring(url.lastIndexOf("."), url.length());
					this.commentLayout.photoImage.startLoadImage(url, 0, true, new int[] {
							DensityUtils.dip2px(this.commentLayout.activity, 100.0f),
							DensityUtils.dip2px(this.commentLayout.activity, 100.0f) });
				}
			} else {
				this.commentLayout.photoImage.setEnabled(true);
				this.commentLayout.onCancelLoadingDialog();
				this.commentLayout.photoImage.setBackgroundDrawable(commentLayout.getResources().getDrawable(
						R.drawable.zhanweipic));
				CircleLayout1Fragment_tabs_Comment_layout1.clearPendingPhoto(this.commentLayout);
				String failString;
				// The layout's imageLimitHit flag picks the "too many" message and its handling
				// over the generic upload failure.
				if (this.commentLayout.imageLimitHit) {
					CircleLayout1Fragment_tabs_Comment_layout1.onImageLimitHit(this.commentLayout);
					failString = this.commentLayout.activity.getResources().getString(R.string.upload_too_many);
				} else {
					failString = this.commentLayout.activity.getResources().getString(R.string.upload_image_faile);
				}
				MessageDialog dialog = new MessageDialog(this.commentLayout.activity, 1);
				dialog.show();
				dialog.setDialogMessage(failString);
				dialog.setDialogLeftButText(R.string.sure);
				dialog.setDialogBtClickinterfaceListen(new UploadErrorDialogListener(ImageUploadTask2.this, dialog));
			}
		} else {
			this.commentLayout.photoImage.setEnabled(true);
		}
		super.onPostExecute(isSuccess);
	}

	@Override
	protected void onPreExecute() {
		// loadingDialog is used without a null check, so the comment layout must create it before
		// this task runs.
		commentLayout.loadingDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
		super.onPreExecute();
	}
}
