package com.bb.aa.config;

/**
 * Definition codes handed to the Aliyun list player; PLAY is the one the feed plays.
 */
public enum VideoDefinition {
    PLAY("FD");

    private final String value;

    VideoDefinition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
