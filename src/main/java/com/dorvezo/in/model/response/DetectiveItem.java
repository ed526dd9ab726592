/*
 * Serializable record with a creation time, an id, a level, a member and a list of InteractionItem
 * questions. No serialVersionUID is declared, so the runtime computes one from the class layout,
 * and any field change alters it. Writing an instance fails unless a non-null member and each
 * question are serializable; InteractionItem is.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class DetectiveItem implements Serializable {

    public long createTime;
    public long id;
    public int level;
    public MemberInfo member;
    public ArrayList<InteractionItem> questions;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public MemberInfo getMember() {
        return member;
    }

    public ArrayList<InteractionItem> getQuestions() {
        return questions;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setQuestions(ArrayList<InteractionItem> questions) {
        this.questions = questions;
    }
}
