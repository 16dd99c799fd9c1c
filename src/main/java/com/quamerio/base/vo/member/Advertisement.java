/*
 * Plain mutable holder for a banner's picture, title and link. It has no parsing of its own, so
 * its fields are filled only through the setters and read null until set.
 */
package com.quamerio.base.vo.member;

/**
 * A banner advertisement: its picture, title and the link it opens.
 */
public class Advertisement {

    private String photoimage;
    private String title;
    private String URL;

    public String getPhotoimage() {
        return photoimage;
    }

    public void setPhotoimage(String photoimage) {
        this.photoimage = photoimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
