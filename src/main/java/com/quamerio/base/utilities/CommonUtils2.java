package com.quamerio.base.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text, size and screen helpers.
 */
public class CommonUtils2 {

    /** Width in px of the design that fitSize scales from. */
    private static final float DESIGN_WIDTH = 320f;

    private static final Pattern EMAIL = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** A mobile number (11 digits from 1) or a landline with an area code. */
    private static final Pattern PHONE = Pattern
            .compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Words as a microblog counts them: a Chinese (non-ASCII) character is one word, two
     * ASCII characters are one (rounded up).
     */
    public static int getWordCount(String s) {
        return (getByteCount(s) + 1) / 2;
    }

    /** The number of characters. */
    public static int getCharCount(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * The start of s that fits in length units, an ASCII character counting 1 and any other 2
     * (so a word budget n is splitString(s, n * 2)).
     */
    public static String splitString(String s, int length) {
        if (s == null) {
            return null;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 128 ? 1 : 2;
            if (count > length) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    private static int getByteCount(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static boolean stringIsEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A size given for a 320 px wide design, scaled to the screen width: {width, height}.
     */
    public static int[] fitSize(Context context, int width, int height) {
        float scale = context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        return new int[] { Math.round(width * scale), Math.round(height * scale) };
    }

    /** The height of a full-width area whose width:height ratio is ratio. */
    public static int fitScreenWidth(Context context, float ratio) {
        return Math.round(context.getResources().getDisplayMetrics().widthPixels / ratio);
    }

    /** Text without HTML tags. */
    public static String filterHtmlTag(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?s)<[^>]+>", "");
    }

    /** Text with the usual HTML entities turned back into characters. */
    public static String filterHtmlEncoding(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
                .replace("&ldquo;", "\u201c").replace("&rdquo;", "\u201d")
                .replace("&hellip;", "\u2026").replace("&amp;", "&");
    }

    /** A product's unit name ("" for none). */
    public static String filterUnit(String unit) {
        return unit == null ? "" : unit.trim();
    }

    /** The unit name, or the product's own unit text when the unit is "other" or empty. */
    public static String filterUnit(String unit, String unitText) {
        String name = filterUnit(unit);
        if (name.length() == 0 || "other".equals(name)) {
            return unitText == null ? "" : unitText;
        }
        return name;
    }

    /** A number from a value that may be a Number or a String; 0 if it is neither. */
    public static double objToDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new object of the named class through the constructor of the given types, or null. */
    public static Object createInstanceByConstructor(String className, Class<?>[] types,
            Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(types);
            return constructor.newInstance(args);
        } catch (Exception e) {
            LogUtils.e("CommonUtils2", "cannot create " + className + ": " + e);
            return null;
        }
    }

    /** An e-mail address, or an empty text (whether it may be empty is the caller's check). */
    public static boolean matchEmail(String email) {
        return email != null && (email.trim().length() == 0 || EMAIL.matcher(email.trim()).matches());
    }

    public static boolean matchPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * A colour setting ("#336699", "336699", "white") as "#rrggbb"; black if it is not a colour.
     */
    public static String getTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return "#000000";
        }
        String c = color.trim();
        if (!c.startsWith("#") && c.matches("[0-9a-fA-F]{6}")) {
            c = "#" + c;
        }
        try {
            return String.format(Locale.ENGLISH, "#%06x", Color.parseColor(c) & 0xffffff);
        } catch (IllegalArgumentException e) {
            return "#000000";
        }
    }

    /** The file path behind a picked picture's Uri (file: or content: from the media store). */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /** The reply without its callback wrapper: "null({..})" with "null" gives "{..}". */
    public static String replaceCallback(String response, String callback) {
        String text = response.trim();
        if (text.startsWith(callback + "(") && text.endsWith(")")) {
            return text.substring(callback.length() + 1, text.length() - 1);
        }
        return text;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
