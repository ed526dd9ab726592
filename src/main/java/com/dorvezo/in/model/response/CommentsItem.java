/*
 * Holds one comment entry: its content and timestamp, the member's id, name and portrait string,
 * and the longs join, like and reply. It also holds an int type, a videoId and a profit string.
 */
package com.dorvezo.in.model.response;

public class CommentsItem {

    public String content;
    public long join;
    public long like;
    public long memberId;
    public String memberName;
    public String memberPortrait;
    /**
     * profit is a String here, while BannerContentInteraction holds profit as a double, so code
     * moving values between them must convert.
     */
    public String profit;
    public long reply;
    /**
     * A raw long with no unit stated in this class, so formatting it for display requires knowing
     * whether it counts seconds or milliseconds.
     */
    public long timestamp;
    /**
     * A plain int with no range check, so any value is kept.
     */
    public int type;
    public long videoId;

    public String getContent() {
        return content;
    }

    public long getJoin() {
        return join;
    }

    public long getLike() {
        return like;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public String getProfit() {
        return profit;
    }

    public long getReply() {
        return reply;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
