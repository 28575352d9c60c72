// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public class UCloudRtcSdkAuthInfo {
    private String appId;
    private String token;
    private String roomId;
    private String uId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }
}
