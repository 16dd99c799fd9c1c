/*
 * Holds one photo's picture link, read with optString from a non-null JSON object, so a missing
 * key gives an empty string; PhotoDetailShowInfor builds one per picture element.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONObject;

/**
 * One photo of an album (tabs_getPhotoGallery).
 */
public class PhotoGalleryDetailVO extends VO {

    private static final long serialVersionUID = 1L;

    private String pictureURL;

    public static PhotoGalleryDetailVO createFromJSON(JSONObject json) {
        PhotoGalleryDetailVO vo = new PhotoGalleryDetailVO();
        vo.pictureURL = json.optString("pictureURL");
        return vo;
    }

    public String getPictureURL() {
        return pictureURL;
    }
}
