/*
 * Supplies React Native with the app's native pieces: the WeChatModule and UCloudModule, plus view
 * managers for UCloud video and the two Aliyun players. MainApplication returns this package as
 * its only one, so a module or view missing from these lists can't be reached from JS.
 */
package com.allanix.ifk;

import com.aliyun.playerview.AliSimplePlayerManager;
import com.aliyun.playerview.AliyunPlayerViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selvalio.video.UCloudModule;
import com.selvalio.video.UCloudViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native modules and views, under the names JS uses.
 */
public class IfkPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list is built on every call; React Native calls this when it sets up the bridge.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new WeChatModule(reactContext));
        modules.add(new UCloudModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each manager's JS name (for example AliSimplePlayer or RCTApsaraVideoView, as the tests
        // look them up) comes from the manager itself, not from this list.
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new UCloudViewManager());
        managers.add(new AliSimplePlayerManager());
        managers.add(new AliyunPlayerViewManager());
        return managers;
    }
}
