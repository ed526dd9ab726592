/*
 * Holds memberId as a long together with account and source strings. Each defaults to 0 or null
 * and is set without checks.
 */
package com.dorvezo.in.model.response;

public class BindWechatData {
    public long memberId;
    public String account;
    public String source;

    public String getAccount() {
        return account;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getSource() {
        return source;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
