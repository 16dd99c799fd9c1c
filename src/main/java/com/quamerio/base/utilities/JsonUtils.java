package com.quamerio.base.utilities;

import org.json.JSONArray;

/**
 * JSONP replies that carry an array.
 */
public class JsonUtils {

    /**
     * The array of a reply such as "vzmappcallback([..])", "?([..])" or "null([..])": from the
     * first "[" to the last "]". Null if there is none or it does not parse.
     */
    public static JSONArray subStringToJSONArray(String response) {
        if (response == null) {
            return null;
        }
        int start = response.indexOf("[");
        int end = response.lastIndexOf("]");
        if (start < 0 || end < start) {
            return null;
        }
        try {
            return new JSONArray(response.substring(start, end + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
