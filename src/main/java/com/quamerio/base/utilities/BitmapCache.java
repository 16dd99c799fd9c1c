package com.quamerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes bitmaps from the app's assets ("assets/..." paths) or from files and keeps them by path.
 */
public class BitmapCache {

    private static final String ASSETS_PREFIX = "assets/";
    private static BitmapCache instance;

    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /** Returns the bitmap at path, or null when it cannot be read. */
    public synchronized Bitmap getBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            InputStream in = null;
            try {
                in = context.getAssets().open(path.substring(ASSETS_PREFIX.length()));
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null) {
            bitmaps.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns the folder child on the SD card, or in the app's cache folder when there is no
     * SD card; the folder is created if missing.
     */
    public String getStoragePath(Context context, String child) {
        File root = StorageUtils.isHasSdcard() ? Environment.getExternalStorageDirectory()
                : context.getCacheDir();
        File dir = new File(root, child);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes bitmap as a JPEG named fileName on the SD card; scale (0..1) sets the quality.
     * Returns the file's path, or null when it could not be written.
     */
    public static String renameBitmap(Bitmap bitmap, String fileName, float scale) {
        if (bitmap == null) {
            return null;
        }
        int quality = (int) (scale * 100);
        if (quality < 30) {
            quality = 30;
        } else if (quality > 100) {
            quality = 100;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
