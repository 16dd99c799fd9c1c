package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A province that has branches (merchant area filter): its id and name. The first row of the list
 * may be the synthetic "all" row (isFirst).
 */
public class AppsDocProENtity {

    private String id;
    private String provinceName;
    private boolean first;

    public static ArrayList<AppsDocProENtity> createFromJSON(JSONArray array) throws JSONException {
        ArrayList<AppsDocProENtity> list = new ArrayList<AppsDocProENtity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AppsDocProENtity entity = new AppsDocProENtity();
            entity.id = json.optString("id");
            entity.provinceName = json.optString("provinceName");
            list.add(entity);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
