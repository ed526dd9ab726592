/*
 * One entry in a profit list: the member (id, name, portrait, gender), a creation time, a profit
 * amount kept as a string, and an integer type. The public fields and the matching accessors share
 * the same state with no validation.
 */
package com.dorvezo.in.model.response;

public class WorkerProfitListItem {
    /**
     * Stored as the raw long it was given, and the class does no unit conversion.
     */
    public long createTime;
    public int gender;
    public long memberId;
    public String name;
    public String portrait;
    /**
     * Text rather than a number, so any formatting or summing is left to the caller.
     */
    public String profit;
    public int type;

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getProfit() {
        return profit;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setType(int type) {
        this.type = type;
    }
}
