package com.quamerio.apn.client;

/**
 * Log tags of the push client's classes.
 */
public class LogUtil {

    private static final String PREFIX = "apn_";

    public static String makeLogTag(Class<?> cls) {
        String name = PREFIX + cls.getSimpleName();
        // Android log tags are at most 23 characters long.
        return name.length() > 23 ? name.substring(0, 23) : name;
    }
}
