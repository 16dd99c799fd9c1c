/*
 * Shrinks a large head picture and uploads it on a background thread for MoreLayout1Fragment. The
 * constructor disables the head image so a second upload cannot start. onPreExecute shows the
 * fragment's progress dialog, and doInBackground compresses and posts the file named by the shared
 * PhotoPathHolder.uploadPath. onPostExecute then either passes the fragment's URLupload to
 * postPeoPleImageData or, on failure, re-enables the head image, closes the progress dialog and
 * shows an error dialog. An exception during compression or posting ends as a false result.
 */
package com.quamerio.shell.more.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.taianlvyou1218.R;

import java.io.File;

final class MoreLayout1UploadTask extends AsyncTask {

    final com.quamerio.shell.more.layout1.MoreLayout1Fragment fragment;

    public final Context context;

    public MoreLayout1UploadTask(final com.quamerio.shell.more.layout1.MoreLayout1Fragment hostFragment,
            final Context hostContext) {
        super();
        fragment = hostFragment;
        context = hostContext;
        // The failure path in onPostExecute turns this back on; the success path in this class
        // does not.
        fragment.headImg.setEnabled(false);
    }

    private Boolean compressAndUpload() {
        Boolean result = false;
        Bitmap tempBitmap = null;
        java.io.File imgFile = null;

        try {
            
            // Missing files and files of 500000 bytes or less skip compression and are posted
            // unchanged.
            if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
                imgFile = new File(PhotoPathHolder.uploadPath);
                if (imgFile.exists()) {
                    if (imgFile.length() > 500000) {
                        // sizeRatio is the target size over the actual size. A 2000000-byte file
                        // gives 0.25, and 2.5 < 5 selects argument 5. An 800000-byte file gives
                        // 0.625, which selects 2. The switch point is 1000000 bytes.
                        float sizeRatio = 500000 / ((float) imgFile.length() * 1.0f);

                        if (sizeRatio * 10 < 5) {
                            
                            tempBitmap = StorageUtils.readPictureFroSDK(
                                    PhotoPathHolder.uploadPath, 5);
                        } else {
                            
                            tempBitmap = StorageUtils.readPictureFroSDK(
                                    PhotoPathHolder.uploadPath, 2);
                        }

                        // The shared path is replaced by the one renameBitmap returns, so the post
                        // below and later readers of PhotoPathHolder.uploadPath use the rewritten
                        // file.
                        PhotoPathHolder.uploadPath = BitmapCache.renameBitmap(
                                tempBitmap,
                                "xinpu_temp.jpg", sizeRatio);
                        if (tempBitmap != null && !tempBitmap.isRecycled()) {
                            tempBitmap.recycle();
                        }
                        
                        LogUtils.e("imagePath", PhotoPathHolder.uploadPath+" |");
                    }
                }
            }
            // Runs whether or not compression happened; if anything above throws, this is skipped
            // and result stays false.
            result = fragment.postPhotofile(PhotoPathHolder.uploadPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return compressAndUpload();
    }

    @Override
    protected final void onPostExecute(final Object uploadResult) {
        Boolean result = (Boolean) uploadResult;
        Boolean flag = false;
        if (result != null) {
            if (result) {
                fragment.postPeoPleImageData(null, fragment.URLupload);
            } else {
                fragment.headImg.setEnabled(true);
                fragment.onCancelLoadingDialog();
                fragment.URLupload = null;
                String message = null;
                // isUPToMany selects the too-many-uploads message and is reset here, so the next
                // failure falls back to the generic message.
                if (fragment.isUPToMany) {
                    fragment.isUPToMany = false;
                    message = fragment.mContext.getResources().getString(R.string.upload_too_many);
                } else {
                    message = fragment.mContext.getResources().getString(R.string.upload_image_faile);
                }
                final com.quamerio.base.views.MessageDialog dialog = new com.quamerio.base.views.MessageDialog(
                        fragment.mContext, 1);
                dialog.show();
                dialog.setDialogMessage(message);
                dialog.setDialogLeftButText(R.string.sure);
                dialog.setDialogBtClickinterfaceListen(new MoreLayout1UploadErrorListener(
                        this, dialog));
            }
        }
        super.onPostExecute(uploadResult);
    }

    @Override
    protected final void onPreExecute() {

        fragment.loginDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
        super.onPreExecute();

    }

}
