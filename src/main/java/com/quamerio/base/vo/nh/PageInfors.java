/*
 * Parses one article object into fixed text fields, including a price whose currency and unit are
 * kept apart, and a rating with its label. Every value stays a string, so price and rating are not
 * converted to numbers here. URL is both a public field and a getter, so it can be changed
 * directly after parsing.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One information article as tabs_getPhotoInfoTab sends it: title, HTML body, picture, price
 * block, rating (a digit text, "4"), date, share link and picture, phone and web link.
 */
public class PageInfors {

    private String id;
    private String title;
    private String detailDescription;
    private String briefDescription;
    private String picture1;
    private String sharePic;
    private String shareLink;
    /**
     * Price, currency and unit arrive as three separate strings and are not combined here.
     */
    private String price;
    private String currency;
    private String unit;
    private String rating1;
    private String rating1Lable;
    private String date;
    private String phone;
    /**
     * Public and not final, unlike the other fields; getURL returns whatever was last assigned
     * here.
     */
    public String URL;

    /**
     * Each key is read with optString, so a missing key gives an empty string instead of throwing;
     * the object must be non-null.
     */
    public static PageInfors createFromJSON(JSONObject json) throws JSONException {
        PageInfors vo = new PageInfors();
        vo.id = json.optString("id");
        vo.title = json.optString("title");
        vo.detailDescription = json.optString("detailDescription");
        vo.briefDescription = json.optString("briefDescription");
        vo.picture1 = json.optString("picture1");
        vo.sharePic = json.optString("sharePic");
        vo.shareLink = json.optString("shareLink");
        vo.price = json.optString("price");
        vo.currency = json.optString("currency");
        vo.unit = json.optString("unit");
        vo.rating1 = json.optString("rating1");
        vo.rating1Lable = json.optString("rating1Lable");
        vo.date = json.optString("date");
        vo.phone = json.optString("phone");
        // The key is upper-case "URL", matching the field name, while PageListChildst reads
        // lower-case "url".
        vo.URL = json.optString("URL");
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public String getBriefDescription() {
        return briefDescription;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getUnit() {
        return unit;
    }

    public String getRating1() {
        return rating1;
    }

    public String getRating1Lable() {
        return rating1Lable;
    }

    public String getDate() {
        return date;
    }

    public String getPhone() {
        return phone;
    }

    public String getURL() {
        return URL;
    }
}
