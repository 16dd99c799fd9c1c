/*
 * Parses a JSON array of branch objects into a list of branch records, reading the text fields as
 * strings and the four facility flags as booleans. Coordinates stay as text and are the only
 * fields with setters, so callers can replace them after parsing.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One branch (tabs_getAllBranchInfo): name, address, phone, position in degrees, picture, short
 * description and the facilities it has.
 */
public class BranchesInfors implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String branchName;
	private String address;
	private String phone;
	/**
	 * Latitude and longitude are kept as the JSON text in degrees and are not parsed to numbers.
	 */
	private String latitude;
	private String longitude;
	private String shortDescription;
	private String pic1;
	/**
	 * The facility flags are read with optBoolean, so a missing key gives false and the facility
	 * counts as absent.
	 */
	private boolean haveCarpark;
	private boolean haveWifi;
	private boolean haveWC;
	private boolean allowCreditcard;

	/**
	 * Uses getJSONObject, so a single element that is not an object throws JSONException and no
	 * list is returned at all. Text keys missing from an element become empty strings.
	 */
	public static ArrayList<BranchesInfors> createFromJSON(JSONArray array) throws JSONException {
		ArrayList<BranchesInfors> list = new ArrayList<BranchesInfors>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			BranchesInfors info = new BranchesInfors();
			info.id = json.optString("id");
			info.branchName = json.optString("branchName");
			info.address = json.optString("address");
			info.phone = json.optString("phone");
			info.latitude = json.optString("latitude");
			info.longitude = json.optString("longitude");
			info.shortDescription = json.optString("shortDescription");
			info.pic1 = json.optString("pic1");
			info.haveCarpark = json.optBoolean("haveCarpark");
			info.haveWifi = json.optBoolean("haveWifi");
			info.haveWC = json.optBoolean("haveWC");
			info.allowCreditcard = json.optBoolean("allowCreditcard");
			list.add(info);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getPic1() {
		return pic1;
	}

	public boolean isHaveCarpark() {
		return haveCarpark;
	}

	public boolean getHaveWifi() {
		return haveWifi;
	}

	public boolean getHaveWC() {
		return haveWC;
	}

	public boolean isAllowCreditcard() {
		return allowCreditcard;
	}
}
