/*
 * Builds and shows a full-screen reward dialog as soon as it is constructed, with the two amounts
 * passed in, an optional Lottie animation with a coin sound, and a rotating light image. While the
 * dialog is open it pauses the single video player and the list player if they are playing, and on
 * dismissal it restarts only the ones it paused, unless isCanceled is set. For coin tasks with a
 * positive value in coin, a double button shows a progress dialog, installs an ad state listener
 * and loads a reward ad. Otherwise a box button can appear, driven by a common config item. The
 * instance registers with EventBus in the constructor and unregisters in the dismiss listener, and
 * an IntegralWallAdShowMsg event dismisses it.
 */
package com.bb.aa.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.http.JsonUtils;
import com.ads.callback.AdCallback;
import com.ads.dsp.AdStateListener;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.MemoryUtils;
import com.app.lib.helper.SoundPlayer;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.SharedPrefsUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.FinishTransActivity;
import com.dorvezo.in.model.msg.IntegralWallAdShowMsg;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.TransActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 金币领取弹窗
 * 
 */
public class RewardAdDialog{
    /**
     * Created once in the constructor; dismiss and isDialogShowing still check it for null before
     * use.
     */
    public AlertDialog dialog;
    public BaseActivity activity;
    public TextView numText,coinText;
    /**
     * When true, the dismiss listener skips restarting the players. Nothing in this class sets it
     * to true, so only outside code can change it.
     */
    public boolean isCanceled = false;
    /**
     * Holds the endless rotation so that the dismiss listener can cancel it; stays null when the
     * animation was not started because of the SDK or memory check.
     */
    private ObjectAnimator lightAnimator;
    /**
     * This flag and the next one record which players this dialog paused, so that dismissal
     * restarts only those.
     */
    private boolean playerPaused = false;
    private boolean listPlayerPaused = false;

    public String adPosition;


    /**
     * Static, so every construction overwrites these values for all instances.
     */
    public static int screenWidth;
    public static int screenHeight;


