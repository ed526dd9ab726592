package com.bb.aa.main;

import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.js.LoginOutTipsData;
import com.dorvezo.in.model.js.PlayAdParams;

/**
 * 网页宿主（WebviewActivity / WebviewFragment）为 JsBridge 提供的操作。
 */
public interface WebJsBridge {
    void checkin();

    void closeMe();

    void closeShare();

    void hideAd(int type);

    void openWebview(String from, String url, String title);

    void showInterstitialNativeAd(String from, String type, String adCode);

    void playVideoGetMore(String code, boolean fromUser, String from, String type);

    void playNativeAd(String code);

    void showAdV2(String from, String type, String adCode, PlayAdParams params);

    void showShare();

    void postIFSC(String ifsc);

    void setLoginOutTipsData(LoginOutTipsData data);

    void performShare(String platform, ShareBean shareBean);
}
