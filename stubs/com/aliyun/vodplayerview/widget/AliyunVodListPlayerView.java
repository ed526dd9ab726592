// Stand-in for the Aliyun player demo's list player view: the plain stand-in player view around an
// AliListPlayer the app hands it (one is made when a source arrives first).
package com.aliyun.vodplayerview.widget;

import android.content.Context;

import com.aliyun.player.AliListPlayer;

public class AliyunVodListPlayerView extends VodPlayerViewBase {

    public AliyunVodListPlayerView(Context context) {
        super(context);
    }

    public AliListPlayer getmAliyunVodPlayer() {
        return player;
    }

    public void setmAliyunVodPlayer(AliListPlayer player) {
        bindPlayer(player);
    }
}
