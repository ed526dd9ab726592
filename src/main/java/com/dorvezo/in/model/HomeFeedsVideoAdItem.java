/*
 * A HomeVideoBaseItem that carries an MPAdItem and a playing flag, and reports item type 4.
 */
package com.dorvezo.in.model;

import com.dorvezo.in.model.ad.MPAdItem;

public class HomeFeedsVideoAdItem extends HomeVideoBaseItem {
    public MPAdItem adItem;
    /**
     * Starts false; setPlayingAd is the only method here that changes it.
     */
    public boolean isPlayingAd;

    public MPAdItem getAdItem() {
        return adItem;
    }

    public boolean isPlayingAd() {
        return isPlayingAd;
    }

    public void setAdItem(MPAdItem adItem) {
        this.adItem = adItem;
    }

    public void setPlayingAd(boolean playingAd) {
        isPlayingAd = playingAd;
    }

    /**
     * HomeVideoMintegralAdItem returns this same 4, while HomeVideoFacebookAdItem returns 5.
     */
    @Override
    public int getItemType() {
        return 4;
    }
}
