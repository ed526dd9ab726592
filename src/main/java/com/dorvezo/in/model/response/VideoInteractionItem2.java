/*
 * Serializable record for one interaction on a video. It combines server fields (ids, timing,
 * counters, type, a DetectiveItem and three InteractionItem slots) with local state in fields
 * suffixed _pri. A list of these forms VideoInteractionResponse.data, which VideoItem keeps in
 * interactionData_pri. There is no logic: every accessor reads or replaces one field directly, and
 * the _pri booleans all start false.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is non-transient, so the _pri local state is written along with the server data.
 * Non-null DetectiveItem and InteractionItem values must also be Serializable, or writing fails.
 */
public class VideoInteractionItem2 implements Serializable {

    /**
     * The getter for this field is isAnswered_pri() but the setter is setAnswered_pri(), so
     * JavaBeans naming derives the property answered_pri rather than the field name. isShowed_pri
     * and isJumped_pri follow the same pattern.
     */
    public boolean isAnswered_pri;
    public boolean isShowed_pri;
    public long id;
    public long videoId;
    /**
     * id, videoId and interactionId are three separate longs; none of the setters checks them
     * against each other or against the owning VideoItem.
     */
    public long interactionId;
    public int timestamp;
    public int stop;
    public long like;
    public long dislike;
    public long share;
    public long join;
    public int type;
    public int duration;
    public DetectiveItem detective;
    /**
     * guess, qa and vote share the InteractionItem type and are set independently, so any of them
     * may be null when read.
     */
    public InteractionItem guess;
    public String profit;
    public InteractionItem qa;
    public InteractionItem vote;
    /**
     * joined is an int kept apart from the long join counter; neither setter changes the other
     * field.
     */
    public int joined;
    public boolean isJumped_pri;  //本地是否跳转(播放器)
    public boolean inquestion_pri;
    public boolean guessIsRight_pri;//竞猜是否正确
    /**
     * guessResultTime_pri is an int that starts at 0 and changes only through its setter or direct
     * field access.
     */
    public int guessResultTime_pri;//竞猜结果显示时间
    public boolean hasToastGuessResult_pri;//toast竞猜结果
    /**
     * Null until setInteractionItems_pri is called. The getter returns that same list, so callers
     * share and can modify it.
     */
    public ArrayList<InteractionItem> interactionItems_pri;

    public DetectiveItem getDetective() {
        return detective;
    }

    public void setDetective(DetectiveItem detective) {
        this.detective = detective;
    }

    public InteractionItem getGuess() {
        return guess;
    }

    public void setGuess(InteractionItem guess) {
        this.guess = guess;
    }

    public long getInteractionId() {
        return interactionId;
    }

    public void setInteractionId(long interactionId) {
        this.interactionId = interactionId;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public InteractionItem getQa() {
        return qa;
    }

    public void setQa(InteractionItem qa) {
        this.qa = qa;
    }

    public InteractionItem getVote() {
        return vote;
    }

    public void setVote(InteractionItem vote) {
        this.vote = vote;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public long getDislike() {
        return dislike;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public long getShare() {
        return share;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public long getJoin() {
        return join;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public boolean isShowed_pri() {
        return isShowed_pri;
    }

    public void setShowed_pri(boolean showed_pri) {
        isShowed_pri = showed_pri;
    }

    public boolean isAnswered_pri() {
        return isAnswered_pri;
    }

    public void setAnswered_pri(boolean answered_pri) {
        isAnswered_pri = answered_pri;
    }

    public boolean isJumped_pri() {
        return isJumped_pri;
    }

    public void setJumped_pri(boolean jumped_pri) {
        isJumped_pri = jumped_pri;
    }

    public boolean isInquestion_pri() {
        return inquestion_pri;
    }

    public void setInquestion_pri(boolean inquestion_pri) {
        this.inquestion_pri = inquestion_pri;
    }

    public boolean isGuessIsRight_pri() {
        return guessIsRight_pri;
    }

    public void setGuessIsRight_pri(boolean guessIsRight_pri) {
        this.guessIsRight_pri = guessIsRight_pri;
    }

    public int getGuessResultTime_pri() {
        return guessResultTime_pri;
    }

    public void setGuessResultTime_pri(int guessResultTime_pri) {
        this.guessResultTime_pri = guessResultTime_pri;
    }

    public ArrayList<InteractionItem> getInteractionItems_pri() {
        return interactionItems_pri;
    }

    public void setInteractionItems_pri(ArrayList<InteractionItem> interactionItems_pri) {
        this.interactionItems_pri = interactionItems_pri;
    }

    public boolean isHasToastGuessResult_pri() {
        return hasToastGuessResult_pri;
    }

    public void setHasToastGuessResult_pri(boolean hasToastGuessResult_pri) {
        this.hasToastGuessResult_pri = hasToastGuessResult_pri;
    }
}
