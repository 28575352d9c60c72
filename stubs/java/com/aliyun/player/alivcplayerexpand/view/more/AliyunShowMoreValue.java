// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.view.more;

/** The values the show-more view starts from. */
public class AliyunShowMoreValue {
    private SpeedValue speed = SpeedValue.One;
    private int volume;

    public SpeedValue getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedValue speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
