package com.app.base.player;

/**
 * Play quality choices (Aliyun definition codes).
 */
public enum QualityValueModel {
    FD("FD"), LD("LD"), SD("SD"), HD("HD"), OD("OD");

    private final String value;

    QualityValueModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
