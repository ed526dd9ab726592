/*
 * Int constants for item kinds; VideoItem.getItemType returns TYPE_VIDEO, which is 1.
 */
package com.dorvezo.in.model.response;

public class VideoItemType {

    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_GAME_AD = 3;
    public final static int TYPE_AD_MINTEGRAL = 4;
    public final static int TYPE_AD_FACEBOOK = 5;
}
