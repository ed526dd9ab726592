/*
 * Ad configuration for one code. It holds how many ads to load, a limit on tier index, and the
 * list of MPTierItem tiers. The class only stores these values; it never checks cacheSize or
 * maxKeyTierIndex against the size of the tier list.
 */
package com.dorvezo.in.model.ad;

import java.util.ArrayList;

public class MPVirtualCodeItem {
    public String code;
    public int cacheSize;//广告加载数量
    public int maxKeyTierIndex;//广告加载层数的控制
    public ArrayList<MPTierItem> tier;//tier列表

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MPTierItem> getTier() {
        return tier;
    }

    public void setTier(ArrayList<MPTierItem> tier) {
        this.tier = tier;
    }

    public int getMaxKeyTierIndex() {
        return maxKeyTierIndex;
    }

    public void setMaxKeyTierIndex(int maxKeyTierIndex) {
        this.maxKeyTierIndex = maxKeyTierIndex;
    }
}
