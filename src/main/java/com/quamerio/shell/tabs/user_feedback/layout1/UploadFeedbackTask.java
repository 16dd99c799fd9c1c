/*
 * Uploads the feedback photo off the main thread, then hands off to the form submission.
 * onPreExecute shows the fragment's loading dialog. doInBackground re-encodes the file named by
 * the static PhotoPathHolder.uploadPath when it is larger than 500000 bytes, then posts it through
 * postPhotofile, which also fills the fragment's URLupload and isUPToMany. onPostExecute reads
 * those fields: on success it calls postData with the returned image URL; on failure it resets the
 * preview, clears URLupload and shows an error dialog.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class UploadFeedbackTask extends AsyncTask {
	final User_FeedbackLayout1Fragment fragment;
	public final Context context;

	public UploadFeedbackTask(User_FeedbackLayout1Fragment fragment,
			Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	private Boolean uploadImage() {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
				File imageFile = new File(PhotoPathHolder.uploadPath);
				if (imageFile.exists()) {
					// Only files above 500000 bytes are re-encoded. scale is the ratio of target
					// size to actual size, e.g. 2000000 bytes gives 0.25.
					if (imageFile.length() > 500000) {
						float scale = 500000F
								/ (imageFile.length() * 1.0F);
						if (fragment.mtempBitmap != null
								&& !fragment.mtempBitmap
										.isRecycled()) {
							fragment.mtempBitmap.recycle();
							fragment.mtempBitmap = null;
						}

						Bitmap bitmap = null;
						// This holds when scale is below 0.5, which means files over 1000000
						// bytes. 2000000 bytes gives 2.5 and reads with 5; 800000 bytes gives 6.25
						// and reads with 1.
						if ((10F * scale) < 5) {
							bitmap = StorageUtils
									.readPictureFroSDK(
											PhotoPathHolder.uploadPath, 5);
						} else {
							bitmap = StorageUtils
									.readPictureFroSDK(
											PhotoPathHolder.uploadPath, 1);
						}
						fragment.mtempBitmap = bitmap;
						// From here uploadPath names the re-encoded file, so postPhotofile and the
						// later postData both use the new path.
						PhotoPathHolder.uploadPath = BitmapCache
								.renameBitmap(
										bitmap,
										"xinpu_temp.jpg",
										scale);
						LogUtils.e("imagePath", PhotoPathHolder.uploadPath+" |");
					}
				}
			}

			// Runs for small or missing files too, with the path unchanged. An empty path makes
			// postPhotofile return false, and any exception above leaves result false.
			result = fragment.postPhotofile(PhotoPathHolder.uploadPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadImage();
	}

	@Override
	protected final void onPostExecute(Object onpost) {
		Boolean postMsg = (Boolean) onpost;
		if (postMsg != null) {
				if (postMsg) {
					fragment.postData(
							PhotoPathHolder.uploadPath,
							fragment.title, fragment.ShortDescription, fragment.URLupload);
				} else {
					fragment.onCancelLoadingDialog();
					fragment.mShowImage.setBackgroundResource(R.drawable.zhanweipic);
					if (fragment.mShowBitmap != null
							&& !fragment.mShowBitmap.isRecycled()) {
						fragment.mShowBitmap.isRecycled();
						fragment.mShowBitmap = null;
					}
					fragment.URLupload = null;
					String error = null ;
					// postPhotofile raises isUPToMany when the server reports too many images.
					// Clearing it here means the next failure shows the general message.
					if(fragment.isUPToMany){
						fragment.isUPToMany = false ;
						 error = fragment.mContext.getResources().getString(
								R.string.upload_too_many);
					}else{
						error = fragment.mContext.getResources().getString(
								R.string.sumbit_faile);
					}
					
					MessageDialog messageDialog = new MessageDialog(
							fragment.mContext, 1);
					messageDialog.show();
					messageDialog
							.setDialogMessage(error);
					messageDialog.setDialogSumitButText(R.string.sure);
					messageDialog
							.setDialogBtClickinterfaceListen(new EmailEmptyListener(
									this,
									messageDialog));
					

					// Re-enables the submit button that onClick disabled before starting this
					// task.
					fragment.mEnquirySumbit.setEnabled(true);

				}

		}
		super.onPostExecute(onpost);
	}

	@Override
	protected final void onPreExecute() {
		fragment.loginDialog.show(CommonUtils.getString(
				context, R.string.sumbiting));
		super.onPreExecute();
	}
}
