package com.dorvezo.in.model.js;

import com.bb.aa.jsbridge.JsBridge;

/**
 * A modal requested by the web page: where it came from, its type ("1" or "2"), the ad code to
 * play, the parsed parameters of that type, and the bridge that gets the result (cleared when the
 * modal closes).
 */
public class ShowModalData {
    public String from;
    public String type;
    public String adCode;
    public Object params;
    public JsBridge callback;

    public ShowModalData(String from, String type, String adCode, Object params, JsBridge callback) {
        this.from = from;
        this.type = type;
        this.adCode = adCode;
        this.params = params;
        this.callback = callback;
    }

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }

    public String getAdCode() {
        return adCode;
    }

    public Object getParams() {
        return params;
    }

    public JsBridge getCallback() {
        return callback;
    }

    public void setCallback(JsBridge callback) {
        this.callback = callback;
    }
}
