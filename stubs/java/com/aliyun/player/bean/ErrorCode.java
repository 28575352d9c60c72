// Stand-in for the Aliyun player SDK (com.aliyun.player), a renderer: a state machine without video.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_DATASOURCE_EMPTY(0x20010001),
    ERROR_LOADING_FILE_NOT_FOUND(0x20010002),
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20010003);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
