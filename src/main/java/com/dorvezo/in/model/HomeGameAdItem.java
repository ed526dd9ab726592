/*
 * A HomeVideoBaseItem that carries a DistributeItem plus game picture, URL and id strings and two
 * _pri strings, and reports item type 3. Every field is public and also has a matching getter and
 * setter.
 */
package com.dorvezo.in.model;

import com.dorvezo.in.model.response.DistributeItem;

public class HomeGameAdItem extends HomeVideoBaseItem {
    /**
     * Kept alongside the plain game strings; nothing in this class derives one from the other, so
     * each must be filled separately.
     */
    public DistributeItem distributeItem;

    public String gamePic;
    public String gameUrl;
    public String gameId;
    public String appId_pri;
    /**
     * Follows the same get/set pattern as the other strings and is null until set.
     */
    public String gamePicHolder_pri;

    public String getAppId_pri() {
        return appId_pri;
    }

    public DistributeItem getDistributeItem() {
        return distributeItem;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGamePic() {
        return gamePic;
    }

    public String getGamePicHolder_pri() {
        return gamePicHolder_pri;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setAppId_pri(String appId_pri) {
        this.appId_pri = appId_pri;
    }

    public void setDistributeItem(DistributeItem distributeItem) {
        this.distributeItem = distributeItem;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGamePic(String gamePic) {
        this.gamePic = gamePic;
    }

    public void setGamePicHolder_pri(String gamePicHolder_pri) {
        this.gamePicHolder_pri = gamePicHolder_pri;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * Type 3 keeps this item apart from the ad items, which return 4 or 5.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
