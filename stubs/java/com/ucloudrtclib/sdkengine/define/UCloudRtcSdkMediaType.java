// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkMediaType {
    UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO(1),
    UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN(2);

    private final int value;

    UCloudRtcSdkMediaType(int value) {
        this.value = value;
    }

    public int getResult() {
        return value;
    }
}
