/*
 * A RelativeLayout that inflates the normal ad layout and shows rewarded ads through the shared
 * MultiPriceAdManager for a given position string. Callers set the activity, video data and ad
 * settings through setters. They then call showRewardAd, which registers a state listener that
 * logs a success event for the position, and starts the show with an AdLoadCallback. If loading or
 * showing reports back, doWhenRewardAdShowError logs the matching failure event, reloads the
 * position and resumes the player when the player manager is enabled.
 */
package com.dorvezo.in.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.callback.AdEntityListener;
import com.ads.callback.AdStatusListener;
import com.ads.callback.StateListener;
import com.ads.dsp.AdStateListener;
import com.ads.dsp.MultiPriceAdManager;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.dorvezo.in.R;
import com.dorvezo.in.model.AdEntity;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.widget.interact.DetailInteractView;

public class AdCustomView extends RelativeLayout implements AdEntityListener {
    public VideoItem data;//数据
    public AdStatusListener adStatusListener;
    public int adHeight;//广告高
    public int adWidth;//广告宽
    /*广告类型*/
    public String adType;
    /**
     * Set through setActivity and passed as the host to showAd, loadAd and the callbacks, so it
     * must be set before showRewardAd.
     */
    public AppCompatActivity activity;
    public View rootView;
    public StateListener onGetLoadRewardAdResultListener;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public AdCustomView(Context context) {
        super(context);
        initViews();
    }

    public AdCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view, so rootView is this AdCustomView
        // rather than the layout's own root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad_normal, this, true);
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setVideoData(VideoItem data) {
        this.data = data;
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        this.adStatusListener = adStatusListener;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setTransMode(){
    }

    @Override
    public void onGetAdEntity(AdEntity adEntity) {

    }

    public void showRewardAd(final String adPosition) {
        LogUtils.logDebug("adtype 播放激励视频广告类型：" + adPosition);
        // Registered on the shared manager before showAd, so it is in place when the manager
        // reports the state change for this show.
        MultiPriceAdManager.getInstance().setListener(new AdStateListener() {
            @Override
            public void onStateChanged(int prevState) {
                // Each known position has its own event id: 60022 for home interaction, 10011 for
                // period reward and 10018 for task reward. Any other position logs only event
                // 10054.
                if (TextUtils.equals(adPosition, "AD_POSITION_HOME_INTERACTION_MORE_PROFIT")) {
                    AnalyticsHelper.logEventWithBlock(60022, bundle -> {
                        putBundleInfo(bundle, true);
                        // data must have been set through setVideoData for this position,
                        // otherwise getId() throws.
                        bundle.putString("videoid", "" + data.getId());
                        bundle.putString("end", "" + DetailInteractView.currentQuestionRight);
                    });
                } else if (TextUtils.equals(adPosition, "AD_POSITION_PERIOD_REWARD_MORE_PROFIT")) {
                    AnalyticsHelper.logEventWithBlock(10011, bundle -> {
                        putBundleInfo(bundle, true);
                        bundle.putString("type", String.valueOf(WatchTimerManager.INSTANCE.getSuccessCount()));
                    });
                } else if (TextUtils.equals(adPosition, "AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
                    AnalyticsHelper.logEventWithBlock(10018, bundle -> {
                        putBundleInfo(bundle, true);
                        // The type is added only when a current task exists; otherwise the event
                        // carries just pull and show.
                        if (TaskRewardManager.INSTANCE.getCurrentTask() != null) {
                            bundle.putString("type", String.valueOf(TaskRewardManager.INSTANCE.getCurrentTask().getType()));
                        }
                    });
                }
                // Logged for every position, including those that match none of the branches
                // above.
                AnalyticsHelper.logEventWithBlock(10054, bundle -> bundle.putString("code", adPosition));
            }
        });
        MultiPriceAdManager.getInstance().showAd(activity, adPosition, new AdLoadCallback(this, adPosition));
    }

    /**
     * Reached from AdLoadCallback.onAdResult and AdShowErrorCallback.onError. It logs the same
     * per-position event as showRewardAd, but with pull and show set to "2", and then requests a
     * fresh load of the position.
     */
    final void doWhenRewardAdShowError(String adPosition) {
        if (TextUtils.equals(adPosition, "AD_POSITION_HOME_INTERACTION_MORE_PROFIT")) {
            AnalyticsHelper.logEventWithBlock(60022, bundle -> {
                putBundleInfo(bundle, false);
                bundle.putString("videoid", "" + data.getId());
                bundle.putString("end", "" + DetailInteractView.currentQuestionRight);
            });
        } else if (TextUtils.equals(adPosition, "AD_POSITION_PERIOD_REWARD_MORE_PROFIT")) {
            AnalyticsHelper.logEventWithBlock(10011, bundle -> {
                putBundleInfo(bundle, false);
                bundle.putString("type", String.valueOf(WatchTimerManager.INSTANCE.getSuccessCount()));
            });
        } else if (TextUtils.equals(adPosition, "AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
            AnalyticsHelper.logEventWithBlock(10018, bundle -> {
                putBundleInfo(bundle, false);
                if (TaskRewardManager.INSTANCE.getCurrentTask() != null) {
                    bundle.putString("type", String.valueOf(TaskRewardManager.INSTANCE.getCurrentTask().getType()));
                }
            });
        }
        MultiPriceAdManager.getInstance().loadAd(activity, adPosition);
        // Runs only while the manager reports enabled. It turns that flag off, restarts the shared
        // player if it is still attached, and restarts list playback.
        if (VodPlayerManager.getInstance().isEnabled()) {
            VodPlayerManager.getInstance().setEnabled(false);
            //播放器仍挂在界面上时重新播放
            if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null && VodPlayerManager.getInstance().getPlayer(App.getInstance()).getParent() != null) {
                VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
            }
            VodPlayerManager.getInstance().startListPlayer();
        }
    }

    /**
     * Both keys always get the same value: "1" when isPull is true and "2" when it is false.
     */
    private void putBundleInfo(Bundle bundle, boolean isPull) {
        bundle.putString("pull", isPull ? "1" : "2");
        bundle.putString("show", isPull ? "1" : "2");
    }

}
