/*
 * Turns one coupon object of a JSON reply into a read-only value. createFromJSON is the only place
 * the fields are set, and the getters hand them back unchanged.
 */
package com.quamerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A coupon of a coupon tab (tabs_getSimpleCouponList, tabs_getSimpleCoupon): title, picture,
 * description and the last day it is valid.
 */
public class SimpleCouponVO implements Serializable {

    private String id;
    private String title;
    private String picture1;
    private String briefDescription;
    private String couponEndDate;

    public static SimpleCouponVO createFromJSON(JSONObject json) throws JSONException {
        SimpleCouponVO vo = new SimpleCouponVO();
        // id is the one required key: getString throws JSONException when it is absent, so no
        // coupon is built without an id. The other keys use optString, which gives an empty string
        // instead of failing when a key is missing.
        vo.id = json.getString("id");
        vo.title = json.optString("title");
        vo.picture1 = json.optString("picture1");
        vo.briefDescription = json.optString("briefDescription");
        vo.couponEndDate = json.optString("couponEndDate");
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getBriefDescription() {
        return briefDescription;
    }

    public String getCouponEndDate() {
        return couponEndDate;
    }
}
