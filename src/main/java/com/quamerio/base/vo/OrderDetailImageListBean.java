/*
 * Holds one picture URL of an ordered product; OrderDetailListBean keeps a list of these for each
 * product line.
 */
package com.quamerio.base.vo;

/**
 * A picture of an ordered product.
 */
public class OrderDetailImageListBean implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
