/*
 * Each call opens the named private preferences file afresh, so nothing is cached between calls. A
 * key must be read with the same type code it was saved with, because the code chooses both the
 * getter and the cast.
 */
package com.quamerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of the SharedPreferences file named by file.
 * type: 1 int, 2 boolean, 5 String.
 */
public class ConfigUtils {

    public static Object readConfig(Context context, String file, String key,
            Object defValue, int type) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        switch (type) {
        case 1:
            // defValue must be an Integer, or the cast throws.
            return sp.getInt(key, ((Integer) defValue).intValue());
        case 2:
            return sp.getBoolean(key, ((Boolean) defValue).booleanValue());
        case 5:
            return sp.getString(key, (String) defValue);
        // An unknown type code gives back defValue without reading the file.
        default:
            return defValue;
        }
    }

    public static void saveConfig(Context context, String file, String key,
            Object value, int type, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        switch (type) {
        case 1:
            editor.putInt(key, ((Integer) value).intValue());
            break;
        case 2:
            editor.putBoolean(key, ((Boolean) value).booleanValue());
            break;
        case 5:
            editor.putString(key, value == null ? null : String.valueOf(value));
            break;
        default:
            // An unknown type code returns before any write, so nothing is stored.
            return;
        }
        // commit writes at once and waits; apply writes in the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
