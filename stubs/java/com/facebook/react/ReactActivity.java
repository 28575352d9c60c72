// Stand-in for React Native (react-android), which is served but cannot run on a JVM: its maps
// are native (WritableNativeMap needs Android-only libraries) and JS needs Hermes.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host: on create it takes the packages of the application's ReactNativeHost, creates and
 * initializes their modules and creates their view managers; the activity's lifecycle becomes the
 * host lifecycle. JS's part is played by whoever reaches the modules and managers by their names.
 */
public abstract class ReactActivity extends Activity {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private ReactApplicationContext reactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                nativeModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
        for (NativeModule module : nativeModules.values()) {
            module.initialize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactContext.onHostResume(this);
    }

    @Override
    protected void onPause() {
        reactContext.onHostPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        reactContext.onHostDestroy();
        for (NativeModule module : nativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
        super.onDestroy();
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /** The module JS knows by this name. */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    /** The view manager of the JS component of this name. */
    public ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }
}
