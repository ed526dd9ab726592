/*
 * Video record used as a list entry. It is Serializable and reports videoType as its item type for
 * a multi-type adapter. Its identity is the pair of id and mediaId, which equals and hashCode both
 * use, so it works as a key in hash collections.
 */
package com.dorvezo.in.model;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoData implements Serializable, MultiItemEntity {

    public long id;
    public String mediaId;
    public String source;
    public String url_pri;
    public String cover;
    public String title;
    /**
     * Marked transient, so extra is dropped when the object is serialized and comes back null
     * after deserialization.
     */
    public transient Object extra;
    public int mode;
    public int resolutionX;//横向像素
    public int resolutionY;//竖向象素
    public int videoType;  //视频类型

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two VideoData objects are equal when their ids match and their mediaIds are both null or
        // equal. source, url_pri, cover and the other fields are ignored.
        if (obj instanceof VideoData) {
            VideoData other = (VideoData) obj;
            return other.id == id && (mediaId == null ? other.mediaId == null : mediaId.equals(other.mediaId));
        }
        // A null or non-VideoData argument falls through to Object identity, which returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Adds id to the mediaId hash and truncates the sum to int, so objects that are equal
        // share a hash. For example, id 5 with a null mediaId hashes to 5.
        return (int) (id + (mediaId == null ? 0 : mediaId.hashCode()));
    }

    public String getUrl_pri() {
        return url_pri;
    }

    public void setUrl_pri(String url_pri) {
        this.url_pri = url_pri;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return videoType;
    }


    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
