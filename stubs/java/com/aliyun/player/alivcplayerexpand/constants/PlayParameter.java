// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.constants;

/** What to play next: "localSource" (a URL) or "playAuth" (a vid with its play auth). */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_PLAY_AUTH = "";
    public static String PLAY_PARAM_REGION = "cn-shanghai";
    /** Whether the video plays only as a trailer. */
    public static boolean IS_TRAILER = false;
}
