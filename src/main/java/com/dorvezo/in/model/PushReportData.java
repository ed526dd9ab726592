/*
 * Holds a title, an amount and a profit, all as Strings. Any arithmetic on amount or profit needs
 * the caller to parse them first.
 */
package com.dorvezo.in.model;

public class PushReportData {

    public String title;
    public String amount;
    public String profit;

    public String getAmount() {
        return amount;
    }

    public String getProfit() {
        return profit;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
