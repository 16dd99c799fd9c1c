package com.quamerio.base.vo;

import java.io.Serializable;

/**
 * One entry of a home page section (banner picture, menu entry, news headline, product...): an
 * id, a title, a picture, a link and, for products, a price.
 */
public class MianAdTopBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String url;
    private String price;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
