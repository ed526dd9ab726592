/*
 * Holds a list of live entries. Each entry is a video source that reports TYPE_LIVE, uses its
 * liveId as its UUID, and builds an Aliyun UrlSource from its liveUrl when asked.
 */
package com.dorvezo.in.model;

import com.aliyun.player.source.UrlSource;

import java.util.List;

public class LittleLiveVideoInfo {


    /**
     * Null until setLiveList is called; the setter keeps the caller's list itself, not a copy.
     */
    public List<LiveListBean> liveList;

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }

    /**
     * getVidStsSource and getFirstFrame are not overridden here, so they come from
     * BaseVideoSourceModel.
     */
    public static class LiveListBean extends BaseVideoSourceModel {

        public String liveUrl;
        public String liveId;

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        @Override
        public VideoSourceType getSourceType() {
            return VideoSourceType.TYPE_LIVE;
        }

        /**
         * The id doubles as the UUID, so two entries with the same liveId report the same UUID.
         */
        @Override
        public String getUUID() {
            return liveId;
        }

        /**
         * Builds a new UrlSource on each call from the current liveUrl, so a liveUrl changed after
         * one call appears in the next.
         */
        @Override
        public UrlSource getUrlSource() {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(liveUrl);
            return urlSource;
        }

    }
}
