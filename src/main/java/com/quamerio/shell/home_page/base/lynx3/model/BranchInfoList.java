/*
 * Serializable bean for one branch of the branch banner: id, name and advertising image. Each is
 * read and written through a plain getter and setter with no checks, so any field may be null.
 */
package com.quamerio.shell.home_page.base.lynx3.model;

/**
 * A branch (shop) of the home's branch banner.
 */
public class BranchInfoList implements java.io.Serializable {
	private String id;
	private String branchName;
	private String advertisingImage;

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

	public String getAdvertisingImage() {
		return advertisingImage;
	}

	public void setAdvertisingImage(String advertisingImage) {
		this.advertisingImage = advertisingImage;
	}
}
