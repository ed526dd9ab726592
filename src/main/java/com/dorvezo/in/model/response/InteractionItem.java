/*
 * Serializable record of one question entry. It has the question text, answers and options lists,
 * a member, like and dislike counts, a creation time, a show time, a detective id, and int codes
 * for level, status and type. DetectiveItem keeps a list of these. The accessors read or assign
 * the fields unchanged.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class layout. Adding or
 * removing a field then makes earlier serialized data fail to load with InvalidClassException.
 */
public class InteractionItem implements Serializable {

    /**
     * Serializing an instance also writes answers, options and member when they are non-null, so
     * their element types must be serializable or writing throws NotSerializableException.
     */
    public ArrayList<AnswerItem> answers;
    public long createTime;
    public long detectiveId;
    public long dislike;
    public long id;
    public int level;
    public long like;
    public MemberInfo member;
    public ArrayList<OptionItem> options;
    public String question;
    /**
     * showTime is stored as an int exactly as given, including 0 or negative values; no unit or
     * range is enforced here.
     */
    public int showTime;
    public int status;
    public int type;

    public ArrayList<AnswerItem> getAnswers() {
        return answers;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDetectiveId() {
        return detectiveId;
    }

    public long getDislike() {
        return dislike;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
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

    public int getShowTime() {
        return showTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAnswers(ArrayList<AnswerItem> answers) {
        this.answers = answers;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetectiveId(long detectiveId) {
        this.detectiveId = detectiveId;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
