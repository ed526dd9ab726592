/*
 * Holds a numeric comment value for the item identified by id, plus a separate string form in
 * commentFloat. Each setter assigns one field alone, so nothing keeps the two in step.
 */
package com.dorvezo.in.model.msg;

public class CommentMessage {
    public long comment;
    public String commentFloat;
    public long id;

    public long getComment() {
        return comment;
    }

    public String getCommentFloat() {
        return commentFloat;
    }

    public long getId() {
        return id;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setCommentFloat(String commentFloat) {
        this.commentFloat = commentFloat;
    }

    public void setId(long id) {
        this.id = id;
    }
}
