package com.ads.bridge;

/**
 * The AdColony ad currently in play and the position code it is shown for.
 */
public class AdColonyBridge {
    private static AdColonyBridge current;

    public final String zoneId;
    public final String code;

    public AdColonyBridge(String zoneId, String code) {
        this.zoneId = zoneId;
        this.code = code;
    }

    public static AdColonyBridge getCurrent() {
        return current;
    }

    public static void setCurrent(AdColonyBridge bridge) {
        current = bridge;
    }

    /** The same ad for another position code. */
    public AdColonyBridge copyWithCode(String code) {
        return new AdColonyBridge(zoneId, code);
    }
}
