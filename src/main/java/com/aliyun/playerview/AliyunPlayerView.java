/*
 * Extends the expanded Aliyun VOD player view for React Native. It adds VIP trailer limits, play
 * and pause control from JS, an interaction lock and a settings dialog. Play parameters are read
 * from static fields of PlayParameter, so startPlayVideo and setPlaySource depend on those fields
 * being filled in first, and that state is shared by every instance. mPlayState records what JS
 * last asked for, and mPendingPause holds a pause request that arrived while the player was not
 * playing until consumePendingPause takes it. Host resume restarts playback unless JS asked for a
 * pause, and host pause calls onStop.
 */
package com.aliyun.playerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.alivcplayerexpand.R;
import com.aliyun.player.alivcplayerexpand.constants.PlayParameter;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import javax.annotation.Nullable;

public class AliyunPlayerView extends AliyunVodPlayerView implements LifecycleEventListener {

    /**
     * Added as the PlayDomain config only when trailer playback is active in setPlaySource.
     */
    public static String PLAY_DOMAIN = "ifk-vod-player.aliyuncs.com";
    /**
     * Passed to setPreviewTime for trailers. A value of 0 or less shows the trailer view instead
     * of playing.
     */
    private int mTrailer = 300;


    /**
     * Combined with mVipVideo in startPlayVideo: only a VIP video watched by a non-VIP user is
     * limited.
     */
    private boolean mVipUser;
    private boolean mVipVideo;
    /**
     * When true, every touch is consumed and screen-lock requests are only stored.
     */
    private boolean mDisableInteraction = false;
    /**
     * Remembered so the lock can be applied again when interaction is re-enabled.
     */
    private boolean mScreenLocked = false;
    /**
     * Last state sent from JS. "play" and "pause" are acted on, and null means JS has sent nothing
     * yet.
     */
    private String mPlayState = null;
    private boolean mPendingPause = false;
    private AlivcShowMoreDialog showMoreDialog;
    private ReactContext mReactContext;

    public AliyunPlayerView(Context context, ReactContext reactContext) {
        super(context);
        this.mReactContext = reactContext;
    }

    public void setTrailer(int time) {
        mTrailer = time;
    }

    public void setVipVideo(boolean vipVideo) {
        this.mVipVideo = vipVideo;
    }

    /**
     * 准备好了seekto 时长
     *
     * @param time 跳转位置
     */
    public void setSeekTime(int time) {
        // The progress is recorded even for negative times, but only a time of 0 or more triggers
        // a seek.
        setWatchProgress(time);
        if (time >= 0) {
            // 准备好了seek跳转时长
            if ("pause".equals(mPlayState)) {
                // Records a pending pause for consumePendingPause, because the branch below may
                // start playback.
                mPendingPause = true;
            }
            int playerState = getPlayerState();

            // When paused the player seeks directly. When stopped or completed it is started first
            // and then seeks. Any other state only stores the progress.
            if (isPlaying() || playerState == IPlayer.paused) {
                seekTo(time);
            } else if (playerState == IPlayer.completion || playerState == IPlayer.stopped) {
                start();
                seekTo(time);
            }
        }
    }

    public void setVipUser(boolean vipUser) {
        mVipUser = vipUser;
    }

