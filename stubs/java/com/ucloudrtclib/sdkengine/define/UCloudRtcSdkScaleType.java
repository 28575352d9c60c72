// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkScaleType {
    UCLOUD_RTC_SDK_SCALE_ASPECT_FIT,
    UCLOUD_RTC_SDK_SCALE_ASPECT_FILL
}