    /**
     * @param activity
     * @param adPosition 广告策略名称
     * @param code       广告策略对应code
     * @param num        金币
     * @param coin       现金
     * @param tips       提示语
     * @param type       任务类型, 1-金币任务, 2-红包任务
     * @param withLottie 是否带lottie动画
     */
    public RewardAdDialog(@NonNull BaseActivity activity, String adPosition, String code, String num, String coin, String tips, int type, boolean withLottie) {
        // The matching unregister is in the dismiss listener set further down, so a dialog that is
        // never dismissed stays subscribed.
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.adPosition = adPosition;
        dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_dialog_rewardad, null);
        dialog.setView(view);
        if (withLottie) {
            // Registered before show() so that it runs on the first show. The Lottie view stays in
            // the layout's default state when withLottie is false.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    RewardAdDialog.this.dialog.findViewById(R.id.v_lottie).setVisibility(View.VISIBLE);
                    FrescoImageLoader.playLottieWithListener(activity, (LottieAnimationView) RewardAdDialog.this.dialog.findViewById(R.id.v_lottie), "answer_right.json", "images_right/", 1.0f,
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The animation can end after the dialog has closed, so the
                                    // Lottie view is only stopped while the dialog is still
                                    // showing.
                                    if (RewardAdDialog.this.dialog != null && RewardAdDialog.this.dialog.isShowing()) {
                                        ConfigUtils.setPlaying(RewardAdDialog.this.dialog.findViewById(R.id.v_lottie), false);
                                    }
                                }
                            });
                    SoundPlayer.getInstance().playCoinSound();
                }
            });
        }
        // The window content calls and every findViewById below run after show(), once the
        // dialog's window content exists.
        dialog.show();
        
        // Replaces the window content with a fresh inflation of the same layout, so the views
        // looked up below come from this copy.
        dialog.getWindow().setContentView(R.layout.layout_dialog_rewardad);
        screenWidth = ConfigUtils.getScreenWidth();
        screenHeight = ConfigUtils.getScreenHeight();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND, a dim of 0.9 darkens almost everything behind the
        // full-screen window.
        lp.dimAmount = 0.9f;
        lp.width = screenWidth;
        lp.height = ConfigUtils.getScreenHeight();

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The enabled flag is cleared first and set back only when a player really gets paused.
        // The dismiss listener reads it to decide whether to restart, so with nothing playing it
        // stays false and nothing restarts.
        VodPlayerManager.getInstance().setEnabled(false);

        if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null && VodPlayerManager.getInstance().getPlayer(App.getInstance()).isPlaying()) {
            VodPlayerManager.getInstance().getPlayer(App.getInstance()).pause();
            VodPlayerManager.getInstance().setEnabled(true);
            playerPaused = true;
        }
        // The list player only counts as active when it is playing and still attached to a parent
        // view.
        if (VodPlayerManager.getInstance().getCurrentListPlayer() != null && VodPlayerManager.getInstance().isListPlaying() && VodPlayerManager.getInstance().getCurrentListPlayer().getParent() != null) {
            VodPlayerManager.getInstance().pauseListPlayer();
            VodPlayerManager.getInstance().setEnabled(true);
            listPlayerPaused = true;
        }
        coinText = dialog.findViewById(R.id.coinTv1);


        RelativeLayout bgRe = dialog.findViewById(R.id.bgRe);
        // Tapping the dimmed background closes the dialog, as does tapping outside the window.
        bgRe.setOnClickListener(v -> RewardAdDialog.this.dismiss());
        LinearLayout lin = dialog.findViewById(R.id.lin1);
        // The empty listener makes the content card take the tap, so taps on the card do not reach
        // the background's dismiss handler.
        lin.setOnClickListener(v -> {

        });
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        tipsTv.setText(NetInfoUtils.nullToEmpty(tips));
        TextView typeTv = dialog.findViewById(R.id.typeTv);
        // Any type other than 1 or 2 leaves the layout's default label.
        if (type == 1) {
            // 金币任务
            typeTv.setText(R.string.coins_u);
        } else if (type == 2) {
            // 红包任务
            typeTv.setText(R.string.rs_text);
        }

        // The light spins only on API levels above 19 with enough memory: one full 360 degree turn
        // every 8000 ms, at constant speed, repeating without end.
        if (Build.VERSION.SDK_INT>19  && MemoryUtils.hasEnoughMemory()){
            ImageView topImg = dialog.findViewById(R.id.topBg);
            topImg.setImageResource(R.mipmap.ic_light);
            ObjectAnimator animator = ObjectAnimator.ofFloat(topImg, View.ROTATION, 0, 360.0f);
            animator.setDuration(8000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(animator.INFINITE);
            animator.start();
            lightAnimator = animator;
        }




        CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(activity,"DICT_INVITE_TASK_PROFIT");
        String getTaskReward = commonConfigItem != null ? commonConfigItem.getValue() : null;

        NetInfoUtils.isEmptyOrNull(getTaskReward);
        numText = dialog.findViewById(R.id.numTv);
        // String.valueOf on a null String uses the Object overload, so a null num is shown as the
        // text "null"; the coin text behaves the same way.
        numText.setText(String.valueOf(num));

        coinText.setText(String.valueOf(coin));

        // Inside this lambda, dialog is the callback's parameter, while this is still the
        // RewardAdDialog, so the unregister matches the register in the constructor. The light
        // animation is cancelled and the subscription is dropped even when isCanceled is true.
        dialog.setOnDismissListener(dialog -> {
            if (lightAnimator != null) {
                lightAnimator.cancel();
                lightAnimator = null;
            }
            if (!isCanceled) {
                // Trace when only the list player was paused: enabled is true and playerPaused is
                // false, so enabled is cleared and no start() is called. The list branch then
                // calls startListPlayer.
                if (VodPlayerManager.getInstance().isEnabled()) {
                    VodPlayerManager.getInstance().setEnabled(false);
                    if (playerPaused && VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
                        VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                    }
                }
                playerPaused = false;

                if (listPlayerPaused) {
                    listPlayerPaused = false;
                    VodPlayerManager.getInstance().setEnabled(false);
                    VodPlayerManager.getInstance().startListPlayer();
                }

            }
            EventBus.getDefault().unregister(this);
        });

        

        ImageView closeBtn = dialog.findViewById(R.id.closeView);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardAdDialog.this.dismiss();
            }
        });


        // 监听暴击按钮
        
        RelativeLayout doubleCoinRe = dialog.findViewById(R.id.doubleCoin);
        // An empty or null coin counts as 0. Any other text must parse as a double, so "0.5" gives
        // 0.5, which shows the double button for type 1.
        double coinNum = !NetInfoUtils.isEmptyOrNull(coin) ? Double.parseDouble(coin) : 0;
        if (coinNum > 0 && type == 1) {
            doubleCoinRe.setOnClickListener(v -> {
                // Logs event 10065 with scene "4", the code and, when a current task exists, its
                // id, and then starts the double reward flow.
                AnalyticsHelper.logEventWithBlock(10065, bundle -> {
                    bundle.putString("scene","4");
                    if (TaskRewardManager.INSTANCE.getCurrentTask() != null){
                        bundle.putString("taskid",  TaskRewardManager.INSTANCE.getCurrentTask().getId()+"");

                    }
                    bundle.putString("code",code);
                });
                showDoubleRewardAd(code);
            });
            doubleCoinRe.setVisibility(View.VISIBLE);
        } else {
            // Without a double reward, the box button appears only when the
            // DICT_WINDOW_TAPJOY_BUTTON config item exists. Its "icon" value "1" shows the icon,
            // and "title" and "highlight" fill the two texts.
            doubleCoinRe.setVisibility(View.GONE);
            CommonConfigItem ccitem = UserPrefs.findCommonConfigItem(activity, "DICT_WINDOW_TAPJOY_BUTTON");
            if (null != ccitem) {
                View boxButton = dialog.findViewById(R.id.ll_box_btn);
                boxButton.setVisibility(View.VISIBLE);
                boxButton.setOnClickListener(v -> {
                    TaskRewardManager.INSTANCE.showIntegralWall(activity, "2");
                });
                dialog.findViewById(R.id.iv_box).setVisibility("1".equals(ccitem.getValue("icon")) ? View.VISIBLE : View.GONE);
                ((TextView)dialog.findViewById(R.id.tv_box_btn)).setText(NetInfoUtils.nullToEmpty(ccitem.getValue("title")));
                ((TextView)dialog.findViewById(R.id.tv_box_btn_money)).setText(NetInfoUtils.nullToEmpty(ccitem.getValue("highlight")));
            }
        }

        //是否展示 低质量 广告
        String status = UserPrefs.getCommonConfigField(activity,"DICT_LOW_QUAILITY_AD_DISPLAY_STATUS","value");
        // The extra ad is requested only when the config status is exactly "1". When loading
        // finishes, the item for adPosition is fetched again and shown in adLayout, but only if
        // the dialog is still open.
        if ("1".equals(status)){
            FrameLayout adLayout = dialog.findViewById(R.id.adLayout);
            MultiPriceAdManager.getInstance().showAd(activity, adPosition, new MultiPriceListener() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> reqs) {
                    if (!isDialogShowing()) {
                        return;
                    }
                    MPAdItem req = MultiPriceAdManager.getInstance().getAdItem(activity, adPosition);
                    MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, adPosition, adLayout, req, new AdCallback() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }

                @Override
                public void onAdResult(boolean isSuccess) {
                }
            });

        }

    }
    /**
     * Set by showDoubleRewardAd. Whichever of onAdsLoaded and onAdResult runs first while the
     * dialog is showing clears it, so a request leads to either the transition screen or the retry
     * toast, not both.
     */
    public boolean pendingReward = false;

    /**
     * Order matters: the progress dialog is shown and the state listener installed before the ad
     * request, so that the state changes caused by the ad reach this dialog.
     */
    private void showDoubleRewardAd(String code) {
        pendingReward = true;

        activity.showProDialogCancel();

        MultiPriceAdManager.getInstance().setListener(new AdStateListener() {

            @Override
            public void onStateChanged(int state) {
                // State changes after the dialog has closed are ignored, so the progress dialog
                // and the FinishTransActivity post are handled only while it is open.
                if (!isDialogShowing()) {
                    return;
                }
                activity.disProDialog();
                EventBus.getDefault().post(new FinishTransActivity());
                // Only state 1 for code "AD_POSITION_TASK_REWARD_MORE_PROFIT" grants the doubled
                // coins and closes the dialog. That call passes "feedTask" in offline mode and
                // "groupTask" otherwise. Any other state or code only hides the progress dialog.
                if (state == 1) {
                    if (code.equals("AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
                        activity.periodDoubleCoin(AppConfig.offlineMode ? "feedTask" : "groupTask");
                        dismiss();
                    }
                }
            }
        });
        loadRewardAd(code);
    }


    /**
     * 任务规则
     */
    private void openInviteRules() {
        // The event id is 10020 for the banner position and 0 for any other position; it is logged
        // even when no rule URL is found.
        int adId = 0;
        switch (adPosition) {
            case "AD_POSITION_TASK_REWARD_BANNER":
                adId = 10020;
                break;
        }

        // The cached config value comes first. When it is empty, the stored preference is read and
        // written back to the cache, even if that value is also empty.
        String configValue = ConfigStore.getInstance().getString("INVITE_H5_URL", "");
        if (NetInfoUtils.isEmptyOrNull(configValue)) {
            configValue = (String) SharedPrefsUtil.get(activity, "INVITE_H5_URL", "");
            ConfigStore.getInstance().putString("INVITE_H5_URL", configValue);
        }
        if (!NetInfoUtils.isEmptyOrNull(configValue)) {
            TasksItem taskItem = JsonUtils.fromJson(configValue, TasksItem.class);
            if (taskItem != null) {
                // Falls back to the in-app web page, passing url, title, from=2 and the task id,
                // only when openTabUrl returns false.
                if (!Navigator.openTabUrl(activity, taskItem.getRuleUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", taskItem.getRuleUrl());
                    bundle.putString("title", taskItem.getName());
                    bundle.putInt("from", 2);
                    bundle.putString("taskid", String.valueOf((taskItem.getId())));
                    Navigator.launchActivityWithExtras(activity, WebviewActivity.class, bundle);
                }
            }
        }
        AnalyticsHelper.logEventSimple(adId);
    }

    /**
     * The parameter shadows the adPosition field. The ad request and the adType extra both use the
     * code passed in, not the dialog's banner position.
     */
    private void loadRewardAd(String adPosition) {
        MultiPriceAdManager.getInstance().showAd(activity, adPosition, new MultiPriceListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> reqs) {
                if (!isDialogShowing()) {
                    return;
                }

                if (pendingReward) {
                    pendingReward = false;
                    // A 200 ms delay on the main looper comes before the transition screen is
                    // launched with type 2 and the ad code.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putString("adType", adPosition);
                            Navigator.launchActivityWithExtras(activity, TransActivity.class, bundle);
                        }
                    }, 200);
                }
            }

            @Override
            public void onAdResult(boolean isSuccess) {
                if (!isDialogShowing())
                    return;
                // The failure path runs only if nothing has already cleared pendingReward. The
                // progress dialog is hidden after 200 ms, while the toast appears at once.
                if (pendingReward) {
                    pendingReward = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.disProDialog();
                        }
                    }, 200);
                    ToastUtils2.showToast(R.string.try_again_later);
                }
            }


        });
    }

    /**
     * When the dialog's context is an Activity that is finishing, nothing is done. Otherwise
     * dismissing fires the dismiss listener, which resumes the players and unregisters from
     * EventBus.
     */
    public void dismiss() {
        if (dialog != null) {

            if (dialog.getContext() instanceof Activity) {
                if (!((Activity) dialog.getContext()).isFinishing()) {
                    dialog.dismiss();
                }
            } else
                dialog.dismiss();
        }
    }

    /**
     * Returns false when no dialog exists. The ad callbacks use it to drop results that arrive
     * after the dialog has closed.
     */
    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    /**
     * Runs on the main thread, and every registered RewardAdDialog closes when this message is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntegralWallAdShowMsg event) {
        dismiss();
    };


}
