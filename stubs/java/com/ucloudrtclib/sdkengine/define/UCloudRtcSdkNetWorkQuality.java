// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkNetWorkQuality {
    UCLOUD_RTC_SDK_NETWORK_QUALITY_UNKNOWN,
    UCLOUD_RTC_SDK_NETWORK_QUALITY_EXCELLENT,
    UCLOUD_RTC_SDK_NETWORK_QUALITY_GOOD,
    UCLOUD_RTC_SDK_NETWORK_QUALITY_POOR,
    UCLOUD_RTC_SDK_NETWORK_QUALITY_BAD,
    UCLOUD_RTC_SDK_NETWORK_QUALITY_DOWN
}
