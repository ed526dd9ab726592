package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * A withdrawal account bound to the member (kept inside the Serializable MemberInfo).
 */
public class DrawMoneyBindsItem implements Serializable {
    public int platform;   //1 WeChat, 2 Alipay, 3 UPI, 4 Bank, 5 Paytm
    public String name;

    public int getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setName(String name) {
        this.name = name;
    }
}
