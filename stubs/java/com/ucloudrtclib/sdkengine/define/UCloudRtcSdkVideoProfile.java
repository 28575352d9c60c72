// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkVideoProfile {
    UCLOUD_RTC_SDK_VIDEO_PROFILE_480_360
}
