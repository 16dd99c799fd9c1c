package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A districts that has branches (merchant area filter): its id and name. The first row of the list
 * may be the synthetic "all" row (isFirst).
 */
public class AppsDocDistrictsENtity {

    private String id;
    private String districtsName;
    private boolean first;

    public static ArrayList<AppsDocDistrictsENtity> createFromJSON(JSONArray array) throws JSONException {
        ArrayList<AppsDocDistrictsENtity> list = new ArrayList<AppsDocDistrictsENtity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AppsDocDistrictsENtity entity = new AppsDocDistrictsENtity();
            entity.id = json.optString("id");
            entity.districtsName = json.optString("districtsName");
            list.add(entity);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getDistrictsName() {
        return districtsName;
    }

    public void setDistrictsName(String districtsName) {
        this.districtsName = districtsName;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
