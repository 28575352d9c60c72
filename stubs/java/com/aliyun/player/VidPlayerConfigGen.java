// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player;

/** Settings of a vid source's play: player settings by name, and the preview time in seconds. */
public class VidPlayerConfigGen {
    private int previewTime;

    /** A player setting such as the play domain; the stand-in plays from no domain. */
    public void addPlayerConfig(String key, String value) {
    }

    public void setPreviewTime(int seconds) {
        previewTime = seconds;
    }

    public int getPreviewTime() {
        return previewTime;
    }
}
