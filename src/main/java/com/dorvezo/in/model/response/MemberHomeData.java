/*
 * Bundles the parts of a member's home view that arrive together: the account, bound withdrawal
 * entries, the member profile, statistics and tasks. Each setter stores the given reference
 * directly rather than a copy, so later changes to a passed list also show up here.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class MemberHomeData {
    public ProfitAccountInfo account;
    /**
     * This list is separate from the binds list inside MemberInfo, and nothing in this class keeps
     * the two in step.
     */
    public ArrayList<DrawMoneyBindsItem> binds;
    public MemberInfo member;
    public MemberStatisticsInfo statistics;
    public ArrayList<TasksItem> tasks;


    public ProfitAccountInfo getAccount() {
        return account;
    }

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public MemberInfo getMember() {
        return member;
    }

    public MemberStatisticsInfo getStatistics() {
        return statistics;
    }

    public ArrayList<TasksItem> getTasks() {
        return tasks;
    }

    public void setAccount(ProfitAccountInfo account) {
        this.account = account;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setStatistics(MemberStatisticsInfo statistics) {
        this.statistics = statistics;
    }

    public void setTasks(ArrayList<TasksItem> tasks) {
        this.tasks = tasks;
    }
}
