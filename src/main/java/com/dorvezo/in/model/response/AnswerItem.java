/*
 * Holds one answer option: its text, the ids tying it to a question and a detective, and the
 * values rateStr and ratio_pri. rateStr and ratio_pri are set separately, and nothing here keeps
 * them consistent.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Adding or changing fields can then stop previously serialized instances from being
 * read back.
 */
public class AnswerItem implements Serializable {

    public String answer;
    /**
     * choice_pri holds a long and choiced_pri holds an int. Both default to 0 until set.
     */
    public long choice_pri;
    public int choiced_pri;
    public long detectiveId;
    public long id;
    public long questionId;
    public String rateStr;
    public double ratio_pri;

    public String getAnswer() {
        return answer;
    }

    public long getChoice_pri() {
        return choice_pri;
    }

    public int getChoiced_pri() {
        return choiced_pri;
    }

    public long getDetectiveId() {
        return detectiveId;
    }

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getRateStr() {
        return rateStr;
    }

    public double getRatio_pri() {
        return ratio_pri;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChoice_pri(long choice_pri) {
        this.choice_pri = choice_pri;
    }

    public void setChoiced_pri(int choiced_pri) {
        this.choiced_pri = choiced_pri;
    }

    public void setDetectiveId(long detectiveId) {
        this.detectiveId = detectiveId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setRatio_pri(double ratio_pri) {
        this.ratio_pri = ratio_pri;
    }

}
