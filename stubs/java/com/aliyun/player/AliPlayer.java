// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.HashMap;

/**
 * Plays a source without decoding it: the duration comes from Android's MediaMetadataRetriever (0
 * when unknown), or for a vid source from its play auth, and while started the main looper moves
 * the position on each second until the duration, or a vid source's preview time, is reached.
 * Listeners are called on the main thread.
 */
public class AliPlayer implements IPlayer {
    private static final long TICK_MS = 1000;

    private final Handler looper = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;
    private UrlSource urlSource;
    private VidAuth vidAuth;
    private boolean autoPlay;
    private boolean rendered;
    private int state = idle;
    private long duration;
    private long end;
    private long position;
    private float speed = 1f;
    private float volume = 1f;

    public void setDataSource(UrlSource source) {
        urlSource = source;
        vidAuth = null;
        setState(initalized);
    }

    public void setDataSource(VidAuth source) {
        vidAuth = source;
        urlSource = null;
        setState(initalized);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Checks the source, then reports prepared, and with auto play starts. */
    public void prepare() {
        looper.removeCallbacks(tick);
        position = 0;
        rendered = false;
        looper.post(() -> {
            ErrorInfo error = check();
            if (error != null) {
                setState(IPlayer.error);
                if (onErrorListener != null) {
                    onErrorListener.onError(error);
                }
                return;
            }
            VidPlayerConfigGen config = vidAuth == null ? null : vidAuth.getPlayConfig();
            long preview = config == null ? 0 : config.getPreviewTime() * 1000L;
            end = preview > 0 && (duration == 0 || preview < duration) ? preview : duration;
            setState(prepared);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay && state == prepared) {
                start();
            }
        });
    }

    private ErrorInfo check() {
        duration = 0;
        if (vidAuth != null) {
            if (TextUtils.isEmpty(vidAuth.getVid()) || TextUtils.isEmpty(vidAuth.getPlayAuth())) {
                return new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTY, "vid or play auth is empty");
            }
            JSONObject auth = read(vidAuth.getPlayAuth());
            if (auth == null) {
                return new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "play auth is unreadable");
            }
            if (expired(auth.optString("ExpireTime"))) {
                return new ErrorInfo(ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED, "play auth expired");
            }
            JSONObject meta = auth.optJSONObject("VideoMeta");
            duration = meta == null ? 0 : Math.round(meta.optDouble("Duration", 0) * 1000);
            return null;
        }
        String uri = urlSource == null ? null : urlSource.getUri();
        if (TextUtils.isEmpty(uri)) {
            return new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTY, "no source");
        }
        boolean local = !uri.contains("://") || uri.startsWith("file:");
        String path = uri.startsWith("file://") ? uri.substring(7) : uri.startsWith("file:") ? uri.substring(5) : uri;
        if (local && !new File(path).exists()) {
            return new ErrorInfo(ErrorCode.ERROR_LOADING_FILE_NOT_FOUND, "file not found: " + path);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (local) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(uri, new HashMap<>());
            }
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = millis == null ? 0 : Long.parseLong(millis);
        } catch (RuntimeException unreadable) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * A play auth is the vod service's answer for one video: Base64 of a JSON object with its
     * ExpireTime (ISO-8601) and VideoMeta.Duration (seconds). Null when it is not one.
     */
    private static JSONObject read(String playAuth) {
        try {
            return new JSONObject(new String(Base64.decode(playAuth, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (JSONException | IllegalArgumentException unreadable) {
            return null;
        }
    }

    private static boolean expired(String expireTime) {
        try {
            return !expireTime.isEmpty() && Instant.parse(expireTime).isBefore(Instant.now());
        } catch (DateTimeParseException unreadable) {
            return false;
        }
    }

    public void start() {
        if (state == stopped || state == completion) {
            position = 0;
        } else if (state != prepared && state != paused) {
            return;
        }
        setState(started);
        // Here rendering start fires on the first start, with no display set and no frame drawn;
        // the real player reports it when its first frame is rendered.
        if (!rendered) {
            rendered = true;
            if (onRenderingStartListener != null) {
                onRenderingStartListener.onRenderingStart();
            }
        }
        looper.removeCallbacks(tick);
        looper.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state == started) {
            looper.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        looper.removeCallbacks(tick);
        if (state != idle && state != stopped) {
            setState(stopped);
        }
    }

    public void seekTo(long millis) {
        if (state < prepared || state > completion) {
            return;
        }
        position = Math.max(0, end > 0 ? Math.min(millis, end) : millis);
        looper.post(() -> {
            info(position);
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public void release() {
        stop();
        setState(idle);
        onPreparedListener = null;
        onRenderingStartListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onStateChangedListener = null;
    }

    private void tick() {
        if (state != started) {
            return;
        }
        position += (long) (TICK_MS * speed);
        if (end > 0 && position >= end) {
            position = end;
            info(position);
            setState(completion);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
            return;
        }
        info(position);
        looper.postDelayed(tick, TICK_MS);
    }

    private void info(long currentPosition) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, currentPosition));
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Only stored and read back, since nothing is heard in this stub; the real player changes its
     * output volume.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /** How frames would fit the display; there are no frames here. */
    public void setScaleMode(ScaleMode scaleMode) {
    }

    /** Where frames would be drawn; there are no frames here. */
    public void setDisplay(SurfaceHolder holder) {
    }

    /** Draws the current frame again; there are no frames here. */
    public void redraw() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }
}
