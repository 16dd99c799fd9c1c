/*
 * Fetches one picture for the zoom fragment off the UI thread and fits it to the screen width.
 * onPreExecute shows the fragment's loading dialog. doInBackground hands its arguments to
 * downloadBitmap, which decodes a file in the fragment's static cacheDir or, failing that, fetches
 * the URL with an HTTP GET and stores the result there as PNG. onPostExecute dismisses the dialog,
 * stores the bitmap on the fragment and sets the view's matrix. The cache file is named by the
 * URL's last path segment, so URLs that end in the same segment share one file.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DetailZoomImageTask extends AsyncTask<String, Void, Bitmap> {

	ImageView imageView;
	final Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment fragment;

	public DetailZoomImageTask(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	// Loads the image from the local cache, or downloads it and caches it as PNG
	private static Bitmap downloadBitmap(String... urls) {
		Bitmap bitmap=null;
		try{
		// Only the first argument is used. With no arguments the array access throws, and the
		// outer catch turns that into a null result.
		String url = urls[0];
		if (url == null)
			return bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		InputStream is = null;
		String imageName = null;
		if (url != null && url.length() != 0) {
			// For example, a URL ending in "/b/photo.jpg" gives the cache name "photo.jpg".
			imageName = url.substring(url.lastIndexOf("/") + 1);
		}
		File cacheDir = new File(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment.cacheDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		File cacheImage = new File(cacheDir, imageName);
		if (cacheImage.exists()) {
			is = new FileInputStream(cacheImage.getPath());
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			if (bitmap != null) {
				return bitmap;
			} else {
				// 如果图片 解析失败则删除
				cacheImage.delete();
			}
		}
		if (!cacheImage.exists()) {
			try {
				// An empty file is created before the request is made. If the request fails or
				// returns a status other than 200, the file stays empty; on a later call it fails
				// to decode, is deleted, and the download is tried again.
				cacheImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		HttpClient client = new DefaultHttpClient();
		try {
		HttpGet get = new HttpGet(urls[0]);
		HttpResponse response = client.execute(get);

		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			// 200代表请求成功
			is = response.getEntity().getContent();
			try {
			Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
			if (decoded != null) {
				FileOutputStream fos = new FileOutputStream(cacheImage);
				try {
					// Whatever format was downloaded, the cached file holds a PNG re-encoding of
					// the decoded bitmap; the quality value has no effect for this lossless
					// format.
					decoded.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}
			} else {
				cacheImage.delete();
			}
			bitmap = decoded;
			} finally {
				is.close();
			}
		}
		} finally {
			// Shutting down in the finally block releases the connection whether or not execute
			// threw.
			client.getConnectionManager().shutdown();
		}
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(String... params) {
		return downloadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {// 初始化图片显示
		// The dialog is dismissed even when loading failed and bitmap is null.
		fragment.onCancelLoadingDialog();
		if (bitmap != null) {
			fragment.bitmap=bitmap;
			// Width fits the screen: a 1080 screen and a 540x400 image give scale = 2 and scaledHeight = 800, and
			// the translate centers that height in the view.
			float scale = (float) fragment.screenWidth / (float) bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			int scaledHeight = (int) (scale * bitmap.getHeight());
			matrix.postScale(scale, scale, 0, 0);
			// The offset uses integer division: a view height of 1000 minus a scaled height of
			// 800, halved, gives a 100 px offset. A scaled height taller than the view gives a
			// negative offset, which moves the image's top edge above the view.
			matrix.postTranslate(0, (imageView.getHeight() - scaledHeight) / 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(bitmap);

	}

	@Override
	protected final void onPreExecute() {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(CommonUtils2.getString(fragment.context,R.string.str_loading));
		}
		
		super.onPreExecute();
	}

}
