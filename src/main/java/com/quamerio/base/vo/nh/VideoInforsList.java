/*
 * Serializable holder for one row of VideoInfors that is filled only through its setter.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of videos shown side by side.
 */
public class VideoInforsList extends VO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setVideoInforsList is called; the getter hands back the same list that was set.
     */
    private ArrayList<VideoInfors> videoInforsList;

    public ArrayList<VideoInfors> getVideoInforsList() {
        return videoInforsList;
    }

    public void setVideoInforsList(ArrayList<VideoInfors> videoInforsList) {
        this.videoInforsList = videoInforsList;
    }
}
