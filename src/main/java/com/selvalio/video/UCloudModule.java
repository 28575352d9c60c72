/*
 * Exposes the RTC engine to React Native JavaScript as the module "UCloud". JavaScript calls
 * initWithAppId, then joinRoomWithRoomId, then the publish, mute, camera and screen calls, and
 * finally leaveRoom. Engine callbacks arrive in one listener object, which settles the pending
 * join promise and forwards publish, subscribe, volume, track, network and error updates as device
 * events named by the string constants. The sdkEngine field is set only after the join starts on
 * the UI thread and is cleared by leaveRoom, and each control method returns quietly while it is
 * null.
 */
package com.selvalio.video;

import android.app.Activity;
import android.media.AudioManager;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ucloudrtclib.sdkengine.UCloudRtcSdkEngine;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAudioDevice;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaServiceStatus;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkNetWorkQuality;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStats;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkTrackType;
import com.ucloudrtclib.sdkengine.listener.UCloudRtcSdkEventListener;

import java.util.HashMap;

public class UCloudModule extends ReactContextBaseJavaModule {

  /**
   * Copy of the manager's engine, taken after the join request. It is null before a join and after
   * leaveRoom, and the control methods use that as their guard.
   */
  private UCloudRtcSdkEngine sdkEngine;
  /**
   * Promise from the latest join call, settled in onJoinRoomResult. A second join replaces it
   * before the first result arrives.
   */
  private Promise joinPromise;

  /**
   * Remote screen streams, keyed by uid followed by the media type's toString, so each user has at
   * most one entry.
   */
  private HashMap<String, UCloudRtcSdkStreamInfo> mScreenStreams=new HashMap<>();
  /**
   * Uid given at join. It is used to skip own streams in onRemotePublish and as the userId of
   * local volume events. It is empty until the first join.
   */
  private String mUserid="";
  /**
   * Whether remote screens should be subscribed. subscribeScreen sets it, and unSubscribeScreen
   * and leaveRoom clear it.
   */
  private boolean mAutoSubscribeScreen=false;
  /**
   * Taken from the enableLocalVideo config key and passed as the first flag of publish.
   */
  private boolean mEnableLocalVideo;

  /**
   * Ignores non-screen streams. For example, uid "42" with a screen stream uses the key "42"
   * followed by the screen enum's toString.
   */
  public void removeScreenStream(UCloudRtcSdkStreamInfo info){
    if(info.getMediaType()!=UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN)
      return;
    String key=info.getUId()+info.getMediaType().toString();
    if(mScreenStreams.containsKey(key))
      mScreenStreams.remove(key);
  }
  /**
   * Ignores non-screen streams. It removes before it puts, so a screen republished by the same
   * user replaces the old info under the same key.
   */
  public void addScreenStream(UCloudRtcSdkStreamInfo info){
    if(info.getMediaType()!=UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN)
      return;
    removeScreenStream(info);
    mScreenStreams.put(info.getUId()+info.getMediaType().toString(),info);
  }


