package com.allanix.ifk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * The start, as a user runs it: mvn -B test -Dtest=Example. Launches MainActivity under Robolectric
 * (the Android host), plays JS's part for each module and view, and prints what JS receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Js js = new Js();
        WeChatModule payment = js.module("RNPaymentModule");
        System.out.println("RNPaymentModule constants: " + payment.getConstants());
        print("isYZBoard", payment::isYZBoard);
        print("isWXAppInstalled before registerApp", payment::isWXAppInstalled);
        print("registerApp", payment::registerApp);
        print("pay", answer -> payment.pay(JavaOnlyMap.of("partnerId", "1900000109", "prepayId", "wx201"), answer));
        payment.setAppBrightness(0.6f);
        print("getAppBrightness", payment::getAppBrightness);
        print("canRequestPackageInstalls", payment::canRequestPackageInstalls);
        System.out.println("isAppInstalled(com.allanix.ifk): " + payment.isAppInstalled("com.allanix.ifk"));
        payment.yinZhiOpen();
        payment.yinZhiAddCommend("~STA#");
        payment.yinZhiWriteAndFLush("~BWO#");
        shadowOf(Looper.getMainLooper()).idle();
        payment.yinZhiClose();
        payment.yinZhiWriteAndFLush("~CAL#");
        printCalls(js);
        js.close();
    }

    private static void print(String call, Consumer<Js.Answer> js) {
        Js.Answer answer = new Js.Answer();
        js.accept(answer);
        System.out.println(call + ": " + answer);
    }

    private static void printCalls(Js js) {
        for (ReactContext.JSCall call : js.calls()) {
            System.out.println("JS receives " + call);
        }
        js.calls().clear();
    }
}
