// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkErrorCode {
    NET_ERR_CODE_OK(0),
    NET_ERR_INVALID_APPID(5001),
    NET_ERR_INVALID_ROOMID(5002),
    NET_ERR_INVALID_USERID(5003),
    NET_ERR_INVALID_TOKEN(5004),
    NET_ERR_USER_EXISTS(5005),
    NET_ERR_NOT_JOINED(5006),
    NET_ERR_NO_PUBLISH_ROLE(5007),
    NET_ERR_STREAM_NOT_FOUND(5008);

    private final int value;

    UCloudRtcSdkErrorCode(int value) {
        this.value = value;
    }

    public int getErrorCode() {
        return value;
    }
}
