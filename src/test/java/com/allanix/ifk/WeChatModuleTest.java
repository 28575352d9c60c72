/*
 * Tests WeChatModule through its JS-facing methods, with answers caught in Js.Answer and device
 * events read from Js.events. It covers the constants JS reads at startup, board identity from
 * Build, the serial board command queue, the registerApp gate before WeChat calls, payment results
 * arriving through WXPayEntryActivity, orientation, brightness and install checks. Several tests
 * change Robolectric device state first (Build fields, system settings, package manager) and then
 * check that the module's answer follows it.
 */
package com.allanix.ifk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.allanix.ifk.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeChatModuleTest {
    /**
     * Each test gets its own activity and module, closed after the test.
     */
    private final Js js = new Js();
    private final WeChatModule module = js.module("RNPaymentModule");

    @After
    public void close() {
        js.close();
    }

    @Test
    public void constantsCarryTheManifestVersionAndTheDevice() {
        Map<String, Object> constants = module.getConstants();
        assertEquals("6.3.1", constants.get("appVersion"));
        assertEquals("<APP_SECRET>", constants.get("appSecret"));
        assertEquals("YIKE", constants.get("FLAVOR_ENV"));
        assertEquals("<APP_SECRET_REQUEST>", constants.get("appSecretRequest"));
        assertEquals(Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE, constants.get("appInfo"));
    }

    @Test
    public void boardIdentityFollowsTheDevice() {
        Js.Answer id = new Js.Answer();
        Js.Answer board = new Js.Answer();
        // getYZDeviceId resolves with the device serial; isYZBoard stays false until the
        // manufacturer is changed.
        ShadowBuild.setSerial("YZ19-00042");
        module.getYZDeviceId(id);
        module.isYZBoard(board);
        assertEquals("YZ19-00042", id.resolved);
        assertEquals(false, board.resolved);

        ShadowBuild.setManufacturer("uniwin");
        module.isYZBoard(board);
        assertEquals(true, board.resolved);
    }

    @Test
    public void serialBoardSendsQueuedCommandsFirstAndEchoesThem() {
        // Opening the board sends one connect event to JS.
        module.yinZhiOpen();
        assertEquals(1, js.events("yinzhi_onConnectSuccess").size());

        // Clearing the queue drops the first command, so only ~STA# is sent ahead of the written
        // ~BWO#.
        module.yinZhiAddCommend("cleared");
        module.yinZhiClearCommend();
        module.yinZhiAddCommend("~STA#");
        module.yinZhiWriteAndFLush("~BWO#");
        // Sent and echoed events arrive only after the posted tasks run; each sent command is
        // echoed once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{data=~STA#, result=true}, {data=~BWO#, result=true}]", js.events("yinzhi_onSendData").toString());
        assertEquals("[{data=~STA#}, {data=~BWO#}]", js.events("yinzhi_onReceiveNormalData").toString());

        // An empty write and any write after close report result false; the echo count stays at 2.
        module.yinZhiWriteAndFLush("");
        module.yinZhiClose();
        module.yinZhiWriteAndFLush("~CAL#");
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> sent = js.events("yinzhi_onSendData");
        assertEquals("[{data=, result=false}, {data=~CAL#, result=false}]", sent.subList(2, 4).toString());
        assertEquals(2, js.events("yinzhi_onReceiveNormalData").size());
    }

    /**
     * Before registerApp both calls answer with a single error string; after it the callbacks take
     * an error and a result, here null and false since WeChat is not installed.
     */
    @Test
    public void wechatAnswersNotRegisteredUntilRegisterAppThenUnpaidWithoutWechat() {
        Js.Answer installed = new Js.Answer();
        module.isWXAppInstalled(installed);
        assertEquals(Arrays.asList("registerApp required."), installed.args);
        Js.Answer pay = new Js.Answer();
        module.pay(JavaOnlyMap.of("prepayId", "wx201"), pay);
        assertEquals(Arrays.asList("registerApp required."), pay.args);

        Js.Answer registered = new Js.Answer();
        module.registerApp(registered);
        assertEquals(Arrays.asList(null, false), registered.args);
        module.isWXAppInstalled(installed);
        assertEquals(Arrays.asList(null, false), installed.args);
    }

    /**
     * With every pay field given, the request still cannot be sent without WeChat installed, so
     * the callback gets this single failure message.
     */
    @Test
    public void payReportsInvokeFailedWhenTheRequestIsNotSent() {
        module.registerApp(new Js.Answer());
        Js.Answer pay = new Js.Answer();
        module.pay(JavaOnlyMap.of("partnerId", "1900000109", "prepayId", "wx201", "nonceStr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS",
                "timeStamp", "1412000000", "sign", "C380BEC2BFD727A4B6845133519F3AD6", "packageValue", "Sign=WXPay"), pay);
        assertEquals(Arrays.asList("微信支付调用失败"), pay.args);
    }

    @Test
    public void payResultReachesEveryRegisteredModuleAsWeChatResp() {
        // Each Js builds its own activity and module; second registers too, reloaded never does.
        Js second = new Js();
        Js reloaded = new Js();
        module.registerApp(new Js.Answer());
        ((WeChatModule) second.module("RNPaymentModule")).registerApp(new Js.Answer());

        // A payment result as WeChat sends it, with errCode -2 and the fields that must come back
        // to JS.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        resp.prepayId = "wx201";
        resp.returnKey = "key";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat's side of the channel: the SDK's own sender builds the intent it starts us with.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.allanix.ifk";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // The SDK's sender starts the target activity; the started intent is taken from the shadow
        // application and given the token extra the receiving side reads.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Starting the entry activity hands the intent to WeChatModule.handleIntent and finishes
        // it at once.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        // Numbers reach JS as doubles, and the response type is PayReq.Resp.
        String expected = "[{errCode=-2.0, errStr=cancelled, openId=null, transaction=null, type=PayReq.Resp, returnKey=key}]";
        // Every module that called registerApp gets the same WeChat_Resp; the unregistered one
        // gets none.
        assertEquals(expected, js.events("WeChat_Resp").toString());
        assertEquals(expected, second.events("WeChat_Resp").toString());
        assertTrue(reloaded.events("WeChat_Resp").isEmpty());
        second.close();
        reloaded.close();
    }

    @Test
    public void orientationLocks() {
        // Portrait is fixed portrait, while landscape follows the sensor between both landscape
        // sides.
        module.lockToPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, js.activity.getRequestedOrientation());
        module.lockToLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, js.activity.getRequestedOrientation());
    }

    @Test
    public void brightnessComesFromTheWindowThenTheSystemSetting() {
        Js.Answer answer = new Js.Answer();
        // With no window brightness set and no system setting, the promise is rejected with code
        // -1.
        module.getAppBrightness(answer);
        assertEquals("-1", answer.code);

        // The system setting runs 0 to 255, so 51 becomes 51 / 255 = 0.2.
        Settings.System.putInt(js.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        module.getAppBrightness(answer);
        assertEquals(0.2f, (float) answer.resolved, 0.001f);

        // Once set on the window, the window value is answered instead of the system setting.
        module.setAppBrightness(0.75f);
        assertEquals(0.75f, js.activity.getWindow().getAttributes().screenBrightness, 0f);
        module.getAppBrightness(answer);
        assertEquals(0.75f, answer.resolved);
    }

    @Test
    public void installPermissionAndInstalledApps() {
        Js.Answer answer = new Js.Answer();
        // The answer follows the package manager's permission: false by default, true once
        // granted.
        module.canRequestPackageInstalls(answer);
        assertEquals(false, answer.resolved);
        shadowOf(js.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        module.canRequestPackageInstalls(answer);
        assertEquals(true, answer.resolved);

        // Opens the unknown-sources settings screen for this app's own package.
        module.openInstallSetting();
        Intent intent = shadowOf(js.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals(Uri.parse("package:com.allanix.ifk"), intent.getData());

        // True for this app's own package; false for a package that is not installed.
        assertTrue(module.isAppInstalled("com.allanix.ifk"));
        assertFalse(module.isAppInstalled("com.tencent.mm"));
    }
}
