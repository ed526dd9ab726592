/*
 * Lists what a playable item provides: a UUID, a VideoSourceType, an Aliyun UrlSource, a VidSts
 * source and a first-frame string.
 */
package com.dorvezo.in.model;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface IVideoSourceModel {
    String getUUID();
    VideoSourceType getSourceType();
    UrlSource getUrlSource();
    VidSts getVidStsSource();
    String getFirstFrame();
}
