/*
 * Extends BaseResponse with a single ProfitInteractionDoubleData payload, which stays null until
 * setData assigns it.
 */
package com.dorvezo.in.model.response;

public class ProfitInteractionDoubleResponse extends BaseResponse {
    public ProfitInteractionDoubleData data;

    public ProfitInteractionDoubleData getData() {
        return data;
    }

    public void setData(ProfitInteractionDoubleData data) {
        this.data = data;
    }
}
