/*
 * Holds one entry of an information list as a bean whose setters match the keys of a page's
 * pageList objects; PhotoInfoTabVO builds a list of these by handing that array to fastjson's
 * parseArray with this class, which fills each entry through its setters by property name.
 * Renaming a setter therefore changes which JSON key it reads. Price, currency and unit are
 * separate strings for the caller to join.
 */
package com.quamerio.base.vo;

/**
 * One entry of an information list (fastjson bean): picture, title, descriptions, rating and
 * price. rating1 is the number of stars as a character, '\0' when the entry has no rating.
 */
public class PageInfo extends VO {

    /**
     * The fixed serialVersionUID keeps the serial form's id the same when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String picture1;
    private String briefDescription;
    private String detailDescription;
    /**
     * A char field defaults to the zero character, so an entry never given a rating already reads
     * as having none.
     */
    private char rating1;
    private String rating1Lable;
    private String price;
    private String currency;
    private String unit;
    private String date;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getBriefDescription() {
        return briefDescription;
    }

    public void setBriefDescription(String briefDescription) {
        this.briefDescription = briefDescription;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public char getRating1() {
        return rating1;
    }

    public void setRating1(char rating1) {
        this.rating1 = rating1;
    }

    public String getRating1Lable() {
        return rating1Lable;
    }

    public void setRating1Lable(String rating1Lable) {
        this.rating1Lable = rating1Lable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
