// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine.listener;

import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAudioDevice;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaServiceStatus;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkNetWorkQuality;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStats;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkTrackType;

/** What an engine reports, on the main thread. */
public interface UCloudRtcSdkEventListener {
    void onServerDisconnect();

    void onJoinRoomResult(int ret, String roomId, String uid);

    void onLeaveRoomResult(int cause, String roomId, String uid);

    void onLocalPublish(int ret, String desc, UCloudRtcSdkStreamInfo info);

    void onLocalUnPublish(int ret, String desc, UCloudRtcSdkStreamInfo info);

    void onLocalUnPublishOnly(int ret, String desc, UCloudRtcSdkStreamInfo info);

    void onKickoff(int result);

    void onLogOffUsers(int errCode, String errInfo);

    void onLogOffNotify(int notifyType, String strNotifyMsg);

    void onServerBroadCastMsg(String userId, String msg);

    void onMsgNotify(int code, String msg);

    void onStartLocalRenderFailed(String streamId);

    void onAudioDeviceChanged(UCloudRtcSdkAudioDevice device);

    void onError(int errorCode);

    void onWarning(int warn);

    void onSendRTCStatus(UCloudRtcSdkStats status);

    void onRemoteRTCStatus(UCloudRtcSdkStats states);

    void onRemotePublish(UCloudRtcSdkStreamInfo streamInfo);

    void onRemoteUnPublish(UCloudRtcSdkStreamInfo streamInfo);

    void onSubscribeResult(int ret, String desc, UCloudRtcSdkStreamInfo streamInfo);

    void onUnSubscribeResult(int ret, String desc, UCloudRtcSdkStreamInfo streamInfo);

    void onPeerLostConnection(int type, UCloudRtcSdkStreamInfo streamInfo);

    void onLocalStreamMuteRsp(int code, String msg, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute);

    void onRemoteStreamMuteRsp(int code, String msg, String uid, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute);

    void onRemoteTrackNotify(String streamId, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute);

    void onLocalAudioLevel(int level);

    void onRemoteAudioLevel(String uid, int level);

    void onRemoteUserJoin(String roomId);

    void onRemoteUserLeave(String roomId, int cause);

    void onFirstLocalVideoFrame();

    void onAddStreams(int ret, String desc);

    void onDelStreams(int ret, String desc);

    void onAudioFileFinish();

    void onRejoiningRoom(String roomId);

    void onRejoinRoomResult(String roomId);

    void onPeerReconnected(int type, UCloudRtcSdkStreamInfo streamInfo);

    void onRecordStart(int code, String fileName);

    void onRecordStop(int code);

    void onRecordStatusNotify(UCloudRtcSdkMediaServiceStatus status, int code, String msg, String userId, String roomId, String mixId, String fileName);

    void onRelayStatusNotify(UCloudRtcSdkMediaServiceStatus status, int code, String msg, String userId, String roomId, String mixId, String[] pushUrls);

    void onQueryMix(int code, String msg, int type, String mixId, String fileName);

    void onNetWorkQuality(String streamId, UCloudRtcSdkStreamType streamType, UCloudRtcSdkMediaType mediaType, UCloudRtcSdkNetWorkQuality quality);
}
