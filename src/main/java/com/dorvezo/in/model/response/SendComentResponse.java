/*
 * Extends BaseResponse with one SendCommentData payload, which is null until setData is called.
 */
package com.dorvezo.in.model.response;

public class SendComentResponse extends BaseResponse {
    public SendCommentData data;

    public SendCommentData getData() {
        return data;
    }

    public void setData(SendCommentData data) {
        this.data = data;
    }
}
