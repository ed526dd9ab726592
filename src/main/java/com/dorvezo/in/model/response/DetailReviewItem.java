/*
 * Plain data holder for one review entry tied to a video. It carries the text, an author, an
 * optional replied-to member, a tag list and several numeric counters. Each field is public and
 * has a getter and setter that read or assign it with no checks, so nulls and any numeric values
 * pass through unchanged.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class DetailReviewItem {

    public String content;
    public long id;
    /**
     * like and likeFloat, and reply and replyFloat, are separate fields of different types, a long
     * and a string. No setter updates the other field of its pair, so each must be set on its own.
     */
    public long like;
    public String likeFloat;
    public int liked;
    public MemberInfo member;
    public long reply;
    public String replyFloat;
    public MemberInfo replyMember;
    /**
     * The stored list is returned and assigned as the same reference, so changes made through
     * getTags show up in this item.
     */
    public ArrayList<TagItem> tags;
    /**
     * timestamp is an int, so it cannot hold values above 2147483647.
     */
    public int timestamp;
    public int type_pri;
    public long videoId;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public long getLike() {
        return like;
    }

    public String getLikeFloat() {
        return likeFloat;
    }

    public int getLiked() {
        return liked;
    }

    public MemberInfo getMember() {
        return member;
    }

    public long getReply() {
        return reply;
    }

    public String getReplyFloat() {
        return replyFloat;
    }

    public MemberInfo getReplyMember() {
        return replyMember;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getType_pri() {
        return type_pri;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLikeFloat(String likeFloat) {
        this.likeFloat = likeFloat;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setReplyFloat(String replyFloat) {
        this.replyFloat = replyFloat;
    }

    public void setReplyMember(MemberInfo replyMember) {
        this.replyMember = replyMember;
    }

    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType_pri(int type_pri) {
        this.type_pri = type_pri;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
