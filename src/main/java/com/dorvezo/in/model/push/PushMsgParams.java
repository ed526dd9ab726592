/*
 * Holds an int type, an href string and a long sourceId. Fields start at 0 or null, and the
 * setters assign them without checks.
 */
package com.dorvezo.in.model.push;

/**
 * 推送透传数据
 */
public class PushMsgParams {
    public int type;
    public String href;
    public long sourceId;

    public String getHref() {
        return href;
    }

    public long getSourceId() {
        return sourceId;
    }

    public int getType() {
        return type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
