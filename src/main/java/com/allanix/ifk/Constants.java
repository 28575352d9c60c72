package com.allanix.ifk;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    // The app id that WeChat gave this app (微信开放平台 AppID): registerApp registers it and pay sends it.
    private static final String WECHAT_PAY_APP_KEY = "<WECHAT_PAY_APP_ID>";

    private Constants() {
    }

    public String getWechatPayAppKey() {
        return WECHAT_PAY_APP_KEY;
    }
}
