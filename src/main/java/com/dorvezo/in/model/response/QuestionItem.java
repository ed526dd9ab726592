/*
 * Tracks one question's state: whether it is answered, whether it is inquestion, and its time and
 * type.
 */
package com.dorvezo.in.model.response;

public class QuestionItem {
    /**
     * The field keeps its is prefix while the accessors are named isAnswered and setAnswered, so
     * JavaBeans-style access sees the property as answered.
     */
    public boolean isAnswered;
    public boolean inquestion;
    public int time;
    public int type;

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public boolean isInquestion() {
        return inquestion;
    }

    public void setAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public void setInquestion(boolean inquestion) {
        this.inquestion = inquestion;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
