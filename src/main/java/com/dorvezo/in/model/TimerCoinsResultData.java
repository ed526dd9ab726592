package com.dorvezo.in.model;

/**
 * Watch-time reward state of /incentive/time/auto.
 */
public class TimerCoinsResultData {
    public int step;   //seconds per reward step
    public int profit;   //coins per step
    public int total;   //coins earned so far
    public String ticket;   //sent back when claiming
    public int profitGet;   //coins granted by the last claim

    public int getStep() {
        return step;
    }

    public int getProfit() {
        return profit;
    }

    public int getTotal() {
        return total;
    }

    public String getTicket() {
        return ticket;
    }

    public int getProfitGet() {
        return profitGet;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setProfitGet(int profitGet) {
        this.profitGet = profitGet;
    }
}
