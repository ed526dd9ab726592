/*
 * Bundles what is needed to start playback of one VideoItem: the video, optional PlayInitParams
 * and three flags. Object fields start null. The setters store references as given, so a receiver
 * sees any later change made to those objects.
 */
package com.dorvezo.in.model.msg;

import com.dorvezo.in.model.PlayInitParams;
import com.dorvezo.in.model.response.VideoItem;

public class PlayHomeVideoMsg {
    public VideoItem video;
    /**
     * Unlike remberProgress and fromHome, which default to false, playFirst starts true, so a
     * sender must clear it explicitly to turn it off.
     */
    public boolean playFirst = true;
    public boolean remberProgress;
    public PlayInitParams playInitParams;
    public boolean fromHome;

    public PlayInitParams getPlayInitParams() {
        return playInitParams;
    }

    public VideoItem getVideo() {
        return video;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public boolean isPlayFirst() {
        return playFirst;
    }

    public boolean isRemberProgress() {
        return remberProgress;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public void setPlayFirst(boolean playFirst) {
        this.playFirst = playFirst;
    }

    public void setPlayInitParams(PlayInitParams playInitParams) {
        this.playInitParams = playInitParams;
    }

    public void setRemberProgress(boolean remberProgress) {
        this.remberProgress = remberProgress;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }
}
