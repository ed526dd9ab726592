package com.dorvezo.in.model.js;

import com.dorvezo.in.model.ShareBean;

/**
 * Parameters of the web page's share call, named as in ShareBean.
 */
public class ShareParams {
    public String title;
    public String text;
    public String shareUrl;
    public String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Without an image the app icon is shared instead.
     */
    public ShareBean toShareBean() {
        ShareBean bean = new ShareBean();
        bean.setType(1);
        bean.setTitle(title);
        bean.setText(text);
        bean.setShareUrl(shareUrl);
        bean.setImgUrl(imgUrl);
        bean.setForceUseIcon(imgUrl == null || imgUrl.isEmpty());
        return bean;
    }
}
