/*
 * Reads one category's code, name and colour from a JSON object; all three are text, and any
 * missing key becomes an empty string.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONObject;

/**
 * A first-level category of an information tab: its code, name and colour.
 */
public class CategoryChild extends VO {

    private static final long serialVersionUID = 1L;

    private String code;
    private String itemName;
    private String color;

    /**
     * The object must be non-null; color is stored as sent, with no parsing or checking.
     */
    public static CategoryChild createFromJSON(JSONObject json) {
        CategoryChild vo = new CategoryChild();
        vo.code = json.optString("code");
        vo.itemName = json.optString("itemName");
        vo.color = json.optString("color");
        return vo;
    }

    public String getCode() {
        return code;
    }

    public String getItemName() {
        return itemName;
    }

    public String getColor() {
        return color;
    }
}
