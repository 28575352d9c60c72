// Stand-in for the UCloud RTC SDK (com.ucloudrtclib), not served: an in-process room service.
package com.ucloudrtclib.sdkengine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ucloudrtclib.sdkengine.define.UCloudRtcRenderTextureView;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAuthInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkErrorCode;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkRoomType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkScaleType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamRole;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkTrackType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkVideoProfile;
import com.ucloudrtclib.sdkengine.listener.UCloudRtcSdkEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One user's connection to a room. Engines joined to the same room of this process see each other's
 * streams; every answer reaches the listener later, on the main thread, as from a service.
 */
public class UCloudRtcSdkEngine {
    /** The users in each room, by app id and room id. */
    private static final Map<List<String>, List<UCloudRtcSdkEngine>> rooms = new HashMap<>();
    private static final Handler service = new Handler(Looper.getMainLooper());
    private static UCloudRtcSdkEngine current;

    private final UCloudRtcSdkEventListener listener;
    private final List<UCloudRtcSdkStreamInfo> published = new ArrayList<>();
    private final List<UCloudRtcSdkStreamInfo> subscribed = new ArrayList<>();
    private final Map<UCloudRtcRenderTextureView, UCloudRtcSdkStreamInfo> renders = new HashMap<>();
    private UCloudRtcSdkStreamRole role = UCloudRtcSdkStreamRole.UCLOUD_RTC_SDK_STREAM_ROLE_BOTH;
    private boolean autoSubscribe = true;
    private boolean frontCamera = true;
    /** The joined room as app id and room id, null for none. */
    private List<String> roomKey;
    private String uid;

    private UCloudRtcSdkEngine(UCloudRtcSdkEventListener listener) {
        this.listener = listener;
    }

    /** A new engine, which becomes the one {@link #destroy()} ends. */
    public static UCloudRtcSdkEngine createEngine(UCloudRtcSdkEventListener listener) {
        current = new UCloudRtcSdkEngine(listener);
        return current;
    }

