/*
 * Registers AliSimplePlayer as the React Native component "AliSimplePlayer" and maps its JS prop,
 * commands and event onto the view. A uri with a known scheme is played directly. Any other
 * non-empty value is treated as a raw resource name: the resource is copied once into the cache
 * directory and the cached file is played. An empty value stops playback. The "replay" and "pause"
 * commands go to the view, onPlayerEvent is exported as a bubbling event, and dropping the view
 * stops and releases its player.
 */
package com.aliyun.playerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.annotation.Nullable;

public class AliSimplePlayerManager extends SimpleViewManager<AliSimplePlayer> {

  private static final String TAG = AliSimplePlayerManager.class.getCanonicalName();
  private static final String REACT_CLASS = "AliSimplePlayer";

  private static final String COMMAND_REPLAY = "replay";
  private static final String COMMAND_PAUSE = "pause";

  public static final String ON_PLAYER_EVENT = "onPlayerEvent";



  @Override
  public String getName() {
    return REACT_CLASS;
  }



  private boolean startsWithValidScheme(final String uri) {
    return uri.startsWith("http://")
      || uri.startsWith("https://")
      || uri.startsWith("content://")
      || uri.startsWith("file://")
      || uri.startsWith("asset://");
  }

  private int getRawResourceId(Context context, String name) {
    // Returns 0 for a null or empty name. getIdentifier also returns 0 for an unknown name, so
    // callers treat any value of 0 or less as not found.
    if (name == null || name.isEmpty()) {
      return 0;
    }
    return context.getResources().getIdentifier(
      name,
      "raw",
      context.getPackageName());
  }

  // 构造方法，返回类型即为当前js模块代码中代表该组件的类型
  @Override
  protected AliSimplePlayer createViewInstance(ThemedReactContext context) {
    return new AliSimplePlayer(context);
  }

  //属性接收方法
  @ReactProp(name = "uri")
  public void setUri(AliSimplePlayer player, @Nullable String uri) {
    Context context = player.getContext().getApplicationContext();
    // TextUtils.isEmpty covers both null and "".
    if (TextUtils.isEmpty(uri)) {
      // 将播放清空
      player.stop();
    } else {
      // 带有协议头的地址直接播放，否则视为raw资源名，复制到缓存目录后播放
      if (startsWithValidScheme(uri)) {
        player.prepareLocalSource(uri);
      } else {
        // For example, uri "intro" gives the cache file "ifk_intro.mp4".
        String localFileName = "ifk_"+uri+".mp4";
        File cacheFile = new File(context.getCacheDir(), localFileName);
        // Once the file has been copied, later loads reuse it without reading the resource again,
        // and a cached file is never refreshed.
        if (cacheFile.exists()) {
          // The absolute path produces a "file:/..." form with a single slash. It goes straight to
          // the player and never passes through the scheme check.
          player.prepareLocalSource("file:"+cacheFile.getAbsolutePath());
          return;
        }

        // 缓存文件不存在时，从raw资源复制到缓存目录
        int id = getRawResourceId(context, uri);
        // If no resource has that name, the method returns without touching the current playback.
        if (id <= 0) {
          return;
        }
        final InputStream ins = context.getResources().openRawResource(id);

        // 保存文件
        OutputStream out = null;
        try {
          out = new FileOutputStream(cacheFile);

          // The loop writes only the len bytes returned by each read, so the last, partly filled
          // buffer is not padded.
          byte[] buffer  = new byte[10 * 1024]; //缓冲数组10kb
          int len = 0;
          while((len = ins.read(buffer)) != -1) {
            out.write(buffer, 0, len);
          }
          // Playback starts only after the whole resource has been copied without error.
          player.prepareLocalSource("file:"+cacheFile.getAbsolutePath());
        } catch (final IOException e) {
          // The partial file is deleted so the exists check above does not later pick up a
          // truncated copy.
          if (cacheFile.exists()) {
            cacheFile.delete();
          }
          Log.e(TAG, String.format("Failed to copy '%s' to %s (%s)", uri, localFileName,
              e.getLocalizedMessage()));
        } finally {
          // Errors on close are ignored, and both streams are closed on success and on failure.
          if (ins != null) {
            try {
              ins.close();
            } catch (IOException e) {
            }
          }
          if (out != null) {
            try {
              out.close();
            } catch (IOException e) {
            }
          }
        }

      }
    }
  }



  @Override
  public void receiveCommand(AliSimplePlayer player, String commandType, @Nullable ReadableArray args) {

    // Commands are matched by name. Unknown names do nothing, and args is not read.
    switch (commandType) {
      case COMMAND_REPLAY:
        player.replay();
        break;
      case COMMAND_PAUSE:
        player.pause();
        break;
    }
  }

  @Nullable
  @Override
  public Map getExportedCustomBubblingEventTypeConstants() {
    // Registers onPlayerEvent in its bubbling phase under the same name, which is the prop JS uses
    // to receive it.
    return MapBuilder.builder()
      .put(
        ON_PLAYER_EVENT,
        MapBuilder.of(
          "phasedRegistrationNames",
          MapBuilder.of("bubbled", ON_PLAYER_EVENT)))
      .build();
  }

  // 原生视图被删除时调用
  @Override
  public void onDropViewInstance(AliSimplePlayer view) {
    super.onDropViewInstance(view);
    // Stops and releases the view's player once React drops the view.
    view.onDestroy();
  }
}
