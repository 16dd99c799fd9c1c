/*
 * Loads one image for a zoom fragment off the main thread and shows it fitted to the screen width.
 * doInBackground passes the URL to loadBitmap. loadBitmap first tries a cache file in the
 * fragment's photo directory, named after the last path segment of the URL. If that file is
 * missing or cannot be decoded, it downloads the image over HTTP, writes it back to the file as
 * PNG and returns it. onPreExecute shows the fragment's loading dialog; onPostExecute calls
 * onCancelLoadingDialog, stores the bitmap on the fragment and applies a scale-and-centre matrix
 * to the image view.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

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

/**
 * ImageLoad Task
 *
 */
public final class ZoomImageLoadTask extends AsyncTask {
    /**
     * Source of the loading dialog, activity, screen width and the bitmap slot filled on success.
     */
    final LynxAbout_MerchantLayout1_Zoom_Fragment zoomFragment;
    /**
     * The view that receives the decoded bitmap and its scaling matrix in onPostExecute.
     */
    ImageView imageView;

    public ZoomImageLoadTask(LynxAbout_MerchantLayout1_Zoom_Fragment zoomFragment, ImageView imageView) {
        this.zoomFragment = zoomFragment;
        this.imageView = imageView;
    }

    /**
     * Returns null when the URL is null, the server answers anything but 200, decoding fails, or
     * any exception occurs. Exceptions are printed and not rethrown.
     */
    private static Bitmap loadBitmap(String[] urls) {
        Bitmap bitmap = null;
        try {
            String url = urls[0];
            if (url != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Full-size decode: with inSampleSize 1 the whole image is held in ARGB_8888 at
                // four bytes per pixel, so a 1000x800 image takes about 3.2 MB.
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inSampleSize = 1;

                // image Title
                String imageTitle = null;
                // An empty URL leaves imageTitle null. The File constructor below then throws, and
                // the outer catch turns that into a null result.
                if (null != url
                        && 0 != url.length()) {
                    String filePath = url;
                    // For example, ".../img/a1.jpg" gives the cache name "a1.jpg". A URL with no
                    // slash gives lastIndexOf -1, so substring(0) keeps the whole string. Two URLs
                    // ending in the same file name share one cache file.
                    int pos = filePath.lastIndexOf("/");
                    imageTitle = filePath.substring(pos+1);
                }

                // create cache directory
                File cacheDirectory = new File(LynxAbout_MerchantLayout1_Zoom_Fragment.photoDirectory);
                if (!cacheDirectory.exists()) {
                    // mkdir creates only the last directory level, so the parent path must already
                    // exist.
                    cacheDirectory.mkdir();
                }
                File tempFile = new File(cacheDirectory, imageTitle);
                if (tempFile.exists()) {
                    FileInputStream inputStream = new FileInputStream(tempFile.getPath());
                    Bitmap cachedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    // A cache file that decodes to null is deleted so the image is fetched again.
                    // This includes the empty file created below before a download that failed.
                    if (cachedBitmap != null) {
                        return cachedBitmap;
                    }

                    tempFile.delete();
                }
                if (!tempFile.exists()) {
                    try {
                        // An empty placeholder is created before the download. If the download
                        // fails, the file stays empty and is replaced on the next load as above.
                        tempFile.createNewFile();
                    } catch (IOException ioExp) {
                        ioExp.printStackTrace();
                    }
                }

                //get the image from internet
                HttpClient iHttpclient = new DefaultHttpClient();
                try {
                    HttpGet iHttpget = new HttpGet(urls[0]);
                    HttpResponse iHttpResponse = iHttpclient.execute(iHttpget);

                    // Only status 200 is decoded; any other status leaves bitmap null and writes
                    // nothing.
                    if (iHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream content = iHttpResponse.getEntity().getContent();
                        Bitmap downloadedBitmap;
                        try {
                            downloadedBitmap = BitmapFactory.decodeStream(content, null, options);
                        } finally {
                            // The response stream is closed before the PNG is written, whether or
                            // not decoding succeeded.
                            content.close();
                        }
                        if (downloadedBitmap != null) {
                            //save the image to the cache file
                            FileOutputStream stream = new FileOutputStream(tempFile);
                            try {
                                // PNG ignores the quality value of 100 and is lossless, so a JPEG
                                // source is stored larger but without further loss.
                                downloadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            } finally {
                                stream.close();
                            }
                            bitmap = downloadedBitmap;
                        }
                    }
                } finally {
                    // Shutting down the connection manager frees the client's connections after
                    // every attempt, successful or not.
                    iHttpclient.getConnectionManager().shutdown();
                }
            }
        } catch(Exception exp) {
            exp.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // params[0] must be the URL string; any further parameters are ignored.
        return loadBitmap(new String[] { (String) params[0] });
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap)result;
        // Called before the null check, so it runs on failure as well as on success.
        zoomFragment.onCancelLoadingDialog();
        if (bitmap != null)
        {
            this.zoomFragment.bitmap = bitmap;
            int screenWidth = this.zoomFragment.screenWidth;
            // Fits the width to the screen and centres the image vertically. For example, a
            // 360x240 bitmap on a 720-pixel screen gives scale = 2.0 and scaledHeight = 480. In a 1000-pixel-high
            // view the offset is (1000 - 480) / 2 = 260.
            float scale = (float) screenWidth /bitmap.getWidth();
            int scaledHeight = (int) (scale * bitmap.getHeight());

            this.imageView.setImageBitmap(bitmap);
            Matrix matrix = new Matrix();
            // Starting from the view's current matrix keeps any transform already on it. The scale
            // is then applied about the top-left corner.
            matrix.set(this.imageView.getImageMatrix());
            matrix.postScale(scale, scale, 0.0F, 0.0F);
            // Integer division, and negative when the scaled image is taller than the view: a
            // 480-high view with scaledHeight 960 gives -240, centring the overflow.
            matrix.postTranslate(0.0F, (this.imageView.getHeight() - scaledHeight) / 2);
            this.imageView.setImageMatrix(matrix);
        }
        super.onPostExecute(bitmap);
    }

    @Override
    protected final void onPreExecute()
    {
        // With no dialog the load still proceeds, only without visible progress.
        if (zoomFragment.loadingDialog!=null) {
            zoomFragment.loadingDialog.show(CommonUtils2.getString(this.zoomFragment.activity, R.string.str_loading));
        }
        super.onPreExecute();
    }
}
