/*
 * Describes one entry in BannerContent.interaction: an int type, count and join as longs, and
 * profit as a double. Because profit is a double, binary rounding applies, and exact decimal
 * amounts may not survive.
 */
package com.dorvezo.in.model.response;

public class BannerContentInteraction {

    public long count;
    public long join;
    public double profit;
    public int type;

    public long getCount() {
        return count;
    }

    public long getJoin() {
        return join;
    }

    public double getProfit() {
        return profit;
    }

    public int getType() {
        return type;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setType(int type) {
        this.type = type;
    }
}
