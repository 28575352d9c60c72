// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

/** One user's stream of one media type: camera (video) or screen. */
public class UCloudRtcSdkStreamInfo {
    private String uId;
    private UCloudRtcSdkMediaType mediaType;

    public String getUId() {
        return uId;
    }

    public void setUid(String uId) {
        this.uId = uId;
    }

    public UCloudRtcSdkMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(UCloudRtcSdkMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Same user and media type. */
    public boolean sameStream(UCloudRtcSdkStreamInfo other) {
        return uId != null && uId.equals(other.uId) && mediaType == other.mediaType;
    }

    @Override
    public String toString() {
        return uId + "/" + mediaType;
    }
}
