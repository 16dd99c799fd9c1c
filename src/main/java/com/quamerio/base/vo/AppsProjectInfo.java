package com.quamerio.base.vo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The project's identity on the platform (app id, app name, merchant id), read from the same
 * settings file as AppsDataInfo.
 */
public class AppsProjectInfo {

    private static AppsProjectInfo instance;

    public String appID;
    public String appName;
    public String merchantID;

    private AppsProjectInfo(Context context) {
        JSONObject settings = AppsDataInfo.readSettings(context.getApplicationContext());
        appID = settings.getString("appID");
        appName = settings.getString("appName");
        merchantID = settings.getString("merchantID");
    }

    public static synchronized AppsProjectInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppsProjectInfo(context);
        }
        return instance;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getMerchantID() {
        return merchantID;
    }
}
