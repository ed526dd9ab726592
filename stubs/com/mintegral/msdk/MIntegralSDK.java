// Stand-in for the Mintegral SDK object: preload just records the unit ids asked for. No network.
package com.mintegral.msdk;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MIntegralSDK {
    private final Set<Object> preloadedUnits = new HashSet<>();

    public void preload(Map<String, Object> properties) {
        Object unitId = properties.get("unit_id");
        if (unitId != null) {
            preloadedUnits.add(unitId);
        }
    }
}
