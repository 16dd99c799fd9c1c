/*
 * Small working replacement for the outside image download library com.remote.image: fetches an
 * image URL on a background thread, shows the progress on the given bar and hands the decoded
 * Bitmap (or the failure) to the callback on the main thread.
 */
package com.remote.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    private static ImageDownloader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void downloadImageFromUrl(final String url, final ProgressBar progressBar, final DownloadCallback callback) {
        new Thread() {
            public void run() {
                DownloadResult result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final int length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        if (progressBar != null && length > 0) {
                            progressBar.setProgress(out.size() * 100 / length);
                        }
                    }
                    in.close();
                    connection.disconnect();
                    byte[] data = out.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    result = bitmap == null ? new DownloadResult(0, null, "not an image")
                            : new DownloadResult(1, bitmap, null);
                } catch (Exception e) {
                    result = new DownloadResult(0, null, e.getMessage());
                }
                final DownloadResult done = result;
                handler.post(new Runnable() {
                    public void run() {
                        callback.performAction(done);
                    }
                });
            }
        }.start();
    }
}
