/*
 * Holds one option within a vote, linked by voteId, with a choice count, a chosen marker, and a
 * rate given both as a double and as display text.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;

public class OptionItem implements Serializable {
    public long choice_pri;
    /**
     * choiced_pri is an int, so callers test its numeric value rather than a boolean.
     */
    public int choiced_pri;
    public long id;
    public String option;
    /**
     * rateStr and ratio_pri are set independently, so nothing here keeps the display text in step
     * with the numeric ratio.
     */
    public String rateStr;
    public double ratio_pri;
    public long voteId;

    public long getChoice_pri() {
        return choice_pri;
    }

    public long getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public String getRateStr() {
        return rateStr;
    }

    public double getRatio_pri() {
        return ratio_pri;
    }

    public long getVoteId() {
        return voteId;
    }

    public int isChoiced_pri() {
        return choiced_pri;
    }

    public void setChoice_pri(long choice_pri) {
        this.choice_pri = choice_pri;
    }

    public void setChoiced_pri(int choiced_pri) {
        this.choiced_pri = choiced_pri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setRatio_pri(double ratio_pri) {
        this.ratio_pri = ratio_pri;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }
}
