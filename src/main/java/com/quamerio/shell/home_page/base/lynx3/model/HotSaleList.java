/*
 * Serializable bean for one hot-sale product, with plain getters and setters and no checks.
 * purpose is an int that is 0 until set, and the string fields start null. price, currency and
 * unit stay strings, so any formatting or arithmetic is left to the views.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

/**
 * A hot-sale product. currency is a 1-based index into R.array.currency.
 */
public class HotSaleList implements java.io.Serializable {
	private String id;
	private String productName;
	private String hotSaleImage;
	private int purpose;
	/**
	 * Being 1-based, a currency of "1" refers to the array's first entry at index 0. Because it is
	 * stored as a string, it must be parsed and reduced by one before it can index the array.
	 */
	private String currency;
	private String unit;
	private String price;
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

	public String getHotSaleImage() {
		return hotSaleImage;
	}

	public void setHotSaleImage(String hotSaleImage) {
		this.hotSaleImage = hotSaleImage;
	}

	public int getPurpose() {
		return purpose;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}
}
