/*
 * Wraps one PushMsg for delivery. pushMsg stays null until setPushMsg is called.
 */
package com.dorvezo.in.model.msg;

import com.dorvezo.in.model.PushMsg;

public class OpenDetailWhenMainactivityOnNewIntent {
    public PushMsg pushMsg;

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }
}
