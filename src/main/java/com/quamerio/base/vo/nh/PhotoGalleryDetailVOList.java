/*
 * Groups photos into one row through a settable list, which stays null until
 * setPhotoGalleryDetailVOList is called and then holds the caller's list as passed.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of photos shown side by side.
 */
public class PhotoGalleryDetailVOList extends VO {

    private static final long serialVersionUID = 1L;

    private ArrayList<PhotoGalleryDetailVO> photoGalleryDetailVOList;

    public ArrayList<PhotoGalleryDetailVO> getPhotoGalleryDetailVOList() {
        return photoGalleryDetailVOList;
    }

    public void setPhotoGalleryDetailVOList(ArrayList<PhotoGalleryDetailVO> photoGalleryDetailVOList) {
        this.photoGalleryDetailVOList = photoGalleryDetailVOList;
    }
}
