package com.quamerio.base.vo;

/**
 * A category of an information tab as a row shows it: its code and name.
 */
public class PhotoInfoTabCategory extends VO {

    private static final long serialVersionUID = 1L;

    private String code;
    private String itemName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
