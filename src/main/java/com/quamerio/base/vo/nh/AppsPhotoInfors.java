/*
 * Holds one album entry read from a JSON object, and turns a JSON array into a list of such
 * entries, one per element in array order. There are only getters, so the values are fixed once
 * parsed.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An album of a photo gallery tab (tabs_getTheFirstPicture): its title, cover picture, picture count and id.
 */
public class AppsPhotoInfors extends VO {

    private static final long serialVersionUID = 1L;

    private String title;
    private String picture2;
    private String pictureTotal;
    private String tabContentId;

    /**
     * Each key is read with optString, so a missing key yields an empty string, never null. The
     * object itself must not be null.
     */
    public static AppsPhotoInfors createFromJSON(JSONObject json) {
        AppsPhotoInfors vo = new AppsPhotoInfors();
        vo.title = json.optString("title");
        vo.picture2 = json.optString("picture2");
        vo.pictureTotal = json.optString("pictureTotal");
        vo.tabContentId = json.optString("tabContentId");
        return vo;
    }

    /**
     * Requires a non-null array, and each element must be an object; an empty array gives an empty
     * list.
     */
    public static ArrayList<AppsPhotoInfors> createListFromJSONArray(JSONArray array) {
        ArrayList<AppsPhotoInfors> list = new ArrayList<AppsPhotoInfors>();
        for (int i = 0; i < array.length(); i++) {
            list.add(createFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPictureTotal() {
        return pictureTotal;
    }

    public String getTabContentId() {
        return tabContentId;
    }
}
