/*
 * Runs one photo upload for the fragment in a fixed order. The constructor disables the pair of
 * controls chosen by fragment.open, and onPreExecute shows the submitting dialog. doInBackground
 * shrinks and posts the file, and onPostExecute either hands fragment.URLupload on or undoes the
 * setup. State is shared through the fragment's fields and the static PhotoPathHolder.uploadPath,
 * which the shrink step rewrites.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

/**
 * Shrinks the picture at PhotoPathHolder.uploadPath when it is large and uploads it in the
 * background. On success it hands the result to the fragment.
 */
final class UploadImageTask extends AsyncTask{
	final MemberLayout1Fragment fragment;
	public final Context context;
	
	public UploadImageTask(MemberLayout1Fragment fragment, Context context){
		super();
		this.fragment = fragment;
		this.context = context;
		// An open value of 1 selects the PoepleImage pair and any other value selects the
		// LinearLayoutBg pair; onPostExecute re-enables them by the same test.
		if(this.fragment.open == 1)
		{
			this.fragment.PoepleImage.setEnabled(false);
			this.fragment.PoepleImage1.setEnabled(false);
		} else {
			this.fragment.LinearLayoutBg.setEnabled(false);
			this.fragment.LinearLayoutBg1.setEnabled(false);
		}
	}
	
	private Boolean compressAndUpload(){
		// Stays false if any step throws, so a failed shrink or post reports failure instead of
		// ending the task with an exception.
		Boolean uploaded = Boolean.valueOf(false);
		try {
			if(!TextUtils.isEmpty(PhotoPathHolder.uploadPath)){
				File originFile = new File(PhotoPathHolder.uploadPath);
				// pictures above about 500 KB are shrunk before the upload
				if(originFile.exists() && originFile.length() > 500000){
					Bitmap bitmap  = null;
					
					// scaleSize is the ratio that would bring the file down to 500000 bytes.
					// scaleSize2 below 5 means the file exceeds 1000000 bytes. A 2000000-byte file
					// gives 0.25 and 2.5 and takes the 5 branch; an 800000-byte file gives 0.625
					// and 6.25 and takes the 2 branch.
					float scaleSize = 500000.0F/ (originFile.length()*1.0F);
					float scaleSize2 = scaleSize * 10F;
					if(scaleSize2 < 5F){
						bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.uploadPath, 5);
					}else{
						bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.uploadPath, 2);
					}
					
					String reNamePicturePath = BitmapCache.renameBitmap(bitmap, "xinpu_temp.jpg", scaleSize);
					
					// The bitmap is recycled once renameBitmap has returned its path, which frees
					// its memory before the upload.
					if(bitmap != null &&  !bitmap.isRecycled()){
						bitmap.recycle();
					}
					
					PhotoPathHolder.uploadPath = reNamePicturePath;
	                LogUtils.e("imagePath", PhotoPathHolder.uploadPath + " |");
				}
			}
			
			// Runs for every path, shrunk or not, including an empty one.
			uploaded = fragment.postPhotofile(PhotoPathHolder.uploadPath);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return uploaded;
	}
	

	@Override
	protected final Object doInBackground(Object[] params) {
		return compressAndUpload();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean uploadResult = (Boolean) result;
		Boolean bool2 = Boolean.valueOf(false);
		if (uploadResult != null) {
			if (uploadResult.booleanValue()) {
				// On success, URLupload and open are passed on to the fragment without re-enabling
				// the controls.
				this.fragment.postPeoPleImageData(null, this.fragment.URLupload, this.fragment.open);
			} else {
				if(fragment.open == 1)
				{
					this.fragment.PoepleImage.setEnabled(true);
					this.fragment.PoepleImage1.setEnabled(true);
				} else {
					this.fragment.LinearLayoutBg.setEnabled(true);
					this.fragment.LinearLayoutBg1.setEnabled(true);
				}
				this.fragment.onCancelLoadingDialog();
				this.fragment.URLupload = null;
				String message;
				// The too-many flag picks the message and is reset here, so it affects only this
				// one failure.
				if (this.fragment.isUPToMany) {
					this.fragment.isUPToMany = false;
					message = this.fragment.mContext.getResources()
							.getString(R.string.upload_too_many);
				} else {
					message = this.fragment.mContext.getResources().getString(
							R.string.upload_image_faile);
				}

				MessageDialog messageDialog = new MessageDialog(
								fragment.mContext,
								1);
				messageDialog.show();
				messageDialog.setDialogMessage(message);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog
						.setDialogBtClickinterfaceListen(new UploadFailDialogListener(
								this, messageDialog));
			}
		}
		
		super.onPostExecute(uploadResult);
	}

	@Override
	protected final  void onPreExecute() {
		fragment.loginDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
		super.onPreExecute();
	}
}
