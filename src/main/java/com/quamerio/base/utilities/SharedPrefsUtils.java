/*
 * Both methods open the private "share_data" file. putDataToSp picks the setter from the value's
 * runtime class, and getDataToSp picks the getter from the default's class, so a read must pass a
 * default of the type the key was written with.
 */
package com.quamerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps single values in one preferences file; the value's type picks the accessor.
 */
public class SharedPrefsUtils {

    private static final String FILE_NAME = "share_data";

    public static void putDataToSp(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString(): a Double 2.5 reads back as the String
            // "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public static Object getDataToSp(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null or String default, and any type not matched above, reads the key as a string.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
