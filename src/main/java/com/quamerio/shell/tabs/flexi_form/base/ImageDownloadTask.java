/*
 * Loads one image for the zoom fragment off the main thread. onPreExecute shows the fragment's
 * loading dialog. doInBackground reads the image from the fragment's photo directory when a file
 * named after the URL's last path segment exists, and otherwise fetches it with an HTTP GET.
 * onPostExecute closes the dialog, hands the bitmap to the fragment, and scales it to the screen
 * width, centred vertically.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Raw AsyncTask, so the parameter and the result are plain Objects that are cast to String and
 * Bitmap.
 */
public final class ImageDownloadTask extends AsyncTask {
	ImageView imageView;
	final Flexi_Form_BaseSharedDetail_ZoomImageFragment fragment;

	public ImageDownloadTask(
			Flexi_Form_BaseSharedDetail_ZoomImageFragment fragment,
			ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	/**
	 * Returns null for a null URL, a non-200 response, an undecodable image or any exception,
	 * which is only printed.
	 */
	private static Bitmap loadBitmap(String... urls) {
		Bitmap result = null;
		try {
			HttpResponse response;
			if (urls[0] != null) {
				// The image is decoded at full size in ARGB_8888; a sample size of 1 means no
				// downsampling.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;

				String url = urls[0];
				String fileName = null;
				if ((url != null) && (url.length() != 0)) {
					fileName = url.substring(url.lastIndexOf("/") + 1);
				}

				File file = new File(
						Flexi_Form_BaseSharedDetail_ZoomImageFragment.photoDir);
				// mkdir creates only the last directory of photoDir, not missing parents.
				if (!file.exists()) {
					file.mkdir();
				}
				File saveFile = new File(file, fileName);
				if (saveFile.exists()) {
					String savePath = saveFile.getPath();
					FileInputStream stream = new FileInputStream(savePath);
					Bitmap bitmap = BitmapFactory.decodeStream(stream, null,
							options);
					stream.close();
					result = bitmap;
				} else {
					// A new client is made for each call, and the finally block shuts it down even
					// when the request or decoding fails.
					DefaultHttpClient client = new DefaultHttpClient();
					try {
						response = client.execute(new HttpGet(urls[0]));
						int statusCode = response.getStatusLine().getStatusCode();

						if (statusCode == 200) {
							InputStream content = response.getEntity().getContent();
							try {
								result = BitmapFactory.decodeStream(content, null, options);
							} finally {
								content.close();
							}
						}
					} finally {
						client.getConnectionManager().shutdown();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Object doInBackground(Object[] params) {
		// The first execute argument must be the image URL as a String.
		return loadBitmap((String) params[0]);
	}

	protected void onPostExecute(Object resultObj) {
		Bitmap bitmap = (Bitmap) resultObj;
		// The dialog is closed before the null check, so a failed load also ends it.
		this.fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap = bitmap;
			int bitmapWidth = bitmap.getWidth();

			// Example: a screen width of 1080 and a 540×800 bitmap give scaleW 2.0 and a scaled
			// height of 1600. With a view height of 1920, the image moves down (1920-1600)/2 = 160
			// pixels.
			float scaleW = (float) fragment.screenWidth / bitmapWidth;
			imageView.setImageBitmap(bitmap);

			Matrix matrix = new Matrix();
			// Scaling starts from the view's current matrix and uses the top-left corner as its
			// origin, so only the vertical translate centres the image.
			matrix.set(this.imageView.getImageMatrix());

			int height = (int) (scaleW * bitmap.getHeight());
			matrix.postScale(scaleW, scaleW, 0, 0);
			matrix.postTranslate(0, (imageView.getHeight() - height) / 2);
			this.imageView.setImageMatrix(matrix);

		}
		super.onPostExecute(bitmap);
	}

	protected void onPreExecute() {
		// The dialog appears only when the fragment has one.
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.show(CommonUtils2.getString(fragment.activity,R.string.str_loading));
		super.onPreExecute();
	}
}
