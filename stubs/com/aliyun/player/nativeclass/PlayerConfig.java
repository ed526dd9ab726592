// Stand-in for the Aliyun player's config: plain public fields as the app sets them.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mNetworkRetryCount = 2;
    public int mNetworkTimeout = 15000;
    public int mStartBufferDuration = 500;
}
