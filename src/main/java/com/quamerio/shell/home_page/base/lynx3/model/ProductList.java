/*
 * Serializable bean for one product, with getters and setters that pass values through unchanged.
 * ProductRowView uses purpose to pick the price line: purpose 1 shows "￥" + price + "元", and any
 * other value shows showName.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

/**
 * A product of the home (tabs_getIndexDetail3 / tabs_getProdPage). purpose 1 shows the price, 2 the showName text.
 */
public class ProductList implements java.io.Serializable {
	private String id;
	private String productName;
	private String thumbnail;
	/**
	 * An unset purpose is 0, which takes ProductRowView's showName branch.
	 */
	private int purpose;
	/**
	 * price is a string and is concatenated as is, so a price of "12.5" shows as ￥12.5元.
	 */
	private String price;
	private String showName;
	private String advertisingImage;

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

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getPurpose() {
		return purpose;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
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

	public String getAdvertisingImage() {
		return advertisingImage;
	}

	public void setAdvertisingImage(String advertisingImage) {
		this.advertisingImage = advertisingImage;
	}
}
