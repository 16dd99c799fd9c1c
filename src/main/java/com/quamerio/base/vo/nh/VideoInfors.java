/*
 * Builds video entries from a gallery reply. The array overload turns each element into one entry
 * through the object overload, and the getters return the three strings as read.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A video of a video gallery tab (tabs_getVideoGalleryList): title, still picture and video address.
 */
public class VideoInfors extends VO {

    private static final long serialVersionUID = 1L;

    private String title;
    private String picture1;
    private String video;

    public static VideoInfors createFromJSON(JSONObject json) {
        VideoInfors vo = new VideoInfors();
        // Absent keys give empty strings through optString, not null.
        vo.title = json.optString("title");
        vo.picture1 = json.optString("picture1");
        vo.video = json.optString("video");
        return vo;
    }

    public static ArrayList<VideoInfors> createFromJSON(JSONArray array) {
        // The result has one entry per array element, in array order.
        ArrayList<VideoInfors> list = new ArrayList<VideoInfors>();
        for (int i = 0; i < array.length(); i++) {
            list.add(createFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getVideo() {
        return video;
    }
}
