package com.ads.bidding;

import java.util.ArrayList;

/**
 * Facebook bidding placement ids: each "facebook_dsp_code_holder" of the multi-price config takes
 * the next id in order (starting over when the list runs out).
 */
public class BidingAdManager {
    private static volatile BidingAdManager instance;

    private final ArrayList<String> placementIds = new ArrayList<>();
    private int next;

    public static BidingAdManager getInstance() {
        if (instance == null) {
            synchronized (BidingAdManager.class) {
                if (instance == null) {
                    instance = new BidingAdManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setPlacementIds(ArrayList<String> ids) {
        placementIds.clear();
        if (ids != null) {
            placementIds.addAll(ids);
        }
        next = 0;
    }

    /** The next placement id, or null when none is set. */
    public synchronized String nextPlacementId() {
        if (placementIds.isEmpty()) {
            return null;
        }
        String id = placementIds.get(next % placementIds.size());
        next++;
        return id;
    }
}
