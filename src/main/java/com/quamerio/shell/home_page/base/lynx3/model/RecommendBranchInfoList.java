/*
 * Serializable bean for one recommended shop, with string fields that start null and plain
 * accessors. BranchClickListener passes id and branchName on to the shop detail page.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

/**
 * A recommended branch of the home's shop list.
 */
public class RecommendBranchInfoList implements java.io.Serializable {
	private String id;
	private String branchName;
	private String address;
	private String tel;
	private String pic1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}
}
