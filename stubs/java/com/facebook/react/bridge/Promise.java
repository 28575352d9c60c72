// Stand-in for React Native (react-android), which is served but cannot run on a JVM: its maps
// are native (WritableNativeMap needs Android-only libraries) and JS needs Hermes.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, String message, Throwable throwable);
}
