package com.allanix.ifk;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JS's side, for the tests and the example: starts the app and keeps what native code sends back. */
public class Js {
    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    public final MainActivity activity = controller.get();

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        return (T) activity.getNativeModule(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewManager> T manager(String name) {
        return (T) activity.getViewManager(name);
    }

    /** Renders the component: creates its view, applies the props and mounts it in the activity. */
    @SuppressWarnings("unchecked")
    public <V extends View> V render(String component, JavaOnlyMap props) {
        ViewManager<V> manager = manager(component);
        V view = manager.createView(new ThemedReactContext(activity.getReactContext(), activity));
        manager.updateProperties(view, props);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    /** Unmounts the component's view. */
    @SuppressWarnings("unchecked")
    public <V extends View> void drop(String component, V view) {
        ((ViewGroup) view.getParent()).removeView(view);
        ((ViewManager<V>) manager(component)).onDropViewInstance(view);
    }

    public List<ReactContext.JSCall> calls() {
        return activity.getReactContext().getJSCalls();
    }

    /** The payloads of the device events of this name, oldest first. */
    public List<Object> events(String name) {
        List<Object> payloads = new ArrayList<>();
        for (ReactContext.JSCall call : calls()) {
            if (call.method.equals("emit") && call.args.get(0).equals(name)) {
                payloads.add(call.args.get(1));
            }
        }
        return payloads;
    }

    /** The view events of this name sent to the view with this tag. */
    public List<Object> viewEvents(int tag, String name) {
        List<Object> payloads = new ArrayList<>();
        for (ReactContext.JSCall call : calls()) {
            if (call.method.equals("receiveEvent") && call.args.get(0).equals(tag) && call.args.get(1).equals(name)) {
                payloads.add(call.args.get(2));
            }
        }
        return payloads;
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    /** What JS gets back through a callback or a promise. */
    public static class Answer implements Callback, Promise {
        public List<Object> args;
        public Object resolved;
        public String code;
        public String message;

        @Override
        public void invoke(Object... args) {
            this.args = Arrays.asList(args);
        }

        @Override
        public void resolve(Object value) {
            resolved = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            reject(code, message);
        }

        @Override
        public String toString() {
            return args != null ? "callback" + args : code != null ? "rejected " + code + ": " + message : "resolved " + resolved;
        }
    }
}
