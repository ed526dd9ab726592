/*
 * Builds the data for a share action: cover image URL, link, title, body text, a type code and an
 * icon flag. shareVideoBean and shareAppBean each fill a new bean through its setters, read their
 * strings from the App instance's resources and log the final link. shareVideoBean also asks
 * TaskRewardManager to show a reward video before it returns. The two shareVideoUrl overloads
 * build a video link from the mobile site base, an id path and the encoded inviter code, and end
 * it with "&" so a query can be appended.
 */
package com.dorvezo.in.model;

import android.app.Activity;
import android.net.Uri;

import com.app.lib.helper.AppConstants;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.base.BaseActivity;

public class ShareBean {

    public int type;
    public String imgUrl;
    public String shareUrl;
    public String title;
    public String text;
    public boolean forceUseIcon;

    /**
     * The activity must be a BaseActivity, because it is cast to one for the reward video call.
     * media must not be null, because equals is called on it.
     */
    public static ShareBean shareVideoBean(String media, String source, VideoItem item, Activity activity) {
        ShareBean shareBean = new ShareBean();
        shareBean.setImgUrl(item.getCover());
        // The share query for media and source is appended directly to shareVideoUrl's result,
        // which already ends in "&".
        shareBean.setShareUrl(ShareBean.shareVideoUrl(item) + UserPrefs.buildShareQuery(media, source));
        shareBean.setTitle(App.getInstance().getString(R.string.share_bean_title));
        // Only the "whatsappstatus" medium gets a text that also contains the video title. Every
        // other medium gets the link alone.
        if (media.equals("whatsappstatus")) {
            shareBean.setText(
                    App.getInstance().getString(R.string.share_content_video_whatsappstatus, item.getTitle(), shareBean.getShareUrl()));
        } else {
            shareBean.setText(App.getInstance().getString(R.string.share_content_video, shareBean.getShareUrl()));
        }
        shareBean.setType(1);
        LogUtils.logDebug("分享视频地址：" + shareBean.getShareUrl());
        // Runs after the bean is filled, with task code 7 and no callback. A ClassCastException
        // here means the activity passed in is not a BaseActivity.
        TaskRewardManager.INSTANCE.showRewardVideo(7, (BaseActivity) activity, null);
        return shareBean;
    }

    public static ShareBean shareAppBean(String media, String from) {
        ShareBean shareBean = new ShareBean();
        // No image URL is set on app shares, so imgUrl stays null and only the icon flag is set.
        shareBean.setForceUseIcon(true);
        shareBean.setShareUrl(UserPrefs.buildLoginUrl(media, from));
        shareBean.setTitle(App.getInstance().getString(R.string.share_bean_title));
        shareBean.setText(App.getInstance().getString(R.string.share_content_invate, shareBean.getShareUrl()));
        shareBean.setType(1);
        LogUtils.logDebug("分享应用地址：" + shareBean.getShareUrl());
        return shareBean;
    }

    public static String shareVideoUrl(VideoItem item) {
        // String.replace swaps every "id" substring in SHARE_ID_PATH for the numeric id. For
        // example, a path such as "/v/id?" with id 42 becomes "/v/42?".
        String idPath = AppConstants.SHARE_ID_PATH.replace("id", String.valueOf(item.getId()));
        // "code=..." is URL-encoded so its "=" does not split the outer cb parameter. For example,
        // inviter code abc gives "cb=code%3Dabc&".
        return AppConstants.MOBILE_SITE_URL + idPath + "cb=" + Uri.encode("code=" + UserPrefs.getInviterCode()) + "&";
    }

    /**
     * Builds the same link as the VideoItem overload, for callers that hold only the id.
     */
    public static String shareVideoUrl(long videoId) {
        String idPath = AppConstants.SHARE_ID_PATH.replace("id", String.valueOf(videoId));
        return AppConstants.MOBILE_SITE_URL + idPath + "cb=" + Uri.encode("code=" + UserPrefs.getInviterCode()) + "&";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isForceUseIcon() {
        return forceUseIcon;
    }

    public void setForceUseIcon(boolean forceUseIcon) {
        this.forceUseIcon = forceUseIcon;
    }

}
