/*
 * Serializable record of a count, an int interaction code, a profit string and a video id.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

public class FindTopicInteractionItem implements Serializable {

    /**
     * With this fixed serialVersionUID, serialized copies stay readable after compatible field
     * changes. Changing the number makes earlier serialized data fail to load.
     */
    public static final long serialVersionUID = -3788830185519047544L;
    public long count;
    public int interaction;//参与方式
    public String profit;
    public long videoId;//视频id

    public long getCount() {
        return count;
    }

    public int getInteraction() {
        return interaction;
    }

    public String getProfit() {
        return profit;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
