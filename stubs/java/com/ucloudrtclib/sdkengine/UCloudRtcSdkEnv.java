// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine;

import android.content.Context;

import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkLogLevel;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMode;

/** The SDK's process-wide settings: they set up the real service's connection, which the in-process one needs none of. */
public class UCloudRtcSdkEnv {

    public static void initEnv(Context applicationContext) {
    }

    public static void setWriteToLogCat(boolean write) {
    }

    public static void setLogReport(boolean report) {
    }

    public static void setLogLevel(UCloudRtcSdkLogLevel level) {
    }

    public static void setSdkMode(UCloudRtcSdkMode mode) {
    }

    public static void setTokenSecKey(String key) {
    }
}
