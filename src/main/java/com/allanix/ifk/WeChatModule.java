/*
 * Bridges native features to JavaScript under the name RNPaymentModule: WeChat payment through the
 * WeChat open SDK, a serial-port connection, screen orientation and brightness, and the
 * unknown-sources install permission. JS must call registerApp before pay or isWXAppInstalled,
 * because both report NOT_REGISTERED while api is null. Payment results come back asynchronously:
 * the static handleIntent passes an intent to every live instance kept in the static modules list,
 * and onResp emits a WeChat_Resp event. The serial side needs yinZhiOpen to install its listeners
 * and open the link, after which connection, receive and send callbacks are forwarded as yinzhi_*
 * device events; the connection is closed when the React context is destroyed.
 */
package com.allanix.ifk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.izis.serialport.connect.SerialConnect;
import com.izis.serialport.connect.SerialConnectDirect;
import com.izis.serialport.device_id.OSInfo;
import com.izis.serialport.listener.SerialConnectListener;
import com.izis.serialport.listener.SerialReceiveDataListener;
import com.izis.serialport.listener.SerialSendDataListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeChatModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {

    private static final String NOT_REGISTERED = "registerApp required.";
    private static final String INVOKE_FAILED = "微信支付调用失败";
    private static final String APP_SECRET = "<APP_SECRET>"; //微信支付密钥
    private static final String APP_SECRET_REQUEST = "<APP_SECRET_REQUEST>"; //后台请求密钥

    //保存静态变量做消息传递
    private  static ArrayList<WeChatModule> modules = new ArrayList<WeChatModule>();
    /**
     * Stays null until registerApp runs and is cleared again on destroy, so a null value is what
     * the payment methods and handleIntent use to tell that registration has not happened.
     */
    private IWXAPI api = null;
    /**
     * Set by registerApp and copied into every PayReq, so it must match the key that api was
     * created with.
     */
    private String appId;
    private ReactApplicationContext mContext;
    private SerialConnect serialConnect;


    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Each module instance owns one serial connection; the yinZhi* methods all act on it.
        serialConnect = new SerialConnectDirect(reactContext);
    }

    @Override
    public String getName() {
        return "RNPaymentModule";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Adding to the static list is what lets handleIntent reach this instance, and
        // onCatalystInstanceDestroy removes it so a stale module is not kept alive or called.
        modules.add(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (api != null) {
            api = null;
        }
        modules.remove(this);
        // The serial connection opened by yinZhiOpen is closed with the context.
        yinZhiClose();
    }

    /**
     * Each live module is its own event handler, so one incoming intent is delivered to every
     * registered instance and each emits its own response event. A module on which registerApp
     * has not run yet, e.g. after a JS reload, has no api and is skipped.
     */
    public static void handleIntent(Intent intent) {
        for (WeChatModule module : modules) {
            if (module.api != null) {
                module.api.handleIntent(intent, module);
            }
        }

    }

    /**
     * 获取App的信息
     * @return
     * @throws Exception
     */
    private PackageInfo getPackageInfo() throws Exception {
        return getReactApplicationContext().getPackageManager()
                .getPackageInfo(getReactApplicationContext().getPackageName(), 0);
    }


    /**
     * 验证App是否安装
     * @param bundleId
     * @return
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isAppInstalled(String bundleId) {
        boolean installed;
        try {
            // GET_ACTIVITIES only widens the lookup; the result is ignored, and only a
            // NameNotFoundException turns the answer into false.
            getReactApplicationContext().getPackageManager().getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }



    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these values when it exports the module, so JS sees fixed values
        // rather than live calls.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("appVersion", getAppVersionSync());
        constants.put("appSecret", APP_SECRET);
        constants.put("FLAVOR_ENV", BuildConfig.FLAVOR_ENV);
        constants.put("appSecretRequest", APP_SECRET_REQUEST);
        // Joined with commas with no escaping, e.g. brand, model and release "Xiaomi", "M2", "12"
        // become "Xiaomi,M2,12".
        constants.put("appInfo", Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
        return constants;
    }

    public boolean isBoard() {
        return OSInfo.isDirectBoard(getReactApplicationContext());
    }


    @ReactMethod
    public void getYZDeviceId(final Promise promise) {
        promise.resolve(OSInfo.getDeviceId());
    }


    @ReactMethod
    public void isYZBoard(final Promise promise) {
        promise.resolve(isBoard());
    }


    /**
     * 获取App版本
     * @return
     */
    public String getAppVersionSync() {
        try {
            PackageInfo info = getPackageInfo();
            return info.versionName;
        } catch (Exception e) {
            // Any lookup failure gives the string "unknown" instead of an exception, so
            // getConstants always has a value to export.
            return "unknown";
        }
    }


    @ReactMethod
    public void yinZhiClose() {
        if (serialConnect == null) return;
        serialConnect.close();
    }


    @ReactMethod
    public void yinZhiWriteAndFLush(String voiceStr) {
        if (serialConnect == null) return;
        serialConnect.writeAndFlush(voiceStr);
    }


    @ReactMethod
    public void yinZhiAddCommend(String voiceStr) {
        if (serialConnect == null) return;
        serialConnect.addCommend(voiceStr);
    }


    @ReactMethod
    public void yinZhiClearCommend() {
        if (serialConnect == null) return;
        serialConnect.clearCommend();
    }


    @ReactMethod
    public void yinZhiOpen() {
        if (serialConnect == null) return;
        // Listeners are set before open() so that callbacks fired during or right after opening
        // already reach JS.
        serialConnect.setConnectListener(new SerialConnectListener() {
            @Override
            public void onConnectSuccess() {
                sendEvent(getReactApplicationContext(), "yinzhi_onConnectSuccess", null);
            }

            @Override
            public void onConnectError() {
                sendEvent(getReactApplicationContext(), "yinzhi_onConnectError", null);
            }

            @Override
            public void onConnectFail(int error) {
                // The integer from onConnectFail is passed through unchanged under the key
                // connectNum.
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("connectNum", error);
                sendEvent(getReactApplicationContext(), "yinzhi_onConnectFail", resultMap);
            }
        });

        serialConnect.setReceiveDataListener(new SerialReceiveDataListener() {
            @Override
            public void onReceiveNormalData(String dataStr) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("data", dataStr);
                sendEvent(getReactApplicationContext(), "yinzhi_onReceiveNormalData", resultMap);
            }

            @Override
            public void onReceiveErrorData(String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("data", error);
                sendEvent(getReactApplicationContext(), "yinzhi_onReceiveErrorData", resultMap);
            }
        });
        serialConnect.setSendDataListener(new SerialSendDataListener() {
            @Override
            public void onSendData(String data, boolean result) {
                // Each send reports both the payload and whether it succeeded, so JS can match
                // results to the strings it queued or wrote.
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("data", data);
                resultMap.putBoolean("result", result);
                sendEvent(getReactApplicationContext(), "yinzhi_onSendData", resultMap);
            }
        });

        serialConnect.open();
    }


    /**
     * 向微信注册appId
     * @param callback
     */
    @ReactMethod
    public void registerApp(final Callback callback) {
        this.appId = Constants.INSTANCE.getWechatPayAppKey();
        // A new API object replaces any earlier one on each call, and the final argument asks the
        // SDK to check the app signature.
        this.api = WXAPIFactory.createWXAPI(getReactApplicationContext().getBaseContext(), appId, true);
        Boolean ret = this.api.registerApp(this.appId);
        // The callback gets a null error and the SDK's registration result, so a false result
        // still arrives as a success call with false as its value.
        callback.invoke(null, ret);
    }


    /**
     * 验证微信是否安装
     * @param callback
     */
    @ReactMethod
    public void isWXAppInstalled(final Callback callback) {
        if (this.api == null) {
            callback.invoke(NOT_REGISTERED);
            return;
        }

        Boolean ret = this.api.isWXAppInstalled();
        callback.invoke(null, ret);
    }


    @ReactMethod
    public void lockToPortrait() {
        Activity curActivity = getCurrentActivity();
        if (curActivity == null) {
            return;
        }
        curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @ReactMethod
    public void setAppBrightness(float brightness) {
        final Activity curActivity = getCurrentActivity();
        if (curActivity == null) {
            return;
        }
        // The attributes are read here off the UI thread but applied inside runOnUiThread, because
        // window changes have to happen on the UI thread.
        WindowManager.LayoutParams lp = curActivity.getWindow().getAttributes();
        // Android treats 0 to 1 as a brightness override and a negative value as following the
        // system setting.
        lp.screenBrightness = brightness;
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curActivity.getWindow().setAttributes(lp);
            }
        });

    }

    @ReactMethod
    public void getAppBrightness(Promise promise) {
        Activity curActivity = getCurrentActivity();
        if (curActivity == null) {
            promise.reject("-1", "get app's brightness fail");
            return;
        }
        try {
            float brightness = curActivity.getWindow().getAttributes().screenBrightness;
            // A negative window value means the app is not overriding brightness, so the system
            // setting is read and scaled from 0..255 to 0..1, e.g. 128 becomes about 0.502.
            if (brightness < 0) {
                int systemBrightness = Settings.System.getInt(
                        mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                brightness = systemBrightness * 1.0f / 255.0f;
            }
            promise.resolve(brightness);
        } catch (Exception e) {
            // A missing system setting or any other failure rejects with the same code and
            // message, with the cause attached.
            promise.reject("-1", "get app's brightness fail", e);
        }
    }

    @ReactMethod
    public void canRequestPackageInstalls(Promise promise) {
        // Before Android O there was no per-app install permission, so true is reported without
        // asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean value = getReactApplicationContext().getPackageManager().canRequestPackageInstalls();
            promise.resolve(value);
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void openInstallSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            // Points the settings screen at this app, e.g. "package:com.allanix.ifk" for the
            // package name in BuildConfig.
            intent.setData(Uri.parse(String.format("package:%s", getReactApplicationContext().getPackageName())));
            Activity curActivity = getCurrentActivity();
            // Below Android O, or with no foreground activity, the call returns without opening
            // anything or telling JS.
            if (curActivity == null) {
                return;
            }
            curActivity.startActivity(intent);
        }
    }

    @ReactMethod
    public void lockToLandscape() {
        Activity curActivity = getCurrentActivity();
        if (curActivity == null) {
            return;
        }
        curActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }


    /**
     * 调用微信支付
     * @param data
     * @param callback
     */
    @ReactMethod
    public void pay(ReadableMap data, Callback callback) {

        if (this.api == null) {
            callback.invoke(NOT_REGISTERED);
            return;
        }

        PayReq req = new PayReq();

        // Each field is copied only when present, so missing keys leave the PayReq field unset
        // instead of failing on a missing key.
        if (data.hasKey("partnerId")) {
            req.partnerId = data.getString("partnerId");
        }
        if (data.hasKey("prepayId")) {
            req.prepayId = data.getString("prepayId");
        }
        if (data.hasKey("nonceStr")) {
            req.nonceStr = data.getString("nonceStr");
        }
        if (data.hasKey("timeStamp")) {
            req.timeStamp = data.getString("timeStamp");
        }
        if (data.hasKey("sign")) {
            req.sign = data.getString("sign");
        }
        if (data.hasKey("packageValue")) {
            req.packageValue = data.getString("packageValue");
        }
        if (data.hasKey("extData")) {
            req.extData = data.getString("extData");
        }

        req.appId = this.appId;

        // A true result only means the request was handed to WeChat; the payment outcome arrives
        // later through onResp as a WeChat_Resp event.
        boolean ret = this.api.sendReq(req);
        // Success is signalled by a single null argument, and failure by the fixed INVOKE_FAILED
        // message.
        callback.invoke(ret?null:INVOKE_FAILED);
    }



    /**
     * 事件名称及参数，给JS发射事件
     * @param reactContext
     * @param eventName
     * @param params
     */
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }


    /**
     * 微信支付返回结果
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        WritableMap resultMap = Arguments.createMap();
        // Common response fields are sent for every response type, so non-payment responses reach
        // JS without a type key.
        resultMap.putInt("errCode", resp.errCode);
        resultMap.putString("errStr", resp.errStr);
        resultMap.putString("openId", resp.openId);
        resultMap.putString("transaction", resp.transaction);

        if (resp instanceof PayResp) {
            // Only payment responses get the type marker and returnKey, which is how JS can tell
            // them apart on the shared event name.
            resultMap.putString("type", "PayReq.Resp");
            resultMap.putString("returnKey", ((PayResp) resp).returnKey);
        }

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("WeChat_Resp", resultMap);
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
