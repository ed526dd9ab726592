// Stand-in for the Aliyun player demo's single player view: the plain stand-in player view with its
// own AliListPlayer.
package com.aliyun.vodplayerview.widget;

import android.content.Context;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.CacheConfig;

public class AliyunVodPlayerView extends VodPlayerViewBase {

    public enum Theme { Blue, Green, Orange, Red }

    public AliyunVodPlayerView(Context context) {
        super(context);
        bindPlayer(AliPlayerFactory.createAliListPlayer(context));
    }

    /** Tints the control bar. */
    public void setTheme(Theme theme) {
        int color = theme == Theme.Green ? 0x8000A000 : theme == Theme.Orange ? 0x80FF8000 : theme == Theme.Red ? 0x80C00000 : 0x800060C0;
        getControllerView().setBackgroundColor(color);
    }

    public void setPlayingCache(boolean enable, String dir, int maxDurationS, long maxSizeMB) {
        CacheConfig config = new CacheConfig();
        config.mEnable = enable;
        config.mDir = dir;
        config.mMaxDurationS = maxDurationS;
        config.mMaxSizeMB = (int) maxSizeMB;
        if (player != null) {
            player.setCacheConfig(config);
        }
    }

    public void setCirclePlay(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        if (player != null) {
            player.setAutoPlay(autoPlay);
        }
    }
}
