/*
 * Serializable summary of count, join and an int type for one videoId. It has the same count, join
 * and type fields as InteractSummaryItem but no coin.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

public class InteractionSummaryInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps stored instances loadable while the fields stay compatible.
     */
    public static final long serialVersionUID = 2649524035585093859L;
    public long videoId;
    public long count;
    public long join;
    public int type;

    public long getCount() {
        return count;
    }

    public long getJoin() {
        return join;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
