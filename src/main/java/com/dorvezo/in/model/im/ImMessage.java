package com.dorvezo.in.model.im;

import com.dorvezo.in.model.response.MemberInfo;
import com.google.gson.Gson;

/**
 * A chat message. member is the sender; body is the raw JSON of the message content, read through
 * getBodyJson() (parsed once; null when body is empty, all-zero when it is not valid JSON).
 */
public class ImMessage {
    public long id;
    public MemberInfo member;
    public String body;
    public long createTime;

    private transient Body bodyJson;

    public long getId() {
        return id;
    }

    public MemberInfo getMember() {
        return member;
    }

    public String getBody() {
        return body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Body getBodyJson() {
        if (bodyJson == null && body != null && !body.isEmpty()) {
            try {
                bodyJson = new Gson().fromJson(body, Body.class);
            } catch (Exception e) {
                bodyJson = new Body();
            }
        }
        return bodyJson;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setBody(String body) {
        this.body = body;
        this.bodyJson = null;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Content of a worker message: coins offered, days of work, status 0 = still pending.
     */
    public static class Body {
        public long profit;
        public int day;
        public int status;

        public long getProfit() {
            return profit;
        }

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}
