/*
 * Hosts a native video player in a full-size SurfaceView inside a React Native layout. The
 * constructor builds the surface and the player once. The surface holder callback then attaches
 * the player's display when the surface exists and detaches it when the surface goes away.
 * prepareLocalSource turns on autoplay before prepare, so playback begins once the source is
 * ready. Completion is sent to JavaScript as an onPlayerEvent, while errors are only logged.
 */
package com.aliyun.playerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import javax.annotation.Nullable;

public class AliSimplePlayer extends RelativeLayout {


  private static final String TAG = AliSimplePlayer.class.getCanonicalName();
  /**
   * Kept so onReceiveNativeEvent can reach the JS event emitter.
   */
  private ReactContext reactContext;
  private SurfaceView surfaceView;
  private AliPlayer aliyunVodPlayer;

  public AliSimplePlayer(ReactContext context) {
    super(context);
    reactContext = context;

    // 初始化View
    init();
  }

  /**
   * onChange事件触发
   * @param type  事件名
   * @param event 事件参数eg：event.putBoolean("playing",false)
   */
  public void onReceiveNativeEvent(String type, @Nullable WritableMap event) {
    // Events are addressed by getId(), the React tag of this view, so JS delivers them to the
    // matching component.
    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
      getId(),
      type,
      event
    );
  }


  private void addSubView(View view) {
    // The surface fills the layout in both directions, so the video area always matches the
    // component's size.
    LayoutParams params = new LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    );

    addView(view, params);
  }

  /**
   * 初始化View
   */
  private void init() {
    setBackgroundColor(Color.TRANSPARENT);
    // The application context is used for both the surface and the player, not the React context
    // passed to the constructor.
    Context context = getContext().getApplicationContext();
    surfaceView = new SurfaceView(context);
    addSubView(surfaceView);

    // 创建播放器，传入Context
    aliyunVodPlayer = AliPlayerFactory.createAliPlayer(context);

    // 设置缩放模式为"拉伸填充"，即图像不等比例填满view
    aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);

    // 监听播放完成
    aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
      @Override
      public void onCompletion() {
        WritableMap event = Arguments.createMap();

        // 播放结束
        event.putInt("eventType", 3);
        // The event name is shared with the manager, which exports it as a bubbling event.
        onReceiveNativeEvent(AliSimplePlayerManager.ON_PLAYER_EVENT, event);
      }
    });
    // 监听错误
    aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
      @Override
      public void onError(ErrorInfo errorInfo) {
        Log.e(TAG, errorInfo.getMsg());
      }
    });


    /**
     * 监听Surface对象的创建、改变和销毁，并同步给播放器
     */
    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

    // The callback ties the player's output to the surface lifetime, so nothing is drawn until
    // surfaceCreated has run.
    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        aliyunVodPlayer.setDisplay(holder);
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int width, int height, int format) {
        // Asks the player to redraw after the surface changes size or format.
        aliyunVodPlayer.redraw();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player no longer renders into the destroyed surface.
        aliyunVodPlayer.setDisplay(null);

      }
    });

  }

  public void stop() {
    aliyunVodPlayer.stop();
  }

  public void replay() {
    // Replay only re-runs prepare on the current source and never calls start, so it depends on
    // the autoplay flag set in prepareLocalSource.
    if (aliyunVodPlayer != null) aliyunVodPlayer.prepare();
  }

  public void onDestroy() {
    if (aliyunVodPlayer != null) {
      aliyunVodPlayer.stop();
      // The player is stopped before it is released.
      aliyunVodPlayer.release();

    }
  }

  public void pause() {
    if (aliyunVodPlayer != null) aliyunVodPlayer.pause();
  }

  public void prepareLocalSource(String uri) {
    UrlSource urlSource = new UrlSource();
    urlSource.setUri(uri);
    // The source is set before the autoplay flag and before prepare, and prepare must come last.
    aliyunVodPlayer.setDataSource(urlSource);
    // 自动播放
    aliyunVodPlayer.setAutoPlay(true);
    aliyunVodPlayer.prepare();
  }
}
