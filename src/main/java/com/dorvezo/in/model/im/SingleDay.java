package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.ActiveRewardData;

/**
 * One day of the check-in calendar. Fields ending in _pri are filled locally for display.
 */
public class SingleDay {
    public int checkin;   //1 = checked in, -1 = not yet
    public double amount;   //cash of the day
    public int profit;   //coins of the day
    public int profitAd;   //extra coins for watching an ad
    public int serial;   //day number sent back to the server
    public ActiveRewardData activeReward;
    public int datInt_pri;   //local: 1-based day index
    public String dayStr_pri;   //local: day label
    public boolean tody_pri;   //local: the current day

    public int getCheckin() {
        return checkin;
    }

    public double getAmount() {
        return amount;
    }

    public int getProfit() {
        return profit;
    }

    public int getProfitAd() {
        return profitAd;
    }

    public int getSerial() {
        return serial;
    }

    public ActiveRewardData getActiveReward() {
        return activeReward;
    }

    public int getDatInt_pri() {
        return datInt_pri;
    }

    public String getDayStr_pri() {
        return dayStr_pri;
    }

    public boolean isTody_pri() {
        return tody_pri;
    }

    public void setCheckin(int checkin) {
        this.checkin = checkin;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setProfitAd(int profitAd) {
        this.profitAd = profitAd;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setActiveReward(ActiveRewardData activeReward) {
        this.activeReward = activeReward;
    }

    public void setDatInt_pri(int datInt_pri) {
        this.datInt_pri = datInt_pri;
    }

    public void setDayStr_pri(String dayStr_pri) {
        this.dayStr_pri = dayStr_pri;
    }

    public void setTody_pri(boolean tody_pri) {
        this.tody_pri = tody_pri;
    }
}
