/*
 * A tab travels through a Parcel field by field. writeToParcel writes nine strings and one int in
 * a fixed order, and CREATOR reads them back in exactly that order into an instance made with the
 * no-argument constructor. The five-argument constructor sets only the identifying fields. It
 * leaves sysTabNameTag, layout, iconURL and flexiformlist null and index 0 for the setters to
 * fill.
 */
package com.quamerio.base.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of the project: its customize tab id, the fragment class that shows it, its title and
 * the names the platform gives it. Parcelable, because tab lists travel in intents.
 */
public class AppsFragmentInfo implements Parcelable, java.io.Serializable {

    private String customizeTabId;
    private String className;
    private String title;
    private String sysTabName;
    private String sysTabNameTag;
    private String layout;
    private String homePage;
    private String iconURL;
    private int index;
    /**
     * Neither constructor sets this field. It stays null unless setFlexiformlist is called, and it
     * travels last in the parcel.
     */
    private String flexiformlist;

    /**
     * Any field added to the class must be read here at the same position where writeToParcel
     * writes it. A mismatch shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<AppsFragmentInfo> CREATOR = new Parcelable.Creator<AppsFragmentInfo>() {
        @Override
        public AppsFragmentInfo createFromParcel(Parcel source) {
            AppsFragmentInfo info = new AppsFragmentInfo();
            info.customizeTabId = source.readString();
            info.className = source.readString();
            info.title = source.readString();
            info.sysTabName = source.readString();
            info.sysTabNameTag = source.readString();
            info.layout = source.readString();
            info.homePage = source.readString();
            info.iconURL = source.readString();
            // index is the only int. Moving this read, or reading it as a string, corrupts the
            // fields that follow it.
            info.index = source.readInt();
            info.flexiformlist = source.readString();
            return info;
        }

        @Override
        public AppsFragmentInfo[] newArray(int size) {
            // Gives an array of the requested size with every element null, for Parcel code that
            // reads arrays of tabs.
            return new AppsFragmentInfo[size];
        }
    };

    /**
     * CREATOR uses this constructor and then sets every field directly.
     */
    public AppsFragmentInfo() {
    }

    public AppsFragmentInfo(String customizeTabId, String className, String title,
            String sysTabName, String homePage) {
        this.customizeTabId = customizeTabId;
        this.className = className;
        this.title = title;
        this.sysTabName = sysTabName;
        this.homePage = homePage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format and must match createFromParcel field for field. A null
        // string is written and read back as null.
        dest.writeString(customizeTabId);
        dest.writeString(className);
        dest.writeString(title);
        dest.writeString(sysTabName);
        dest.writeString(sysTabNameTag);
        dest.writeString(layout);
        dest.writeString(homePage);
        dest.writeString(iconURL);
        dest.writeInt(index);
        dest.writeString(flexiformlist);
    }

    public String getCustomizeTabId() {
        return customizeTabId;
    }

    public void setCustomizeTabId(String customizeTabId) {
        this.customizeTabId = customizeTabId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSysTabName() {
        return sysTabName;
    }

    public void setSysTabName(String sysTabName) {
        this.sysTabName = sysTabName;
    }

    public String getSysTabNameTag() {
        return sysTabNameTag;
    }

    public void setSysTabNameTag(String sysTabNameTag) {
        this.sysTabNameTag = sysTabNameTag;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFlexiformlist() {
        return flexiformlist;
    }

    public void setFlexiformlist(String flexiformlist) {
        this.flexiformlist = flexiformlist;
    }
}
