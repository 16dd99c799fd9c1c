/*
 * Loads one picture for the zoom fragment off the UI thread. loadBitmap first tries a file in the
 * fragment's photos directory, named after the URL's last path segment. It downloads the URL only
 * when that file is missing or will not decode, then writes the result back as a PNG. onPreExecute
 * shows the fragment's loading dialog. onPostExecute dismisses it, stores the bitmap on the
 * fragment, and fits the picture to the fragment's screen width, centred vertically. The fragment
 * must set screenWidth, loadingDialog and activity before execute runs.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

	/**
	 * Holds the fragment whose dialog, screen width and bitmap field the task reads and writes,
	 * and the view that receives the result.
	 */
	public final class PhotoBitmapLoadTask extends AsyncTask {
		final Photo_GalleryLayout6_Detail_Zoom_Fragment zoomFragment;
		
		ImageView imageView;
		
		public PhotoBitmapLoadTask(Photo_GalleryLayout6_Detail_Zoom_Fragment fragment, ImageView imageView) {
			super();
			this.zoomFragment = fragment;
			this.imageView = imageView;
		}

		/**
		 * Only urls[0] is read, and a null first entry returns null at once. Any exception is
		 * caught and printed, and the bitmap decoded so far is returned. So a picture that
		 * downloaded and decoded but failed to save is still shown.
		 */
		private static Bitmap loadBitmap(String... urls) {
			Bitmap bitmap = null;
			try {
				if (urls[0] != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;// 直接返回位图
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inSampleSize = 1;
					String imgName;                 //缓存
					// The cache key is the text after the last '/'; for example "a/b/pic.jpg"
					// gives "pic.jpg", so two URLs ending in the same file name share one cached
					// file.
					imgName = urls[0] == null || urls[0].length() == 0 ? null : urls[0].substring(urls[0]
																				.lastIndexOf("/") + 1);
	
					File photosInfoDir = new File(Photo_GalleryLayout6_Detail_Zoom_Fragment.photosDirPath);
	
					if (!photosInfoDir.exists()) {
						photosInfoDir.mkdir();
					}
					File imgFile = new File(photosInfoDir, imgName);// 将要保存图片的路径
					// A readable cached file ends the method here without any network access.
					if (imgFile.exists()) {
						FileInputStream fis = new FileInputStream(imgFile.getPath());
						bitmap = BitmapFactory.decodeStream(fis, null, options);
						fis.close();
						if(bitmap != null){
							return bitmap;
						}else{
							//缓存失败，删除文件，可能下载不全;
							imgFile.delete();
						}
					}
	
					// The empty file is created before the download. If the download then fails,
					// the next load decodes null from it, deletes it and downloads again.
					if(!imgFile.exists()){
						try{
							imgFile.createNewFile();
						}catch (IOException e){
							e.printStackTrace();
						}
					}

					
	                HttpClient client = new DefaultHttpClient();
	                HttpGet get = new HttpGet(urls[0]);
	                
					try {
					HttpResponse response = client.execute(get);
					// Any status other than 200 leaves the bitmap null, so onPostExecute leaves
					// the view unchanged.
					if (response.getStatusLine().getStatusCode() == 200) {
						bitmap = BitmapFactory.decodeStream(response.getEntity().getContent(), null, options);
						if (bitmap != null) {
							FileOutputStream out = new FileOutputStream(imgFile);
							try {
								// The picture is re-encoded as PNG at quality 100 whatever the
								// source format, and kept under the original file name.
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} finally {
								out.close();
							}
						}
					}
					} finally {
						// Shutting down in finally releases the connection even when decoding or
						// saving throws.
						client.getConnectionManager().shutdown();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// The cast holds because initViewShow passes a String[] as the varargs array itself.
			return loadBitmap((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// The dialog is dismissed before the null check, so a failed load does not leave it
			// showing.
			zoomFragment.onCancelLoadingDialog();
			if (bitmap != null) {
				zoomFragment.bitmap = bitmap;
				// For example, a 1080-pixel screen and a 540-pixel-wide picture give scale 2.0. A
				// height of 400 becomes 800, and in a 1600-pixel view offsetY = (1600 - 800) / 2 =
				// 400. A scaled picture taller than the view gives a negative offset.
				float scale = zoomFragment.screenWidth / ((float)bitmap.getWidth() );
				imageView.setImageBitmap(bitmap);
				Matrix matrix = new Matrix();
				matrix.set(imageView.getImageMatrix());
				int bitmapHeight = (int) (bitmap.getHeight() * scale);
				// The scale is applied about the origin before the translation, so offsetY is in
				// scaled screen pixels; the matrix starts from the view's current image matrix.
				matrix.postScale(scale, scale, 0f, 0f);
				
				int offsetY = (imageView.getHeight() - bitmapHeight)/2;
				matrix.postTranslate(0f, offsetY);
				
				imageView.setImageMatrix(matrix);
			}
			
			super.onPostExecute(bitmap);
		}
		@Override
		protected void onPreExecute() {
			if (zoomFragment.loadingDialog != null) {
				zoomFragment.loadingDialog.show(CommonUtils2.getString(zoomFragment.activity, R.string.str_loading));
			}
			super.onPreExecute();
		}
	}
