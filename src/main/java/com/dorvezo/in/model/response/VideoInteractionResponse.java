/*
 * Response wrapper whose data field holds a list of VideoInteractionItem2 entries. It must stay
 * Serializable because VideoItem holds one in a non-transient field and is serialized with it.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInteractionResponse extends BaseResponse implements Serializable {
    public ArrayList<VideoInteractionItem2> data;

    public ArrayList<VideoInteractionItem2> getData() {
        return data;
    }

    public void setData(ArrayList<VideoInteractionItem2> data) {
        this.data = data;
    }
}
