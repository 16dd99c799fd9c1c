/*
 * Holds one product of a home page grid as a plain bean of strings with a getter and setter per
 * field; it carries no logic, so the choice between showing price or showName is left to whoever
 * reads purpose.
 */
package com.quamerio.base.vo;

import java.io.Serializable;

/**
 * A product as a home page's product grid shows it: thumbnail, name, price with its unit, and
 * purpose ("1" for sale, "2" for phone consultation, where showName replaces the price).
 */
public class ProductInfoBean implements Serializable {
    private String id;
    private String productName;
    private String thumbnail;
    private String price;
    /**
     * unit and unit_text are separate fields; both are stored as given and neither is derived from
     * the other.
     */
    private String unit;
    private String unit_text;
    /**
     * Held as a string, so checks must compare against "1" or "2" as text; nothing here rejects
     * other values.
     */
    private String purpose;
    private String showName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
