/*
 * Carries a type string and whether the request came from the user. fromUser defaults to false and
 * type defaults to null.
 */
package com.dorvezo.in.model.msg;

public class MainReloadRewardAd {
    public String type;
    public boolean fromUser;

    public String getType() {
        return type;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public void setType(String type) {
        this.type = type;
    }
}
