/*
 * Reads one photo's title and picture link from a JSON object, and turns a JSON array into a list
 * of them in array order.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One photo of a second-level gallery category: its title and picture.
 */
public class Photo_Gallery_FirstPictureVO extends VO {

    private static final long serialVersionUID = 1L;

    private String title;
    private String pictureURL;

    /**
     * Missing keys give empty strings; the object must be non-null.
     */
    public static Photo_Gallery_FirstPictureVO createFromJSON(JSONObject json) {
        Photo_Gallery_FirstPictureVO vo = new Photo_Gallery_FirstPictureVO();
        vo.title = json.optString("title");
        vo.pictureURL = json.optString("pictureURL");
        return vo;
    }

    /**
     * Builds one entry per element, so an empty array gives an empty list; each element must be an
     * object.
     */
    public static ArrayList<Photo_Gallery_FirstPictureVO> createListFromJSONArray(JSONArray array) {
        ArrayList<Photo_Gallery_FirstPictureVO> list = new ArrayList<Photo_Gallery_FirstPictureVO>();
        for (int i = 0; i < array.length(); i++) {
            list.add(createFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getPictureURL() {
        return pictureURL;
    }
}
