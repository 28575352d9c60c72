/*
 * Holds the process-wide RTC setup. init records the app id, room type and stream role, and
 * configures the SDK environment. joinRoom later builds a new engine from those values and starts
 * joining a channel. init must run before joinRoom, because joinRoom reads the stored fields and
 * relies on the environment prepared there. The engine from the latest joinRoom is kept in the
 * public sdkEngine field, which other classes read directly to reach the current engine.
 */
package com.selvalio.video;

import android.content.Context;

import com.ucloudrtclib.sdkengine.UCloudRtcSdkEngine;
import com.ucloudrtclib.sdkengine.UCloudRtcSdkEnv;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAuthInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkErrorCode;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkLogLevel;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMode;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkRoomType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamRole;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkVideoProfile;
import com.ucloudrtclib.sdkengine.listener.UCloudRtcSdkEventListener;

public class UCloudManager {
    
    public static UCloudManager ucloudManager;
    public UCloudRtcSdkEngine sdkEngine;
    private String mAppId;
    private Context context;
    private int mClassType;
    private int mStreamProfile;
    
    /**
     * Creates the single instance lazily. The second null check, made under the class lock, stops
     * two racing first callers from each creating an instance.
     */
    public static UCloudManager getInstance(){
        if(ucloudManager==null){
            synchronized (UCloudManager.class){
                if(ucloudManager==null){
                    ucloudManager = new UCloudManager();
                }
            }
        }
        return ucloudManager;
    }
    
    /**
     * Only stores values and configures the environment, so no engine exists until joinRoom.
     * classType and streamProfile stay raw ints until joinRoom converts them with the SDK's
     * valueOf.
     */
    public void init(Context context,String appId,String tokenKey,int classType,int streamProfile){
        this.mAppId = appId;
        this.context = context;
        this.mClassType=classType;
        this.mStreamProfile=streamProfile;
        
        UCloudRtcSdkEnv.initEnv(context.getApplicationContext());
        UCloudRtcSdkEnv.setWriteToLogCat(true);
        UCloudRtcSdkEnv.setLogReport(true);
        UCloudRtcSdkEnv.setLogLevel(UCloudRtcSdkLogLevel.UCLOUD_RTC_SDK_LogLevelError);
        UCloudRtcSdkEnv.setSdkMode(UCloudRtcSdkMode.UCLOUD_RTC_SDK_MODE_TRIAL);
        UCloudRtcSdkEnv.setTokenSecKey(tokenKey);
    }
    
    public UCloudRtcSdkErrorCode joinRoom(String roomId, String userId, String token, UCloudRtcSdkEventListener eventListener){
        // Each call creates a new engine and replaces the stored reference. The settings below are
        // applied to that engine before the join request.
        sdkEngine = UCloudRtcSdkEngine.createEngine(eventListener);
        sdkEngine.setAudioOnlyMode(false);
        sdkEngine.configLocalCameraPublish(true);
        sdkEngine.configLocalAudioPublish(true);
        sdkEngine.configLocalScreenPublish(false);
        sdkEngine.setStreamRole(UCloudRtcSdkStreamRole.valueOf(mStreamProfile));
        // Auto publish and auto subscribe are off, so media is published and subscribed only
        // through explicit calls.
        sdkEngine.setAutoPublish(false);
        sdkEngine.setAutoSubscribe(false);
        sdkEngine.setClassType(UCloudRtcSdkRoomType.valueOf(mClassType));
        sdkEngine.setVideoProfile(UCloudRtcSdkVideoProfile.UCLOUD_RTC_SDK_VIDEO_PROFILE_480_360);

        UCloudRtcSdkAuthInfo authInfo = new UCloudRtcSdkAuthInfo();
        authInfo.setAppId(mAppId);
        authInfo.setToken(token);
        authInfo.setRoomId(roomId);
        authInfo.setUId(userId);
        // The module that uses this class ignores this code and waits for the listener's
        // onJoinRoomResult to settle its promise.
        return sdkEngine.joinChannel(authInfo);
    }
    
}
