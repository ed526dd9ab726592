/*
 * Holds one question with its text, an int type, like and dislike counts, an id, a detective id
 * and a list of InteractionResponseAnsterItem answers. Unlike InteractionItem, it is not
 * Serializable and has no member, options or timing fields.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class InteractionResponseDetectiveItem {

    /**
     * The answers list is stored by reference. Each answer carries its own detectiveId and
     * questionId, and nothing here checks them against this item's ids.
     */
    public ArrayList<InteractionResponseAnsterItem> answers;
    public long detectiveId;
    public long dislike;
    public long id;
    public long like;
    public String question;
    public int type;

    public ArrayList<InteractionResponseAnsterItem> getAnswers() {
        return answers;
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

    public long getLike() {
        return like;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public void setAnswers(ArrayList<InteractionResponseAnsterItem> answers) {
        this.answers = answers;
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

    public void setLike(long like) {
        this.like = like;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setType(int type) {
        this.type = type;
    }
}