    public void onReceiveNativeEvent(String type, @Nullable WritableMap event) {
        // Events are addressed by this view's React tag.
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                getId(),
                type,
                event
        );
    }

    /**
     * Playback is limited to a trailer when mVipVideo is set and mVipUser is not. IS_TRAILER is
     * static, so it is shared by every instance, and it must be set before setPlaySource reads it.
     */
    public void startPlayVideo() {
        if (mVipVideo && !mVipUser) {
            // 首先判断是否是试看
            if (mTrailer <= 0) {
                // If no trailer time is allowed, only the trailer view is shown and IS_TRAILER is
                // left as it was.
                mTrailersView.trailerPlayIsShow(true);
                return;
            } else {
                PlayParameter.IS_TRAILER = true;
            }
        } else {
            PlayParameter.IS_TRAILER = false;
        }
        // This check applies whatever PLAY_PARAM_TYPE is, so a localSource play also needs a
        // non-empty VID and play auth.
        if (!TextUtils.isEmpty(PlayParameter.PLAY_PARAM_VID) && !TextUtils.isEmpty(PlayParameter.PLAY_PARAM_PLAY_AUTH)) {
            setPlaySource();
        }
    }

    /**
     * 获取播放信息，为播放做准备
     */
    public void setPlaySource() {
        // Any type other than these two sets no source.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            // 本地播放
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            setLocalSource(urlSource);
        } else if ("playAuth".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            // 点播Vid和playAuth播放
            VidAuth vidAuth = new VidAuth();
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            // A preview limit is added only for trailers. Otherwise the empty config is still
            // attached to the VidAuth.
            if (PlayParameter.IS_TRAILER) {
                vidPlayerConfigGen.addPlayerConfig("PlayDomain", PLAY_DOMAIN);
                vidPlayerConfigGen.setPreviewTime(mTrailer);
            }
            vidAuth.setPlayConfig(vidPlayerConfigGen);
            vidAuth.setVid(PlayParameter.PLAY_PARAM_VID);
            vidAuth.setPlayAuth(PlayParameter.PLAY_PARAM_PLAY_AUTH);
            vidAuth.setRegion(PlayParameter.PLAY_PARAM_REGION);
            setAuthInfo(vidAuth);
        }
    }


    // 设置 Window 的亮度
    private void setWindowBrightness(int brightness, AliyunPlayerView playerView) {
        Window window = playerView.mReactContext.getCurrentActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Progress from 0 to 100 maps to window brightness from 0.0 to 1.0. For example, 50 gives
        // 0.5.
        lp.screenBrightness = brightness / 100f;
        window.setAttributes(lp);
    }

    public void showMore(final AliyunPlayerView playerView) {
        // A new dialog is built on each call and stored so setDisableInteraction can dismiss it.
        showMoreDialog = new AlivcShowMoreDialog(playerView.getContext());
        AliyunShowMoreValue aliyunShowMoreValue = new AliyunShowMoreValue();
        aliyunShowMoreValue.setSpeed(playerView.getCurrentSpeed());
        aliyunShowMoreValue.setVolume((int) playerView.getCurrentVolume());
        //更多页面
        ShowMoreView showMoreView = new ShowMoreView(playerView.mReactContext, aliyunShowMoreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // A checked id that matches none of the four buttons leaves the speed unchanged.
                if (checkedId == R.id.rb_speed_normal) {
                    playerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    playerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    playerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    playerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        showMoreView.setBrightness(playerView.getScreenBrightness());  // 显示当前设备的屏幕亮度
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates both the activity window's brightness and the view's own brightness
                // value.
                setWindowBrightness(progress, playerView); // 修改当前屏幕亮度
                playerView.setScreenBrightness(progress);  // 修改当前窗口亮度
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        showMoreView.setVoiceVolume(playerView.getCurrentVolume());
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 35 becomes 0.35. The float cast keeps integer division from turning
                // every value below 100 into 0.
                playerView.setCurrentVolume((float) progress / 100);
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
    }

    /**
     * "play" clears any pending pause and starts only when paused, stopped or completed. "pause" pauses now if
     * playing, otherwise it marks a pending pause. Other values are only stored.
     */
    public void setPlayState(String state) {
        mPlayState = state;
        if ("play".equals(state)) {
            // A new "play" cancels any pause that is still pending.
            mPendingPause = false;
            int playerState = getPlayerState();
            if (playerState == IPlayer.paused || playerState == IPlayer.completion || playerState == IPlayer.stopped) {
                start();
            }
        } else if ("pause".equals(state)) {
            if (isPlaying()) {
                pause();
            } else {
                // The pause is kept for consumePendingPause because there is nothing to pause yet.
                mPendingPause = true;
            }
        }
    }

    public boolean consumePendingPause() {

        if (mPendingPause) {
            mPendingPause = false;
            return true;
        }
        return false;
    }

    public boolean isPauseStateControlled() {
        // True only while JS last sent "pause".
        return "pause".equals(mPlayState);
    }

    public void setScreenLocked(boolean locked) {
        mScreenLocked = locked;
        // While interaction is disabled, the lock is only stored and is applied when interaction
        // is enabled again.
        if (!mDisableInteraction) {
            lockScreen(locked);
        }
    }

    public void setDisableInteraction(boolean disabled) {
        mDisableInteraction = disabled;
        if (disabled) {
            // Disabling closes the settings dialog, hides the guide and keeps the controls visible
            // in read-only mode.
            if (showMoreDialog != null && showMoreDialog.isShowing()) {
                showMoreDialog.dismiss();
            }
            hideGuideView();
            setControlViewReadOnlyMode(true);
            showControlView();
        } else {
            setControlViewReadOnlyMode(false);
            // Enabling restores the title and control bars and applies the stored screen lock
            // again.
            setTitleBarCanShow(true);
            setControlBarCanShow(true);
            lockScreen(mScreenLocked);
            // The guide is offered only in full-screen mode.
            if (getScreenMode() == AliyunScreenMode.Full) {
                showGuideViewIfNeeded();
            }
        }
    }

    public boolean isDisableInteraction() {
        return mDisableInteraction;
    }

    @Override
    protected boolean shouldShowGuideView() {
        // The guide is suppressed while interaction is disabled.
        return !mDisableInteraction;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisableInteraction) {
            // Returning true consumes the touch, so no child view receives it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onHostResume() {
        // Resumes unless JS last asked for a pause, so a paused video stays paused when the app
        // comes back.
        if (!"pause".equals(mPlayState)) {
            onResume();
        }
        setOperatorPlay(false);
    }

    @Override
    public void onHostPause() {
        // Backgrounding the host always calls onStop, whatever the JS play state is.
        onStop();
    }

    @Override
    public void onHostDestroy() {
    }

}
