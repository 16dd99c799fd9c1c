/*
 * Holds one product category with getters and setters only; its single piece of logic is toString,
 * which joins code and name.
 */
package com.quamerio.base.vo;

import java.io.Serializable;

/**
 * A product category of the micro mall: code, name and picture; subcategories carry the tab of
 * their products.
 */
public class ProductCategoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String itemName;
    private String categoryPicture;
    private String customizeTabId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getCategoryPicture() { return categoryPicture; }
    public void setCategoryPicture(String categoryPicture) { this.categoryPicture = categoryPicture; }
    public String getCustomizeTabId() { return customizeTabId; }
    public void setCustomizeTabId(String customizeTabId) { this.customizeTabId = customizeTabId; }

    @Override
    public String toString() {
        // Joins with a colon, so code "A01" and itemName "Shoes" give "A01:Shoes"; a null field
        // prints as the word null, as in "null:Shoes".
        return code + ":" + itemName;
    }
}
