/*
 * Runs the app's whole native side once, in order, and prints the results for reading rather than
 * asserting them. The payment module is called first, including the serial board queue; then a
 * second UCloud engine joins the room before this app's UCloudModule joins, publishes and
 * subscribes to its screen; then the AliSimplePlayer and RCTApsaraVideoView components are
 * rendered and played by advancing the main looper. After each section printCalls prints what JS
 * received and clears the record, so each block of output belongs to one section.
 */
package com.allanix.ifk;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.aliyun.playerview.AliSimplePlayer;
import com.aliyun.playerview.AliSimplePlayerManager;
import com.aliyun.playerview.AliyunPlayerView;
import com.aliyun.playerview.AliyunPlayerViewManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.selvalio.video.UCloudModule;
import com.ucloudrtclib.sdkengine.UCloudRtcSdkEngine;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkAuthInfo;
import com.ucloudrtclib.sdkengine.define.UCloudRtcSdkMediaType;
import com.ucloudrtclib.sdkengine.listener.UCloudRtcSdkEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * The start, as a user runs it: mvn -B test -Dtest=Example. Launches MainActivity under Robolectric
 * (the Android host), plays JS's part for each module and view, and prints what JS receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * One Js, and so one MainActivity and one React context, is shared by every section; it is
     * closed at the end.
     */
    @Test
    public void run() {
        Js js = new Js();
        // The module JS reaches as RNPaymentModule is the WeChatModule.
        WeChatModule payment = js.module("RNPaymentModule");
        System.out.println("RNPaymentModule constants: " + payment.getConstants());
        print("isYZBoard", payment::isYZBoard);
        // Called before registerApp, so its callback answers registerApp required.
        print("isWXAppInstalled before registerApp", payment::isWXAppInstalled);
        print("registerApp", payment::registerApp);
        print("pay", answer -> payment.pay(JavaOnlyMap.of("partnerId", "1900000109", "prepayId", "wx201"), answer));
        // Sets the window brightness, which getAppBrightness then reports ahead of the system
        // setting.
        payment.setAppBrightness(0.6f);
        print("getAppBrightness", payment::getAppBrightness);
        print("canRequestPackageInstalls", payment::canRequestPackageInstalls);
        System.out.println("isAppInstalled(com.allanix.ifk): " + payment.isAppInstalled("com.allanix.ifk"));
        // The serial board: open, queue a command, then write; the queued command is sent before
        // the written one.
        payment.yinZhiOpen();
        payment.yinZhiAddCommend("~STA#");
        payment.yinZhiWriteAndFLush("~BWO#");
        // The sent commands are echoed back as received data only once posted main-looper tasks
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // Writes after close report result false and are not echoed.
        payment.yinZhiClose();
        payment.yinZhiWriteAndFLush("~CAL#");
        printCalls(js);

        // UCloud: bob is already in the room; alice (this app) joins, publishes, watches bob's screen
        UCloudRtcSdkEngine bob = UCloudRtcSdkEngine.createEngine((UCloudRtcSdkEventListener) Proxy.newProxyInstance(
                Example.class.getClassLoader(), new Class<?>[]{UCloudRtcSdkEventListener.class}, (proxy, method, args) -> null));
        UCloudRtcSdkAuthInfo auth = new UCloudRtcSdkAuthInfo();
        auth.setAppId("urtc-app");
        auth.setRoomId("class-1");
        auth.setUId("bob");
        auth.setToken("bob-token");
        // The second engine joins first, so this app's user finds another user already in the
        // room.
        bob.joinChannel(auth);
        UCloudModule video = js.module("UCloud");
        // The callback's answer is printed; streamProfile and classType are passed as JS would
        // send them.
        print("initWithAppId", answer -> video.initWithAppId(JavaOnlyMap.of("appId", "urtc-app", "appKey", "sec-key",
                "classType", 0, "streamProfile", 3, "enableLocalVideo", true), answer));
        // The join answers through a promise, so its Answer is printed only after the looper has
        // run.
        Js.Answer joined = new Js.Answer();
        video.joinRoomWithRoomId("class-1", "alice", "alice-token", joined);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("joinRoomWithRoomId: " + joined);
        video.publish();
        // The second user publishes video and then screen; after the looper runs, this app can
        // subscribe to the screen.
        bob.publish(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_VIDEO, true, true);
        bob.publish(UCloudRtcSdkMediaType.UCLOUD_RTC_SDK_MEDIA_TYPE_SCREEN, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        video.subscribeScreen();
        shadowOf(Looper.getMainLooper()).idle();
        video.leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        printCalls(js);

        // AliSimplePlayer: the click sound from the app's raw resources, replayed, then paused
        AliSimplePlayerManager simple = js.manager("AliSimplePlayer");
        // The raw name is copied to this cache file and played from it, so the duration is
        // registered for this path.
        File sound = new File(js.activity.getCacheDir(), "ifk_app_sounds_click.mp4");
        ShadowMediaMetadataRetriever.addMetadata(sound.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        AliSimplePlayer player = js.render("AliSimplePlayer", JavaOnlyMap.of("uri", "app_sounds_click"));
        System.out.println("AliSimplePlayer tag " + player.getId() + " plays " + sound + " (" + sound.length() + " bytes)");
        // Two seconds plays the 2000 ms sound to its end; replay restarts it, and the pause after
        // one second holds through the next five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        simple.receiveCommand(player, "replay", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        simple.receiveCommand(player, "pause", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Dropping unmounts and releases the player, so no further events follow.
        js.drop("AliSimplePlayer", player);
        printCalls(js);

        // RCTApsaraVideoView: a lesson by URL, paused by JS, then moved on to 6 s
        String lesson = "https://vod.example.com/lesson.mp4";
        // 10000 ms long, so the 6 s seek below lands at 60 percent.
        ShadowMediaMetadataRetriever.addMetadata(lesson, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        AliyunPlayerViewManager vod = js.manager("RCTApsaraVideoView");
        AliyunPlayerView lessonView = js.render("RCTApsaraVideoView", JavaOnlyMap.of("url", lesson));
        System.out.println("RCTApsaraVideoView tag " + lessonView.getId() + " plays " + lesson);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pause first, then seekTime in seconds; two seconds pass paused at 6 s before play
        // resumes for five.
        vod.updateProperties(lessonView, JavaOnlyMap.of("playState", "pause"));
        vod.updateProperties(lessonView, JavaOnlyMap.of("seekTime", 6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        vod.updateProperties(lessonView, JavaOnlyMap.of("playState", "play"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        js.drop("RCTApsaraVideoView", lessonView);
        printCalls(js);
        js.close();
    }

    /**
     * Runs one call with a fresh Answer and prints its toString: the callback arguments, the
     * rejection or the resolved value.
     */
    private static void print(String call, Consumer<Js.Answer> js) {
        Js.Answer answer = new Js.Answer();
        js.accept(answer);
        System.out.println(call + ": " + answer);
    }

    /**
     * Prints every JS call recorded so far, then clears the list calls() returns.
     */
    private static void printCalls(Js js) {
        for (ReactContext.JSCall call : js.calls()) {
            System.out.println("JS receives " + call);
        }
        js.calls().clear();
    }
}
