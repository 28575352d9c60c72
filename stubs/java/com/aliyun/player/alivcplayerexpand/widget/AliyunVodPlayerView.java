// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.PlayParameter;
import com.aliyun.player.alivcplayerexpand.listener.OnChangeQualityListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.tipsview.TrailersView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * A player with its controls: the cover image until the first frame, the control view, the guide
 * (in full screen, where {@link #shouldShowGuideView()} allows) and the trailer view, shown when a
 * trailer ends. A vertical drag on the left half changes the brightness.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme {
        Blue,
        Green,
        Orange,
        Red
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** The trailer's preview length in seconds. */
    public static int TRAILER = 300;

    /** The definitions a vid source can be switched between. */
    private static final String[] QUALITIES = {"LD", "SD", "HD"};

    public TrailersView mTrailersView;
    private final AliPlayer player;
    private final ImageView coverView;
    private final ControlView controlView;
    private final TextView guideView;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnStoppedListener onStoppedListener;
    private Object source;
    private int quality;
    private int playerState = IPlayer.idle;
    private long position;
    private long stoppedAt = -1;
    private int watchProgress;
    private int screenBrightness;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean locked;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private float dragStartY;
    private int dragStartBrightness;

    public AliyunVodPlayerView(Context context) {
        super(context);
        // The player gets no display surface here, so no frame is ever drawn, unlike the Aliyun
        // view, which adds a SurfaceView and hands its holder to the player.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        coverView = new ImageView(context);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        guideView = new TextView(context);
        guideView.setText("Drag up or down on the left to change the brightness");
        guideView.setGravity(Gravity.CENTER);
        guideView.setVisibility(GONE);
        guideView.setOnClickListener(v -> hideGuideView());
        addView(guideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTrailersView = new TrailersView(context);
        addView(mTrailersView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlView.setOnPlayStateClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
            if (onPlayStateBtnClickListener != null) {
                onPlayStateBtnClickListener.onPlayBtnClick(playerState);
            }
        });
        controlView.setOnQualityClickListener(v -> changeQuality());
        player.setOnStateChangedListener(state -> {
            playerState = state;
            controlView.setPlaying(state == IPlayer.started);
        });
        player.setOnPreparedListener(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            player.start();
            if (watchProgress > 0) {
                player.seekTo(watchProgress);
            }
        });
        player.setOnRenderingStartListener(() -> {
            coverView.setVisibility(GONE);
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onRenderingStart();
            }
        });
        player.setOnInfoListener(info -> {
            position = info.getExtraValue();
            if (onInfoListener != null) {
                onInfoListener.onInfo(info);
            }
        });
        player.setOnSeekCompleteListener(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
        player.setOnCompletionListener(() -> {
            if (PlayParameter.IS_TRAILER) {
                mTrailersView.trailerPlayIsShow(true);
            } else if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener(error -> {
            if (error.getCode() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED) {
                if (onTimeExpiredErrorListener != null) {
                    onTimeExpiredErrorListener.onTimeExpiredError();
                }
            } else if (onErrorListener != null) {
                onErrorListener.onError(error);
            }
        });
    }

    public void setLocalSource(UrlSource urlSource) {
        play(urlSource);
        player.setDataSource(urlSource);
        player.prepare();
    }

    public void setAuthInfo(VidAuth vidAuth) {
        play(vidAuth);
        player.setDataSource(vidAuth);
        player.prepare();
    }

    private void play(Object newSource) {
        source = newSource;
        quality = 0;
        position = 0;
        stoppedAt = -1;
        mTrailersView.trailerPlayIsShow(false);
    }

    /** A vid source switches to its next definition; a URL has only one. */
    private void changeQuality() {
        if (onChangeQualityListener == null) {
            return;
        }
        if (source instanceof VidAuth) {
            quality = (quality + 1) % QUALITIES.length;
            onChangeQualityListener.onChangeQualitySuccess(QUALITIES[quality]);
        } else {
            onChangeQualityListener.onChangeQualityFail(ErrorCode.ERROR_UNKNOWN.getValue(), "this source has one quality");
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int millis) {
        player.seekTo(millis);
    }

    /** Where the next prepared source starts, in milliseconds. */
    public void setWatchProgress(int millis) {
        watchProgress = millis;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public SpeedValue getCurrentSpeed() {
        for (SpeedValue speed : SpeedValue.values()) {
            if (speed.getValue() == player.getSpeed()) {
                return speed;
            }
        }
        return SpeedValue.One;
    }

    public void changeSpeed(SpeedValue speed) {
        player.setSpeed(speed.getValue());
    }

    /** The player's volume, 0 to 1. */
    public float getCurrentVolume() {
        return player.getVolume();
    }

    public void setCurrentVolume(float volume) {
        player.setVolume(volume);
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        screenMode = mode;
        if (mode == AliyunScreenMode.Full) {
            showGuideViewIfNeeded();
        } else {
            hideGuideView();
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void setTheme(Theme theme) {
        int[] colors = {Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0xE5, 0x39, 0x35)};
        controlView.setBackgroundColor(colors[theme.ordinal()]);
    }

    /** Shown until the first frame; none for an empty uri. */
    public void setCoverUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            coverView.setVisibility(GONE);
        } else {
            coverView.setImageURI(Uri.parse(uri));
            coverView.setVisibility(VISIBLE);
        }
    }

    /** Locked, the bars hide and the player keeps playing. */
    public void lockScreen(boolean lock) {
        locked = lock;
        showControlView();
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        showControlView();
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        showControlView();
    }

    public void showControlView() {
        controlView.setVisibility(VISIBLE);
        controlView.setBars(titleBarCanShow && !locked, controlBarCanShow && !locked);
    }

    public void setControlViewReadOnlyMode(boolean readOnly) {
        controlView.setReadOnly(readOnly);
    }

    protected boolean shouldShowGuideView() {
        return true;
    }

    public void showGuideViewIfNeeded() {
        if (shouldShowGuideView() && screenMode == AliyunScreenMode.Full) {
            guideView.setVisibility(VISIBLE);
        }
    }

    public void hideGuideView() {
        guideView.setVisibility(GONE);
    }

    /** Whether the user started the play; nothing here depends on it. */
    public void setOperatorPlay(boolean operatorPlay) {
    }

    /** The player's native log; the stand-in writes none. */
    public void disableNativeLog() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStartY = event.getY();
            dragStartBrightness = screenBrightness;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getX() < getWidth() / 2f) {
            int percent = dragStartBrightness + Math.round((dragStartY - event.getY()) * 100 / Math.max(getHeight(), 1));
            percent = Math.max(0, Math.min(100, percent));
            if (percent != screenBrightness && onScreenBrightnessListener != null) {
                // Listeners take the brightness on the system's 0 to 255 scale.
                onScreenBrightnessListener.onScreenBrightness(percent * 255 / 100);
            }
            screenBrightness = percent;
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Plays on where {@link #onStop()} stopped. */
    public void onResume() {
        if (playerState == IPlayer.stopped && stoppedAt >= 0) {
            player.start();
            player.seekTo(stoppedAt);
            stoppedAt = -1;
        }
    }

    /** Stops playing, keeping the position for {@link #onResume()}. */
    public void onStop() {
        if (playerState >= IPlayer.prepared && playerState <= IPlayer.paused) {
            stoppedAt = position;
            player.stop();
            if (onStoppedListener != null) {
                onStoppedListener.onStop();
            }
        }
    }

    public void onDestroy() {
        player.release();
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        onScreenBrightnessListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnTrailerViewClickListener(TrailersView.OnTrailerViewClickListener listener) {
        mTrailersView.setOnTrailerViewClickListener(listener);
    }

    public void setOnBackClickListener(ControlView.OnBackClickListener listener) {
        controlView.setOnBackClickListener(listener);
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        controlView.setOnShowMoreClickListener(listener);
    }
}
