package com.dorvezo.in.model.response;

public class ProfitInteractionDoubleData {
    public long profit;   //coins granted

    public long getProfit() {
        return profit;
    }

    public void setProfit(long profit) {
        this.profit = profit;
    }
}
