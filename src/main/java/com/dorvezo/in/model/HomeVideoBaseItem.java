package com.dorvezo.in.model;

import com.aliyun.player.source.UrlSource;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvezo.in.model.response.VideoItemType;

import java.io.Serializable;

/**
 * Base of every home feed entry (video, game card, feed ads). Holds the fields all entries share;
 * getItemType picks the row layout (VideoItemType). Entries that are not videos are no playable
 * source: their source type is TYPE_ERROR_NOT_SHOW and they have no URL source.
 * Serializable so that the shared fields travel with a serialized VideoItem.
 */
public class HomeVideoBaseItem extends BaseVideoSourceModel implements MultiItemEntity, Serializable {
    public long id;
    public String title;
    public String description;
    public double size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getSize() {
        return size;
    }

    @Override
    public String getUUID() {
        return String.valueOf(id);
    }

    @Override
    public VideoSourceType getSourceType() {
        return VideoSourceType.TYPE_ERROR_NOT_SHOW;
    }

    @Override
    public UrlSource getUrlSource() {
        return null;
    }

    @Override
    public int getItemType() {
        return VideoItemType.TYPE_VIDEO;
    }
}
