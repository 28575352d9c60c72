// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkRoomType {
    UCLOUD_RTC_SDK_ROOM_SMALL(0),
    UCLOUD_RTC_SDK_ROOM_LARGE(1);

    private final int value;

    UCloudRtcSdkRoomType(int value) {
        this.value = value;
    }

    /** The constant of this int value, null for none. */
    public static UCloudRtcSdkRoomType valueOf(int value) {
        for (UCloudRtcSdkRoomType each : values()) {
            if (each.value == value) {
                return each;
            }
        }
        return null;
    }
}
