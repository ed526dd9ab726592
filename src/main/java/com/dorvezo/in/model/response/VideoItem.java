/*
 * Represents one playable video entry on top of HomeVideoBaseItem: counters, covers, media id,
 * member and audio data, plus local state marked _pri or transient. Its logic decides how the
 * player gets the video. getSourceType picks URL, STS or a not-shown error type from an explicit
 * override, origin and mediaId, and getSourceMode turns that into a mode string. getUUID builds a
 * playback key, and getVidStsSource builds a VidSts from the token StsManager holds at call time.
 * Transient fields are not serialized and come back as null, 0 or false after deserialization.
 */
package com.dorvezo.in.model.response;

import android.text.TextUtils;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.app.base.sts.StsManager;
import com.dorvezo.in.model.HomeVideoBaseItem;
import com.dorvezo.in.model.VideoSourceType;
import com.dorvezo.in.ui.tools.fastplay.sts.StsTokenInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoItem extends HomeVideoBaseItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized items readable; changing it makes previously
     * written objects fail to load with InvalidClassException.
     */
    public static final long serialVersionUID = 1703807141024940872L;
    public int data_type;
    public long watch;//播放量
    public long like;//喜欢数量
    public long comment;//评论数量
    public long share;//分享数量
    public long interaction;
    public int mode; //播放模式
    public int quality; //视频质量
    public long join;
    public int origin; //类型
    public int resolutionX;
    public int resolutionY;
    public int index_pri;//防重复补插排重策略的关键字段

    public int liked;

    /**
     * Not transient, so the locally kept watch time is written whenever the item is serialized.
     */
    public long watchtime_pri;//本地观看时长
    public String sortId_pri;//排序和去重id
    /**
     * Not transient, so the whole interaction response, with its VideoInteractionItem2 list, is
     * serialized with the video.
     */
    public VideoInteractionResponse interactionData_pri;//本地互动
    public boolean isShowingAllProfit;
    public String famaliarAllProfit;

    //视频播放源
    public String playSource = null;

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getFamaliarAllProfit() {
        return famaliarAllProfit;
    }

    public void setFamaliarAllProfit(String famaliarAllProfit) {
        this.famaliarAllProfit = famaliarAllProfit;
    }

    public boolean isShowingAllProfit() {
        return isShowingAllProfit;
    }

    public void setShowingAllProfit(boolean showingAllProfit) {
        isShowingAllProfit = showingAllProfit;
    }

    public long getWatchtime_pri() {
        return watchtime_pri;
    }

    public void setWatchtime_pri(long watchtime_pri) {
        this.watchtime_pri = watchtime_pri;
    }

    public String getSortId_pri() {
        return sortId_pri;
    }

    public void setSortId_pri(String sortId_pri) {
        this.sortId_pri = sortId_pri;
    }

    public VideoInteractionResponse getInteractionData_pri() {
        return interactionData_pri;
    }

    public void setInteractionData_pri(VideoInteractionResponse interactionData_pri) {
        this.interactionData_pri = interactionData_pri;
    }

    /**
     * These display strings are stored separately from the long counters; setLike and the other
     * counter setters do not update them.
     */
    public String likeFloat;
    public String commentFloat;
    public String joinFloat;
    public String wathFloat;
    public String interactionFloat;
    public String shareFloat;

    /**
     * A non-null value overrides origin and mediaId in getSourceType. Because it is transient, it
     * is lost on serialization, after which the type is derived again.
     */
    public transient VideoSourceType videoSourceType = null;
    /**
     * Any positive value is returned as text by getSourceMode ahead of every derived mode;
     * setVideoSourceType resets it to 0.
     */
    public transient int mSourceMode = 0;


    public transient boolean hasLoadSimilar = false; //是否加载过相似视频的数据

    public transient boolean hasExposure = false; //是否曝光

    public transient boolean isSimilarVideo = false; //是否是相似视频流卡片


    public String getLikeFloat() {
        return likeFloat;
    }

    public void setLikeFloat(String likeFloat) {
        this.likeFloat = likeFloat;
    }

    public String getCommentFloat() {
        return commentFloat;
    }

    public void setCommentFloat(String commentFloat) {
        this.commentFloat = commentFloat;
    }

    public String getJoinFloat() {
        return joinFloat;
    }

    public void setJoinFloat(String joinFloat) {
        this.joinFloat = joinFloat;
    }

    public String getWathFloat() {
        return wathFloat;
    }

    public void setWathFloat(String wathFloat) {
        this.wathFloat = wathFloat;
    }

    public String getInteractionFloat() {
        return interactionFloat;
    }

    public void setInteractionFloat(String interactionFloat) {
        this.interactionFloat = interactionFloat;
    }

    public String getShareFloat() {
        return shareFloat;
    }

    public void setShareFloat(String shareFloat) {
        this.shareFloat = shareFloat;
    }

    public int getIndex_pri() {
        return index_pri;
    }

    public void setIndex_pri(int index_pri) {
        this.index_pri = index_pri;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /***
     * item 使用的播放uuid
     */
    @Override
    public String getUUID() {
        StringBuilder builder = new StringBuilder();
        // For URL sources the key is id, "&" and urlSource's hash code. For example, id 42 with
        // hash 1234 gives "42&1234", and a null urlSource gives "42&". For every other type it is
        // just "42", so two such items with the same id share a key.
        if (getSourceType() == VideoSourceType.TYPE_URL) {
            builder.append(id).append("&").append(urlSource != null ? urlSource.hashCode() : "");
        } else {
            builder.append(id);
        }
        return builder.toString();
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public long getJoin() {
        return join;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getWatch() {
        return watch;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public long getShare() {
        return share;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public long getInteraction() {
        return interaction;
    }

    public void setInteraction(long interaction) {
        this.interaction = interaction;
    }

    //封面GIF
    public String coverGif;
    //封面
    public String cover;
    public String source;

    /**
     * A list of FindTopicInteractionItem, separate from the VideoInteractionResponse in
     * interactionData_pri; getInteractions returns the list itself.
     */
    public ArrayList<FindTopicInteractionItem> interactions;

    /**
     * 视频播放源，阿里 NativePlayer 模式下，url 提供片源
     */
    public UrlSource urlSource;
    /**
     * 阿里 NativePlayer 模式下，mediaId 提供片源
     */
    public String mediaId;

    public float duration;

    public MemberInfo member;
    public AudioInfo audio;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public ArrayList<FindTopicInteractionItem> getInteractions() {
        return interactions;
    }

    public void setInteractions(ArrayList<FindTopicInteractionItem> interactions) {
        this.interactions = interactions;
    }


    public void setVideoSourceType(VideoSourceType videoSourceType) {
        this.videoSourceType = videoSourceType;
        // Resetting mSourceMode makes getSourceMode derive its answer from the new type instead of
        // returning an earlier positive value.
        mSourceMode = 0;
    }

    @Override
    public VideoSourceType getSourceType() {
        // Checks run in order: an explicit videoSourceType, then origin 105 for URL, then a
        // non-empty mediaId for STS, else TYPE_ERROR_NOT_SHOW. Example: origin 105 with a mediaId
        // still yields TYPE_URL, and origin 0 with a null or empty mediaId yields
        // TYPE_ERROR_NOT_SHOW.
        if (videoSourceType != null) {
            return videoSourceType;
        } else if (origin == 105) {
            return VideoSourceType.TYPE_URL;
        } else if (!TextUtils.isEmpty(mediaId)) {
            return VideoSourceType.TYPE_STS;
        } else {
            return VideoSourceType.TYPE_ERROR_NOT_SHOW;
        }
    }

    /**
     * 实际播放源
     */
    public String getSourceMode() {
        // Order matters: a positive mSourceMode wins, then STS gives "3", then an empty playSource
        // gives "1", else "2". Example: mSourceMode 0, origin 105 and playSource null return "1".
        // A zero or negative mSourceMode always falls through to the derived value.
        if (mSourceMode > 0) { //返回自己变量
            return String.valueOf(mSourceMode);
        } else if (getSourceType() == VideoSourceType.TYPE_STS) {
            return "3";
        } else if (TextUtils.isEmpty(playSource)) {
            return "1";
        } else {
            return "2";
        }
    }

    @Override
    public UrlSource getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(UrlSource urlSource) {
        this.urlSource = urlSource;
    }

    @Override
    public VidSts getVidStsSource() {
        // The token is read from StsManager on every call, so each VidSts carries the credentials
        // held at that moment. With no token, the VidSts gets no credentials or region but still
        // gets vid and title.
        StsTokenInfo data = StsManager.getInstance().getStsTokenInfo();
        VidSts vidSts = new VidSts();
        if (data != null) {
            vidSts.setAccessKeyId(data.getAccessKeyId());
            vidSts.setAccessKeySecret(data.getAccessKeySecret());
            vidSts.setSecurityToken(data.getSecurityToken());
            // The region is a fixed string, not taken from the token info.
            vidSts.setRegion("ap-south-1");
        }
        // mediaId is passed without a check, so a null or empty id reaches the VidSts when this is
        // called for a non-STS item.
        vidSts.setVid(mediaId);
        vidSts.setTitle(getTitle());
        return vidSts;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MemberInfo getMember() {
        return member;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }

    @Override
    public int getItemType() {
        // Every VideoItem reports VideoItemType.TYPE_VIDEO, whatever its source type.
        return VideoItemType.TYPE_VIDEO;
    }


    public VideoItem() {
    }

    /**
     * Sets cover and coverGif to the same argument. origin stays 0 and mediaId stays null, so
     * getSourceType returns TYPE_ERROR_NOT_SHOW until an override, origin or mediaId is set.
     */
    public VideoItem(String title, String coverGif, String source) {
        this.title = title;
        this.coverGif = coverGif;
        this.cover = coverGif;
        this.source = source;
    }

}
