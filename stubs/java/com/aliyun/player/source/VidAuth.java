// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

/** A video of the vod service, by its id and a play auth. */
public class VidAuth {
    private String vid;
    private String playAuth;
    private VidPlayerConfigGen playConfig;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    /** The vod service's region; the stand-in's service has none. */
    public void setRegion(String region) {
    }

    public VidPlayerConfigGen getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(VidPlayerConfigGen playConfig) {
        this.playConfig = playConfig;
    }
}
