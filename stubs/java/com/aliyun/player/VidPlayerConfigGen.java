// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player;

import java.util.HashMap;
import java.util.Map;

/** Settings of a vid source's play: player settings by name, and the preview time in seconds. */
public class VidPlayerConfigGen {
    private final Map<String, String> playerConfig = new HashMap<>();
    private int previewTime;

    public void addPlayerConfig(String key, String value) {
        playerConfig.put(key, value);
    }

    public String getPlayerConfig(String key) {
        return playerConfig.get(key);
    }

    public void setPreviewTime(int seconds) {
        previewTime = seconds;
    }

    public int getPreviewTime() {
        return previewTime;
    }
}
