package com.quamerio.base.vo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The project's Alipay merchant data, kept in the shared preferences file "AppsPasswordInfo".
 * It is fetched from the server while the private key is empty, and cleared at logout.
 */
public class AppsPasswordInfo {

    private static final String FILE = "AppsPasswordInfo";
    private static AppsPasswordInfo instance;

    private SharedPreferences prefs;

    private AppsPasswordInfo(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized AppsPasswordInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppsPasswordInfo(context);
        }
        return instance;
    }

    public String getPartner() {
        return prefs.getString("partner", null);
    }

    public void setPartner(String partner) {
        prefs.edit().putString("partner", partner).commit();
    }

    public String getSeller() {
        return prefs.getString("seller", null);
    }

    public void setSeller(String seller) {
        prefs.edit().putString("seller", seller).commit();
    }

    public String getPrivate_key() {
        return prefs.getString("private_key", null);
    }

    public void setPrivate_key(String privateKey) {
        prefs.edit().putString("private_key", privateKey).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
