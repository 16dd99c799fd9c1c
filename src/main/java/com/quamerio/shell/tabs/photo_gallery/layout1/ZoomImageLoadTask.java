/*
 * Loads one picture for the zoom fragment off the UI thread, reading a file cache first and the
 * network otherwise. onPreExecute shows the fragment's loading dialog and doInBackground fetches
 * by the first URL parameter. onPostExecute dismisses the dialog, stores the bitmap on the
 * fragment and fits it to the screen width. Cached files live in the fragment's photoShowDir,
 * named by the text after the URL's last slash, so URLs that end alike share one file. Any
 * exception while loading is printed and yields null, which leaves the image view unchanged.
 */
package com.quamerio.shell.tabs.photo_gallery.layout1;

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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ZoomImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * Used from the UI-thread callbacks only, for the dialog, activity, screenWidth and bitmap.
	 */
	final Photo_GalleryLayout1_Detail_Zoom_Fragment fragment;
	ImageView imageView;

	public ZoomImageLoadTask(Photo_GalleryLayout1_Detail_Zoom_Fragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	protected final Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap = bitmap;
			// The float cast comes first so the division is not integer division. For example,
			// screenWidth 1080 and a bitmap 540 wide give a scale of 2.0.
			float scaleSize = (float) fragment.screenWidth/bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();
			// Starts from the view's current matrix; scaling about (0,0) keeps the left edge at x
			// = 0.
			matrix.set(imageView.getImageMatrix());			
			float height = bitmap.getHeight() * scaleSize;	
			matrix.postScale(scaleSize, scaleSize, 0, 0);
			// Centres the picture vertically. A 540x800 bitmap at scale 2.0 is 1600 high, so a
			// 1920-high view shifts it (1920-1600)/2 = 160 down. A 1200-high view shifts it by
			// -200, up.
			matrix.postTranslate(0, (imageView.getHeight() - (int) height)/2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(bitmap);

	}

	@Override
	protected final void onPreExecute() {
		if (fragment.loadingDialog != null) {
			// Runs on the UI thread before doInBackground, so the dialog is up for the whole load.
			fragment.loadingDialog.show(CommonUtils2.getString(fragment.activity, R.string.str_loading));
		}
		super.onPreExecute();
	}



	/**
	 * Static, so it touches no fragment or view state from the background thread.
	 */
	private static Bitmap loadBitmap(String... params) { 
		Bitmap bitmap = null;

		String url = null;
		try {
			//判断文件是否存在  如果存在则从缓存文件读取 否则从服务器获取
			url = params[0];
			if (url != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// Full-size ARGB_8888 decode with no downsampling.
				options.inSampleSize = 1;
				
				String photoName = null;
				if (url!=null && url.length() != 0) {
					// For example, "a/b/c.jpg" gives "c.jpg".
					photoName = url.substring(url.lastIndexOf("/") + 1);
				}
				
				
				//默认自身缓存地址
				File root = new File(Photo_GalleryLayout1_Detail_Zoom_Fragment.photoShowDir);
				// mkdir creates only the last directory level; the external storage root must
				// already exist.
				if (!root.exists())
					root.mkdir();

				File f = new File(root, photoName);

				if (f.exists()) {// 先到默认地址缓存获取该地址图片 若无则抓取网络地址
					// 先从本地获取图片
					FileInputStream is = new FileInputStream(f.getPath());
					Bitmap cached = BitmapFactory.decodeStream(is, null, options);
					is.close();// 保存完文件之后并不会主动关闭这个流，需要手动关闭以释放Android资源
					if (null != cached) {
						return cached;
					} else {
						// An undecodable cache file is deleted so the network path below recreates
						// and rewrites it.
						f.delete();
					}
				}

				if (!f.exists()) {

					try {
						// The file exists, empty, before the download. If the download fails it
						// stays empty, decodes to null next time, and is then deleted and fetched
						// again.
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(params[0]);

				try {
				HttpResponse httpResponse = client.execute(httpGet);
				// Any status other than 200 leaves bitmap null.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					Bitmap downloaded = BitmapFactory.decodeStream(is, null, options);
					is.close();
					FileOutputStream fos = new FileOutputStream(f);
					try {
						// Re-encoded as PNG at quality 100 whatever the source format, while the
						// file name keeps the URL's extension.
						downloaded.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} finally {
						fos.close();
					}
					bitmap = downloaded;
				}
				} finally {
					// Runs even when execute or decoding throws, releasing the client's
					// connections.
					client.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
