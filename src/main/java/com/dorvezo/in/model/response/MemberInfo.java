/*
 * Describes one member's profile: identity, contact, inviter link, languages, risk data and bound
 * accounts, with plain getters and setters that assign without validation. It implements
 * Serializable, so its fixed serialVersionUID ties stored forms to this class layout.
 */
package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberInfo implements Serializable {
    /**
     * Java serialization compares this value when reading an object back; changing it makes
     * earlier serialized instances fail with InvalidClassException, so keep it stable across field
     * changes that should stay compatible.
     */
    public static final long serialVersionUID = 8752732578377523776L;

    /**
     * Two collections of different element types describe bound accounts, accounts here and binds
     * below; they are set independently and never cross-checked.
     */
    public ArrayList<BindsAccountItem> accounts;

    /**
     * Numeric fields are primitives, so an absent value reads as 0 and cannot be told apart from a
     * real zero.
     */
    public int age;
    public ArrayList<DrawMoneyBindsItem> binds;
    public int gender;
    public long id;
    public String inviterCode;   //邀请码
    public long inviterId;     //邀请人id
    public ArrayList<LanguageData> languages;
    public long lastLoginTime;   //最后登录时间
    public String mobile;
    public String name;
    public String portrait;
    /**
     * Stored as an int flag rather than a boolean, so callers compare it against numeric codes.
     */
    public int recommend;   //是否推荐
    /**
     * risk is a plain string, while riskFeatures carries the detailed values in a
     * RiskFeaturesItem; the two are set separately and not derived from each other.
     */
    public String risk;
    public RiskFeaturesItem riskFeatures;
    public String signature;   //用户简介
    public int status;      //账号状态
    /**
     * updateTime and lastLoginTime are raw longs, with no unit or conversion applied in this
     * class.
     */
    public long updateTime;


    public ArrayList<BindsAccountItem> getAccounts() {
        return accounts;
    }

    public int getAge() {
        return age;
    }

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public long getInviterId() {
        return inviterId;
    }

    public ArrayList<LanguageData> getLanguages() {
        return languages;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRisk() {
        return risk;
    }

    public RiskFeaturesItem getRiskFeatures() {
        return riskFeatures;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAccounts(ArrayList<BindsAccountItem> accounts) {
        this.accounts = accounts;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public void setInviterId(long inviterId) {
        this.inviterId = inviterId;
    }

    public void setLanguages(ArrayList<LanguageData> languages) {
        this.languages = languages;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public void setRiskFeatures(RiskFeaturesItem riskFeatures) {
        this.riskFeatures = riskFeatures;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Static accessor that returns the same constant as the public field.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
