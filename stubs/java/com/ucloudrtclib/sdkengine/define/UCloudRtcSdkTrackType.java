// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkTrackType {
    UCLOUD_RTC_SDK_TRACK_TYPE_AUDIO(1),
    UCLOUD_RTC_SDK_TRACK_TYPE_VIDEO(2);

    private final int value;

    UCloudRtcSdkTrackType(int value) {
        this.value = value;
    }

    public int getResult() {
        return value;
    }
}
