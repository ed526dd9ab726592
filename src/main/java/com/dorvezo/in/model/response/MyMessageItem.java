package com.dorvezo.in.model.response;

/**
 * One system message of the message list.
 */
public class MyMessageItem {
    public long id;
    public int status;   //0 = unread
    public String content;
    public int source;
    public long createTime;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public int getSource() {
        return source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
