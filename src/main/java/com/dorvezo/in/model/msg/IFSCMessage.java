package com.dorvezo.in.model.msg;

/**
 * IFSC code picked on the web page, to be filled into the bank form.
 */
public class IFSCMessage {
    public String code;   //IFSC code of the bank branch

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
