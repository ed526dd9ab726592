/*
 * Holds one task entry as a serializable record of public fields with matching getters and
 * setters, plus four predicates that classify the task and judge its timer. The predicates read
 * only this instance's fields. condition, conditionTime and type decide the task kind, while
 * finishStatus, coolDownTime and lastIntervalTime are combined with an elapsed millisecond count
 * passed in by the caller. The nextHeapTask field lets one item reference another, so items can
 * form a chain that is serialized together.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * Java serialization writes every field, including nextHeapTask and withdrawConfig. If either is
 * non-null and its class is not Serializable, writing fails with NotSerializableException.
 */
public class TasksItem implements Serializable {
    public long id;
    public int index;
    public String name;
    public String icon;
    public String amount;
    public String profit;
    public int type;
    public String background;
    /**
     * Only the value 1 lets the timer predicates report the countdown as over; any other
     * finishStatus makes both of them return true regardless of elapsed time.
     */
    public int finishStatus = 1;//是否可点击，1为默认值
    public String summary;

    public String currentTips;
    public String ruleUrl;

    public int homeDisplay;  //首页展示
    public int homeIndex;//权重
    public String buttonColor; //按钮色
    public String titleColor;
    public int buttonHighlight; //是否高亮

    public long finishTime;
    public String displayAmount;
    public String displayProfit;

    public int condition;//完成条件阈值

    /**
     * isTimerCountDown subtracts lastIntervalTime and the elapsed whole seconds from this value,
     * while isTimerCountDownNew subtracts only the elapsed seconds.
     */
    public int coolDownTime;// 冷却时间  单位秒
    public int lastIntervalTime;//时间间隔S


    /**
     * 球任务
     */
    public int heap;

    /**
     * A chain of nextHeapTask links is serialized recursively, one nested object per link. A link
     * back to an earlier item is written as a back-reference by Java serialization rather than
     * looping.
     */
    public TasksItem nextHeapTask;
    public int group; //任务组
    public String groupName;
    public int groupIndex;
    /**
     * Starts as an empty string, so getPkg returns non-null unless null is assigned later, for
     * example through setPkg(null).
     */
    public String pkg = "";//包名
    public WithdrawConfig withdrawConfig;
    public String guide; // 引导语
    public String tips;
    public String href;
    public int progressBar;

    //H5任务参数
    public int count;
    /**
     * Read by isCountTimeTask together with condition; it has no effect on isH5CountTask or the
     * timer predicates.
     */
    public int conditionTime;

    public String getAmount() {
        return amount;
    }

    public String getBackground() {
        return background;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public int getButtonHighlight() {
        return buttonHighlight;
    }

    public int getCount() {
        return count;
    }

    public int getCondition() {
        return condition;
    }

    public int getConditionTime() {
        return conditionTime;
    }


    public int getCoolDownTime() {
        return coolDownTime;
    }

    public String getCurrentTips() {
        return currentTips;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getDisplayProfit() {
        return displayProfit;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getGroup() {
        return group;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGuide() {
        return guide;
    }

    public int getHeap() {
        return heap;
    }

    public int getHomeDisplay() {
        return homeDisplay;
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    public String getHref() {
        return href;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getLastIntervalTime() {
        return lastIntervalTime;
    }

    public String getName() {
        return name;
    }

    public TasksItem getNextHeapTask() {
        return nextHeapTask;
    }

    public String getPkg() {
        return pkg;
    }

    public String getProfit() {
        return profit;
    }

    public int getProgressBar() {
        return progressBar;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTips() {
        return tips;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getType() {
        return type;
    }

    public WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonHighlight(int buttonHighlight) {
        this.buttonHighlight = buttonHighlight;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setConditionTime(int conditionTime) {
        this.conditionTime = conditionTime;
    }

    public void setCoolDownTime(int coolDownTime) {
        this.coolDownTime = coolDownTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentTips(String currentTips) {
        this.currentTips = currentTips;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setDisplayProfit(String displayProfit) {
        this.displayProfit = displayProfit;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setHeap(int heap) {
        this.heap = heap;
    }

    public void setHomeDisplay(int homeDisplay) {
        this.homeDisplay = homeDisplay;
    }

    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastIntervalTime(int lastIntervalTime) {
        this.lastIntervalTime = lastIntervalTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextHeapTask(TasksItem nextHeapTask) {
        this.nextHeapTask = nextHeapTask;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProgressBar(int progressBar) {
        this.progressBar = progressBar;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWithdrawConfig(WithdrawConfig withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
    }

    /**
     * 是否是限时任务
     */
    public boolean isCountTimeTask() {
        // True when conditionTime is positive and condition is zero, or whenever type is 13.
        // Example: conditionTime 30, condition 0, type 1 gives true; conditionTime 30, condition
        // 5, type 1 gives false; type 13 gives true for any other values.
        return (conditionTime > 0 && condition == 0) || type == 13;
    }

    /**
     * 是否是H5计数任务
     */
    public boolean isH5CountTask() {
        // Needs both type 60 and a positive condition; type 60 with a condition of 0 or below
        // returns false.
        return type == 60 && condition > 0;
    }

    /**
     * 是否仍在倒计时（未完成或冷却时间未到）
     */
    public boolean isTimerCountDown(long countDownMSec) {
        // Returns false only when finishStatus is 1 and coolDownTime minus lastIntervalTime minus
        // the elapsed whole seconds is zero or less. Example: coolDownTime 60, lastIntervalTime 20
        // and countDownMSec 45000 give 60-20-45 = -5, so false. countDownMSec 39999 divides down
        // to 39, leaving 1, so true. Integer division drops any partial second.
        return !(finishStatus == 1 && (coolDownTime - lastIntervalTime - countDownMSec / 1000) <= 0);
    }

    public boolean isTimerCountDownNew(long countDownMSec) {
        // Works like isTimerCountDown but without lastIntervalTime. With finishStatus 1 and
        // coolDownTime 60, countDownMSec 60000 gives 0 and returns false, while 59999 gives 59,
        // leaving 1, and returns true.
        return !(coolDownTime - countDownMSec / 1000 <= 0 && finishStatus == 1);
    }
}
