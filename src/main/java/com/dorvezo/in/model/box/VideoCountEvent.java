/*
 * Watch-count event serialized with Gson. count, time, length, vid, seconds and page are exposed,
 * while boxId, uid and eventNo are marked to be skipped in both directions. The constructor stamps
 * the creation time in milliseconds and the current user id.
 */
package com.dorvezo.in.model.box;

import com.app.lib.helper.UserPrefs;
import com.google.gson.annotations.Expose;

public class VideoCountEvent {

    @Expose(deserialize = false, serialize = false)
    public long boxId;
    @Expose
    public int count;
    @Expose
    public long time;
    @Expose(deserialize = false, serialize = false)
    public String uid;
    @Expose
    public long length;
    @Expose
    public long vid;
    @Expose
    public long seconds;
    @Expose
    public int page;
    @Expose(deserialize = false, serialize = false)
    public String eventNo;


    public VideoCountEvent() {
        time = System.currentTimeMillis();
        uid = UserPrefs.getUserId();
    }

    /**
     * Once page is 2 it stays 2. Any other current value is replaced by the page passed in.
     */
    public void resetPage(int page) {
        if (this.page != 2) {
            this.page = page;
        }
    }

}
