// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

/** Media statistics; the stand-in carries no media, so it never reports any. */
public class UCloudRtcSdkStats {
}
