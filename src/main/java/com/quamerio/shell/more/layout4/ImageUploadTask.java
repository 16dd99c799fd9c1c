/*
 * Uploads the user's head photo off the main thread. doInBackground shrinks the photo named by the
 * shared PhotoPathHolder.photoPath when it is large, then posts it through the fragment.
 * onPostExecute passes a true result on to the fragment's people-image request with URLupload. On
 * false it re-enables the head image, closes the loading dialog, clears URLupload and shows a
 * message dialog.
 */
package com.quamerio.shell.more.layout4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class ImageUploadTask extends AsyncTask {
	final MoreLayout4Fragment fragment;
	public final Context context;

	public ImageUploadTask(MoreLayout4Fragment fragment,
			final Context context) {
		this.fragment = fragment;
		this.context = context;
		// The head image stays disabled until a false result re-enables it in onPostExecute; the
		// true branch there leaves it disabled.
		fragment.headImg.setEnabled(false);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return compressAndUpload();
	}

	private Boolean compressAndUpload() {
		Boolean uploaded=false;
		try {
				//压缩
				Bitmap bitmap;
		    	if (!TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
			    	File photoFile=new File(PhotoPathHolder.photoPath);
			    	// Only files over 500,000 bytes are re-encoded. The size ratio times ten picks
			    	// the sample factor: 2,000,000 bytes gives 2.5, under 5, so factor 5; 800,000
			    	// bytes gives 6.25, so factor 2. The switch is at 1,000,000 bytes.
			    	int sizeLen=500*1000;
			    	if (photoFile.exists()&&photoFile.length()>sizeLen) {
			    		float testsize=sizeLen/(photoFile.length()*1.0f);
			    		testsize*=10;
			    		if (testsize<5) {
			    			bitmap=StorageUtils.readPictureFroSDK(PhotoPathHolder.photoPath, 5);
			    			
						}else {
							
							bitmap=StorageUtils.readPictureFroSDK(PhotoPathHolder.photoPath, 2);
						}
			    		float newtestsize=sizeLen/(photoFile.length()*1.0f);
				        
				        String compressedPath=BitmapCache.renameBitmap(bitmap, "xinpu_temp.jpg",newtestsize);
				        //回收
				    	if (bitmap!=null&&!bitmap.isRecycled()) {
							bitmap.recycle();
						}
				    	// From here on the shared path names the compressed copy, and the upload
				    	// below sends that copy.
				    	PhotoPathHolder.photoPath=compressedPath;
				    	LogUtils.e("imagePath",compressedPath+" |");					
			    	}
					
				}
			
			// This runs even when the path is empty or the file is small; any exception from
			// reading, compressing or posting leaves the result false.
			uploaded=fragment.postPhotofile(PhotoPathHolder.photoPath);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploaded;

	}

	@Override
	protected void onPreExecute() {
		fragment.loginDialog.show(CommonUtils2.getString(context,
				R.string.sumbiting));
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean back = (Boolean) result;
		if (back != null) {
			if (back) {
				
				fragment.postPeoPleImageData(null,fragment.URLupload);
				
			} else {
				fragment.headImg.setEnabled(true);
				fragment.onCancelLoadingDialog();
                fragment.URLupload=null;
                String uploadName = null;
                // The too-many flag is consumed here, so a later failure shows the generic
                // message.
                if (fragment.isUPToMany) {
                	fragment.isUPToMany = false;
                	uploadName = fragment.mContext.getResources().getString(R.string.upload_too_many);
				}else {
					uploadName = fragment.mContext.getResources().getString(R.string.upload_image_faile);
				}
                final com.quamerio.base.views.MessageDialog dialog= new com.quamerio.base.views.MessageDialog(fragment.mContext, 1);
				dialog.show();
				dialog.setDialogMessage(uploadName);
				dialog.setDialogLeftButText(R.string.sure);
				
				dialog.setDialogBtClickinterfaceListen(new DialogButtonListener(){
				
					@Override
					public void DialogRigtBTOnClick () {
						dialog.dismiss();
					}
				
					@Override
					public void DialogOneButton () {
						dialog.dismiss();
					}
				
					@Override
					public void DialogLeftBTOnClick () {
						dialog.dismiss();
					}
				
					@Override
					public void callBack () {
						
					}
				
				});
			}
		}

		super.onPostExecute(result);

	}
}
