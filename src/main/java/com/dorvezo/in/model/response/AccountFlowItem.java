package com.dorvezo.in.model.response;

/**
 * One balance-history row: amount is a decimal string; source >= 0 is income, below 0 is spending.
 */
public class AccountFlowItem {
    public long createTime;
    public String description;
    public String amount;
    public int source;

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public int getSource() {
        return source;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
