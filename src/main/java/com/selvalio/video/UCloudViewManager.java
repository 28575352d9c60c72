/*
 * Exposes a native view to React Native, creating a UCloudView for each mounted component,
 * forwarding its "uid" and "screen" props, and stopping the view when React drops it.
 */
package com.selvalio.video;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class UCloudViewManager extends SimpleViewManager<UCloudView> { 
	/**
	 * JavaScript must reference this same string to get this view.
	 */
	public static final String REACT_CLASS = "UCloudView";
	
	@Override
    public String getName() { 
        return REACT_CLASS; 
    }

	@Override
	protected UCloudView createViewInstance(ThemedReactContext reactContext) {
		return new UCloudView(reactContext);
	}

	@Override
	public void onDropViewInstance(UCloudView view) {
		super.onDropViewInstance(view);
		// Runs after React releases the view.
		view.stopView();
	}

	@ReactProp(name="uid")
	public void setUid(UCloudView ucloudView, String uid) {
		ucloudView.setUid(uid);
	}

	/**
	 * If the prop is removed, React passes false.
	 */
	@ReactProp(name="screen")
	public void setScreen(UCloudView ucloudView, boolean screen) {
		ucloudView.setScreen(screen);
	}
}
