package com.dorvezo.in.model.response;

/**
 * Task groups of /task/group/list keyed by group name (the field names are the JSON keys); each
 * maps to the GroupType of the same name.
 */
public class TaskGroupList {
    public TasksGroup stick;
    public TasksGroup withdraw;
    public TasksGroup game;
    public TasksGroup quiz;
    public TasksGroup daily;
    public TasksGroup h5;
    public TasksGroup chain_novice_withdraw;
    public TasksGroup ad_video;
    public TasksGroup chip;
    public TasksGroup novice;
    public TasksGroup back_flow;
    public TasksGroup banner;

    public TasksGroup getStick() {
        return stick;
    }

    public TasksGroup getWithdraw() {
        return withdraw;
    }

    public TasksGroup getGame() {
        return game;
    }

    public TasksGroup getQuiz() {
        return quiz;
    }

    public TasksGroup getDaily() {
        return daily;
    }

    public TasksGroup getH5() {
        return h5;
    }

    public TasksGroup getChain_novice_withdraw() {
        return chain_novice_withdraw;
    }

    public TasksGroup getAd_video() {
        return ad_video;
    }

    public TasksGroup getChip() {
        return chip;
    }

    public TasksGroup getNovice() {
        return novice;
    }

    public TasksGroup getBack_flow() {
        return back_flow;
    }

    public TasksGroup getBanner() {
        return banner;
    }

    public void setStick(TasksGroup stick) {
        this.stick = stick;
    }

    public void setWithdraw(TasksGroup withdraw) {
        this.withdraw = withdraw;
    }

    public void setGame(TasksGroup game) {
        this.game = game;
    }

    public void setQuiz(TasksGroup quiz) {
        this.quiz = quiz;
    }

    public void setDaily(TasksGroup daily) {
        this.daily = daily;
    }

    public void setH5(TasksGroup h5) {
        this.h5 = h5;
    }

    public void setChain_novice_withdraw(TasksGroup chain_novice_withdraw) {
        this.chain_novice_withdraw = chain_novice_withdraw;
    }

    public void setAd_video(TasksGroup ad_video) {
        this.ad_video = ad_video;
    }

    public void setChip(TasksGroup chip) {
        this.chip = chip;
    }

    public void setNovice(TasksGroup novice) {
        this.novice = novice;
    }

    public void setBack_flow(TasksGroup back_flow) {
        this.back_flow = back_flow;
    }

    public void setBanner(TasksGroup banner) {
        this.banner = banner;
    }
}
