/*
 * Gathers a member's counters and money totals in one object: activity counts such as comments,
 * fans, follows, likes, videos and interactions as longs, and amounts and profits as strings.
 * Getters and setters only read and assign fields, so no total here is computed from its parts.
 */
package com.dorvezo.in.model.response;

public class MemberStatisticsInfo {
    /**
     * Money values are strings, so summing or comparing them needs parsing first; a BigDecimal
     * keeps decimal text such as "12.30" exact where a double may not.
     */
    public String amount;
    /**
     * Counters are primitive longs that default to 0, so a count missing from the source cannot be
     * told apart from a real zero.
     */
    public long comment;
    public long fans;
    public long favoriteAlbum;
    public long favoriteVideo;
    public long follow;
    /**
     * interaction, interactionJoin and interactionRight are set independently, and nothing here
     * relates one value to another.
     */
    public long interaction;
    public long interactionJoin;
    public long interactionRight;
    public long likeComment;
    public long likeInteraction;
    public long likeVideo;
    public String profit;
    /**
     * status is a long here while MemberInfo keeps its status as an int, so a value copied across
     * needs a cast.
     */
    public long status;
    public String totalAmount;
    /**
     * totalProfit is stored as its own string beside totalInviterProfit and totalWorkerProfit; it
     * is not derived from them, so a caller who needs the split must read each field.
     */
    public String totalInviterProfit;
    public String totalProfit;
    public String totalWorkerProfit;
    /**
     * updateTime is a raw long, with no unit applied in this class.
     */
    public long updateTime;
    public long video;
    /**
     * worker is a count held as a long, separate from the worker profit total above.
     */
    public long worker;

    public String getAmount() {
        return amount;
    }

    public long getComment() {
        return comment;
    }

    public long getFans() {
        return fans;
    }

    public long getFavoriteAlbum() {
        return favoriteAlbum;
    }

    public long getFavoriteVideo() {
        return favoriteVideo;
    }

    public long getFollow() {
        return follow;
    }

    public long getInteraction() {
        return interaction;
    }

    public long getInteractionJoin() {
        return interactionJoin;
    }

    public long getInteractionRight() {
        return interactionRight;
    }

    public long getLikeComment() {
        return likeComment;
    }

    public long getLikeInteraction() {
        return likeInteraction;
    }

    public long getLikeVideo() {
        return likeVideo;
    }

    public String getProfit() {
        return profit;
    }

    public long getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalInviterProfit() {
        return totalInviterProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getTotalWorkerProfit() {
        return totalWorkerProfit;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVideo() {
        return video;
    }

    public long getWorker() {
        return worker;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public void setFavoriteAlbum(long favoriteAlbum) {
        this.favoriteAlbum = favoriteAlbum;
    }

    public void setFavoriteVideo(long favoriteVideo) {
        this.favoriteVideo = favoriteVideo;
    }

    public void setFollow(long follow) {
        this.follow = follow;
    }

    public void setInteraction(long interaction) {
        this.interaction = interaction;
    }

    public void setInteractionJoin(long interactionJoin) {
        this.interactionJoin = interactionJoin;
    }

    public void setInteractionRight(long interactionRight) {
        this.interactionRight = interactionRight;
    }

    public void setLikeComment(long likeComment) {
        this.likeComment = likeComment;
    }

    public void setLikeInteraction(long likeInteraction) {
        this.likeInteraction = likeInteraction;
    }

    public void setLikeVideo(long likeVideo) {
        this.likeVideo = likeVideo;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalInviterProfit(String totalInviterProfit) {
        this.totalInviterProfit = totalInviterProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalWorkerProfit(String totalWorkerProfit) {
        this.totalWorkerProfit = totalWorkerProfit;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(long video) {
        this.video = video;
    }

    public void setWorker(long worker) {
        this.worker = worker;
    }
}
