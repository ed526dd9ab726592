/*
 * Extends BaseResponse with one CommitInteractionData payload in data, which is null until set.
 */
package com.dorvezo.in.model.response;

public class CommitInteractionResponse extends BaseResponse {
    public CommitInteractionData data;

    public CommitInteractionData getData() {
        return data;
    }

    public void setData(CommitInteractionData data) {
        this.data = data;
    }
}
