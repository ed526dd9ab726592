/*
 * Holds the state and helpers shared by ad network adapters. The static timing maps are keyed by
 * DSP position code and shared by every subclass. The per-instance maps, timeouts and retry delays
 * belong to a single adapter object. The helpers mark a position as pending, check whether a
 * native position may be used, and detach a view.
 */
package com.ads.callback;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.lib.helper.AppConstants;
import com.app.lib.helper.MemoryUtils;
import com.ads.dsp.MultiPriceAdManager;
import com.bb.aa.util.ConfigUtils;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;

import java.util.concurrent.ConcurrentHashMap;

public class BaseAdAdapter {
    /**
     * Static, so all adapters share these maps. AdColonyAdapter writes the request time here and
     * reads it back on a fill or a no-fill.
     */
    public static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    /**
     * Written on a fill and read when the ad is shown, to log how long the ad waited.
     */
    public static ConcurrentHashMap<String, Long> lastLoadTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> lastShowTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> lastClickTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> lastImpressionTimes = new ConcurrentHashMap<>();
    public final int platformId = 1;
    public AdConfigDspItem dspConfig;



    /**
     * Read from ConfigUtils once, when each adapter object is constructed.
     */
    public int timeoutMs = ConfigUtils.getInt(36);
    public int expireMs = ConfigUtils.getInt(44);
    public ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, Runnable> pendingLoads = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Runnable> pendingRetries = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, Integer> loadCounts = new ConcurrentHashMap<>();

    /**
     * Retry delays in milliseconds, rising from 10 s to 30 min.
     */
    public int[] retryIntervals = new int[]{10000, 30000, 60000, 300000, 1800000};

    public boolean isInitialized = false;

    public void cleanupAd(BaseActivity activity, String positionCode, AdCallback cb) {
        // The two default video positions are never set as pending; every other position code is
        // set. A null positionCode throws.
        if (!positionCode.equals("AD_POSITION_DEFAULT_VIDEO_1") && !positionCode.equals("AD_POSITION_DEFAULT_VIDEO_2")) {
            MultiPriceAdManager.getInstance().setPendingPosition(positionCode);
        }
    }

    public boolean isSupportedPosition(String positionCode) {
        // A native position needs Android 6.0 (API 23) or newer and enough memory according to
        // MemoryUtils. After that, the code must equal an entry of AD_NATIVE_POSITION_LIST
        // exactly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                !MemoryUtils.hasEnoughMemory()) {
            return false;
        } else {
            for (String supportedPosition :AppConstants.AD_NATIVE_POSITION_LIST) {
                if (positionCode.equals(supportedPosition)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void removeViewFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Only a FrameLayout parent is detached; any non-null view is set to GONE whatever its
        // parent.
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setVisibility(View.GONE);
    }
}
