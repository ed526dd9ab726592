/*
 * Keeps one detail player behind a double-checked singleton, plus shared list-playback state: the
 * current list player, play data, an overlay view and an enabled flag. getPlayer creates the
 * detail player lazily and reuses it unless force is set. getListPlayer returns a new list player
 * on every call without storing it. The list pause, start and destroy methods reach only what
 * setCurrentListPlayer registered. releaseAll and destroyAll empty the player and listPlayer
 * slots, while currentListPlayer is cleared only by destroyCurrentListPlayer.
 */
package com.app.lib.helper;

import android.content.Context;
import android.view.View;

import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bb.aa.n4.FileUtils;
import com.dorvezo.in.ui.fragment.main.video.VideoListPlayData;

/**
 * @explain 播放器管理，包括单个播放器和列表播放器
 */
public class VodPlayerManager {
    //双重锁单例模式
    public static VodPlayerManager instance;

    public static VodPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VodPlayerManager.class) {
                if (instance == null) {
                    instance = new VodPlayerManager();
                }
            }
        }
        return instance;
    }

    public AliyunVodPlayerView player;
    public AliyunVodListPlayerView listPlayer;

    public boolean enabled = false;

    private AliyunVodPlayerView createPlayer(Context context) {

        AliyunVodPlayerView vResult = new AliyunVodPlayerView(context);
        vResult.setKeepScreenOn(true);
        // Caching is turned off; the directory and the 60 * 60 = 3600 and 300 limits are passed
        // with it.
        vResult.setPlayingCache(false, FileUtils.getVideoDir(), 60 * 60, 300);
        vResult.setTheme(AliyunVodPlayerView.Theme.Blue);
        vResult.setCirclePlay(false);
        // Plays once without looping and starts on its own when a source is ready.
        vResult.setAutoPlay(true);
        vResult.disableNativeLog();
        return vResult;
    }

    private AliyunVodListPlayerView createListPlayer(Context context) {

        AliyunVodListPlayerView vResult = new AliyunVodListPlayerView(context);
        vResult.setKeepScreenOn(true);
        vResult.disableNativeLog();
        return vResult;
    }

    /**
     * With force the existing player is destroyed before the new one is built, so a caller still
     * holding the old view holds a destroyed player. The context is used only when a player is
     * created.
     */
    public AliyunVodPlayerView getPlayer(Context context, boolean force) {
        if (player == null) {
            player = createPlayer(context);
        } else {
            if (force) {
                //强制重新创建
                player.onDestroy();
                player = null;
                player = createPlayer(context);
            }
        }
        return this.player;
    }
    public AliyunVodPlayerView getPlayer(Context context) {
        return getPlayer(context, false);
    }


    /**
     * Throws NullPointerException until getPlayer has created the detail player; setListSpeed
     * likewise needs listPlayer to be non-null.
     */
    public void setPlayerSpeed(float speed) {
        player.setCurrentSpeed(speed);
    }
    public void setListSpeed(float speed) {
        listPlayer.setCurrentSpeed(speed);
    }

    /**
     * Frees both players and nulls their fields, so the next getPlayer builds afresh;
     * currentListPlayer, playData and overlayView are left as they are.
     */
    public void releaseAll() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        if (this.listPlayer != null) {
            this.listPlayer.release();
            this.listPlayer = null;
        }
    }

    public void destroyAll() {
        if (this.player != null) {
            this.player.onDestroy();
            this.player = null;
        }
        if (this.listPlayer != null) {
            this.listPlayer.onDestroy();
            this.listPlayer = null;
        }
    }

    public void onPlayerAttached(AliyunVodPlayerView player) {

    }



    ///////////
    // for list/////////////////////
    ///////////////////////////////
    public AliyunVodListPlayerView currentListPlayer;
    public VideoListPlayData playData;
    public View overlayView;
    /**
     * Each call builds an unconfigured player apart from keep-screen-on and disabled native
     * logging; the caller owns it and must register it with setCurrentListPlayer for the list
     * methods below to act on it.
     */
    public AliyunVodListPlayerView getListPlayer(Context context, boolean force) {
        return createListPlayer(context);
    }
    public AliyunVodListPlayerView getListPlayer(Context context) {
        return getListPlayer(context, false);
    }

    public AliyunVodListPlayerView getCurrentListPlayer() {
        return currentListPlayer;
    }

    public boolean isListPlaying() {
        // False when no current list player is registered.
        return currentListPlayer != null && currentListPlayer.isPlaying();
    }

    public void pausePlayer() {
        if(player != null) player.pause();
    }

    /** Pauses the detail player (same as pausePlayer). */
    public void pausePlay() {
        pausePlayer();
    }

    /** Resumes the detail player. */
    public void resumePlay() {
        if(player != null) player.start();
    }

    public void pauseListPlayer() {
        if(currentListPlayer != null) currentListPlayer.pause();
    }

    /**
     * Destroys and forgets only the registered list player; the listPlayer field is untouched.
     */
    public void destroyCurrentListPlayer() {
        if(currentListPlayer != null) {
            currentListPlayer.onDestroy();
            currentListPlayer = null;
        }
    }

    public void startListPlayer() {
        if(currentListPlayer != null) currentListPlayer.start();
    }

    public boolean isSupported() {
        // Always reports false.
        return false;
    }


    //辅助播放列表
    public void pauseSecondListPlayer() {
        // Acts on listPlayer, which is separate from currentListPlayer.
        if(listPlayer != null) listPlayer.pause();
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void setCurrentListPlayer(AliyunVodListPlayerView currentListPlayer) {
        this.currentListPlayer = currentListPlayer;
    }

    public void setPlayData(VideoListPlayData playData) {
        this.playData = playData;
    }

    public VideoListPlayData getPlayData() {
        return playData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only stored here; it starts false and no method in this class reads it.
        this.enabled = enabled;
    }

}
