/*
 * Holds one summary entry with count, coin, join and type values, plus a second group of fields:
 * timestamp_pri, timestamps, three boolean _pri flags and a VideoInteractionItem list. The copy
 * constructor copies only count, coin, join and type. So a copy starts with timestamp_pri at 0,
 * null timestamps, false flags and a null item list.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class InteractSummaryItem {

    public long count;
    /**
     * coin is a double, so it holds binary approximations: 0.1 plus 0.2 gives 0.30000000000000004.
     * Equality checks on it need a tolerance.
     */
    public double coin;
    public long join;
    public int type;
    public int timestamp_pri;

    public double getCoin() {
        return coin;
    }

    public long getCount() {
        return count;
    }

    public long getJoin() {
        return join;
    }

    public int getTimestamp_pri() {
        return timestamp_pri;
    }

    public int getType() {
        return type;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setTimestamp_pri(int timestamp_pri) {
        this.timestamp_pri = timestamp_pri;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int[] timestamps;
    public boolean isAnswered_pri;
    public boolean isJumped_pri;
    public boolean inquestion_pri;
    public ArrayList<VideoInteractionItem> interactionItems_pri;

    public boolean isAnswered_pri() {
        return isAnswered_pri;
    }

    public ArrayList<VideoInteractionItem> getInteractionItems_pri() {
        return interactionItems_pri;
    }

    public boolean isInquestion_pri() {
        return inquestion_pri;
    }

    public boolean isJumped_pri() {
        return isJumped_pri;
    }

    public int[] getTimestamps() {
        return timestamps;
    }

    /**
     * Because the field name starts with is, the accessors are setAnswered_pri and isAnswered_pri,
     * and bean tools derive the property name answered_pri from them, not isAnswered_pri.
     */
    public void setAnswered_pri(boolean answered_pri) {
        isAnswered_pri = answered_pri;
    }

    public void setInquestion_pri(boolean inquestion_pri) {
        this.inquestion_pri = inquestion_pri;
    }

    public void setInteractionItems_pri(ArrayList<VideoInteractionItem> interactionItems) {
        interactionItems_pri = interactionItems;
    }

    public void setJumped_pri(boolean jumped_pri) {
        isJumped_pri = jumped_pri;
    }

    public void setTimestamps(int[] timestamps) {
        this.timestamps = timestamps;
    }

    /**
     * A null argument throws NullPointerException at the first getter call.
     */
    public InteractSummaryItem(InteractSummaryItem interactSummaryInfo) {
        this.type = interactSummaryInfo.getType();
        this.count = interactSummaryInfo.getCount();
        this.join = interactSummaryInfo.getJoin();
        this.coin = interactSummaryInfo.getCoin();
    }

    public InteractSummaryItem() {
    }
}
