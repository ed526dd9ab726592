package com.dorvezo.in.model.response;

/**
 * Coin to cash exchange state returned by /profit/exchange.
 */
public class ExchangeInfo {
    public int profit;   //coins owned
    public int min;   //minimum / step of one exchange
    public int max;   //cap of one exchange
    public int free;   //free exchanges left
    public int total;   //exchanges left, ad-unlocked ones included
    public String balance;   //cash balance after the exchange

    public int getProfit() {
        return profit;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getFree() {
        return free;
    }

    public int getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
