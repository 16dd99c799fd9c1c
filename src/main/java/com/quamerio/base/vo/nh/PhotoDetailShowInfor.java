/*
 * Parses an album object into its title, its description and its photo list, with each photo built
 * by PhotoGalleryDetailVO.createFromJSON. The object must be non-null, and missing text keys
 * become empty strings.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An album with its photos (tabs_getPhotoGallery): title, description and the photos.
 */
public class PhotoDetailShowInfor extends VO {

    private static final long serialVersionUID = 1L;

    private String title;
    private String briefDescription;
    private ArrayList<PhotoGalleryDetailVO> photoGalleryDetailVOList;

    public static PhotoDetailShowInfor createFromJSON(JSONObject json) {
        PhotoDetailShowInfor vo = new PhotoDetailShowInfor();
        vo.title = json.optString("title");
        vo.briefDescription = json.optString("briefDescription");
        // Created before reading, so the list is never null; it is empty when "pictures" is
        // missing or is not an array.
        vo.photoGalleryDetailVOList = new ArrayList<PhotoGalleryDetailVO>();
        JSONArray pictures = json.optJSONArray("pictures");
        // Photos keep the array order. Each element must be an object, since the photo parser
        // reads from it directly.
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            vo.photoGalleryDetailVOList.add(PhotoGalleryDetailVO.createFromJSON(pictures.optJSONObject(i)));
        }
        return vo;
    }

    public ArrayList<PhotoGalleryDetailVO> getPhotoGalleryDetailVOList() {
        return photoGalleryDetailVOList;
    }

    public String getTitle() {
        return title;
    }

    public String getBriefDescription() {
        return briefDescription;
    }
}
