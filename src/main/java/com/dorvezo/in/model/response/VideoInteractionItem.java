/*
 * Plain data holder for one interaction on a video: ids, type, timing values, a question with its
 * options and answers, engagement counters and the posting member. It has no logic; each getter
 * returns its field and each setter replaces it. Unlike VideoInteractionItem2, it does not
 * implement Serializable.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class VideoInteractionItem {

    public long id;
    public int type;
    public long showTime;
    public int stop;
    /**
     * getOptions and getAnswers return the stored list itself, so a caller's changes alter this
     * item. Both lists are null until set.
     */
    public ArrayList<OptionItem> options;
    public String question;
    public ArrayList<AnswerItem> answers;
    /**
     * like, dislike, share and join are longs, while duration, stop and timestamp are ints.
     */
    public long like;
    public long dislike;
    public long share;
    public long join;
    public int duration;
    /**
     * type_pri is a separate int from type, with its own accessors; nothing here links the two
     * values.
     */
    public int type_pri;
    public MemberInfo member;
    /**
     * timestamp is an int while showTime is a long, and the two are stored and set independently.
     */
    public int timestamp;

    public ArrayList<AnswerItem> getAnswers() {
        return answers;
    }

    public long getDislike() {
        return dislike;
    }

    public int getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public long getJoin() {
        return join;
    }

    public long getLike() {
        return like;
    }

    public MemberInfo getMember() {
        return member;
    }

    public ArrayList<OptionItem> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public long getShare() {
        return share;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getStop() {
        return stop;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getType_pri() {
        return type_pri;
    }

    public void setAnswers(ArrayList<AnswerItem> answers) {
        this.answers = answers;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setOptions(ArrayList<OptionItem> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_pri(int type_pri) {
        this.type_pri = type_pri;
    }
}
