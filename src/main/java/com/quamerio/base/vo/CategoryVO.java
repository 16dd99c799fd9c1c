package com.quamerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of a tab (tabs_getPhotoInfoTabCategory, ...FromL1toL2): its code and name. The
 * first row of a category list may be the synthetic "all" row (isFirst).
 */
public class CategoryVO {

    private String id;
    private String code;
    private String itemName;
    private boolean first;

    public static CategoryVO createFromJSON(JSONObject json) throws JSONException {
        CategoryVO vo = new CategoryVO();
        vo.id = json.optString("id");
        vo.code = json.optString("code");
        vo.itemName = json.optString("itemName");
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
