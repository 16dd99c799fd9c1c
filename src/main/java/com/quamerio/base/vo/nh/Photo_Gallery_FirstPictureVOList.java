/*
 * Groups second-level gallery photos into one row through a settable list, which is null until the
 * setter runs. No JSON is parsed here; the list is supplied by the caller as it stands.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of second-level gallery photos shown side by side.
 */
public class Photo_Gallery_FirstPictureVOList extends VO {

    private static final long serialVersionUID = 1L;

    private ArrayList<Photo_Gallery_FirstPictureVO> mPhoto_Gallery_FirstPictureVOList;

    public ArrayList<Photo_Gallery_FirstPictureVO> getmPhoto_Gallery_FirstPictureVOList() {
        return mPhoto_Gallery_FirstPictureVOList;
    }

    public void setmPhoto_Gallery_FirstPictureVOList(ArrayList<Photo_Gallery_FirstPictureVO> mPhoto_Gallery_FirstPictureVOList) {
        this.mPhoto_Gallery_FirstPictureVOList = mPhoto_Gallery_FirstPictureVOList;
    }
}
