package com.dorvezo.in.utils.multipricead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ads.callback.AdAdapter;
import com.ads.callback.ViewAdCallback;
import com.ads.dsp.AdManager;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.model.ad.MPTierItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;
import com.dorvezo.in.model.response.AdConfigDspItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One banner request for a virtual ad code: walks the code's tiers in order and, inside a tier,
 * its DSPs, asking each DSP's platform adapter for a banner. An adapter answers with
 * setAdView(view) and then onLoaded() (the view goes to the callback, then onSuccess), or with
 * onLoadFailed() / onNotLoaded() (the next DSP is tried). When no DSP is left the callback gets
 * onError(). The current DSP's displayStyle picks the banner kind: 0 default (sized by the
 * screen), 1 a large banner in a dialog frame.
 */
public class BannerAdRequest {
    private static final int LARGE_BANNER_HEIGHT_DP = 250;

    private final Context context;
    private final String code;
    private final MPVirtualCodeItem item;
    private final ViewAdCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int tierIndex = 0;
    private int dspIndex = -1;
    private boolean finished = false;
    private View adView;

    public BannerAdRequest(Context context, String code, MPVirtualCodeItem item, ViewAdCallback callback) {
        this.context = context;
        this.code = code;
        this.item = item;
        this.callback = callback;
    }

    /**
     * The first call starts with the first DSP of the first tier; a later call (an adapter that
     * passes the request on) moves to the next DSP.
     */
    public void load() {
        loadNext();
    }

    /**
     * Asks the next DSP that has a platform adapter; reports onError when none is left.
     */
    public void loadNext() {
        if (finished) {
            return;
        }
        adView = null;
        AdConfigDspItem dsp;
        while ((dsp = nextDsp()) != null) {
            // The config names the platform by dspCode; pickWeightedDsp sets the adapter type from it.
            AdAdapter adapter = AdManager.getPlatformManager(AdManager.pickWeightedDsp(Collections.singletonList(dsp)).getAdType_pri());
            if (adapter != null) {
                LogUtils.logDebug("adtype banner " + code + " tier " + tierIndex + " dsp " + dsp.getDspPositionCode());
                adapter.loadBanner(context, this);
                return;
            }
        }
        finish(false);
    }

    private AdConfigDspItem nextDsp() {
        ArrayList<MPTierItem> tiers = item == null ? null : item.getTier();
        if (tiers == null) {
            return null;
        }
        dspIndex++;
        while (tierIndex < tiers.size()) {
            MPTierItem tier = tiers.get(tierIndex);
            ArrayList<AdConfigDspItem> dsps = tier == null ? null : tier.getDsp();
            if (dsps != null && dspIndex < dsps.size()) {
                return dsps.get(dspIndex);
            }
            tierIndex++;
            dspIndex = 0;
        }
        return null;
    }

    /**
     * True while the request has not ended and still points at a DSP.
     */
    public boolean isValid() {
        return !finished && getDspItem() != null;
    }

    /**
     * The DSP being asked, or null before the first load / after the last one.
     */
    public AdConfigDspItem getDspItem() {
        if (item == null || item.getTier() == null || tierIndex >= item.getTier().size() || dspIndex < 0) {
            return null;
        }
        MPTierItem tier = item.getTier().get(tierIndex);
        if (tier == null || tier.getDsp() == null || dspIndex >= tier.getDsp().size()) {
            return null;
        }
        return tier.getDsp().get(dspIndex);
    }

    public String getCode() {
        return code;
    }

    public int getBannerType() {
        AdConfigDspItem dsp = getDspItem();
        return dsp == null ? 0 : dsp.getDisplayStyle();
    }

    /**
     * Requested height in px: 0 for the default kind, a large (250 dp) banner otherwise.
     */
    public int getHeight() {
        if (getBannerType() == 0) {
            return 0;
        }
        return (int) (LARGE_BANNER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isDialogStyle() {
        return getBannerType() == 1;
    }

    /**
     * The adapter's banner view; handed to the callback once the adapter reports onLoaded.
     */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void onLoaded() {
        if (finished) {
            return;
        }
        final View view = adView;
        if (view == null) {
            loadNext();
            return;
        }
        finished = true;
        runOnMain(() -> {
            if (callback != null) {
                callback.showView(view);
                callback.onSuccess();
            }
        });
    }

    public void onLoadFailed() {
        runOnMain(this::loadNext);
    }

    public void onNotLoaded() {
        runOnMain(this::loadNext);
    }

    private void finish(boolean success) {
        finished = true;
        if (!success) {
            runOnMain(() -> {
                if (callback != null) {
                    callback.onError();
                }
            });
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
