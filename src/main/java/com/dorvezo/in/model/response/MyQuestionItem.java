/*
 * Describes one question a member posted, tied to a video by id and title, with its join count,
 * profit, status and type. Fields are plain, and the accessors assign without checks.
 */
package com.dorvezo.in.model.response;

public class MyQuestionItem {
    /**
     * createTime is a raw long, with no unit conversion in this class.
     */
    public long createTime;
    public long id;
    /**
     * join is a primitive long, so it reads 0 when no value was set.
     */
    public long join;
    public long memberId;
    /**
     * profit is text, so any arithmetic on it needs parsing first.
     */
    public String profit;
    public String question;
    /**
     * status and type are int codes, and this class defines no constants for them, so callers
     * compare them against plain numbers.
     */
    public int status;
    public int type;
    public long videoId;
    public String videoTitle;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getJoin() {
        return join;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getProfit() {
        return profit;
    }

    public String getQuestion() {
        return question;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
