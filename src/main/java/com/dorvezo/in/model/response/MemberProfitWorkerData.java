package com.dorvezo.in.model.response;

/**
 * profit is text, so parse it before doing any arithmetic with it.
 */
public class MemberProfitWorkerData {
    public String profit;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
