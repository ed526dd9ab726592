/*
 * Holds the values behind one banner: comment, like, share and watch as longs, a MemberInfo, and a
 * list of BannerContentInteraction entries.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class BannerContent {

    /**
     * The four long values default to 0 until set.
     */
    public long comment;
    public long like;
    public MemberInfo member;
    public long share;
    public long watch;
    /**
     * Null rather than empty until set, like member, so callers iterating it must check for null
     * first.
     */
    public ArrayList<BannerContentInteraction> interaction;

    public long getComment() {
        return comment;
    }

    public ArrayList<BannerContentInteraction> getInteraction() {
        return interaction;
    }

    public long getLike() {
        return like;
    }

    public MemberInfo getMember() {
        return member;
    }

    public long getShare() {
        return share;
    }

    public long getWatch() {
        return watch;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setInteraction(ArrayList<BannerContentInteraction> interaction) {
        this.interaction = interaction;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }
}
