/*
 * Groups the risk values attached to a member through MemberInfo.riskFeatures, all kept as
 * strings, with accessors that only read and assign them.
 */
package com.dorvezo.in.model.response;

public class RiskFeaturesItem {
    public String aid;
    /**
     * day is a string, with no date parsing or format check here.
     */
    public String day;
    public String fimei;
    public String imei;
    /**
     * level and score are text, so comparing or ranking them needs parsing first; a plain string
     * compare would put "10" before "9".
     */
    public String level;
    /**
     * member is a string here while MemberInfo.id is a long, so matching the two needs a
     * conversion.
     */
    public String member;
    public String openid;
    public String score;
    public String sim;

    public String getAid() {
        return aid;
    }

    public String getDay() {
        return day;
    }

    public String getFimei() {
        return fimei;
    }

    public String getImei() {
        return imei;
    }

    public String getLevel() {
        return level;
    }

    public String getMember() {
        return member;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScore() {
        return score;
    }

    public String getSim() {
        return sim;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFimei(String fimei) {
        this.fimei = fimei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
}
