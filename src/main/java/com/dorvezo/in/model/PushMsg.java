package com.dorvezo.in.model;

import java.io.Serializable;

/**
 * Push payload; travels in Bundles under "data", hence Serializable.
 */
public class PushMsg implements Serializable {
    public String type;   //"1" video, "30" open href ...
    public String sourceId;
    public String href;
    public String title;
    public String content;
    public String isShowNotification;
    public String memberRelation;
    public String memberId;
    public String memberName;
    public String memberPortrait;
    public String icon;
    public String id;   //push id, reported back
    public String style;   //"2" = second notification layout
    public String taskid_pri;   //local only

    public String getType() {
        return type;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIsShowNotification() {
        return isShowNotification;
    }

    public String getMemberRelation() {
        return memberRelation;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getStyle() {
        return style;
    }

    public String getTaskid_pri() {
        return taskid_pri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsShowNotification(String isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    public void setMemberRelation(String memberRelation) {
        this.memberRelation = memberRelation;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTaskid_pri(String taskid_pri) {
        this.taskid_pri = taskid_pri;
    }
}
