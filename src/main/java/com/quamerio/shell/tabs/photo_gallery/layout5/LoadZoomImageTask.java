package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片加载类
 *  LoadZoomImageTask.java 
 *
 */
public final class LoadZoomImageTask extends AsyncTask {
	final Photo_GalleryLayout5_Detail_Zoom_Fragment fragment;
	ImageView imageView;

	public LoadZoomImageTask(Photo_GalleryLayout5_Detail_Zoom_Fragment Photo_GalleryLayout5_Detail_Zoom_Fragment, ImageView imageview) {
		fragment = Photo_GalleryLayout5_Detail_Zoom_Fragment;
		imageView = imageview;
	}

	/**
	 * params[0] is the image URL. The result is null on any failure.
	 */
	protected final Object doInBackground(Object aobj[]) {
		Bitmap localBitmap;
		localBitmap = decodeOrDownload((String[]) aobj);
		return localBitmap;
	}

	protected final void onPostExecute(Object obj) {
		Bitmap localBitmap = (Bitmap) obj;
		// The dialog is closed before the null check, so it also goes away when loading failed.
		fragment.onCancelLoadingDialog();
		if (localBitmap != null) {
			fragment.bitmap = localBitmap;
			// Scales the image to fill the screen width and centers it vertically. Example: a
			// 360x480 bitmap on a 720 px screen gives f = 2 and height 960. In a 1000 px tall view
			// the offset is (1000 - 960) / 2 = 20.
			float f = (float) fragment.screenWidth / (float) localBitmap.getWidth();
			imageView.setImageBitmap(localBitmap);
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			int i1 = (int) ((float) localBitmap.getHeight() * f);
			matrix.postScale(f, f, 0.0F, 0.0F);
			matrix.postTranslate(0.0F, (imageView.getHeight() - i1)
					/ 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		// The dialog is shown only when the fragment has one.
		if (fragment.loadingDialog != null) {
			LoadingDialog localLoadingDialog = fragment.loadingDialog;
			Context localContext = fragment.context;
			int i = R.string.str_loading;
			String str = CommonUtils2.getString(localContext, i);
			localLoadingDialog.show(str);
		}
		super.onPreExecute();
	}

	private static Bitmap decodeOrDownload(String str[]) {
		Bitmap bitmap;
		bitmap = null;
		try {
			if (str[0] != null) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = false;
				option.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
				option.inPurgeable = true;
				option.inInputShareable = true;
				option.inSampleSize = 1;
				String str2 = null;
				if (str[0] != null && str[0].length() != 0) {
					// The cache file is named after the URL's last path segment, so URLs ending in
					// the same name share one entry.
					str2 = str[0].substring(str[0].lastIndexOf("/") + 1);
				}
				String str3 = str2;
				File file = new File(
						Photo_GalleryLayout5_Detail_Zoom_Fragment.cacheDir);
				if (!file.exists()) {
					file.mkdir();
				}
				File file2 = new File(file, str3);
				// A cached file that fails to decode is deleted and downloaded again.
				if (file2.exists()) {
					FileInputStream fileinputstream2 = new FileInputStream(file2.getPath());
					bitmap = BitmapFactory.decodeStream(fileinputstream2, null, option);
					fileinputstream2.close();
					if (bitmap != null) {
						return bitmap;
					}
					file2.delete();
				}
				if (!file2.exists()) {
					try {
						file2.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpresponse = httpclient.execute(new HttpGet(str[0]));
					// Any status other than 200 returns null without writing the file.
					if (httpresponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpentity = httpresponse.getEntity();
						InputStream inputstream = httpentity.getContent();
						Bitmap bitmap2 = BitmapFactory.decodeStream(inputstream,
								null, option);
						inputstream.close();
						if (bitmap2 != null) {
							FileOutputStream fileoutputstream = new FileOutputStream(
									file2);
							// The download is written back as PNG, so the cache holds a re-encoded copy
							// rather than the fetched bytes.
							bitmap2.compress(android.graphics.Bitmap.CompressFormat.PNG,
									100, fileoutputstream);
							fileoutputstream.close();
						} else {
							file2.delete();
						}
						bitmap = bitmap2;
					}
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return bitmap;
	}

}
