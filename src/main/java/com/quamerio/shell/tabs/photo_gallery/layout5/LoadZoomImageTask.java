/*
 * Loads one image for the zoom view in the background, from a file cache when possible and
 * otherwise by HTTP GET, then fits it to the screen width. The first execute argument is the URL,
 * and its last path segment names the file in the fragment's static cacheDir. onPreExecute shows
 * the fragment's loading dialog. onPostExecute dismisses it, stores the bitmap in the fragment and
 * sets the image matrix. The fragment supplies the screen width, context and dialog, and receives
 * the result.
 */
package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quamerio.base.utilities.CommonUtils2;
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

	public LoadZoomImageTask(Photo_GalleryLayout5_Detail_Zoom_Fragment zoomFragment, ImageView imageview) {
		fragment = zoomFragment;
		imageView = imageview;
	}

	protected final Object doInBackground(Object params[]) {
		return decodeOrDownload((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// The dialog is dismissed before the null check, so it also closes when loading failed.
		fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap = bitmap;
			// Scales the image to fill the screen width and centers it vertically. Example: a
			// 360x480 bitmap on a 720 px screen gives scale = 2 and height 960. In a 1000 px tall view
			// the offset is (1000 - 960) / 2 = 20.
			float scale = (float) fragment.screenWidth / (float) bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			int scaledHeight = (int) ((float) bitmap.getHeight() * scale);
			// postScale works about the origin and comes after the view's current matrix, and
			// postTranslate then adds the vertical shift. The integer division drops an odd pixel.
			// A scaled image taller than the view gets a negative offset, which trims its top and
			// bottom equally.
			matrix.postScale(scale, scale, 0.0F, 0.0F);
			matrix.postTranslate(0.0F, (imageView.getHeight() - scaledHeight)
					/ 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(CommonUtils2.getString(fragment.context, R.string.str_loading));
		}
		super.onPreExecute();
	}

	/**
	 * Returns null when the URL is null, any step throws, the status is not 200 or the body does
	 * not decode. URLs ending in the same segment share one cache file.
	 */
	private static Bitmap decodeOrDownload(String urls[]) {
		Bitmap bitmap;
		bitmap = null;
		try {
			if (urls[0] != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;
				String fileName = null;
				// An empty URL leaves fileName null. new File(cacheDir, null) then throws
				// NullPointerException, which the outer catch turns into a null result.
				if (urls[0] != null && urls[0].length() != 0) {
					fileName = urls[0].substring(urls[0].lastIndexOf("/") + 1);
				}
				File cacheDir = new File(
						Photo_GalleryLayout5_Detail_Zoom_Fragment.cacheDir);
				if (!cacheDir.exists()) {
					cacheDir.mkdir();
				}
				File cacheFile = new File(cacheDir, fileName);
				if (cacheFile.exists()) {
					FileInputStream cachedInput = new FileInputStream(cacheFile.getPath());
					bitmap = BitmapFactory.decodeStream(cachedInput, null, options);
					cachedInput.close();
					if (bitmap != null) {
						return bitmap;
					}
					// A cached file that no longer decodes is deleted, so it is fetched again.
					cacheFile.delete();
				}
				if (!cacheFile.exists()) {
					try {
						cacheFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpresponse = httpclient.execute(new HttpGet(urls[0]));
					if (httpresponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpentity = httpresponse.getEntity();
						InputStream inputstream = httpentity.getContent();
						Bitmap downloaded = BitmapFactory.decodeStream(inputstream,
								null, options);
						inputstream.close();
						if (downloaded != null) {
							FileOutputStream fileoutputstream = new FileOutputStream(
									cacheFile);
							// The cache always holds PNG, whatever the source format, and PNG
							// ignores the quality value.
							downloaded.compress(android.graphics.Bitmap.CompressFormat.PNG,
									100, fileoutputstream);
							fileoutputstream.close();
						} else {
							cacheFile.delete();
						}
						bitmap = downloaded;
					}
				} finally {
					// This runs even when the request or decoding throws, and it releases the
					// client's connections.
					httpclient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return bitmap;
	}

}
