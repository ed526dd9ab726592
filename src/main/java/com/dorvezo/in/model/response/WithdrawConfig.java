/*
 * Serializable holder for one withdrawal option: an id, a title, an amount and a minimum amount
 * kept as strings, and two integer codes. The public fields and the getters and setters read and
 * write the same state, with no checks or conversion.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

public class WithdrawConfig implements Serializable {
    /**
     * Kept as text rather than a number, so any parsing, comparison with minAmount or arithmetic
     * happens in the caller.
     */
    public String amount;
    public long id;
    public String minAmount;
    public int platform;
    public int privilege;
    public String title;

    public String getAmount() {
        return amount;
    }

    public long getId() {
        return id;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
