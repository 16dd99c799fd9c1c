/*
 * Loads one large image off the UI thread for the zoom screen and shows it fitted to the screen
 * width. onPreExecute shows the zoom layout's loading dialog, doInBackground hands the URL to
 * loadBitmap, and onPostExecute closes the dialog, stores the bitmap in the zoom layout's shared
 * bitmap field and sets the view's image matrix. A decoded file in PHOTOS_SHOW_DIR, named after
 * the URL's last path segment, is used in place of a network fetch.
 */
package com.quamerio.shell.tabs.circle.layout1;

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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 加载大图 AsyncTask（本地缓存存在时读取缓存，否则从网络下载）
 */
public final class BitmapLoadTask extends AsyncTask {
	ImageView imageView;
	final CircleLayout1Fragment_tabs_Comment_Zoom_layout1 zoomLayout;

	public BitmapLoadTask(CircleLayout1Fragment_tabs_Comment_Zoom_layout1 zoomLayout, ImageView imageView) {
		this.zoomLayout = zoomLayout;
		this.imageView = imageView;
	}

	/**
	 * The cache file name is the last path segment of the URL. A cached file in PHOTOS_SHOW_DIR is
	 * decoded; otherwise the image is fetched over HTTP and not written to the cache here. Returns
	 * null for a null URL, a non-200 status, an OutOfMemoryError or any exception.
	 */
	private static Bitmap loadBitmap(String... params) {
		Bitmap bitmap = null;
		try {
			String imageUrl = params[0];
			if (imageUrl == null) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Full-size decode with no bounds-only pass, no downsampling and four bytes per pixel,
			// so a 2000x1500 image needs about 12 MB; that is why OutOfMemoryError is caught
			// below.
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1;
			String filenameString = null;
			if (imageUrl == null || imageUrl.length() == 0) {
				filenameString = null;
			} else {
				filenameString = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			}
			File file = new File(CircleLayout1Fragment_tabs_Comment_Zoom_layout1.PHOTOS_SHOW_DIR);
			if (!file.exists()) {
				// mkdir creates only the last directory, not missing parents.
				file.mkdir();
			}
			File imagePicCache = new File(file, filenameString);
			try {
				if (imagePicCache.exists()) {
					FileInputStream picstream = new FileInputStream(imagePicCache.getPath());
					try {
						bitmap = BitmapFactory.decodeStream(picstream, null, options);
					} finally {
						picstream.close();
					}
				} else {
					HttpClient httpclient = new DefaultHttpClient();
					try {
						HttpGet httpget = new HttpGet(params[0]);
						HttpResponse imageResponse = httpclient.execute(httpget);
						if (imageResponse.getStatusLine().getStatusCode() == 200) {
							InputStream imgstream = imageResponse.getEntity().getContent();
							try {
								bitmap = BitmapFactory.decodeStream(imgstream, null, options);
							} finally {
								imgstream.close();
							}
						}
					} finally {
						// Shutting down the connection manager in finally releases the client's
						// connections whether the status was 200, another code, or decoding threw.
						httpclient.getConnectionManager().shutdown();
					}
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Only the first parameter is used, and it must be a String or the cast fails.
		return loadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {

		Bitmap bitmap = (Bitmap) result;
		// The dialog is dismissed before the null check, so it also closes when loading failed.
		zoomLayout.onCancelLoadingDialog();
		if (bitmap != null) {
			zoomLayout.bitmap = bitmap;
			// The float cast keeps the ratio from truncating: with a 1080 px screen and a 540 px
			// wide bitmap the scale is 2.0.
			float scale_width = (float) zoomLayout.screenWidth / bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			Matrix m = new Matrix();
			m.set(imageView.getImageMatrix());
			int showHeight = (int) (bitmap.getHeight() * scale_width);
			m.postScale(scale_width, scale_width, 0, 0);
			// Centres the image vertically: an 800 px high bitmap at scale 2.0 shows 1600 px, so
			// in a 1920 px view it moves down (1920 - 1600) / 2 = 160; an image taller than the
			// view gets a negative offset.
			m.postTranslate(0, (imageView.getHeight() - showHeight) / 2);
			imageView.setImageMatrix(m);
		}
		super.onPostExecute(bitmap);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is shown only when the zoom layout has created one.
		if (zoomLayout.loadingDialog != null) {
			zoomLayout.loadingDialog.show(CommonUtils2.getString(zoomLayout.activity, R.string.str_loading));
		}
		super.onPreExecute();
	}
}
