// Stand-in for the Mintegral SDK app wall: the wall opens as the stand-in ad screen. No network.
package com.mintegral.msdk.out;

import android.content.Context;

import com.standin.ad.PlainAdActivity;

import java.util.HashMap;
import java.util.Map;

public class MtgWallHandler {
    private final Map<String, Object> properties;
    private final Context context;

    public MtgWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public static Map<String, Object> getWallProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    /** Preloads the wall through the SDK object. */
    public void load() {
        MIntegralSDKFactory.getMIntegralSDK().preload(properties);
    }

    public void startWall() {
        PlainAdActivity.show(context, new PlainAdActivity.Session("Mintegral wall " + properties.get("unit_id")) {
        });
    }
}
