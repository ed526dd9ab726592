/*
 * Shows one prepared ad item in a centered popup and reports how the ad turns out to an optional
 * RewardResultListener. The static show method builds the popup with back press and outside taps
 * disabled, which lets the popup's lifecycle run. onCreate logs an analytics event and renders the
 * ad into the rl_content container. It then starts a six-second countdown that reveals the close
 * icon when it ends. An ad error reports to the listener and closes the popup. onDismiss stops the
 * countdown and releases the ad through its release tag.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.enums.PopupAnimation;
import com.ads.callback.AdCallback;
import com.ads.callback.RewardResultListener;
import com.ads.dsp.MultiPriceAdManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ad.MPAdItem;
import com.lxj.xpopup.core.BasePopupView;

public class InterstitialAdDialog extends BasePopupView {

    public Context context;
    public String adType;
    public MPAdItem adItem;
    /**
     * Optional: every call on it is null-checked, so passing null still shows the ad but reports
     * nothing.
     */
    public RewardResultListener interstitialH5CallbackListener;
    /**
     * Created in onCreate and cancelled in onDismiss, so no tick updates the views after the popup
     * has gone.
     */
    private CountDownTimer countDownTimer;

    public InterstitialAdDialog(@NonNull Context context, String adtype, MPAdItem adItem, RewardResultListener interstitialH5CallbackListener) {
        super(context);
        this.context = context;
        this.adType = adtype;
        this.adItem = adItem;
        this.interstitialH5CallbackListener = interstitialH5CallbackListener;
    }

    /**
     * Within this class the popup closes only through the close icon or an ad error, because back
     * press and outside touches are both turned off here.
     */
    public static InterstitialAdDialog show(AppCompatActivity activity, String adtype, MPAdItem adItem, RewardResultListener interstitialH5CallbackListener) {
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity, adtype, adItem, interstitialH5CallbackListener);
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklist_interstitial;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Analytics event 10100 is tagged with the ad type, so each placement shown here is
        // counted separately.
        AnalyticsHelper.logEventWithBlock(10100, bundle -> {
            bundle.putString("code", adType);
        });
        FrameLayout contentni = findViewById(R.id.rl_content);
        // adType selects the placement and adItem is drawn into rl_content; onError reports and
        // then closes the popup, while onSuccess only reports and leaves the popup open.
        MultiPriceAdManager.getInstance().showAdWithoutHolder(context, adType, contentni, adItem, new AdCallback() {
            @Override
            public void onError() {
                if (interstitialH5CallbackListener != null) {
                    interstitialH5CallbackListener.onError();
                }
                dismiss();
            }

            @Override
            public void onSuccess() {
                if (interstitialH5CallbackListener != null) {
                    interstitialH5CallbackListener.onSuccess();
                }
            }
        });

        ImageView closeLogo = findViewById(R.id.logo);
        // The close icon dismisses without calling the listener; the listener hears only the ad's
        // own success or error.
        closeLogo.setOnClickListener(v -> dismiss());

        TextView countDownTv = findViewById(R.id.countDownTv);
        // Runs for 6000 ms and ticks every 1000 ms; onTick receives the remaining milliseconds,
        // and integer division truncates them, so 4600 ms left shows "4s".
        countDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long contDownTime) {
                int countTime = (int) (contDownTime / 1000);
                countDownTv.setText(countTime + "s");
                LogUtils.logDebug("countdown:" + countDownTv.getText().toString());
            }

            @Override
            public void onFinish() {
                LogUtils.logDebug("countdown： onfinish");
                // Once the countdown ends, the seconds text is hidden and the close icon is made
                // visible in its place.
                countDownTv.setVisibility(GONE);
                closeLogo.setVisibility(View.VISIBLE);
            }
        }.start();


    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adItem != null) {
            // Releases the ad by the tag stored on the item; a null item skips the release.
            MultiPriceAdManager.getInstance().resetAd(adItem.getTagForRelease());
        }
    }
}
