/*
 * Plain holder for attribution fields such as channel, campaign, source and ad partner, plus
 * int-valued fields such as isFirstSession and seconds. It has no behaviour.
 */
package com.dorvezo.in.model;

public class SourceBranchRequest {
    public String channel;//渠道
    public String feature;//branch的特征
    public String campaign;//活动
    public String app;//app
    public String os;//操作系统
    public String source;//来源
    public String ad;//Ad
    public int oneTimeUse;
    public int seconds;//秒
    public int clickedBranchLink;
    public int isFirstSession;//是否首次
    public int creationSource;
    public int marketing;
    public String adPartnerName;
    public int matchGuaranteed;
}
