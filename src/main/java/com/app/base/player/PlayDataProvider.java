package com.app.base.player;

import com.dorvezo.in.model.response.VideoItem;

/**
 * Supplies the item being played to the play-data holder.
 */
public interface PlayDataProvider {
    VideoItem playVideoData();
}
