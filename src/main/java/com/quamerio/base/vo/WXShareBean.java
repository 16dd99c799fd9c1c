package com.quamerio.base.vo;

import android.content.Context;

import com.quamerio.base.utilities.ICallbackValue;

/**
 * What a WeChat share needs from the app: its id and name. Built from the app's own settings;
 * timeline tells a Moments share from a chat share.
 */
public class WXShareBean {
    private String appId;
    private String appName;
    private boolean timeline;

    public static void createWXShareBean(Context context, boolean timeline,
            ICallbackValue<WXShareBean> callback) {
        AppsProjectInfo info = AppsProjectInfo.getInstance(context);
        WXShareBean bean = new WXShareBean();
        bean.appId = info.getAppID();
        bean.appName = info.getAppName();
        bean.timeline = timeline;
        callback.callback(bean);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isTimeline() {
        return timeline;
    }
}
