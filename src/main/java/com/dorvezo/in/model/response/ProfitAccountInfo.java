package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * The member's coin and cash account.
 */
public class ProfitAccountInfo implements Serializable {
    public String balance;   //cash
    public String profit;   //coins

    public String getBalance() {
        return balance;
    }

    public String getProfit() {
        return profit;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
