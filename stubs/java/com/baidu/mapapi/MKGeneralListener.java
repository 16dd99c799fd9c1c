/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
