/*
 * Holds one named group with an int type, a showMore flag and two separate lists: VideoItem
 * entries in data and AnswerUserItem entries in users. Either list may be null. Nothing here ties
 * the list contents to type or showMore, so callers decide which list to read.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class FindGroupItem {

    public ArrayList<VideoItem> data;
    public String name;
    public boolean showMore;
    public int type;
    public ArrayList<AnswerUserItem> users;

    public ArrayList<VideoItem> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public ArrayList<AnswerUserItem> getUsers() {
        return users;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setData(ArrayList<VideoItem> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsers(ArrayList<AnswerUserItem> users) {
        this.users = users;
    }
}