  /**
   * Listener handed to the engine at join. Overrides with empty bodies drop those callbacks.
   */
  UCloudRtcSdkEventListener eventListener = new UCloudRtcSdkEventListener() {

    @Override
    public void onServerDisconnect() {
      // Only tells the user. The engine, the stored streams and sdkEngine are left unchanged.
      Toast.makeText(getReactApplicationContext(),"视频连接中断...",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJoinRoomResult(int ret, String roomId, String uid) {
      // Zero resolves the promise with 0. Any other code rejects it, with the code as the error
      // code and the room id as the message.
      if(ret==0){
        joinPromise.resolve(ret);
      }else{
        joinPromise.reject(String.valueOf(ret),roomId);
      }
    }

    @Override
    public void onLeaveRoomResult(int cause, String roomId, String uid) {

    }

    @Override
    public void onLocalPublish(int ret, String desc, UCloudRtcSdkStreamInfo info) {
      WritableMap params = Arguments.createMap();
      // desc is sent under the userId key and ret as code. info is not forwarded.
      params.putString("userId", desc);
      params.putInt("code", ret);
      sendEvent(getReactApplicationContext(), onLocalPublish, params);
    }

    @Override
    public void onLocalUnPublish(int ret, String desc, UCloudRtcSdkStreamInfo info) {

    }

    @Override
    public void onLocalUnPublishOnly(int ret, String desc, UCloudRtcSdkStreamInfo info) {

    }

    @Override
    public void onKickoff(int result) {

    }

    @Override
    public void onLogOffUsers(int errCode, String errInfo) {
    }

    @Override
    public void onLogOffNotify(int notifyType, String strNotifyMsg) {

    }

    @Override
    public void onServerBroadCastMsg(String userId, String msg) {
    }

    @Override
    public void onMsgNotify(int code, String msg) {
    }

    @Override
    public void onStartLocalRenderFailed(String streamId) {

    }

    @Override
    public void onAudioDeviceChanged(UCloudRtcSdkAudioDevice device) {
    }

    @Override
    public void onError(int errorCode) {
      WritableMap params = Arguments.createMap();
      params.putInt("code", errorCode);
      // The message only repeats the code; for example, 1002 gives "Code:1002".
      params.putString("message", "Code:"+errorCode);
      sendEvent(getReactApplicationContext(), onError, params);
    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onSendRTCStatus(UCloudRtcSdkStats status) {

    }

    @Override
    public void onRemoteRTCStatus(UCloudRtcSdkStats states) {

    }

    @Override
    public void onRemotePublish(UCloudRtcSdkStreamInfo streamInfo) {
      // Own streams are skipped by matching the uid given at join. Every remote screen is recorded
      // even when it is not subscribed, so subscribeScreen can reach it later. Screens are
      // subscribed only after subscribeScreen has set the flag. Other media are subscribed at
      // once, because joinRoom turns auto subscribe off. Streams told after leaveRoom are dropped.
      if(sdkEngine!=null && !mUserid.equals(streamInfo.getUId())){
        addScreenStream(streamInfo);
        if(!sdkEngine.isAutoSubscribe()){
          if(!mAutoSubscribeScreen && streamInfo.getMediaType()== UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN)
            return;
          sdkEngine.subscribe(streamInfo);
        }
      }
    }

    @Override
    public void onRemoteUnPublish(UCloudRtcSdkStreamInfo streamInfo) {
      // The stream leaves the screen map first, so later subscribeScreen calls skip it. The event
      // carries the media type's numeric getResult value.
      removeScreenStream(streamInfo);
      WritableMap params = Arguments.createMap();
      params.putString("userId", streamInfo.getUId());
      params.putInt("mediaType", streamInfo.getMediaType().getResult());
      sendEvent(getReactApplicationContext(), onRemoteUnPublish, params);
    }

    @Override
    public void onSubscribeResult(int ret, String desc, UCloudRtcSdkStreamInfo streamInfo) {
      WritableMap params = Arguments.createMap();
      params.putString("userId", streamInfo.getUId());
      params.putInt("mediaType", streamInfo.getMediaType().getResult());
      // ret is forwarded unchanged, and no state in this module depends on it.
      params.putInt("code", ret);
      sendEvent(getReactApplicationContext(), onSubscribeResult, params);
    }

    @Override
    public void onUnSubscribeResult(int ret, String desc, UCloudRtcSdkStreamInfo streamInfo) {
      // This event uses the same shape as onSubscribeResult and is sent under its own event name.
      WritableMap params = Arguments.createMap();
      params.putString("userId", streamInfo.getUId());
      params.putInt("mediaType", streamInfo.getMediaType().getResult());
      params.putInt("code", ret);
      sendEvent(getReactApplicationContext(), onUnSubscribeResult, params);
    }

    @Override
    public void onPeerLostConnection(int type, UCloudRtcSdkStreamInfo streamInfo) {
    }

    @Override
    public void onLocalStreamMuteRsp(int code, String msg, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute) {

    }

    @Override
    public void onRemoteStreamMuteRsp(int code, String msg, String uid, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute) {
    }

    @Override
    public void onRemoteTrackNotify(String streamId, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute) {
      // Only the video media type produces an event. Both track branches are empty, so audio and
      // video tracks send the same shape, with trackType's numeric value and streamId under
      // userId. Screen and other media types send nothing.
      if (mediaType == UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO) {
        if (trackType == UCloudRtcSdkTrackType.UCLOUD_RTC_SDK_TRACK_TYPE_AUDIO) {
          //声音
        } else if (trackType == UCloudRtcSdkTrackType.UCLOUD_RTC_SDK_TRACK_TYPE_VIDEO) {
          //视频
        }
        WritableMap params = Arguments.createMap();
        params.putString("userId",streamId);
        params.putBoolean("muted",mute);
        params.putInt("trackType",trackType.getResult());
        sendEvent(getReactApplicationContext(), onRemoteTrackNotify, params);
      } else if (mediaType == UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN) {
        //屏幕采集
      }
    }

    @Override
    public void onLocalAudioLevel(int level) {
      WritableMap params = Arguments.createMap();
      // The local level is tagged with the join uid, so JavaScript gets local and remote levels
      // under one event name, told apart by userId.
      params.putString("userId", mUserid);
      params.putInt("volume", level);
      sendEvent(getReactApplicationContext(), onAudioVolumes, params);
    }

    @Override
    public void onRemoteAudioLevel(String uid,int level) {
      WritableMap params = Arguments.createMap();
      params.putString("userId", uid);
      params.putInt("volume", level);
      sendEvent(getReactApplicationContext(), onAudioVolumes, params);
    }

    @Override
    public void onRemoteUserJoin(String roomId) {

    }

    @Override
    public void onRemoteUserLeave(String roomId, int cause) {

    }

    @Override
    public void onFirstLocalVideoFrame() {

    }

    @Override
    public void onAddStreams(int ret, String desc) {

    }

    @Override
    public void onDelStreams(int ret, String desc) {

    }

    @Override
    public void onAudioFileFinish() {

    }

    @Override
    public void onRejoiningRoom(String roomId) {
    }

    @Override
    public void onRejoinRoomResult(String roomId) {
    }

    @Override
    public void onPeerReconnected(int type, UCloudRtcSdkStreamInfo streamInfo) {
    }

    @Override
    public void onRecordStart(int code, String fileName) {
    }

    @Override
    public void onRecordStop(int code) {
    }

    @Override
    public void onRecordStatusNotify(UCloudRtcSdkMediaServiceStatus status, int code, String msg, String userId, String roomId, String mixId, String fileName) {
    }

    @Override
    public void onRelayStatusNotify(UCloudRtcSdkMediaServiceStatus status, int code, String msg, String userId, String roomId, String mixId, String[] pushUrls) {
    }

    @Override
    public void onQueryMix(int code, String msg, int type, String mixId, String fileName) {
    }

    @Override
    public void onNetWorkQuality(String streamId, UCloudRtcSdkStreamType streamType, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkNetWorkQuality quality) {
      WritableMap params = Arguments.createMap();
      params.putString("userId", streamId);
      // Quality is sent as its enum ordinal, so a reordered SDK enum would change the numbers
      // JavaScript sees. streamType and mediaType are not sent.
      params.putInt("quality", quality.ordinal());
      sendEvent(getReactApplicationContext(), onNetWorkQuality, params);
    }
  };

  public UCloudModule(ReactApplicationContext reactContext) {
    super(reactContext);

  }

  @Override
  public String getName() {
    // JavaScript reaches this module under this name.
    return "UCloud";
  }

  /**
   * Event names emitted to JavaScript. Listeners must subscribe with these exact strings.
   */
  private static final String onRemoteTrackNotify = "onRemoteTrackNotify";
  private static final String onAudioVolumes = "onAudioVolumes";
  private static final String onNetWorkQuality = "onNetWorkQuality";
  private static final String onError = "onError";
  private static final String onRemoteUnPublish = "onRemoteUnPublish";
  private static final String onLocalPublish = "onLocalPublish";
  private static final String onSubscribeResult = "onSubscribeResult";
  private static final String onUnSubscribeResult = "onUnSubscribeResult";

  @ReactMethod
  public void initWithAppId(ReadableMap config, Promise promise) {
    // When an activity exists, hardware volume keys are routed to the voice-call stream.
    Activity currentActivity = getCurrentActivity();

    if (currentActivity != null) {
      currentActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    String appId = config.getString("appId");
    String appKey = config.getString("appKey");
    int classType = config.getInt("classType");
      int streamProfile = config.getInt("streamProfile");
      mEnableLocalVideo = config.getBoolean("enableLocalVideo");
    // Only the manager's environment is initialised here, and no engine exists yet. The promise
    // resolves with null right after.
    UCloudManager.getInstance().init(getReactApplicationContext(), appId, appKey, classType,streamProfile);
    promise.resolve(null);
  }

  @ReactMethod
  public void joinRoomWithRoomId(String roomId,String userId,String token,Promise promise) {
      // The uid is stored before the join, so onRemotePublish can filter own streams as soon as
      // callbacks start.
      this.mUserid=userId;
    joinPromise=promise;
    // The engine is created and joined on the UI thread, and sdkEngine is copied only afterwards.
    // Control calls made just after this method returns may still see null and do nothing. The
    // join outcome reaches the promise only through onJoinRoomResult.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        UCloudManager.getInstance().joinRoom(roomId,userId,token,eventListener);
        // Read after joinRoom, so it holds the engine just created.
        sdkEngine=UCloudManager.getInstance().sdkEngine;
      }
    });
  }

  @ReactMethod
  public void publish() {
    if(sdkEngine==null)
      return;
    // Publishes the video media type with mEnableLocalVideo and true as its two flags. The outcome
    // arrives in onLocalPublish.
    sdkEngine.publish(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO, mEnableLocalVideo, true);
  }

  @ReactMethod
  public void unPublish() {
    if(sdkEngine==null)
      return;
    // Unpublishes the same video media type that publish uses.
    sdkEngine.unPublish(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO);
  }

  @ReactMethod
  public void switchCamera() {
    if(sdkEngine==null)
      return;
    sdkEngine.switchCamera();
  }

  @ReactMethod
  public void muteLocalMic(boolean isMute) {
    if(sdkEngine==null)
      return;
    sdkEngine.muteLocalMic(isMute);
  }

  @ReactMethod
  public void subscribeScreen(){
    // The flag is set before the null check, so a call made before joining still makes screens
    // that arrive after the join get subscribed. Only screens already in the map are subscribed
    // here.
    mAutoSubscribeScreen=true;
    if(sdkEngine==null)
      return;
    for(UCloudRtcSdkStreamInfo info:mScreenStreams.values()){
      sdkEngine.subscribe(info);
    }
  }

  @ReactMethod
  public void unSubscribeScreen(){
    // Clearing the flag means new screens are only recorded. Entries stay in the map for a later
    // subscribeScreen.
    mAutoSubscribeScreen=false;
    if(sdkEngine==null)
      return;
    for(UCloudRtcSdkStreamInfo info:mScreenStreams.values()){
      sdkEngine.unSubscribe(info);
    }
  }

  @ReactMethod
  public void muteLocalVideo(boolean isMute) {
    if(sdkEngine==null)
      return;
    // Mutes only the video media stream, not screen streams.
    sdkEngine.muteLocalVideo(isMute, UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO);
  }

  @ReactMethod
  public void leaveRoom() {
    if(sdkEngine==null)
      return;
    // Stored screens and the flag are reset, so the next room starts empty. Destroy runs on the UI
    // thread, like engine creation; sdkEngine is cleared so that calls before the next join return
    // early instead of reaching the destroyed engine.
    sdkEngine.leaveChannel();
    sdkEngine=null;
    mScreenStreams.clear();
    mAutoSubscribeScreen=false;
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        UCloudRtcSdkEngine.destroy();
      }
    });
  }

  /**
   * Both overloads emit the payload on the device event emitter of the given context under
   * eventName.
   */
  private void sendEvent(ReactContext reactContext,
                         String eventName,
                         WritableMap params) {
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
  }

  /**
   * Same as the map form, but for array payloads.
   */
  private void sendEvent(ReactContext reactContext,
                         String eventName,
                         WritableArray params) {
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
  }

}
