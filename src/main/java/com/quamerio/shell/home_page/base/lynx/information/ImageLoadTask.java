/*
 * Loads one image off the UI thread for the zoom-view fragment that owns the task, showing the
 * owner's loading dialog before the work and dismissing it afterwards. The background step tries
 * three sources in turn: ImageLoader3's local copy keyed by the owner's imageUrl, then a file in
 * the shared photos directory named after the last segment of the passed path, then an HTTP GET of
 * that path. A decoded bitmap comes back on the UI thread, where it is stored in the owner's
 * bitmap field, drawn into the target view and saved through ImageLoader3.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * View that receives the decoded bitmap through the owner's refreshImage.
	 */
	ImageView imageView;
	
	public ImageLoadTask(
			Home_PageLayaoutBaseLynxFragmentZoomIormation home_PageLayaoutBaseLynxFragmentZoomIormation,
			ImageView drag) {
		super();
		this.owner = home_PageLayaoutBaseLynxFragmentZoomIormation;
		this.imageView=drag;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = null;
		try {
			String path = params[0];
			if (path != null) {
				// A hit here skips both the photos-directory file and the network; this lookup
				// uses the owner's imageUrl, not params[0].
				Bitmap tempBitmap=ImageLoader3.getImageFromLocal(owner.activity, owner.imageUrl);
				if(tempBitmap!=null){
					bmp = tempBitmap;
				}else{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Full-size decode: inSampleSize 1 keeps every pixel and ARGB_8888 uses four
					// bytes per pixel, so a 1000x1000 image needs about 4 MB.
					options.inJustDecodeBounds = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inSampleSize = 1;
					String picName = null;
					if (path != null && path.length() != 0) {
						picName = path.substring(path.lastIndexOf("/") + 1);
					}
					File dir = new File(Home_PageLayaoutBaseLynxFragmentZoomIormation.photosDir);
					if (!dir.exists()) {
						dir.mkdir();
					}
	
					File file = new File(dir, picName);
					try {
						if (file.exists()) {
							FileInputStream in = new FileInputStream(
									file.getPath());
							try {
								bmp = BitmapFactory.decodeStream(in, null, options);
							} finally {
								in.close();
							}
						} else {
							HttpClient client = new DefaultHttpClient();
							try {
								HttpGet get = new HttpGet(params[0]);
								HttpResponse response = client.execute(get);
								int statuCode = response.getStatusLine()
										.getStatusCode();
								// Any status other than 200 leaves bmp null.
								if (statuCode == HttpStatus.SC_OK) {
									InputStream inputStream = response.getEntity()
											.getContent();
									try {
										bmp = BitmapFactory.decodeStream(inputStream,
												null, options);
									} finally {
										inputStream.close();
									}
								}
							} finally {
								// Runs even when execute throws, so the client's connections are
								// released.
								client.getConnectionManager().shutdown();
							}
						}
					} catch (OutOfMemoryError e) {
						// OutOfMemoryError is an Error, not an Exception, so the outer handler
						// would not catch it; this handler makes a failed decode return null.
						e.printStackTrace();
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Bitmap bmp = result;
		// Dismissed whether or not a bitmap arrived.
		owner.onCancelLoadingDialog();
		if (bmp != null) {
			owner.bitmap = bmp;
			owner.refreshImage(imageView, bmp, false);
			// Saving under imageUrl lets the next run find the image in the local lookup.
			ImageLoader3.saveImageToLocal(owner.activity, owner.bitmap,owner.imageUrl);
		}
		super.onPostExecute(bmp);
	}

	Home_PageLayaoutBaseLynxFragmentZoomIormation owner;

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground; no dialog is shown when the owner has none.
		if (owner.loadingDialog != null) {
			owner.loadingDialog.show(CommonUtils2.getString(owner.activity,
					R.string.str_loading));
		}
		super.onPreExecute();
	}
}
