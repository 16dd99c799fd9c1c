/*
 * createFromJSON builds the three-level tree in one pass. Each element of citys becomes a City,
 * and each element of a city's dis array becomes a Dis, both in JSON order. A missing id or name
 * becomes an empty string through optString.
 */
package com.quamerio.base.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One province of the branch area tree (tabs_getGeoByCustomizeTabId) with its cities, each with
 * its districts; a district's id is the area a branch search filters on.
 */
public class AppsProEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String proId;
	public String proName;
	public List<City> citys = new ArrayList<City>();

	public static AppsProEntity createFromJSON(JSONObject json) throws JSONException {
		AppsProEntity pro = new AppsProEntity();
		pro.proId = json.optString("id");
		pro.proName = json.optString("name");
		JSONArray cityArray = json.optJSONArray("citys");
		// A missing or non-array citys gives an empty city list instead of an error, because the
		// null check is part of the loop condition. The dis loop below works the same way.
		for (int i = 0; cityArray != null && i < cityArray.length(); i++) {
			// getJSONObject throws JSONException when an element is not an object, which aborts
			// the whole province.
			JSONObject cityJson = cityArray.getJSONObject(i);
			City city = new City();
			city.cityId = cityJson.optString("id");
			city.cityName = cityJson.optString("name");
			JSONArray disArray = cityJson.optJSONArray("dis");
			for (int j = 0; disArray != null && j < disArray.length(); j++) {
				Dis dis = new Dis();
				dis.disId = disArray.getJSONObject(j).optString("id");
				dis.disName = disArray.getJSONObject(j).optString("name");
				city.dis.add(dis);
			}
			pro.citys.add(city);
		}
		return pro;
	}

	public static class City implements Serializable {
		private static final long serialVersionUID = 1L;
		public String cityId;
		public String cityName;
		public List<Dis> dis = new ArrayList<Dis>();
	}

	public static class Dis implements Serializable {
		private static final long serialVersionUID = 1L;
		public String disId;
		public String disName;
	}
}
