/*
 * Holds one app-store link entry read from a JSON object; createFromJSON reads both keys with
 * optString, so an absent key gives an empty string rather than null.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONObject;

/**
 * One app store's link: platformStoreCode "007" is Android, "005" iOS.
 */
public class QRCodeinfor {

	private String platformStoreCode;
	private String qrCodeLinks;

	public static QRCodeinfor createFromJSON(JSONObject json) {
		QRCodeinfor infor = new QRCodeinfor();
		infor.platformStoreCode = json.optString("platformStoreCode");
		infor.qrCodeLinks = json.optString("qrCodeLinks");
		return infor;
	}

	public String getPlatformStoreCode() {
		return platformStoreCode;
	}

	public String getQRCodeLinks() {
		return qrCodeLinks;
	}
}
