package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A city that has branches (merchant area filter): its id and name. The first row of the list
 * may be the synthetic "all" row (isFirst).
 */
public class AppsDocCityENtity {

    private String id;
    private String cityName;
    private boolean first;

    public static ArrayList<AppsDocCityENtity> createFromJSON(JSONArray array) throws JSONException {
        ArrayList<AppsDocCityENtity> list = new ArrayList<AppsDocCityENtity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AppsDocCityENtity entity = new AppsDocCityENtity();
            entity.id = json.optString("id");
            entity.cityName = json.optString("cityName");
            list.add(entity);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
