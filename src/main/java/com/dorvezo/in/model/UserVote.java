/*
 * Holds a vote's total count, its option list and a long array of supports. Each is exposed as a
 * public field and through a getter and setter that store and return the same reference without
 * copying it.
 */
package com.dorvezo.in.model;

import com.dorvezo.in.model.response.OptionItem;

import java.util.ArrayList;

public class UserVote {

    public int allNum_pri;
    public ArrayList<OptionItem> option;
    public long[] supportList;

    public int getAllNum_pri() {
        return allNum_pri;
    }

    public void setAllNum_pri(int allNum_pri) {
        this.allNum_pri = allNum_pri;
    }

    public ArrayList<OptionItem> getOption() {
        return option;
    }

    public void setOption(ArrayList<OptionItem> option) {
        this.option = option;
    }

    public long[] getSupportList() {
        return supportList;
    }

    public void setSupportList(long[] supportList) {
        this.supportList = supportList;
    }

}
