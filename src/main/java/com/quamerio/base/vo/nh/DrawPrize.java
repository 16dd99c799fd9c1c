/*
 * Holds a lottery prize's id and name, read with optString from a non-null JSON object, so a
 * missing key gives an empty string.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONObject;

/**
 * A prize of a lottery activity.
 */
public class DrawPrize {

    private String id;
    private String name;

    public static DrawPrize createFromJSON(JSONObject json) {
        DrawPrize p = new DrawPrize();
        p.id = json.optString("id");
        p.name = json.optString("name");
        return p;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
