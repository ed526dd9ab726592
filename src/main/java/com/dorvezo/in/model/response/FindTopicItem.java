/*
 * Serializable record of one entry. It holds ids, name, title and description text, cover strings,
 * a status code, an owning member, tags, an update time, a profit string and a list of VideoItem
 * entries. Besides the empty constructor, there is a copy constructor that takes over only part of
 * another instance's fields.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class FindTopicItem implements Serializable {

    /**
     * With this fixed serialVersionUID, instances written earlier can still be read after changes
     * that keep the fields compatible.
     */
    public static final long serialVersionUID = -1567308214264439412L;
    public String cover;
    public String coverGif;
    public String description;
    public long id;
    public MemberInfo member;
    public long memberId;
    public String name;
    public String profit;
    public int status;
    public ArrayList<TagItem> tags;
    public String title;
    public long updateTime;
    public ArrayList<VideoItem> videos;

    /**
     * Leaves every field at its default, null or 0, so a caller or a mapper can fill the fields
     * through setters or by direct field access.
     */
    public FindTopicItem() {
    }

    public String getCover() {
        return cover;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public MemberInfo getMember() {
        return member;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    /**
     * Copies id, memberId, name, title, description, cover, coverGif, status and member; profit,
     * tags, updateTime and videos stay null or 0 in the new item. member is copied by reference,
     * so both items share one MemberInfo object and a change to it shows in both. A null argument
     * throws NullPointerException at the first getter call.
     */
    public FindTopicItem(FindTopicItem findTopicItem) {
        this.id = findTopicItem.getId();
        this.memberId = findTopicItem.getMemberId();
        this.name = findTopicItem.getName();
        this.title = findTopicItem.getTitle();
        this.description = findTopicItem.getDescription();
        this.cover = findTopicItem.getCover();
        this.coverGif = findTopicItem.getCoverGif();
        this.status = findTopicItem.getStatus();
        this.member = findTopicItem.getMember();
    }
}
