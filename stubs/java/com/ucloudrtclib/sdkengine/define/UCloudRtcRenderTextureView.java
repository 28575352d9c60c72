// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.define;

import android.view.TextureView;

/**
 * Draws a stream into a TextureView. Rendering is not rebuilt: it only records which stream it was
 * asked to show and how, and is reachable as the view's tag.
 */
public class UCloudRtcRenderTextureView {
    private final TextureView view;
    private UCloudRtcSdkStreamInfo stream;
    private UCloudRtcSdkScaleType scaleType;
    private boolean ready;

    public UCloudRtcRenderTextureView(TextureView view) {
        this.view = view;
    }

    public void init() {
        ready = true;
        view.setTag(this);
    }

    public void release() {
        ready = false;
        stream = null;
    }

    /** Called by the engine. */
    public void show(UCloudRtcSdkStreamInfo stream, UCloudRtcSdkScaleType scaleType) {
        if (ready) {
            this.stream = stream;
            this.scaleType = scaleType;
        }
    }

    /** The stream shown now, null for none. */
    public UCloudRtcSdkStreamInfo getStream() {
        return stream;
    }

    public UCloudRtcSdkScaleType getScaleType() {
        return scaleType;
    }
}