    /** Ends the engine created last, leaving its room if it is still there. */
    public static void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }

    /**
     * This setter, like the camera, audio and screen publish configs, auto publish, class type and
     * video profile setters below, ignores its argument in this stub. The UCloud SDK applies these
     * settings to what it captures and publishes; for example, with auto publish on it publishes
     * the local streams itself after joining, whereas here nothing is published until publish is
     * called.
     */
    public void setAudioOnlyMode(boolean audioOnly) {
    }

    public void configLocalCameraPublish(boolean publish) {
    }

    public void configLocalAudioPublish(boolean publish) {
    }

    public void configLocalScreenPublish(boolean publish) {
    }

    public void setStreamRole(UCloudRtcSdkStreamRole role) {
        this.role = role;
    }

    public void setAutoPublish(boolean autoPublish) {
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public void setClassType(UCloudRtcSdkRoomType classType) {
    }

    public void setVideoProfile(UCloudRtcSdkVideoProfile profile) {
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Checks the auth info, then joins; the result comes as onJoinRoomResult. */
    public UCloudRtcSdkErrorCode joinChannel(UCloudRtcSdkAuthInfo authInfo) {
        UCloudRtcSdkErrorCode code = check(authInfo);
        String room = authInfo.getRoomId();
        String user = authInfo.getUId();
        if (code == UCloudRtcSdkErrorCode.NET_ERR_CODE_OK) {
            roomKey = roomKey(authInfo);
            uid = user;
            rooms.computeIfAbsent(roomKey, key -> new ArrayList<>()).add(this);
        }
        tell(l -> l.onJoinRoomResult(code.getErrorCode(), room, user));
        if (code == UCloudRtcSdkErrorCode.NET_ERR_CODE_OK) {
            for (UCloudRtcSdkEngine other : others()) {
                tell(l -> l.onRemoteUserJoin(other.uid));
                for (UCloudRtcSdkStreamInfo stream : other.published) {
                    remotePublished(stream);
                }
                other.tell(l -> l.onRemoteUserJoin(user));
            }
        }
        return code;
    }

    private static UCloudRtcSdkErrorCode check(UCloudRtcSdkAuthInfo authInfo) {
        if (TextUtils.isEmpty(authInfo.getAppId())) {
            return UCloudRtcSdkErrorCode.NET_ERR_INVALID_APPID;
        }
        if (TextUtils.isEmpty(authInfo.getRoomId())) {
            return UCloudRtcSdkErrorCode.NET_ERR_INVALID_ROOMID;
        }
        if (TextUtils.isEmpty(authInfo.getUId())) {
            return UCloudRtcSdkErrorCode.NET_ERR_INVALID_USERID;
        }
        if (TextUtils.isEmpty(authInfo.getToken())) {
            return UCloudRtcSdkErrorCode.NET_ERR_INVALID_TOKEN;
        }
        for (UCloudRtcSdkEngine member : rooms.getOrDefault(roomKey(authInfo), new ArrayList<>())) {
            if (member.uid.equals(authInfo.getUId())) {
                return UCloudRtcSdkErrorCode.NET_ERR_USER_EXISTS;
            }
        }
        return UCloudRtcSdkErrorCode.NET_ERR_CODE_OK;
    }

    private static List<String> roomKey(UCloudRtcSdkAuthInfo authInfo) {
        return List.of(authInfo.getAppId(), authInfo.getRoomId());
    }

    public void leaveChannel() {
        if (roomKey == null) {
            return;
        }
        for (UCloudRtcSdkStreamInfo stream : new ArrayList<>(published)) {
            unPublish(stream.getMediaType());
        }
        subscribed.clear();
        rooms.get(roomKey).remove(this);
        String room = roomKey.get(1);
        String user = uid;
        for (UCloudRtcSdkEngine other : others()) {
            other.tell(l -> l.onRemoteUserLeave(user, 0));
        }
        roomKey = null;
        tell(l -> l.onLeaveRoomResult(0, room, user));
    }

    /** Publishes this user's stream of the media type; the result comes as onLocalPublish. */
    public UCloudRtcSdkErrorCode publish(UCloudRtcSdkMediaType mediaType, boolean hasVideo, boolean hasAudio) {
        UCloudRtcSdkStreamInfo stream = stream(uid, mediaType);
        UCloudRtcSdkErrorCode code = roomKey == null ? UCloudRtcSdkErrorCode.NET_ERR_NOT_JOINED
                : role == UCloudRtcSdkStreamRole.UCLOUD_RTC_SDK_STREAM_ROLE_SUB ? UCloudRtcSdkErrorCode.NET_ERR_NO_PUBLISH_ROLE
                : UCloudRtcSdkErrorCode.NET_ERR_CODE_OK;
        if (code == UCloudRtcSdkErrorCode.NET_ERR_CODE_OK && find(published, stream) == null) {
            published.add(stream);
            for (UCloudRtcSdkEngine other : others()) {
                other.remotePublished(stream);
            }
        }
        tell(l -> l.onLocalPublish(code.getErrorCode(), uid, stream));
        return code;
    }

    public void unPublish(UCloudRtcSdkMediaType mediaType) {
        UCloudRtcSdkStreamInfo stream = find(published, stream(uid, mediaType));
        if (stream == null) {
            return;
        }
        published.remove(stream);
        for (UCloudRtcSdkEngine other : others()) {
            UCloudRtcSdkStreamInfo theirs = find(other.subscribed, stream);
            if (theirs != null) {
                other.subscribed.remove(theirs);
            }
            other.tell(l -> l.onRemoteUnPublish(stream));
        }
        tell(l -> l.onLocalUnPublish(0, uid, stream));
    }

    /** Subscribes to another user's published stream; the result comes as onSubscribeResult. */
    public void subscribe(UCloudRtcSdkStreamInfo info) {
        UCloudRtcSdkStreamInfo stream = publishedInRoom(info);
        int code = stream == null ? UCloudRtcSdkErrorCode.NET_ERR_STREAM_NOT_FOUND.getErrorCode() : 0;
        if (stream != null && find(subscribed, stream) == null) {
            subscribed.add(stream);
        }
        tell(l -> l.onSubscribeResult(code, "", info));
    }

    public void unSubscribe(UCloudRtcSdkStreamInfo info) {
        UCloudRtcSdkStreamInfo stream = find(subscribed, info);
        int code = stream == null ? UCloudRtcSdkErrorCode.NET_ERR_STREAM_NOT_FOUND.getErrorCode() : 0;
        subscribed.remove(stream);
        tell(l -> l.onUnSubscribeResult(code, "", info));
    }

    /**
     * This stub only flips the flag that isFrontCamera reports, and no camera is touched; the
     * UCloud SDK switches the device's capture between the front and back cameras.
     */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalMic(boolean mute) {
        muteTrack(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO, UCloudRtcSdkTrackType.UCLOUD_RTC_SDK_TRACK_TYPE_AUDIO, mute);
    }

    public void muteLocalVideo(boolean mute, UCloudRtcSdkMediaType mediaType) {
        muteTrack(mediaType, UCloudRtcSdkTrackType.UCLOUD_RTC_SDK_TRACK_TYPE_VIDEO, mute);
    }

    private void muteTrack(UCloudRtcSdkMediaType mediaType, UCloudRtcSdkTrackType trackType, boolean mute) {
        if (find(published, stream(uid, mediaType)) == null) {
            return;
        }
        tell(l -> l.onLocalStreamMuteRsp(0, "", mediaType, trackType, mute));
        for (UCloudRtcSdkEngine other : others()) {
            other.tell(l -> l.onRemoteTrackNotify(uid, mediaType, trackType, mute));
        }
    }

    /** Shows this user's camera in the render. */
    public void startCameraPreview(UCloudRtcRenderTextureView render, UCloudRtcSdkScaleType scaleType, Object listener) {
        UCloudRtcSdkStreamInfo local = stream(uid, UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO);
        renders.put(render, local);
        render.show(local, scaleType);
    }

    public void stopPreview(UCloudRtcSdkMediaType mediaType) {
        stopRenders(stream(uid, mediaType));
    }

    /** Shows another user's stream in the render. */
    public void startRemoteView(UCloudRtcSdkStreamInfo info, UCloudRtcRenderTextureView render, UCloudRtcSdkScaleType scaleType, Object listener) {
        renders.put(render, info);
        render.show(info, scaleType);
    }

    public void stopRemoteView(UCloudRtcSdkStreamInfo info) {
        stopRenders(info);
    }

    private void stopRenders(UCloudRtcSdkStreamInfo info) {
        for (Map.Entry<UCloudRtcRenderTextureView, UCloudRtcSdkStreamInfo> entry : new ArrayList<>(renders.entrySet())) {
            if (entry.getValue().sameStream(info)) {
                entry.getKey().show(null, null);
                renders.remove(entry.getKey());
            }
        }
    }

    private List<UCloudRtcSdkEngine> others() {
        List<UCloudRtcSdkEngine> others = new ArrayList<>(rooms.getOrDefault(roomKey, new ArrayList<>()));
        others.remove(this);
        return others;
    }

    private UCloudRtcSdkStreamInfo publishedInRoom(UCloudRtcSdkStreamInfo info) {
        for (UCloudRtcSdkEngine other : others()) {
            UCloudRtcSdkStreamInfo stream = find(other.published, info);
            if (stream != null) {
                return stream;
            }
        }
        return null;
    }

    /** Tells this engine's listener about another user's stream, subscribing first where auto subscribe is on. */
    private void remotePublished(UCloudRtcSdkStreamInfo stream) {
        tell(l -> l.onRemotePublish(stream));
        if (autoSubscribe) {
            subscribe(stream);
        }
    }

    private void tell(Consumer<UCloudRtcSdkEventListener> notice) {
        service.post(() -> notice.accept(listener));
    }

    private static UCloudRtcSdkStreamInfo find(List<UCloudRtcSdkStreamInfo> streams, UCloudRtcSdkStreamInfo info) {
        for (UCloudRtcSdkStreamInfo stream : streams) {
            if (stream.sameStream(info)) {
                return stream;
            }
        }
        return null;
    }

    private static UCloudRtcSdkStreamInfo stream(String uid, UCloudRtcSdkMediaType mediaType) {
        UCloudRtcSdkStreamInfo stream = new UCloudRtcSdkStreamInfo();
        stream.setUid(uid);
        stream.setMediaType(mediaType);
        return stream;
    }
}
