/*
 * Parses the merchant-details object into fixed text fields plus a list of picture links, exposed
 * only through getters. The picture list is created with the object, so it is never null and holds
 * one string per element of "picArry", in order.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's own details (tabs_getAboutMerchant): contact rows, description, position and
 * pictures.
 */
public class CompanyInfors implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private String phone;
	private String fax;
	private String email;
	private String postCode;
	private String detailDescription;
	private String latitude;
	private String longitude;
	/**
	 * Initialised here so that a reply without "picArry" still yields an empty list rather than
	 * null.
	 */
	private ArrayList<String> picArry = new ArrayList<String>();

	/**
	 * Requires a non-null object; missing text keys become empty strings.
	 */
	public static CompanyInfors createFromJSON(JSONObject json) {
		CompanyInfors infors = new CompanyInfors();
		infors.name = json.optString("name");
		infors.address = json.optString("address");
		infors.phone = json.optString("phone");
		infors.fax = json.optString("fax");
		infors.email = json.optString("email");
		infors.postCode = json.optString("postCode");
		infors.detailDescription = json.optString("detailDescription");
		infors.latitude = json.optString("latitude");
		infors.longitude = json.optString("longitude");
		JSONArray pics = json.optJSONArray("picArry");
		// The null check in the loop condition skips the loop when the key is missing or is not an
		// array.
		for (int i = 0; pics != null && i < pics.length(); i++) {
			infors.picArry.add(pics.optString(i));
		}
		return infors;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<String> getPicArry() {
		return picArry;
	}
}
