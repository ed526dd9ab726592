/*
 * Mutable record for one ad. It holds the ad's DSP config, its InMobi interstitial or Mintegral
 * campaign, a type code, an index, an adapter, a used flag, and placement and release tags. Apart
 * from getAdContent, every member is a plain public field with a getter and setter.
 */
package com.dorvezo.in.model.ad;

import com.ads.callback.AdAdapter;
import com.inmobi.ads.InMobiInterstitial;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.mintegral.msdk.out.Campaign;

public class MPAdItem {

    public AdConfigDspItem adConfigDspItem;
    public InMobiInterstitial inMobiInterstitial;
    /**
     * The type code decides what getAdContent returns. 4 is the only value this class checks.
     */
    public int type;
    public String adId;
    public Campaign mtgAdItem;
    public int index_pri;
    public AdAdapter channelManager;
    /**
     * Starts false and changes only through setUsed or a direct write to the field.
     */
    public boolean used;
    public String placementId;
    public String tagForRelease;

    public String getTagForRelease() {
        return tagForRelease;
    }

    public void setTagForRelease(String tagForRelease) {
        this.tagForRelease = tagForRelease;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdAdapter getChannelManager() {
        return channelManager;
    }

    public void setChannelManager(AdAdapter channelManager) {
        this.channelManager = channelManager;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Campaign getMtgAdItem() {
        return mtgAdItem;
    }

    public void setMtgAdItem(Campaign mtgAdItem) {
        this.mtgAdItem = mtgAdItem;
    }

    public int getIndex_pri() {
        return index_pri;
    }

    public void setIndex_pri(int index_pri) {
        this.index_pri = index_pri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the Mintegral campaign only when type is 4. Every other type returns null, even when
     * an InMobi interstitial is set, so callers of such items must read inMobiInterstitial
     * directly.
     */
    public Object getAdContent() {
        if (type == 4) {
            return mtgAdItem;
        }
        return null;
    }

    public AdConfigDspItem getAdConfigDspItem() {
        return adConfigDspItem;
    }

    public void setAdConfigDspItem(AdConfigDspItem adConfigDspItem) {
        this.adConfigDspItem = adConfigDspItem;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public InMobiInterstitial getInMobiInterstitial() {
        return inMobiInterstitial;
    }

    public void setInMobiInterstitial(InMobiInterstitial inMobiInterstitial) {
        this.inMobiInterstitial = inMobiInterstitial;
    }
}
