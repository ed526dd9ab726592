package com.dorvezo.in.model;

import com.aliyun.player.source.VidSts;

/**
 * Base of playable sources. Subclasses give the UUID, the source type and the URL source; by
 * default a model has no STS source and no first-frame image.
 */
public abstract class BaseVideoSourceModel implements IVideoSourceModel {

    @Override
    public VidSts getVidStsSource() {
        return null;
    }

    @Override
    public String getFirstFrame() {
        return null;
    }
}
