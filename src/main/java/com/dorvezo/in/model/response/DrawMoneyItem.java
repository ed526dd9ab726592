/*
 * Holds one entry of a list. Amount, fee, feeDeduct, finalFee_pri, minAmount and title are
 * strings, platform and privilege are int codes, and there is an id and a boolean hasFee_pri. No
 * arithmetic happens here: the money-like values stay text until a caller parses them.
 */
package com.dorvezo.in.model.response;

public class DrawMoneyItem {

    /**
     * Because these values are strings, they keep the exact decimal text sent, such as 0.10, with
     * no floating-point rounding. Comparing two of them needs parsing first, since "10" sorts
     * before "9" as text.
     */
    public String amount;
    public String fee;
    public String feeDeduct;
    public String finalFee_pri;
    public boolean hasFee_pri;
    public long id;
    public String minAmount;
    public int platform;
    public int privilege;
    public String title;

    public String getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeDeduct() {
        return feeDeduct;
    }

    public String getFinalFee_pri() {
        return finalFee_pri;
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

    /**
     * The getter is named isHasFee_pri because the field is a boolean, so JavaBeans introspection
     * reports the property as hasFee_pri.
     */
    public boolean isHasFee_pri() {
        return hasFee_pri;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeDeduct(String feeDeduct) {
        this.feeDeduct = feeDeduct;
    }

    public void setFinalFee_pri(String finalFee_pri) {
        this.finalFee_pri = finalFee_pri;
    }

    public void setHasFee_pri(boolean hasFee_pri) {
        this.hasFee_pri = hasFee_pri;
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
