/*
 * Uploads a photo off the main thread. The background step first shrinks the file at
 * PhotoPathHolder.imagePath if it is over 500,000 bytes, then asks the fragment to upload it. The
 * constructor disables the photo view, and each branch of onPostExecute enables it again, so the
 * view can't be tapped during an upload. On success a 100x100 thumbnail of the fragment's imageUrl
 * is loaded and a broadcast is sent. On failure the image URL is cleared and a dialog explains
 * why.
 */
package com.quamerio.base.lynx.post;

import android.content.Context;
import android.content.Intent;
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
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class UploadImageTask extends
AsyncTask<Void, Void, Boolean> 
{
	final LynxPhoto_Info_Post_TabLayout1PulishFragment fragment;
	public final Context context;
	public UploadImageTask( LynxPhoto_Info_Post_TabLayout1PulishFragment fragment, Context context ) {
		super();
		this.fragment=fragment;
		this.context = context;
		fragment.photoImage.setEnabled(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return compressAndUpload();
	}

	private Boolean compressAndUpload() {

		Boolean success = false;
		try {
			if (!TextUtils.isEmpty(PhotoPathHolder.imagePath)) {
				File tempImage = new File(PhotoPathHolder.imagePath);
				if (tempImage.exists()) {
					long currentImageSize = tempImage.length();
					long descImageSize = 500 * 1000 * 1L;
					// Shrink images larger than the target size before uploading
					if (currentImageSize > descImageSize) {
						// Scale is target size over actual size. A 2,000,000-byte file gives scale
						// 0.25 and qualityNo 2.5, which is below 5, so 5 is passed. An
						// 800,000-byte file gives scale 0.625 and qualityNo 6.25, so 2 is passed.
						float scale = (float) descImageSize / (currentImageSize * 1.0f);
						float qualityNo = 10.0f * scale;
						Bitmap bitmap = null;
						if(qualityNo<5){
							bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.imagePath, 5);
						}else{
							bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.imagePath, 2);
						}
						// The compressed copy replaces the shared path, so the upload below and
						// any later reader of that path use the smaller file.
						PhotoPathHolder.imagePath = BitmapCache.renameBitmap(bitmap, "xinpu_temp.jpg", scale);

						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						LogUtils.e("imagePath", PhotoPathHolder.imagePath+" |");

					}
				}
			}

			// The upload is attempted even when the path is empty or the file is missing; any
			// exception leaves the result false.
			success = fragment.uploadImage(PhotoPathHolder.imagePath);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return success;

	}
	@Override
	protected void onPreExecute() {
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.show(CommonUtils2.getString(fragment.activity, R.string.sumbiting));
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (result != null) {
			if (result) {
				fragment.photoImage.setAppsFitnessImageViewImagebackgroudNull();
				fragment.photoImage.setBackgroundDrawable(null);
				// An imageUrl of "x/p.jpg" becomes "x/p_r100x100.jpg"; the URL needs a dot for
				// these substring calls.
				String fnext =String.format("_r%dx%d", 100, 100);
				String tempUrl=fragment.imageUrl;
				String rfName = tempUrl.substring(0, tempUrl.lastIndexOf("."))
						+ fnext + tempUrl.substring(tempUrl.lastIndexOf("."), tempUrl.length());
				fragment.photoImage.startLoadImage(rfName, 0, true,
						new int[]{
							DensityUtils.dip2px(fragment.activity, 80),
							DensityUtils.dip2px(fragment.activity, 80)
						});

				fragment.onCancelLoadingDialog();
				fragment.photoImage.setEnabled(true);
				// The action string joins a fixed prefix with the app ID from AppsProjectInfo.
				final String TAG = "postinfor" + AppsProjectInfo.getInstance(fragment.activity).appID;
				Intent intent = new Intent(TAG);
				fragment.activity.sendBroadcast(intent);
			} else {
				fragment.onCancelLoadingDialog();
				fragment.photoImage.setEnabled(true);
				fragment.clearImageUrl(fragment);
				fragment.photoImage.setBackgroundColor(fragment.getResources().getColor(R.color.img_bg));
				String message = "";
				// The limit flag is cleared once it is reported, so a later failure shows the
				// generic upload message unless the flag is set again.
				if (fragment.uploadLimitReached) {
					fragment.clearUploadLimitReached(fragment);
					message = fragment.activity.getResources().getString(R.string.upload_too_many);
				} else {
					message = fragment.activity.getResources().getString(R.string.upload_image_faile);
				}
				MessageDialog dialogs=new MessageDialog(fragment.activity, 1);
				dialogs.show();
				dialogs.setDialogMessage(message);
				dialogs.setDialogLeftButText(R.string.sure);
				dialogs.setDialogBtClickinterfaceListen(new UploadErrorDialogListener(this,dialogs));	

			}
		} else {
			// A null result only re-enables the photo view; the loading dialog and the image URL
			// stay as they are.
			fragment.photoImage.setEnabled(true);
		}

		super.onPostExecute(result);
	}	

}
