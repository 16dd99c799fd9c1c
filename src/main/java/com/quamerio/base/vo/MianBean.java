/*
 * Groups the entries of a template home page into eleven sections, each a list of MianAdTopBean,
 * so one object carries everything the page shows. Every list starts empty rather than null, so a
 * section the data lacks reads as an empty list, though a setter can still replace it with null.
 * Getters hand out the live list, not a copy, so adding to it changes the bean. getTypeList picks
 * one of the three type sections by number.
 */
package com.quamerio.base.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page of templates 14 and 15 (tabs_getIndexDetail2): the entries of each section.
 */
public class MianBean {
    /**
     * Top banner entries; like every list here, it is created empty so callers can iterate without
     * a null check.
     */
    private List<MianAdTopBean> advertisementTop = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> advertisementBottom = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> menuList = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> newsList = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> typeList1 = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> typeList2 = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> typeList3 = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> galleryList = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> flagList = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> categoryList = new ArrayList<MianAdTopBean>();
    private List<MianAdTopBean> productList = new ArrayList<MianAdTopBean>();

    public List<MianAdTopBean> getAdvertisementTop() {
        return advertisementTop;
    }

    public void setAdvertisementTop(List<MianAdTopBean> advertisementTop) {
        this.advertisementTop = advertisementTop;
    }

    public List<MianAdTopBean> getAdvertisementBottom() {
        return advertisementBottom;
    }

    public void setAdvertisementBottom(List<MianAdTopBean> advertisementBottom) {
        this.advertisementBottom = advertisementBottom;
    }

    public List<MianAdTopBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MianAdTopBean> menuList) {
        this.menuList = menuList;
    }

    public List<MianAdTopBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<MianAdTopBean> newsList) {
        this.newsList = newsList;
    }

    /** The entries of type section 1, 2 or 3. */
    public List<MianAdTopBean> getTypeList(int type) {
        // Any number other than 1 or 2 falls through to section 3: getTypeList(2) returns
        // typeList2, while getTypeList(0) and getTypeList(4) both return typeList3, so callers
        // looping 1 to 3 get each list once.
        return type == 1 ? typeList1 : type == 2 ? typeList2 : typeList3;
    }

    public List<MianAdTopBean> getTypeList1() {
        return typeList1;
    }

    /**
     * Stores the given list itself, so a later getTypeList(1) returns this same object.
     */
    public void setTypeList1(List<MianAdTopBean> typeList1) {
        this.typeList1 = typeList1;
    }

    public List<MianAdTopBean> getTypeList2() {
        return typeList2;
    }

    public void setTypeList2(List<MianAdTopBean> typeList2) {
        this.typeList2 = typeList2;
    }

    public List<MianAdTopBean> getTypeList3() {
        return typeList3;
    }

    public void setTypeList3(List<MianAdTopBean> typeList3) {
        this.typeList3 = typeList3;
    }

    public List<MianAdTopBean> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<MianAdTopBean> galleryList) {
        this.galleryList = galleryList;
    }

    public List<MianAdTopBean> getFlagList() {
        return flagList;
    }

    public void setFlagList(List<MianAdTopBean> flagList) {
        this.flagList = flagList;
    }

    public List<MianAdTopBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<MianAdTopBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<MianAdTopBean> getProductList() {
        return productList;
    }

    public void setProductList(List<MianAdTopBean> productList) {
        this.productList = productList;
    }
}
