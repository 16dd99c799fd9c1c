/*
 * Compresses the picture at PhotoPathHolder.path when it is large and uploads it on a background
 * thread. onPreExecute shows the fragment's loading dialog, and doInBackground runs
 * compressAndUpload. On success, onPostExecute passes fragment.uploadedImageUrl to
 * updateMemberBackground; on failure it restores the default background, frees the photo bitmap
 * and shows a dialog. The task reads and writes fragment fields and the static
 * PhotoPathHolder.path, so these must be set before execute.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class ImageUploadTask extends AsyncTask {
	final CircleLayout1UserHomeFragment fragment;
	public final Context context;


	public ImageUploadTask(CircleLayout1UserHomeFragment fragment, Context context ) {
		this.fragment = fragment;
		this.context = context;
	}


	private Boolean compressAndUpload() {
		Boolean uploaded = false;
		try {
			// An empty path or a missing file skips compression, but uploadImage is still called
			// with the path as it stands.
			if (!TextUtils.isEmpty(PhotoPathHolder.path)) {
				// 图片地址存在
				File file = new File(PhotoPathHolder.path);// 获得原图文件
				if (file.exists()) {
					// 文件存在
					long size = file.length();// 原图文件大小

					// Files over 500000 bytes are shrunk, with zip = 500000 / size. When zip is
					// below 0.5, meaning files over 1000000 bytes, 5 is passed to
					// readPictureFroSDK instead of 1: a 2000000-byte file gives zip 0.25.
					if (size > 500000) {
						// 原图文件大于500kb 执行压缩操作
						float zip = 500000.0f / (size * 1.0f);// 压缩比例

						// 关闭上一个临时 bitmap
						if (fragment.compressedBitmap != null
								&& !fragment.compressedBitmap
										.isRecycled()) {
							// The previous compressed bitmap is recycled first, so only one is
							// held at a time.
							fragment.compressedBitmap.recycle();
							fragment.compressedBitmap = null;
						}
						// 采样压缩bitmap
						fragment.compressedBitmap = (10 * zip < 5) ? StorageUtils
								.readPictureFroSDK(PhotoPathHolder.path, 5)
								: StorageUtils.readPictureFroSDK(
										PhotoPathHolder.path, 1);

						// 重新命名压缩文件
						PhotoPathHolder.path = BitmapCache.renameBitmap(
								fragment.compressedBitmap,"xinpu_temp.jpg", zip);
						LogUtils.e("imagePath", PhotoPathHolder.path + " |");
					}
				}
			}
			// Any exception from compression or upload leaves uploaded false, which onPostExecute
			// treats as a failure.
			uploaded = fragment.uploadImage(PhotoPathHolder.path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploaded;
	}


	@Override
	protected Object doInBackground(Object... params) {

		return compressAndUpload();
	}


	@Override
	protected void onPostExecute(Object result) {
		Boolean uploadResult = (Boolean) result;
		Boolean uploaded = false;
		if (uploadResult != null) {
			uploaded = uploadResult.booleanValue();
			if (uploaded) {
				// On success, the loading dialog is closed and the path is submitted only while
				// photoBitmap is set.
				if (fragment.photoBitmap != null) {
					fragment.onCancelLoadingDialog();
					fragment.updateMemberBackground(fragment.uploadedImageUrl);	
				}
			} else {
				fragment.onCancelLoadingDialog();
				fragment.backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
				
				if (fragment.photoBitmap != null &&!fragment.photoBitmap.isRecycled()) {
					fragment.photoBitmap.recycle();
					fragment.photoBitmap = null;
				}
				fragment.delte();
				
				String msg = "";
				// When the fragment's tooManyUploads flag is set, removeOldest runs and the
				// too-many-uploads message replaces the generic failure text.
				if(fragment.tooManyUploads)
				{
					fragment.removeOldest();	
					msg =fragment.activity.getResources().getString(R.string.upload_too_many);
				}
				else
				{
					msg =fragment.activity.getResources().getString(R.string.upload_image_faile);
				}
				
				// The dialog is shown before its text and button are set. UploadDialogListener
				// receives this task and the dialog.
				MessageDialog messageDialog = new MessageDialog(fragment.activity, 1);
				messageDialog.show();
				messageDialog.setDialogMessage(msg);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog.setDialogBtClickinterfaceListen(new UploadDialogListener(this, messageDialog));
			}
		}
		
		
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		fragment.loadingDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
		super.onPreExecute();
	}



}
