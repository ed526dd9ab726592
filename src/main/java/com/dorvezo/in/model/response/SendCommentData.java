package com.dorvezo.in.model.response;

public class SendCommentData {
    public long id;   //id of the new comment

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
