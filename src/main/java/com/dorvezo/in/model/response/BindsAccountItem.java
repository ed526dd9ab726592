package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * A social account bound to the member (kept inside the Serializable MemberInfo).
 */
public class BindsAccountItem implements Serializable {
    public String source;   //"facebook" / "google"
    public String name;

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setName(String name) {
        this.name = name;
    }
}
