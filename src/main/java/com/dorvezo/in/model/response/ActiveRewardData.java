/*
 * Holds amount and payAmount as strings, so any arithmetic on them needs parsing, while profit is
 * a plain int. No conversion happens here.
 */
package com.dorvezo.in.model.response;

public class ActiveRewardData {
    public String amount;
    public String payAmount;
    public int profit;

    public String getAmount() {
        return amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getProfit() {
        return profit;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }
}
