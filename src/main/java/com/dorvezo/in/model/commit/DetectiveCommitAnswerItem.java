/*
 * Pairs a question id with a chosen option id, one answer per instance. Both default to 0 until
 * set.
 */
package com.dorvezo.in.model.commit;

public class DetectiveCommitAnswerItem {
    public long questionId;
    public long optionId;

    public long getOptionId() {
        return optionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
