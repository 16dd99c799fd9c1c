/*
 * ORMLite maps each annotated field to a column of the SQEntity table named after the field.
 * CollectDao.collect fills a row through the setters from a string map, and getCollectList reads
 * rows back through the getters into a JSON entry. CollectDao queries by the literal column names
 * "productId", "tabId" and "id", so renaming one of those fields breaks its queries.
 */
package com.quamerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One favourite kept by CollectDao: an information, shop or post entry of the tab tabId, with
 * the few values its list row shows. isAdvertisement and isRecommend hold "true" or "false".
 */
@DatabaseTable(tableName = "SQEntity")
public class SQEntity {

    /**
     * The database assigns this on create, and getCollectList orders by it ascending, so a smaller
     * id is an older favourite.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * This is the filter column of getCollectList. It has only a setter, because rows are selected
     * by it rather than read from it.
     */
    @DatabaseField
    private String tabId;
    /**
     * This is the toggle key of CollectDao.collect. If rows already hold this value, all of them
     * are deleted instead of a row being added, so no unique constraint is needed.
     */
    @DatabaseField
    private String productId;
    @DatabaseField
    private String picture;
    @DatabaseField
    private String title;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String address;
    /**
     * getCollectList turns this and isRecommend into booleans with "true".equals, so null or any
     * other text reads as false.
     */
    @DatabaseField
    private String isAdvertisement;
    @DatabaseField
    private String isRecommend;
    @DatabaseField
    private String briefDescription;
    @DatabaseField
    private String detailDescription;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(String isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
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
}
