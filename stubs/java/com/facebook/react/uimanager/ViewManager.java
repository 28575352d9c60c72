// Stand-in for React Native (react-android), which is served but cannot run on a JVM: its maps
// are native (WritableNativeMap needs Android-only libraries) and JS needs Hermes.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Creates the views of one JS component and applies its props, as the host's UI manager does. */
public abstract class ViewManager<T extends View> {
    private static final AtomicInteger nextTag = new AtomicInteger(1);

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** A new view with its React tag as id. */
    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(nextTag.getAndIncrement());
        return view;
    }

    /** One batch of props, in JS's order, by the {@link ReactProp} setters; then the transaction end. */
    public void updateProperties(T view, ReadableMap props) {
        for (Map.Entry<String, Object> prop : props.toHashMap().entrySet()) {
            for (Method setter : getClass().getMethods()) {
                ReactProp annotation = setter.getAnnotation(ReactProp.class);
                if (annotation != null && annotation.name().equals(prop.getKey())) {
                    invoke(setter, view, propValue(setter.getParameterTypes()[1], prop.getValue(), annotation));
                }
            }
        }
        onAfterUpdateTransaction(view);
    }

    private static Object propValue(Class<?> type, Object value, ReactProp annotation) {
        if (type == boolean.class) {
            return value == null ? annotation.defaultBoolean() : value;
        }
        if (type == int.class) {
            return value == null ? annotation.defaultInt() : ((Number) value).intValue();
        }
        return value;
    }

    private void invoke(Method setter, T view, Object value) {
        try {
            setter.invoke(this, view, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    public Map getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
