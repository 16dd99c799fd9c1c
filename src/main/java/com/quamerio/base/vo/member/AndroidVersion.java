package com.quamerio.base.vo.member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of tabs_checkAppVersion: status 0 means the installed version is current; otherwise
 * the server names the new version, where to download it and a message for the user.
 */
public class AndroidVersion {

    private int status;
    private String downloadPath;
    private String version;
    private String upgradeMsg;

    public static AndroidVersion getVersionJson(JSONObject json) throws JSONException {
        AndroidVersion androidVersion = new AndroidVersion();
        androidVersion.status = json.getInt("status");
        androidVersion.downloadPath = json.optString("downloadPath");
        androidVersion.version = json.optString("version");
        androidVersion.upgradeMsg = json.optString("upgradeMsg");
        return androidVersion;
    }

    public int getStatus() {
        return status;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getVersion() {
        return version;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }
}
