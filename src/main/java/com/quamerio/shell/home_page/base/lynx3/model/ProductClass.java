/*
 * Serializable bean for one product class of the class grid: id, code, display name, picture and
 * customizeTabId. All are strings that start null and pass through their getters and setters
 * unchanged.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

/**
 * A product class of the home's class grid.
 */
public class ProductClass implements java.io.Serializable {
	private String id;
	private String code;
	private String itemName;
	private String categoryPicture;
	private String customizeTabId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCategoryPicture() {
		return categoryPicture;
	}

	public void setCategoryPicture(String categoryPicture) {
		this.categoryPicture = categoryPicture;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}
}
