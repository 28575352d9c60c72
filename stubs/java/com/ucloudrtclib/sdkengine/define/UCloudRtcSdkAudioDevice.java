// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

public enum UCloudRtcSdkAudioDevice {
    UCLOUD_RTC_SDK_AUDIO_DEVICE_SPEAKER,
    UCLOUD_RTC_SDK_AUDIO_DEVICE_EARPIECE,
    UCLOUD_RTC_SDK_AUDIO_DEVICE_HEADSET
}
