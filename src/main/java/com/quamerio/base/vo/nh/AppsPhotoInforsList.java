/*
 * Groups albums into one row through a settable list, which is null until setAppsPhotoInforsList
 * is called and then holds the caller's list as passed.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of albums shown side by side.
 */
public class AppsPhotoInforsList extends VO {

    private static final long serialVersionUID = 1L;

    private ArrayList<AppsPhotoInfors> appsPhotoInforsList;

    public ArrayList<AppsPhotoInfors> getAppsPhotoInforsList() {
        return appsPhotoInforsList;
    }

    public void setAppsPhotoInforsList(ArrayList<AppsPhotoInfors> appsPhotoInforsList) {
        this.appsPhotoInforsList = appsPhotoInforsList;
    }
}
