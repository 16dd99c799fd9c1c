/*
 * Holds the whole home response as typed lists plus the appInfo text. Each list field starts as an
 * empty ArrayList, so a fresh model gives empty lists. The setters store whatever they receive,
 * null included, and the getters return the stored list itself, so a caller that changes it
 * changes the model. Serializing the model needs every element of every list to be serializable
 * too.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

import com.quamerio.base.vo.MianAdTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home data of tabs_getIndexDetail3 (layout16 and layout17 homes). appInfo is the project's switches as JSON text.
 */
public class HomeModel implements java.io.Serializable {
	private List<ProductClass> productClass = new ArrayList<ProductClass>();
	private List<HotSaleList> hotSaleList = new ArrayList<HotSaleList>();
	private List<ProductList> advertiseProducts = new ArrayList<ProductList>();
	private List<RecommendBranchInfoList> recommendBranchInfoList = new ArrayList<RecommendBranchInfoList>();
	private List<BranchInfoList> branchInfoList = new ArrayList<BranchInfoList>();
	/**
	 * ProductRowView reads this list. Row r shows items 2r and 2r+1, so n products need (n+1)/2
	 * rows: five products fill rows 0 to 2, with the last row's right cell hidden.
	 */
	private List<ProductList> productList = new ArrayList<ProductList>();
	private List<MianAdTopBean> advertisements = new ArrayList<MianAdTopBean>();
	/**
	 * Unlike the lists, appInfo starts null. It is kept as raw text, so readers parse it
	 * themselves.
	 */
	private String appInfo;

	public List<ProductClass> getProductClass() {
		return productClass;
	}

	public void setProductClass(List<ProductClass> productClass) {
		this.productClass = productClass;
	}

	public List<HotSaleList> getHotSaleList() {
		return hotSaleList;
	}

	public void setHotSaleList(List<HotSaleList> hotSaleList) {
		this.hotSaleList = hotSaleList;
	}

	public List<ProductList> getAdvertiseProducts() {
		return advertiseProducts;
	}

	public void setAdvertiseProducts(List<ProductList> advertiseProducts) {
		this.advertiseProducts = advertiseProducts;
	}

	public List<RecommendBranchInfoList> getRecommendBranchInfoList() {
		return recommendBranchInfoList;
	}

	public void setRecommendBranchInfoList(List<RecommendBranchInfoList> recommendBranchInfoList) {
		this.recommendBranchInfoList = recommendBranchInfoList;
	}

	public List<BranchInfoList> getBranchInfoList() {
		return branchInfoList;
	}

	public void setBranchInfoList(List<BranchInfoList> branchInfoList) {
		this.branchInfoList = branchInfoList;
	}

	public List<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductList> productList) {
		// The list passed in replaces the current one. ProductRowView treats a null list like an
		// empty one and hides both of its cells.
		this.productList = productList;
	}

	public List<MianAdTopBean> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<MianAdTopBean> advertisements) {
		this.advertisements = advertisements;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
}
