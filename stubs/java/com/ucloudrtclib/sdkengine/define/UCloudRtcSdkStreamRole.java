// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkStreamRole {
    UCLOUD_RTC_SDK_STREAM_ROLE_SUB(1),
    UCLOUD_RTC_SDK_STREAM_ROLE_PUB(2),
    UCLOUD_RTC_SDK_STREAM_ROLE_BOTH(3);

    private final int value;

    UCloudRtcSdkStreamRole(int value) {
        this.value = value;
    }

    /** The constant of this int value, null for none. */
    public static UCloudRtcSdkStreamRole valueOf(int value) {
        for (UCloudRtcSdkStreamRole each : values()) {
            if (each.value == value) {
                return each;
            }
        }
        return null;
    }
}
