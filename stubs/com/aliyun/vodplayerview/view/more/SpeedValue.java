// Stand-in for the Aliyun player demo's playback speeds.
package com.aliyun.vodplayerview.view.more;

public enum SpeedValue {
    One(1f), OneHalf(1.5f), Twice(2f);

    private final float value;

    SpeedValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
