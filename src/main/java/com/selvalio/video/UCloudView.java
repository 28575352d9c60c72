/*
 * Native view that shows one stream in a TextureView through the SDK's texture renderer. Whoever
 * creates it sets the uid and the screen flag before the view is attached. On attach it starts
 * either the local camera preview (uid "0") or a remote view of the stream those values describe.
 * stopView releases the renderer and stops that same preview or remote view. The engine is read
 * from the manager on every use, so a room must have been joined before the view is attached or
 * stopped.
 */
package com.selvalio.video;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ucloudrtclib.sdkengine.UCloudRtcSdkEngine;
import com.ucloudrtclib.sdkengine.define.UCloudRtcRenderTextureView;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkScaleType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamInfo;

public class UCloudView extends FrameLayout {
    private TextureView textureView;
    private UCloudRtcRenderTextureView render;
    private UCloudRtcSdkStreamInfo info;

    public UCloudView(Context context) {
        super(context);
        textureView = new TextureView(context);
        render = new UCloudRtcRenderTextureView(textureView);
        render.init();
        info=new UCloudRtcSdkStreamInfo();
        addView(textureView);
    }

    /**
     * Uid "0" marks the local camera, and its texture is mirrored horizontally.
     */
    public void setUid(String uid) {
        info.setUid(uid);
        if("0".equals(uid))
            textureView.setScaleX(-1.0f);
    }

    /**
     * Sets the stream's media type. On attach, screens render with aspect fit and camera streams
     * with aspect fill.
     */
    public void setScreen(boolean isScreen) {
        if(isScreen)
            info.setMediaType(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN);
        else
            info.setMediaType(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO);
    }

    private UCloudRtcSdkEngine getEngine(){
        return UCloudManager.getInstance().sdkEngine;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if("0".equals(info.getUId()))//self
            getEngine().startCameraPreview(render, UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FILL,null);
        else
            getEngine().startRemoteView(info,render, info.getMediaType()== UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN ? UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FIT : UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FILL,null);
    }

    public void stopView(){
        render.release();
        if("0".equals(info.getUId()))
            getEngine().stopPreview(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO);
        else
            getEngine().stopRemoteView(info);
    }
}
