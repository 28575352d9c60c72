/*
 * Tests the UCloud video module under Robolectric: init and join, publishing, camera and mic
 * controls, subscribing to a remote user's camera and screen, engine events, leaving, and the
 * UCloudView renderer. A second engine created in the test plays bob, and a dynamic proxy records
 * each listener callback it gets as a string, so a test can check what reached the other user.
 * Many results appear only after queued main-looper tasks run, so most steps call idle() before
 * asserting. init(), then join() or joined(), must come before the room methods have any visible
 * effect. Each test uses its own room name and ends in close(), which makes both users leave and
 * drains the looper.
 */
package com.selvalio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.TextureView;

import com.allanix.ifk.Js;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ucloudrtclib.sdkengine.UCloudRtcSdkEngine;
import com.ucloudrtclib.sdkengine.define.UCloudRtcRenderTextureView;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAuthInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkNetWorkQuality;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkScaleType;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkStreamType;
import com.ucloudrtclib.sdkengine.listener.UCloudRtcSdkEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UCloudModuleTest {
    private static final UCloudRtcSdkMediaType CAMERA = UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO;
    private static final UCloudRtcSdkMediaType SCREEN = UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN;
    /**
     * Shared by all tests in the JVM; JUnit 4 builds a new instance for each test, so the field
     * initialiser below gives each test a new name, such as room1 and then room2.
     */
    private static int rooms;

    private final Js js = new Js();
    private final UCloudModule module = js.module("UCloud");
    private final String room = "room" + ++rooms;
    /** What the other user's engine was told, one line a callback. */
    private final List<String> remoteHeard = new ArrayList<>();
    private UCloudRtcSdkEngine remote;

    /**
     * Both users leave before idle(), so the leave callbacks run while js is still open. remote
     * stays null in tests where bob never joins.
     */
    @After
    public void close() {
        module.leaveRoom();
        if (remote != null) {
            remote.leaveChannel();
        }
        idle();
        js.close();
    }

    /**
     * Runs every task queued on the main looper; without it, posted engine callbacks and answers
     * would not have arrived when a test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the appId varies; the other settings are fixed. No idle() is needed here, since
     * initTurnsTheVolumeKeysToTheCall sees the answer resolved at once.
     */
    private Js.Answer init(String appId) {
        Js.Answer answer = new Js.Answer();
        module.initWithAppId(JavaOnlyMap.of("appId", appId, "appKey", "sec-key", "classType", 0,
                "streamProfile", 3, "enableLocalVideo", true), answer);
        return answer;
    }

    /**
     * Always joins this test's room as alice, and idles so the answer is settled when it is
     * returned.
     */
    private Js.Answer join(String token) {
        Js.Answer answer = new Js.Answer();
        module.joinRoomWithRoomId(room, "alice", token, answer);
        idle();
        return answer;
    }

    /** Bob, another user of the same room; created before alice's engine, which destroy() then ends. */
    private void bobJoins() {
        bobJoins("urtc-app");
    }

    private void bobJoins(String appId) {
        // Each callback becomes name plus arguments, for example
        // onRemotePublish[alice/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO], in the order heard.
        remote = UCloudRtcSdkEngine.createEngine((UCloudRtcSdkEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{UCloudRtcSdkEventListener.class},
                (proxy, method, args) -> remoteHeard.add(method.getName() + Arrays.toString(args))));
        remote.setAutoSubscribe(false);
        UCloudRtcSdkAuthInfo auth = new UCloudRtcSdkAuthInfo();
        // The appId is a parameter so that a test can put bob in another app with the same room
        // name.
        auth.setAppId(appId);
        auth.setRoomId(room);
        auth.setUId("bob");
        auth.setToken("bob-token");
        remote.joinChannel(auth);
        idle();
    }

    private Js.Answer joined() {
        init("urtc-app");
        return join("alice-token");
    }

    /**
     * Builds a stream info to feed straight into module.eventListener, with no engine involved.
     */
    private static UCloudRtcSdkStreamInfo stream(String uid, UCloudRtcSdkMediaType mediaType) {
        UCloudRtcSdkStreamInfo info = new UCloudRtcSdkStreamInfo();
        info.setUid(uid);
        info.setMediaType(mediaType);
        return info;
    }

    @Test
    public void initTurnsTheVolumeKeysToTheCall() {
        assertEquals("resolved null", init("urtc-app").toString());
        // Sets the activity's volume control stream to STREAM_VOICE_CALL, so the hardware volume
        // keys change call volume.
        assertEquals(AudioManager.STREAM_VOICE_CALL, js.activity.getVolumeControlStream());
    }

    @Test
    public void joinResolvesOnZeroAndRejectsWithTheCodeAndRoom() {
        init("urtc-app");
        // An empty token is rejected with code 5004 and the room as the message. The next join on
        // the same module still resolves 0, so a failed join does not block a retry.
        assertEquals("rejected 5004: " + room, join("").toString());
        assertEquals("resolved 0", join("alice-token").toString());
    }

    @Test
    public void publishAndUnPublishReachTheRoom() {
        bobJoins();
        joined();
        module.publish();
        idle();
        // Numbers in the recorded events print as doubles, so a code of 0 reads code=0.0.
        assertEquals("[{userId=alice, code=0.0}]", js.events("onLocalPublish").toString());
        assertTrue(remoteHeard.contains("onRemotePublish[alice/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO]"));
        module.unPublish();
        idle();
        assertTrue(remoteHeard.contains("onRemoteUnPublish[alice/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO]"));
    }

    @Test
    public void aRoomOfTheSameNameInAnotherAppIsAnotherRoom() {
        bobJoins("other-app");
        joined();
        remote.publish(CAMERA, true, true);
        module.publish();
        idle();
        // Bob is in another app, so alice subscribes to nothing, and bob hears only his own join
        // and publish, and nothing of alice.
        assertTrue(js.events("onSubscribeResult").isEmpty());
        assertEquals("[onJoinRoomResult[0, " + room + ", bob], onLocalPublish[0, bob, bob/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO]]",
                remoteHeard.toString());
    }

    @Test
    public void cameraAndMicControls() {
        bobJoins();
        joined();
        module.publish();
        module.switchCamera();
        module.muteLocalMic(true);
        module.muteLocalVideo(true);
        idle();
        // One switch from the start leaves the shared engine off the front camera.
        assertFalse(UCloudManager.getInstance().sdkEngine.isFrontCamera());
        // Both mutes reach bob as track notifies on alice's camera stream, one for the audio track
        // and one for the video track.
        assertTrue(remoteHeard.contains("onRemoteTrackNotify[alice, UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO, UCLOUD_RTC_SDK_TRACK_TYPE_AUDIO, true]"));
        assertTrue(remoteHeard.contains("onRemoteTrackNotify[alice, UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO, UCLOUD_RTC_SDK_TRACK_TYPE_VIDEO, true]"));
    }

    @Test
    public void remoteCameraIsSubscribedAtOnceAndScreensOnlyOnRequest() {
        bobJoins();
        joined();
        remote.publish(CAMERA, true, true);
        remote.publish(SCREEN, true, false);
        idle();
        // Only bob's camera (mediaType 1) is subscribed without a call; his screen (mediaType 2)
        // waits for subscribeScreen.
        assertEquals("[{userId=bob, mediaType=1.0, code=0.0}]", js.events("onSubscribeResult").toString());

        module.subscribeScreen();
        idle();
        assertEquals("{userId=bob, mediaType=2.0, code=0.0}", js.events("onSubscribeResult").get(1).toString());
        module.unSubscribeScreen();
        idle();
        assertEquals("[{userId=bob, mediaType=2.0, code=0.0}]", js.events("onUnSubscribeResult").toString());

        remote.muteLocalMic(true);
        remote.muteLocalVideo(true, SCREEN);
        remote.unPublish(SCREEN);
        idle();
        // Of bob's three changes, only the mic mute gives a track notify (trackType 1); the screen
        // video mute gives none, and the unpublish gives mediaType 2.
        assertEquals("[{userId=bob, muted=true, trackType=1.0}]", js.events("onRemoteTrackNotify").toString());
        assertEquals("[{userId=bob, mediaType=2.0}]", js.events("onRemoteUnPublish").toString());
        module.subscribeScreen();
        idle();
        // Once bob has unpublished his screen, subscribeScreen adds no third result, so the module
        // no longer holds that screen.
        assertEquals(2, js.events("onSubscribeResult").size());
    }

    @Test
    public void ownStreamsAreSkipped() {
        joined();
        // Alice's own camera and screen, fed in as remote publishes, lead to no subscription, not
        // even when subscribeScreen is asked for.
        module.eventListener.onRemotePublish(stream("alice", CAMERA));
        module.eventListener.onRemotePublish(stream("alice", SCREEN));
        module.subscribeScreen();
        idle();
        assertTrue(js.events("onSubscribeResult").isEmpty());
    }

    @Test
    public void engineEventsReachJs() {
        joined();
        // No idle() comes before these asserts, so each listener call here must reach js, or show
        // its toast, at once.
        module.eventListener.onError(5008);
        module.eventListener.onLocalAudioLevel(30);
        module.eventListener.onRemoteAudioLevel("bob", 70);
        module.eventListener.onNetWorkQuality("bob", UCloudRtcSdkStreamType.UCLOUD_RTC_SDK_STREAM_TYPE_SUB, CAMERA,
                UCloudRtcSdkNetWorkQuality.UCLOUD_RTC_SDK_NETWORK_QUALITY_GOOD);
        module.eventListener.onServerDisconnect();
        assertEquals("[{code=5008.0, message=Code:5008}]", js.events("onError").toString());
        // The local level is reported under alice's uid and a remote level under the remote uid,
        // both in the same onAudioVolumes stream.
        assertEquals("[{userId=alice, volume=30.0}, {userId=bob, volume=70.0}]", js.events("onAudioVolumes").toString());
        // The GOOD quality value reaches js as 2.0.
        assertEquals("[{userId=bob, quality=2.0}]", js.events("onNetWorkQuality").toString());
        assertEquals("视频连接中断...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveRoomLeavesAndForgetsTheScreens() {
        bobJoins();
        joined();
        module.publish();
        remote.publish(SCREEN, true, false);
        module.subscribeScreen();
        idle();
        // Bob publishes his camera just before alice leaves, so its subscription is seen only
        // after the rejoin below.
        remote.publish(CAMERA, true, true);
        module.leaveRoom();
        idle();
        assertTrue(remoteHeard.contains("onRemoteUnPublish[alice/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO]"));
        assertTrue(remoteHeard.contains("onRemoteUserLeave[alice, 0]"));

        // From here each module call must be a no-op, because leaveRoom already left and dropped
        // the remembered screen.
        js.calls().clear();
        module.unSubscribeScreen();
        module.publish();
        module.leaveRoom();
        idle();
        assertTrue(js.calls().isEmpty());
        // After rejoining, the old screen is neither unsubscribed nor subscribed again; only bob's
        // camera is subscribed.
        join("alice-token");
        assertTrue(js.events("onUnSubscribeResult").isEmpty());
        assertEquals("[{userId=bob, mediaType=1.0, code=0.0}]", js.events("onSubscribeResult").toString());
    }

    @Test
    public void everyMethodBeforeAJoinDoesNothing() {
        module.publish();
        module.unPublish();
        module.switchCamera();
        module.muteLocalMic(true);
        module.muteLocalVideo(true);
        module.subscribeScreen();
        module.unSubscribeScreen();
        module.leaveRoom();
        idle();
        assertTrue(js.calls().isEmpty());
    }

    @Test
    public void viewShowsTheLocalPreviewMirroredOrARemoteStreamUntilDropped() {
        bobJoins();
        joined();
        // uid "0" stands for the local preview; any other uid with screen true or false picks that
        // user's screen or camera.
        UCloudView local = js.render("UCloudView", JavaOnlyMap.of("uid", "0"));
        UCloudView screen = js.render("UCloudView", JavaOnlyMap.of("uid", "bob", "screen", true));
        UCloudView camera = js.render("UCloudView", JavaOnlyMap.of("uid", "bob", "screen", false));

        TextureView localTexture = (TextureView) local.getChildAt(0);
        // Each view's first child is a TextureView whose tag holds the UCloud render view, which
        // exposes the stream and the scale type.
        UCloudRtcRenderTextureView localRender = (UCloudRtcRenderTextureView) localTexture.getTag();
        // Only the local preview is mirrored, by scaleX -1, and remote views keep scaleX 1.
        // Screens use aspect fit, and cameras, local or remote, use aspect fill.
        assertEquals(-1f, localTexture.getScaleX(), 0f);
        assertEquals("alice/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO", localRender.getStream().toString());
        assertEquals(UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FILL, localRender.getScaleType());
        UCloudRtcRenderTextureView screenRender = (UCloudRtcRenderTextureView) screen.getChildAt(0).getTag();
        assertEquals("bob/UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN", screenRender.getStream().toString());
        assertEquals(UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FIT, screenRender.getScaleType());
        UCloudRtcRenderTextureView cameraRender = (UCloudRtcRenderTextureView) camera.getChildAt(0).getTag();
        assertEquals(UCloudRtcSdkScaleType.UCLOUD_RTC_SDK_SCALE_ASPECT_FILL, cameraRender.getScaleType());
        assertEquals(1f, camera.getChildAt(0).getScaleX(), 0f);

        js.drop("UCloudView", local);
        js.drop("UCloudView", screen);
        // Dropping a view clears the stream of its own render only; the camera view that is still
        // shown keeps bob's camera.
        assertNull(localRender.getStream());
        assertNull(screenRender.getStream());
        assertEquals("bob/UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO", cameraRender.getStream().toString());
    }
}
