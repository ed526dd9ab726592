/*
 * Holds one answer record. It carries its own id plus questionId, detectiveId, guessId and voteId,
 * the answer text, a long choice and two int fields, choiced and right.
 */
package com.dorvezo.in.model.response;

public class InteractionResponseAnsterItem {

    public String answer;
    /**
     * choice, a long, and choiced, an int, are separate fields; setting one leaves the other
     * unchanged.
     */
    public long choice;
    public int choiced;
    public long detectiveId;
    public long guessId;
    public long id;
    public long questionId;
    /**
     * right is an int, not a boolean, so it keeps whatever int value is assigned; nothing here
     * limits it to 0 or 1.
     */
    public int right;
    public long voteId;

    public String getAnswer() {
        return answer;
    }

    public long getChoice() {
        return choice;
    }

    public int getChoiced() {
        return choiced;
    }

    public long getDetectiveId() {
        return detectiveId;
    }

    public long getGuessId() {
        return guessId;
    }

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getRight() {
        return right;
    }

    public long getVoteId() {
        return voteId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChoice(long choice) {
        this.choice = choice;
    }

    public void setChoiced(int choiced) {
        this.choiced = choiced;
    }

    public void setDetectiveId(long detectiveId) {
        this.detectiveId = detectiveId;
    }

    public void setGuessId(long guessId) {
        this.guessId = guessId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }
}
