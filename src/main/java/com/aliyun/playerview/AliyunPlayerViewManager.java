/*
 * Bridges a native Aliyun video player view into React Native as the component RCTApsaraVideoView,
 * turning JS props into player calls and player callbacks into bubbling JS events. React creates a
 * view in createViewInstance, which registers it for host lifecycle events and attaches one
 * listener object per player callback, each holding the view weakly. Props write to the view or to
 * the static PlayParameter fields, and after every prop batch onAfterUpdateTransaction calls
 * startPlayVideo, so the source props must be set before that call. Listeners report back through
 * onReceiveNativeEvent with one of the event name constants and an optional map, and
 * onDropViewInstance unregisters and destroys the view.
 */
package com.aliyun.playerview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.R;
import com.aliyun.player.alivcplayerexpand.constants.PlayParameter;
import com.aliyun.player.alivcplayerexpand.listener.OnChangeQualityListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.util.FixedToastUtils;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.tipsview.TrailersView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * One manager instance serves every player view on the page, so per-view state lives on
 * AliyunPlayerView and the static PlayParameter, not here.
 */
public class AliyunPlayerViewManager extends SimpleViewManager<AliyunPlayerView> {

    /**
     * React Native looks the component up by this string, so the JS side must use the same name.
     */
    public static final String REACT_CLASS = "RCTApsaraVideoView";

    /**
     * Each constant is both the native event name passed to onReceiveNativeEvent and the JS
     * bubbled registration name, so renaming one changes the JS prop that receives it.
     */
    private static final String ON_PROGRESS_CHANGED = "onProgressChanged";
    private static final String ON_OPEN_VIP = "onOpenVip";
    private static final String ON_TRACK_CHANGED = "onTrackChanged";
    private static final String ON_BACK_EVENT = "onBack";
    private static final String ON_REFRESH_AUTH = "onRefreshAuth";
    private static final String ON_COMPLETION_EVENT = "onCompletion";
    private static final String ON_ERROR_EVENT = "onError";

