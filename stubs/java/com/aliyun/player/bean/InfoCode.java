// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
