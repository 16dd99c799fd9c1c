/*
 * Uploads the comment photo named by PhotoPathHolder.photoPath in the background for the comment
 * screen passed in, first rewriting the file through StorageUtils and BitmapCache when it is over
 * 500000 bytes. The constructor disables that screen's send-image button and onPreExecute shows
 * its loading dialog. doInBackground then calls the screen's uploadPic, and onPostExecute closes
 * the dialog and re-enables the button in every branch. On success the photo view loads a 60x60
 * thumbnail of uploadedPicUrl; on failure it is reset to a fixed drawable and an error dialog is
 * shown.
 */
package com.quamerio.base.lynx.product;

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

final class CommentImageUploadTask extends AsyncTask {
	final LynxProductListLayout1FragmentDetailComment comment;
    public final Context context;
    
	public CommentImageUploadTask(LynxProductListLayout1FragmentDetailComment comment, Context context)
	{
		super();
		this.comment = comment;
		this.context=context;
		comment.sendImageButton.setEnabled(false);
	}

	/**
	 * Returns uploadPic's result, or false if any step throws. A path that is empty, missing on
	 * disk or at most 500000 bytes is passed to uploadPic as is.
	 */
	private Boolean compressAndUpload() {
		try {
			if (!TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
				File file = new File(PhotoPathHolder.photoPath);
				if (file.exists() && file.length() > 500000) {
					Bitmap srcMap = null;
					// A 2000000-byte file gives 0.25, and 2.5 < 5 picks 5; an 800000-byte file
					// gives 0.625, and 6.25 picks 2. Every file over 1000000 bytes takes the 5
					// branch.
					float sizeRate = (500000 * 1.0F / ((float) file.length() * 1.0f));
					if (((10 * sizeRate)) < 5) {
						srcMap = StorageUtils.readPictureFroSDK(
								PhotoPathHolder.photoPath, 5);
					} else {
						srcMap = StorageUtils.readPictureFroSDK(
								PhotoPathHolder.photoPath, 2);
					}
					String imagePath = BitmapCache.renameBitmap(srcMap,
							"xinpu_temp.jpg", sizeRate);
					// uploadPic below reads this shared path, so the rewritten file is the one
					// sent.
					PhotoPathHolder.photoPath = imagePath;
					if ((srcMap != null) && (!srcMap.isRecycled())) {
						srcMap.recycle();
					}
					LogUtils.e("imagePath",imagePath +" |");
				}
			}

			return comment.uploadPic(PhotoPathHolder.photoPath);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return compressAndUpload();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean finishFlag = (Boolean)result;
		Boolean.valueOf(false);
		comment.onCancelLoadingDialog();
		// A null result only re-enables the button.
		if(finishFlag!=null)
		{
			if (!finishFlag) {
				comment.onCancelLoadingDialog();
				comment.sendImageButton.setEnabled(true);
				
				comment.deletePortrait();
				comment.takePhotoImage
						.setBackgroundDrawable(null);
				comment.takePhotoImage
						.setBackgroundResource(R.drawable.online_chat_tabs_layout1_icon_chat);

				final MessageDialog messageDialog = new MessageDialog(comment.context, 1);

				messageDialog.show();
				messageDialog.setDialogMessage(R.string.upload_image_faile);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog.setDialogBtClickinterfaceListen(new UploadFailDialogListener(this, messageDialog));
				
			}
			else
			{
				comment.takePhotoImage.setAppsFitnessImageViewImagebackgroudNull();
				comment.takePhotoImage.setBackgroundDrawable(null);
				// Inserts the label before the last dot, so photo.jpg becomes photo_r60x60.jpg; a
				// URL without a dot makes lastIndexOf return -1 and substring throw.
				String lableString = String.format("_r%dx%d", new Object[] {Integer.valueOf(60),Integer.valueOf(60)});
				String substring = comment.uploadedPicUrl.substring(0, comment.uploadedPicUrl.lastIndexOf("."));
				String substring2 = comment.uploadedPicUrl.substring(comment.uploadedPicUrl.lastIndexOf("."), comment.uploadedPicUrl.length());
				String thumbnailUrl = (new StringBuilder(String.valueOf(substring))).append(lableString).append(substring2).toString();
				int imageSize[] = new int[2];
		 
				imageSize[0] = DensityUtils.dip2px(comment.context, 30);
				imageSize[1] = DensityUtils.dip2px(comment.context, 30);
				comment.takePhotoImage.startLoadImage(thumbnailUrl, 0,true, imageSize);
				
				comment.sendImageButton.setEnabled(true);
			}	
		}
		else
		{
			comment.sendImageButton.setEnabled(true);
		}
		
		
		super.onPostExecute(finishFlag);
	}

	@Override
	protected final void onPreExecute() {
		if (comment.loadingDialog != null)
			comment.loadingDialog.show(CommonUtils2.getString(comment.context,
					R.string.sumbiting));
		super.onPreExecute();
	}
}
