/*
 * Stand-in for the Baidu Frontia SDK: the share targets the app names.
 */
package com.baidu.frontia.api;

public class FrontiaAuthorization {

    public enum MediaType {
        SINAWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE, SMS, COPYLINK
    }
}
