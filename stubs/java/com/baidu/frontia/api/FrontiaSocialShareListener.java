/*
 * Stand-in for the Baidu Frontia SDK: how a share reports back.
 */
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {

    void onSuccess();

    void onFailure(int errCode, String errMsg);

    void onCancel();
}
