package com.quamerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads pictures by URL through universal-image-loader and hands them to views and callbacks.
 * The int position passed with a load is compared with an Integer tag of the view, so a
 * recycled list cell does not get the picture of an earlier row.
 */
public class ImageLoader3 {

    private static final float CORNER_RADIUS = 10f;

    /** The universal-image-loader instance, initialised with the default configuration once. */
    static ImageLoader loader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(
                    context.getApplicationContext()));
        }
        return imageLoader;
    }

    static DisplayImageOptions options(boolean cache) {
        return new DisplayImageOptions.Builder().cacheInMemory(cache).cacheOnDisk(cache)
                .build();
    }

    /**
     * Loads url at about width x height (the screen size when width is 0). Each load has its
     * own target, so loads of one URL for several views do not cancel each other.
     */
    static void load(Context context, String url, int width, int height, boolean cache,
            ImageLoadingListener listener) {
        if (width <= 0 || height <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        loader(context).displayImage(url, new NonViewAware(new ImageSize(width, height),
                ViewScaleType.CROP), options(cache), listener);
    }

    /** Loads url at about width x height and sets it as the view's background. */
    public void synLimitedSizeImage(Context context, final String url, int width, int height,
            final int position, final ImageView imageView, boolean cache,
            final ImageLoadedListener listener) {
        loadLimited(context, url, width, height, position, imageView, cache, listener, false);
    }

    /** As synLimitedSizeImage, with rounded corners. */
    public void synLimitedSizeRadiusImage(Context context, final String url, int width,
            int height, final int position, final ImageView imageView, boolean cache,
            final ImageLoadedListener listener) {
        loadLimited(context, url, width, height, position, imageView, cache, listener, true);
    }

    private void loadLimited(Context context, final String url, int width, int height,
            final int position, final ImageView imageView, boolean cache,
            final ImageLoadedListener listener, final boolean rounded) {
        load(context, url, width, height, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loaded) {
                Bitmap bitmap = rounded ? roundCorners(loaded, CORNER_RADIUS) : loaded;
                if (isForPosition(imageView, position)) {
                    imageView.setBackgroundDrawable(new BitmapDrawable(
                            imageView.getResources(), bitmap));
                }
                if (listener != null) {
                    listener.imageLoaded(bitmap, url);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (listener != null) {
                    listener.imageLoaded(null, url);
                }
            }
        });
    }

    /** Loads url and sets it as the view's picture. */
    public void synImage(Context context, final String url, final int position,
            final ImageView imageView, boolean cache, final ImageLoadedListener listener) {
        load(context, url, 0, 0, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (isForPosition(imageView, position)) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.imageLoaded(bitmap, url);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (listener != null) {
                    listener.imageLoaded(null, url);
                }
            }
        });
    }

    /** Loads url, scales it to the view's width keeping its proportions and sets it. */
    public void synImageResize(Context context, final String url, final int position,
            final ImageView imageView, boolean cache, final ImageLoadedListener listener) {
        load(context, url, 0, 0, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loaded) {
                Bitmap bitmap = loaded;
                int width = imageView.getWidth();
                if (width > 0 && loaded.getWidth() > 0) {
                    int height = loaded.getHeight() * width / loaded.getWidth();
                    bitmap = Bitmap.createScaledBitmap(loaded, width, Math.max(1, height), true);
                }
                if (isForPosition(imageView, position)) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.imageLoaded(bitmap, url);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (listener != null) {
                    listener.imageLoaded(null, url);
                }
            }
        });
    }

    /** Loads url, cuts it to a circle and gives it to callback (null when loading failed). */
    public void synImageRound(Context context, final String url, int position,
            ImageView imageView, boolean cache, final RoundCallback callback) {
        load(context, url, 0, 0, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                callback.imageLoaded(toRound(bitmap), url);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                callback.imageLoaded(null, url);
            }
        });
    }

    /** Loads url, cuts it to a circle and reports it with the view to listener. */
    public void synImageRound(Context context, final String url, int position,
            final ImageView imageView, boolean cache, final ImageLoadListener listener) {
        load(context, url, 0, 0, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                listener.onImageFinished(url, imageView, toRound(bitmap), true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                listener.onImageFinished(url, imageView, null, false);
            }
        });
    }

    /**
     * Loads url, keeps a copy in the cachedImages folder (where the share looks for its picture),
     * sets it into imageView when one is given and reports it to listener.
     */
    public void loadBitmap(final Context context, final String url, final ImageView imageView,
            final BitmapLoadedListener listener, boolean cache) {
        load(context, url, 0, 0, cache, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                saveImageToLocal(context, bitmap, url);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.OnBitmapLoaded(bitmap, url);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (listener != null) {
                    listener.OnBitmapLoaded(null, url);
                }
            }
        });
    }

    /** Shows url in imageView. */
    public static void imageload(Context context, ImageView imageView, String url) {
        loader(context).displayImage(url, imageView, options(true));
    }

    /** Decodes the picture file at path; null when it cannot be read. */
    public static Bitmap loadBitmapFromUrl(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The copy of url's picture kept by saveImageToLocal, or null. */
    public static Bitmap getImageFromLocal(Context context, String url) {
        File file = localFile(context, url);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Keeps bitmap in the cachedImages folder under the last segment of url, where the detail
     * pages look for their share pictures.
     */
    public static void saveImageToLocal(Context context, Bitmap bitmap, String url) {
        if (bitmap == null || url == null) {
            return;
        }
        File file = localFile(context, url);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = url.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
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

    private static File localFile(Context context, String url) {
        String dir = BitmapCache.getInstance().getStoragePath(context,
                context.getPackageName() + "/cachedImages");
        return new File(dir, url.substring(url.lastIndexOf("/") + 1));
    }

    private static boolean isForPosition(ImageView imageView, int position) {
        Object tag = imageView.getTag();
        return !(tag instanceof Integer) || ((Integer) tag).intValue() == position;
    }

    /** The largest centred circle of bitmap. */
    static Bitmap toRound(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** bitmap with corners rounded by radius pixels. */
    static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                radius, radius, paint);
        return output;
    }
}
