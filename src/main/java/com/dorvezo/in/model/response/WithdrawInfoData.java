/*
 * Groups three lists (bind items, money items and platform items) with no logic of its own. The
 * getters return the stored list itself, so changes made through them show up here. A list that
 * was never set stays null, so callers must check before iterating.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class WithdrawInfoData {
    public ArrayList<DrawMoneyBindsItem> binds;
    public ArrayList<DrawMoneyItem> configs;
    public ArrayList<DrawMoneyPlatformItem> platforms;

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public ArrayList<DrawMoneyItem> getConfigs() {
        return configs;
    }

    public ArrayList<DrawMoneyPlatformItem> getPlatforms() {
        return platforms;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setConfigs(ArrayList<DrawMoneyItem> configs) {
        this.configs = configs;
    }

    public void setPlatforms(ArrayList<DrawMoneyPlatformItem> platforms) {
        this.platforms = platforms;
    }
}
