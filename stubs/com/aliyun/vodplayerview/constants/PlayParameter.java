// Stand-in for the Aliyun player demo's global play parameters (the last source the app chose).
package com.aliyun.vodplayerview.constants;

public final class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";

    private PlayParameter() {
    }
}
