/*
 * Parses the project's name and download page, plus a list of per-store entries built in array
 * order by QRCodeinfor.createFromJSON.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's download links (tabs_getQRCodeByProjectId): its name, the download page and one
 * link per app store.
 */
public class QRCode {

	private String projectName;
	private String downloadLink;
	/**
	 * Created with the object and never reassigned, so getQRCodeinforList never returns null; it
	 * returns an empty list when the reply has no entries.
	 */
	private List<QRCodeinfor> qrCodeinforList = new ArrayList<QRCodeinfor>();

	public static QRCode createFromJSON(JSONObject json) {
		QRCode code = new QRCode();
		code.projectName = json.optString("projectName");
		code.downloadLink = json.optString("downloadLink");
		JSONArray array = json.optJSONArray("qrCodeinforList");
		// The null check skips the loop when "qrCodeinforList" is missing or is not an array.
		for (int i = 0; array != null && i < array.length(); i++) {
			code.qrCodeinforList.add(QRCodeinfor.createFromJSON(array.optJSONObject(i)));
		}
		return code;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public List<QRCodeinfor> getQRCodeinforList() {
		return qrCodeinforList;
	}
}
