/*
 * Holds app configuration read through the inherited property helpers. SMS_ACTIVE_TIME is read
 * once, when the class initializes. The WeChat and QQ values are each read on first use and then
 * cached in a static field.
 */
package com.elterel.student;

import com.elterel.base.BaseConfig;

public class Config extends BaseConfig {
    private static String WECHAT_APPID;
    private static String WECHAT_APPSECRET;
    private static String QQ_APPID;
    private static String QQ_APPKEY;


    /**
     * 短信验证码有效时间
     */
    public static final int SMS_ACTIVE_TIME = getPropertyInt(
            "sms_active_time", false);

    public static String getWechatAppid() {
        // The cache test is a null check, so if getProperty returns null the lookup runs again on
        // every call.
        if (WECHAT_APPID == null) {
            WECHAT_APPID = getProperty("WECHAT_APPID");
        }
        return WECHAT_APPID;
    }

    public static String getWechatAppsecret() {
        if (WECHAT_APPSECRET == null) {
            WECHAT_APPSECRET = getProperty("WECHAT_APPSECRET");
        }
        return WECHAT_APPSECRET;
    }

    public static String getQQAppid() {
        if (QQ_APPID == null) {
            QQ_APPID = getProperty("QQ_APPID");
        }
        return QQ_APPID;
    }

    public static String getQQAppKEY() {
        if (QQ_APPKEY == null) {
            QQ_APPKEY = getProperty("QQ_APPKEY");
        }
        return QQ_APPKEY;
    }
}
