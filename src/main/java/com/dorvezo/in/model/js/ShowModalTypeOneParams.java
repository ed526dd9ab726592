package com.dorvezo.in.model.js;

/**
 * Parameters of modal type "1" (coin pop with a reward-ad button).
 */
public class ShowModalTypeOneParams {
    public String value;   //coins shown as "+value"
    public int reward;   //extra coins for the reward button
    public String rewardBtnText;
    public String cancelBtnText;

    public String getValue() {
        return value;
    }

    public int getReward() {
        return reward;
    }

    public String getRewardBtnText() {
        return rewardBtnText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRewardBtnText(String rewardBtnText) {
        this.rewardBtnText = rewardBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }
}
