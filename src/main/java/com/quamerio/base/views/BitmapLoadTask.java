package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads one picture off the UI thread for the image views of this package. The address may be
 * "assets/..." or "assets://..." (the app's assets), a file path or "file://...", or an http(s)
 * URL. The loaded bitmap is kept in the caller's map under its address, so the caller can reuse
 * it and recycle it later.
 */
abstract class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final String url;
    private final Map<String, Object> cache;

    BitmapLoadTask(Context context, String url, Map<String, Object> cache) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.cache = cache;
    }

    /** Called on the UI thread with the loaded picture. */
    abstract void onLoaded(Bitmap bitmap);

    /**
     * Uses the bitmap already in the map when useCache is set, else loads it in the background.
     */
    void start(boolean useCache) {
        if (useCache && cache != null) {
            Object cached = cache.get(url);
            if (cached instanceof Bitmap && !((Bitmap) cached).isRecycled()) {
                onLoaded((Bitmap) cached);
                return;
            }
        }
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (url.startsWith("assets://")) {
                in = context.getAssets().open(url.substring("assets://".length()));
            } else if (url.startsWith("assets/")) {
                in = context.getAssets().open(url.substring("assets/".length()));
            } else if (url.startsWith("file://")) {
                in = new FileInputStream(url.substring("file://".length()));
            } else if (url.startsWith("/")) {
                in = new FileInputStream(url);
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                in = connection.getInputStream();
            }
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (cache != null) {
            cache.put(url, bitmap);
        }
        onLoaded(bitmap);
    }
}