    /**
     * Overwritten by each createViewInstance call and read again in onDropViewInstance to remove
     * the lifecycle listener that was added there.
     */
    private ReactContext mReactContext;
    private AlivcShowMoreDialog showMoreDialog;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected AliyunPlayerView createViewInstance(ThemedReactContext themedReactContext) {
        // The context is kept so the view can be unregistered from lifecycle events when React
        // drops it.
        mReactContext = themedReactContext;
        final Activity activity = themedReactContext.getCurrentActivity();
        final AliyunPlayerView mAliyunPlayerView = new AliyunPlayerView(activity, mReactContext);
        // Lets the view react to host pause, resume and destroy; the matching removal is in
        // onDropViewInstance.
        mReactContext.addLifecycleEventListener(mAliyunPlayerView);
        //窗口大小
        mAliyunPlayerView.changeScreenMode(AliyunScreenMode.Full, false);
        mAliyunPlayerView.setKeepScreenOn(true);

        mAliyunPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        // Autoplay is off because playback is started explicitly by onAfterUpdateTransaction once
        // the props of a batch are applied.
        mAliyunPlayerView.setAutoPlay(false);

        mAliyunPlayerView.setOnTrailerViewClickListener(new PlayerTrailerViewClickListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnBackClickListener(new MyOnBackListener(mAliyunPlayerView));

        mAliyunPlayerView.setOnCompletionListener(new MyCompletionListener(mAliyunPlayerView));

        mAliyunPlayerView.setOnPreparedListener(new MyPreparedListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnInfoListener(new PlayerInfoListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnFirstFrameStartListener(new MyFirstFrameStartListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnStoppedListener(new MyStoppedListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnTimeExpiredErrorListener(new MyOnTimeExpiredErrorListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnShowMoreClickListener(new MyShowMoreClickListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(mAliyunPlayerView));
        mAliyunPlayerView.setOnErrorListener(new MyOnErrorListener(mAliyunPlayerView));
        // Seeds the view with the activity's current brightness so gesture adjustments start from
        // the real level rather than a default.
        mAliyunPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(themedReactContext.getCurrentActivity()));
        mAliyunPlayerView.disableNativeLog();
        return mAliyunPlayerView;
    }

    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Declares every event constant as a bubbling event; an event name not listed here would
        // not be delivered to JS.
        return MapBuilder.builder()
                .put(ON_PROGRESS_CHANGED, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_PROGRESS_CHANGED)))
                .put(ON_TRACK_CHANGED, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_TRACK_CHANGED)))
                .put(ON_OPEN_VIP, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_OPEN_VIP)))
                .put(ON_BACK_EVENT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_BACK_EVENT)))
                .put(ON_REFRESH_AUTH, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_REFRESH_AUTH)))
                .put(ON_COMPLETION_EVENT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_COMPLETION_EVENT)))
                .put(ON_ERROR_EVENT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", ON_ERROR_EVENT)))
                .build();
    }

    @Override
    public void onDropViewInstance(AliyunPlayerView view) {
        super.onDropViewInstance(view);
        // Unregistering before onDestroy keeps lifecycle callbacks from reaching a view that has
        // already been torn down.
        mReactContext.removeLifecycleEventListener(view);
        view.onDestroy();
    }

    @ReactProp(name = "vipVideo")
    public void setVipVideo(AliyunPlayerView aliyunPlayerView, @Nullable final boolean vipVideo) {
        aliyunPlayerView.setVipVideo(vipVideo);
    }

    @ReactProp(name = "vipUser")
    public void setVipUser(AliyunPlayerView aliyunPlayerView, @Nullable final boolean vipUser) {
        aliyunPlayerView.setVipUser(vipUser);
    }

    /**
     * The trailer length is stored both on this view and in the static TRAILER field, which every
     * view shares, and the replay button is shown only when the length is above zero, so 0 hides
     * it.
     */
    @ReactProp(name = "trailer")
    public void setTrailer(AliyunPlayerView aliyunPlayerView, @Nullable final int second) {
        aliyunPlayerView.setTrailer(second);
        AliyunPlayerView.TRAILER = second;
        aliyunPlayerView.mTrailersView.visibleReplayButton(second > 0);
    }

    @ReactProp(name = "seekTime")
    public void setSeekTime(AliyunPlayerView aliyunPlayerView, @Nullable final int second) {
        // Negative values are ignored, and the seconds are multiplied by 1000 before being passed
        // on, so 90 becomes 90000.
        if (second >= 0) {
            aliyunPlayerView.setSeekTime(second * 1000);
        }
    }

    @ReactProp(name = "url")
    public void setUrl(AliyunPlayerView aliyunPlayerView, @Nullable final String url) {
        // A non-empty url switches the shared play type to a direct source and applies it at once;
        // an empty or null url only clears the stored URL and leaves the type unchanged.
        if (!TextUtils.isEmpty(url)) {
            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            PlayParameter.PLAY_PARAM_URL = url;
            aliyunPlayerView.setPlaySource();
        } else {
            PlayParameter.PLAY_PARAM_URL = "";
        }
    }

    @ReactProp(name = "coverImage")
    public void setCoverImage(AliyunPlayerView aliyunPlayerView, @Nullable final String coverImage) {
        aliyunPlayerView.setCoverUri(coverImage);
    }

    /**
     * Reads watchProgress, vid and playAuth from the map and selects the auth-based source type; a
     * null map clears only the vid and auth strings and does not reset the type or progress.
     */
    @ReactProp(name = "authData")
    public void setAuthData(AliyunPlayerView aliyunPlayerView, @Nullable final ReadableMap authData) {

        if (authData != null) {
            aliyunPlayerView.setWatchProgress(authData.getInt("watchProgress"));
            final String vid = authData.getString("vid");
            final String playAuth = authData.getString("playAuth");
            PlayParameter.PLAY_PARAM_TYPE = "playAuth";
            PlayParameter.PLAY_PARAM_VID = vid;
            PlayParameter.PLAY_PARAM_PLAY_AUTH = playAuth;
        } else {
            PlayParameter.PLAY_PARAM_VID = "";
            PlayParameter.PLAY_PARAM_PLAY_AUTH = "";
        }
    }

    @ReactProp(name = "playState")
    public void setPlayState(AliyunPlayerView aliyunPlayerView, @Nullable final String playState) {
        // A null state is ignored, so clearing the prop in JS does not change the current play
        // state.
        if (playState != null) {
            aliyunPlayerView.setPlayState(playState);
        }
    }

    @ReactProp(name = "screenLocked", defaultBoolean = false)
    public void setScreenLocked(AliyunPlayerView aliyunPlayerView, final boolean screenLocked) {
        aliyunPlayerView.setScreenLocked(screenLocked);
    }

    @ReactProp(name = "disableInteraction", defaultBoolean = false)
    public void setDisableInteraction(AliyunPlayerView aliyunPlayerView, final boolean disableInteraction) {
        aliyunPlayerView.setDisableInteraction(disableInteraction);
    }

    /**
     * Runs after every batch of prop updates, not only the first, so startPlayVideo is called
     * again whenever any prop changes.
     */
    @Override
    protected void onAfterUpdateTransaction(AliyunPlayerView aliyunPlayerView) {
        super.onAfterUpdateTransaction(aliyunPlayerView);
        aliyunPlayerView.startPlayVideo();
    }


    /**
     * Trailer overlay actions: the back and open-VIP buttons become JS events, and play-again
     * restarts playback on the native side without telling JS.
     */
    public static class PlayerTrailerViewClickListener implements TrailersView.OnTrailerViewClickListener {

        /**
         * The weak reference keeps this listener, which the view holds, from keeping the view
         * reachable on its own.
         */
        private WeakReference<AliyunPlayerView> weakReference;

        public PlayerTrailerViewClickListener(AliyunPlayerView aliyunPlayerView) {
            weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onBackTrailerClick() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.onReceiveNativeEvent(ON_BACK_EVENT, null);
            }
        }

        @Override
        public void onTrailerPlayAgainClick() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.startPlayVideo();
            }
        }

        @Override
        public void onOpenVipClick() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.onReceiveNativeEvent(ON_OPEN_VIP, null);
            }
        }
    }


    /**
     * Forwards the control bar's back button to JS as onBack, the same event the trailer back
     * button sends.
     */
    private static class MyOnBackListener implements ControlView.OnBackClickListener {
        private WeakReference<AliyunPlayerView> weakReference;

        public MyOnBackListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onClick() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.onReceiveNativeEvent(ON_BACK_EVENT, null);
            }
        }
    }


    /**
     * Reports the end of playback to JS as onCompletion with no payload.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<AliyunPlayerView> weakReference;

        public MyCompletionListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onCompletion() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.onReceiveNativeEvent(ON_COMPLETION_EVENT, null);
            }
        }
    }

    /**
     * Once the source is prepared, pauses at once if the view says its pause state is controlled,
     * so a paused state requested from JS survives preparation.
     */
    private static class MyPreparedListener implements IPlayer.OnPreparedListener {

        private final WeakReference<AliyunPlayerView> mWeakReference;

        MyPreparedListener(AliyunPlayerView aliyunPlayerView) {
            mWeakReference = new WeakReference<>(aliyunPlayerView);
        }

        @Override
        public void onPrepared() {
            final AliyunPlayerView playerView = mWeakReference.get();
            if (playerView != null) {
                if (playerView.isPauseStateControlled()) {
                    playerView.pause();
                }
            }
        }
    }


    /**
     * Handles player info callbacks but acts only on CurrentPosition updates; all other info codes
     * are ignored.
     */
    public static class PlayerInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<AliyunPlayerView> mWeakReference;

        public PlayerInfoListener(AliyunPlayerView aliyunPlayerView) {
            mWeakReference = new WeakReference<>(aliyunPlayerView);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunPlayerView aliyunPlayerView = mWeakReference.get();
            if (aliyunPlayerView == null) {
                return;
            }
            InfoCode infoCode = infoBean.getCode();
            if (infoCode == InfoCode.CurrentPosition) {
                // A pause requested while playback could not yet honour it is applied on the next
                // position tick, and consumePendingPause reports whether one was pending.
                if (aliyunPlayerView.consumePendingPause()) {
                    aliyunPlayerView.pause();
                }
                int duration = aliyunPlayerView.getDuration();
                long curPos = infoBean.getExtraValue();
                WritableMap ret = Arguments.createMap();
                // Progress is a whole percentage rounded up, for example position 12345 of
                // duration 60000 gives 20.575, then 21. A zero duration yields 0 instead of
                // dividing by zero, and a position past the duration is capped at 100 below.
                double progress = duration == 0 ? 0.0D : Math.ceil(curPos * 1.0D / duration * 100.0D);
                if (progress > 100.0D) {
                    progress = 100.0D;
                }
                // currentTime carries the raw extra value of the info callback, in the same unit
                // as the duration used above.
                ret.putDouble("currentTime", curPos);
                ret.putDouble("progress", progress);
                aliyunPlayerView.onReceiveNativeEvent(ON_PROGRESS_CHANGED, ret);
            }
        }
    }


    /**
     * On the first rendered frame the controlled pause is applied again, since preparation alone
     * may not keep the player paused once frames start.
     */
    private static class MyFirstFrameStartListener implements IPlayer.OnRenderingStartListener {

        private final WeakReference<AliyunPlayerView> mWeakReference;

        MyFirstFrameStartListener(AliyunPlayerView aliyunPlayerView) {
            mWeakReference = new WeakReference<>(aliyunPlayerView);
        }

        @Override
        public void onRenderingStart() {
            AliyunPlayerView aliyunPlayerView = mWeakReference.get();
            if (aliyunPlayerView != null) {
                if (aliyunPlayerView.isPauseStateControlled()) {
                    aliyunPlayerView.pause();
                }
            }
        }
    }

    /**
     * After a seek finishes, any pending pause is consumed and applied, so seeking while a pause
     * is pending leaves playback paused.
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private final WeakReference<AliyunPlayerView> mWeakReference;

        MySeekCompleteListener(AliyunPlayerView aliyunPlayerView) {
            mWeakReference = new WeakReference<>(aliyunPlayerView);
        }

        @Override
        public void onSeekComplete() {
            AliyunPlayerView aliyunPlayerView = mWeakReference.get();
            if (aliyunPlayerView != null) {
                if (aliyunPlayerView.consumePendingPause()) {
                    aliyunPlayerView.pause();
                }
            }
        }
    }

    /**
     * A successful quality switch is sent to JS as onTrackChanged with a message naming the new
     * quality, while a failure only shows a native toast and sends no event.
     */
    private static class MyChangeQualityListener implements OnChangeQualityListener {

        private WeakReference<AliyunPlayerView> weakReference;

        public MyChangeQualityListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                final WritableMap mp = Arguments.createMap();
                mp.putString("message", String.format("已为你切换至%s", finalQuality));
                aliyunPlayerView.onReceiveNativeEvent(ON_TRACK_CHANGED, mp);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                FixedToastUtils.show(aliyunPlayerView.getContext(), R.string.log_change_quality_fail);
            }
        }
    }

    /**
     * Stopping playback shows a native toast only; JS is not notified.
     */
    private static class MyStoppedListener implements OnStoppedListener {

        private WeakReference<AliyunPlayerView> weakReference;

        public MyStoppedListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onStop() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                FixedToastUtils.show(aliyunPlayerView.getContext(), R.string.log_play_stopped);
            }
        }
    }

    /**
     * An expired play credential is sent to JS as onRefreshAuth, which is the cue to supply new
     * authData.
     */
    public static class MyOnTimeExpiredErrorListener implements AliyunVodPlayerView.OnTimeExpiredErrorListener {


        WeakReference<AliyunPlayerView> weakReference;

        public MyOnTimeExpiredErrorListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void onTimeExpiredError() {

            AliyunPlayerView aliyunPlayerView = weakReference.get();
            if (aliyunPlayerView != null) {
                aliyunPlayerView.onReceiveNativeEvent(ON_REFRESH_AUTH, null);
            }
        }
    }


    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {


        WeakReference<AliyunPlayerView> weakReference;

        MyPlayStateBtnClickListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<>(aliyunPlayerView);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
        }
    }


    /**
     * Opens the view's more-options panel, passing the view itself as the target of the panel.
     */
    private static class MyShowMoreClickListener implements ControlView.OnShowMoreClickListener {

        WeakReference<AliyunPlayerView> weakReference;

        MyShowMoreClickListener(AliyunPlayerView aliyunPlayerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(aliyunPlayerView);
        }

        @Override
        public void showMore() {
            AliyunPlayerView aliyunPlayerView = weakReference.get();
            aliyunPlayerView.showMore(aliyunPlayerView);
        }
    }


    /**
     * Applies gesture brightness changes to the hosting activity's window and records them on the
     * view.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private WeakReference<AliyunPlayerView> weakReference;

        public MyOnScreenBrightnessListener(AliyunPlayerView playerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(playerView);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            AliyunPlayerView playerView = weakReference.get();
            if (playerView != null) {
                // 如果亮度有变化，就调用系统亮度调节屏幕
                Window window = ((Activity) playerView.getContext()).getWindow();
                //获取vAttributes
                WindowManager.LayoutParams vAttributes = window.getAttributes();
                // The player reports brightness on a 0 to 255 scale, while the window expects 0 to
                // 1, so 255 becomes 1.0 and 128 about 0.50.
                vAttributes.screenBrightness = brightness / 255.0f;
                window.setAttributes(vAttributes);
                // Storing the value on the view keeps its own brightness state in step with the
                // window, matching the seed set in createViewInstance.
                playerView.setScreenBrightness(brightness);
            }
        }
    }


    /**
     * Forwards player errors to JS as onError with the numeric error code and the player's
     * message.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<AliyunPlayerView> weakReference;

        public MyOnErrorListener(AliyunPlayerView playerView) {
            this.weakReference = new WeakReference<AliyunPlayerView>(playerView);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliyunPlayerView playerView = weakReference.get();
            if (playerView != null) {
                final WritableMap mp = Arguments.createMap();
                // The error enum is reduced to its integer value, since the JS map carries plain
                // numbers rather than native enum objects.
                mp.putInt("code", errorInfo.getCode().getValue());
                mp.putString("message", errorInfo.getMsg());
                playerView.onReceiveNativeEvent(ON_ERROR_EVENT, mp);

            }
        }
    }

}
