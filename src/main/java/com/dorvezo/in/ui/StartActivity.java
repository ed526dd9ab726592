/*
 * Runs the launch screen and holds the user on it until every startup condition is met, then opens
 * the next screen once and closes itself. Launch data is read from the intent before the layout is
 * set: push extras into params, or a "page" link parameter into schemeType. If MainActivity is
 * already on the stack, that data is handed straight to the Navigator and the screen finishes
 * early. Otherwise several asynchronous sources each set a boolean flag and call goToMainActivity:
 * the minimum delay, the language list fetch, common config, remote config, anti-spam
 * initialisation and an optional splash ad. Only the call that finds every flag in the required
 * state navigates; hasJump keeps the launch from happening twice. onStart and onStop pause and
 * resume the delay timer, so time spent in the background does not count toward it.
 */
package com.dorvezo.in.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.common.PackageUtils;
import com.base.lib.branch.BranchHelper;
import com.app.lib.helper.AuditModeChecker;
import com.app.lib.helper.ClipboardMonitor;
import com.app.lib.helper.LanguageUtils;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.task.TaskListBuilder;
import com.bb.aa.task.TaskListManager;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.bb.aa.main.VideoDistributeManager;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ActivityStack;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.SharedPrefsUtil;
import com.bb.aa.util.TypeMarker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.ads.callback.DismissAdCallback;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorvezo.in.R;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.model.SchemeType;
import com.dorvezo.in.model.SourceBranchRequest;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.InitAntispamSuccessMsg;
import com.dorvezo.in.model.msg.ObtainIvCodeMsg;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.ui.fragment.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * App启动页面
 */

@TypeMarker
public class StartActivity extends BaseActivity {


    /**
     * Minimum time in milliseconds the screen stays up once remote config has answered.
     */
    public static final int DELAY_TIME = 1000;
    /**
     * Upper bound in milliseconds to wait for remote config; when the delayed runnable fires it
     * marks Firebase as done even if the fetch has not returned.
     */
    public static final int FIREBASE_OVER_TIME = 10000;

    /**
     * Read from ConfigStore at creation and set by InitAntispamSuccessMsg; while false, both
     * navigation and activation are held back.
     */
    public boolean hasInitAntispam;
    /**
     * Push payload built in initPushData; null on a normal launch.
     */
    public PushMsg params;
    public boolean timeDelayOver = false;
    public boolean pushDealOver = false;
    public boolean guideLanguageOver = false;
    /**
     * Set when the user presses back, which stops any later navigation attempt.
     */
    public boolean backStop = false;
    public boolean configOver = false;
    public boolean firebaseOver = false;
    public boolean hasPerformActivation = false;
    /**
     * Set when performActivation runs before anti-spam is ready, so the event handler can run
     * activation once initialisation arrives.
     */
    public boolean lockedPerformActivationByAntispam = false;//是否因为防作弊未初始化不执行激活逻辑而锁住 防作弊初始化完成之后再执行
    /**
     * True while a splash ad is on screen; navigation waits until the ad is dismissed or fails.
     */
    public boolean adLocked = false;
    /**
     * Guard that makes goToMainActivity launch the next screen at most once.
     */
    public boolean hasJump = false;
    /**
     * True between onStop and onStart; realRunTime uses it to decide whether the current visible
     * stretch still counts.
     */
    public boolean activityStop = false;

    /**
     * Start of the current visible stretch; reset in each onStart.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Visible milliseconds accumulated over earlier stretches, added to in onStop.
     */
    public int runTime = 0;
    /**
     * Remaining delay before delayJumpRun fires; onStop reduces it and remote config recomputes
     * it.
     */
    public int delayTime = DELAY_TIME;
    /**
     * Screen opened when the gate passes; checkLanguageGuide may switch it to the language guide.
     */
    public Class jumpClass = MainActivity.class;
    public Bundle jumpDataBundle;
    public SchemeType schemeType = SchemeType.TYPE_UNSET;
    public String schemePageStr = "";


    /**
     * Timeout path: it marks both the delay and Firebase as done, so a slow or failed remote
     * config fetch cannot hold the screen forever.
     */
    public Runnable delayJumpRun = () -> {
        timeDelayOver = true;
        firebaseOver = true;
        goToMainActivity();
    };

    public Handler jumpHandler = new Handler();


    /**
     * Handles the Branch session result by saving attribution data once and reporting success or
     * failure with event 210016.
     */
    public BranchHelper.BranchInitListener branchReferralInitListener = (referringParams, error) -> {
        if (error == null) {
            LogUtils.logDebug("branch onInitFinished: " + referringParams.toString());
            // Only the first launch for Branch is recorded; the flag defaults to true when
            // ConfigStore has no value.
            boolean isFirstInForBranch = (Boolean) ConfigStore.getInstance().get("FIRSTIN_FOR_BRANCH", Boolean.TRUE);
            //只针对第一次登录处理
            if (!isFirstInForBranch) {
                return;
            }

            SourceBranchRequest request = new SourceBranchRequest();
            request.os = "android";
            request.app = "intervideos";
            request.source = "branch";
            // The value is the millisecond difference between now and the App start time, cast to
            // int.
            request.seconds = (int) (System.currentTimeMillis() - App.getInstance().getStartTime());
            request.creationSource = referringParams.optInt("~creation_source");
            request.feature = referringParams.optString("~feature");
            request.matchGuaranteed = referringParams.optBoolean("+match_guaranteed") ? 1 : 0;
            request.marketing = referringParams.optBoolean("~marketing") ? 1 : 0;
            request.clickedBranchLink = referringParams.optBoolean("+clicked_branch_link") ? 1 : 0;
            request.oneTimeUse = referringParams.optBoolean("$one_time_use") ? 1 : 0;
            request.campaign = referringParams.optString("~campaign");
            request.isFirstSession = referringParams.optBoolean("+is_first_session") ? 1 : 0;
            request.channel = referringParams.optString("~channel");//渠道
            request.adPartnerName = referringParams.optString("~advertising_partner_name");//广告平台渠道名
            // Each of channel and partner name fills in for the other when only one is present;
            // for example, channel "" with partner "x" gives channel "x". When both are set or
            // both are empty, nothing changes.
            if (NetInfoUtils.isEmptyOrNull(request.channel) && !NetInfoUtils.isEmptyOrNull(request.adPartnerName)) {
                request.channel = request.adPartnerName;
            } else if (!NetInfoUtils.isEmptyOrNull(request.channel) && NetInfoUtils.isEmptyOrNull(request.adPartnerName)) {
                request.adPartnerName = request.channel;
            }
            // The full referral JSON is kept alongside the picked fields.
            request.ad = referringParams.toString();

            String branchJson = JsonUtils.toJson(request);
            // Saved under BRANCH_DATA only when serialisation returned a non-empty string.
            if (!NetInfoUtils.isEmptyOrNull(branchJson)) {
                ConfigStore.getInstance().putString("BRANCH_DATA", branchJson);
            }
            AnalyticsHelper.logEventWithBlock(210016, bundle -> bundle.putString("result", "1"));
        } else {
            LogUtils.logDebug("branch: " + error.getMessage());
            AnalyticsHelper.logEventWithBlock(210016, bundle -> {
                bundle.putString("result", "2");
                bundle.putString("reason", error.getMessage());
            });
        }
    };


    @Override
    public int getContentView() {
        return R.layout.activity_start;
    }


    @Override
    public void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        LogUtils.logDebug("startactivity doBeforeSetContentView");
        isStart = true;
        // Restores the anti-spam state from an earlier session so the gate does not wait on an
        // event that was already sent.
        hasInitAntispam = (Boolean) ConfigStore.getInstance().get("HAS_INIT_ANITSPAM", Boolean.FALSE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPushData();
        initOtherAppData();
    }

    @Override
    public void initViews() {
        //判断万一之前启动耗时过长
        if (System.currentTimeMillis() - App.getInstance().getStartTime() > 10000) {
            App.getInstance().setStartTime(System.currentTimeMillis());
        }

        // A link page takes priority over a push payload; only a launch with neither checks the
        // language guide.
        if (schemeType != SchemeType.TYPE_UNSET) {
            // When the handler opened the target itself and finished, the rest of the startup work
            // is skipped.
            boolean hasJump = dealSchemeData();
            if (hasJump) {
                return;
            } else {
                //直接跳转的情况下不拉取远程语言列表
                guideLanguageOver = true;
            }
        } else if (params != null) {
            boolean hasJump = dealPushData(params);
            if (hasJump) {
                return;
            } else {
                //直接跳转的情况下不拉取远程语言列表
                guideLanguageOver = true;
            }
        } else {
            // There is no push or link to handle, so that gate is opened at once.
            pushDealOver = true;
            //只有正常启动下才需要判断语言列表
            checkLanguageGuide();
        }

        // Common config and distribution are only requested for a login type other than 0;
        // configOver is set when onGetCommonConfig is called.
        if (UserPrefs.getLoginType() != 0) {
            getCommonConfig();

            //主动拉取分发
            VideoDistributeManager.getInstance().requestDistribute(activity);

        }
        checkAppVersionCodeCache();
        initFirebase();
        initFirstStartRecord();
        // The delay is raised to the Firebase timeout before the fetch starts; onStart then posts
        // delayJumpRun with this value.
        delayTime = FIREBASE_OVER_TIME;
        initFirebaseRemoteConfig();
        TaskListManager.INSTANCE.setLastRefreshTime(System.currentTimeMillis());
        TaskListBuilder.INSTANCE.markRefresh();
    }

    /**
     * Resets the two video guide flags once for any cached version code below 10024. After that
     * the stored 10024 stops the reset from running again.
     */
    private void checkAppVersionCodeCache() {
        int versionCodeCache = (Integer) ConfigStore.getInstance().get("CACHE_VERSION_CODE", 0);
        //过度版本更新的话 应该重置部分本地缓存
        if (versionCodeCache < 10024) {
            ConfigStore.getInstance().put("CACHE_VERSION_CODE", 10024);
            SharedPrefsUtil.put(this, "GUIDE_LIKE_VIDEO_FIRST_SHOW", Boolean.FALSE);
            SharedPrefsUtil.put(this, "GUIDE_SHARE_VIDEO_FIRST_SHOW", Boolean.FALSE);
        }
    }


    /**
     * Once the guide has been seen, the gate opens at once. Otherwise it opens when the remote
     * language list returns, and a non-empty list sends the user to GuideSetLanguageActivity.
     */
    private void checkLanguageGuide() {
        boolean hasView = (Boolean) SharedPrefsUtil.get(App.getInstance(), "GUIDE_LANGUAGE_SET_FIRST_SHOW", Boolean.FALSE);
        if (hasView) {
            guideLanguageOver = true;
        } else {
            LanguageUtils.fetchRemoteLanguages(results -> {
                guideLanguageOver = true;
                //需要展示设置语言引导界面
                if (!((ArrayList) results).isEmpty()) {
                    jumpClass = GuideSetLanguageActivity.class;
                }

                goToMainActivity();
            });
        }

    }

    /**
     * Returns true only when it has already passed the push to MainActivity and finished this
     * screen. Otherwise it stores the payload in jumpDataBundle for the normal launch.
     */
    private boolean dealPushData(PushMsg params) {
        if (!NetInfoUtils.isEmptyOrNull(params.getTaskid_pri())) {
            LogUtils.logDebug("push 透传点击");
        }

        String type = params.getType();
        if (!NetInfoUtils.isEmptyOrNull(type)) {
            // Logs event 10046 with the push type, plus the video id when the type is "1".
            AnalyticsHelper.logEventWithBlock(10046, bundle -> {
                if (!NetInfoUtils.isEmptyOrNull(type)) {
                    bundle.putString("type", type);
                    if (type.equals("1")) {
                        bundle.putString("videoid", params.getSourceId());
                    }

                }
            });

            // Types "21" and "1" always go through the normal launch, even when MainActivity is on
            // the stack; other types are handled at once. For example, type "5" with MainActivity
            // present is passed to the Navigator, and this screen finishes.
            if (ActivityStack.getInstance().containsActivityOfClass(MainActivity.class) &&
                    !TextUtils.equals(type, "21") &&
                    !TextUtils.equals(type, "1")) {//为了确保 MainActivity 初始化了
                LogUtils.logDebug("noti 2");
                // Drops any pending delayed jump so it cannot fire after this screen finishes.
                jumpHandler.removeCallbacksAndMessages(null);
                Navigator.handlePushMessage(activity, type, params);
                finish();
                return true;
            } else {
                jumpDataBundle = new Bundle();
                jumpDataBundle.putSerializable("data", params);
            }
        }

        // With MainActivity already on the stack, no minimum delay is wanted.
        if (ActivityStack.getInstance().containsActivityOfClass(MainActivity.class)) {
            delayTime = 0;
        }
        pushDealOver = true;
        return false;
    }

    /**
     * return true 表示直接打开了
     */
    private boolean dealSchemeData() {
        // With MainActivity present, the scheme is handled directly; otherwise the page string
        // travels in jumpDataBundle.
        if (ActivityStack.getInstance().containsActivityOfClass(MainActivity.class)) {
            LogUtils.logDebug("scheme 直接跳转");
            jumpHandler.removeCallbacksAndMessages(null);
            Navigator.handleScheme(activity, schemeType);
            finish();
            return true;
        } else {
            jumpDataBundle = new Bundle();
            jumpDataBundle.putString("page", schemePageStr);
        }

        if (ActivityStack.getInstance().containsActivityOfClass(MainActivity.class)) {
            delayTime = 0;
        }
        pushDealOver = true;
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backStop = true;
    }

    @Override
    public void onGetCommonConfig(boolean onlyNet) {
        configOver = true;
        goToMainActivity();

        //同步口令配置
        ClipboardMonitor.INSTANCE.loadConfig();
    }

    /**
     * Delivered on the main thread, so the flag and gate checks run on the same thread as the
     * other callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitAntispamSuccessMsg event) {
        if (event != null) {
            hasInitAntispam = true;

            //初始化防作弊完了 可以触发激活逻辑了
            if (hasPerformActivation) {
                goToMainActivity();
            } else if (lockedPerformActivationByAntispam) {
                performActivation();
            }
        }

    }

    /**
     * Single exit point of the screen. It launches jumpClass, with jumpDataBundle when present,
     * only when every flag in the log line allows it. Every callback calls it, and all calls
     * before the last flag is set return without doing anything.
     */
    private void goToMainActivity() {
        LogUtils.logDebug("StartActivity timeDelayOver:" + timeDelayOver +
                " pushDealOver:" + pushDealOver + " backStop:" + backStop + " configOver:" +
                configOver + " adLocked:" + adLocked + " hasJump:" + hasJump + " firebaseOver:" + firebaseOver +
                "  hasInitAntispam:" + hasInitAntispam);

        if (timeDelayOver && pushDealOver && guideLanguageOver && !backStop && configOver && !adLocked && firebaseOver && hasInitAntispam) {
            // Several callbacks can pass the gate, for example the Firebase callback and the
            // delayed runnable; only the first one launches.
            if (hasJump) {
                return;
            }
            hasJump = true;
            // Page modes and event 10068 are only set when MainActivity has not been opened.
            if (!ActivityStack.isActivityOpened(MainActivity.class)) {
                //应该是第一次打开
                setMainFragmentPage();
                boolean isAuditMode = AuditModeChecker.isAuditMode(this);
                if (!isAuditMode) {
                    AnalyticsHelper.logEventSimple(10068);
                    LogUtils.logDebug("绕审：用户触发绕审模式");
                } else {
                    LogUtils.logDebug("绕审：非绕审模式");
                }
            }

            // Pending delayed jumps are cleared before launching so delayJumpRun does not run
            // again.
            jumpHandler.removeCallbacksAndMessages(null);
            if (jumpClass != null) {
                if (jumpDataBundle != null) {
                    Navigator.launchActivityInternal(activity, jumpClass, jumpDataBundle, false);
                } else {
                    Navigator.launchActivityQuietly(activity, jumpClass, false);
                }
            }
            // Reports the time from app start to this launch, then finishes every StartActivity on
            // the stack.
            AnalyticsHelper.logEventWithBlock(10105, bundle -> bundle.putLong("duration", System.currentTimeMillis() - App.getInstance().getStartTime()));
            //第一次启动 第一次首页出现完成需要上报时长 并且关闭自己
            ActivityStack.getInstance().finishActivitiesByClass(StartActivity.class);
        }
    }

    private void showSplashAd() {
        // Requests an open-screen ad. When one loads and no jump has happened yet, it shows the
        // best candidate and holds navigation while it is displayed.
        MultiPriceAdManager.getInstance().showAdWithFlag(activity, "AD_POSITION_OPEN_SCREEN", true, new MultiPriceListener() {
            @Override
            public Context getContext() {
                return StartActivity.this;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adQueueMap) {
                // Results that arrive after navigation or finishing are ignored.
                if (hasJump || activity.isFinishing()) {
                    return;
                }

                MPAdItem bestSplshAd = MultiPriceAdManager.getInstance().resolveAdItem(StartActivity.this, "AD_POSITION_OPEN_SCREEN", true);
                if (bestSplshAd == null) {
                    return;
                }

                MultiPriceAdManager.getInstance().showAdWithoutHolder(StartActivity.this, "AD_POSITION_OPEN_SCREEN", null, bestSplshAd, new DismissAdCallback() {
                    @Override
                    public void onSuccess() {
                        // While the ad shows, adLocked blocks the gate and the logo view is made
                        // visible.
                        if (!activity.isFinishing()) {
                            adLocked = true;
                            findViewById(R.id.ll_logo).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDismiss(int code) {
                        // Dismiss and error both unlock and retry the gate, since the gate may
                        // have been blocked only by the ad.
                        if (!activity.isFinishing()) {
                            adLocked = false;
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!activity.isFinishing()) {
                            adLocked = false;
                            goToMainActivity();
                        }
                    }
                });
            }

            @Override
            public void onAdResult(boolean succeed) {
            }
        });
    }

    /**
     * Sets page modes 2, 3 and 1 on MainFragment before it is first shown; only mode 2 depends on
     * the audit page check.
     */
    private void setMainFragmentPage() {
        //审核模式 首页只显示 feed 页面
        MainFragment.changePageMode(2, AuditModeChecker.isAuditPageMode(StartActivity.this));
        MainFragment.changePageMode(3, false);
        MainFragment.changePageMode(1, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the Branch session on each start, using the intent's data URI when an intent
        // exists.
        BranchHelper.getSession(this).setInitListener(branchReferralInitListener).withLinkData(getIntent() != null ? getIntent().getData() : null).startSession();
        activityStop = false;
        startTime = System.currentTimeMillis();
        // Posts the delay on every start after launch data is handled; on a return from background
        // it resumes with the remaining delayTime.
        if (pushDealOver) {
            jumpNextAndFinish();
        }
    }

    @Override
    public void onStop() {
        // Stops the timer and saves the visible time. For example, with delayTime 10000 and 3000
        // ms visible, the delay becomes 7000 for the next onStart. It never goes below 0.
        super.onStop();
        jumpHandler.removeCallbacksAndMessages(null);
        int tempTime = (int) (System.currentTimeMillis() - startTime);
        runTime += tempTime;
        if (delayTime > 0) {
            delayTime -= tempTime;
        }
        delayTime = Math.max(0, delayTime);
        // The delay has to pass again after a stop, so a gate check while in the background cannot
        // navigate.
        timeDelayOver = false;
        activityStop = true;
    }

    /**
     * Total visible time. While visible it adds the current stretch to runTime; after onStop only
     * the saved total counts.
     */
    private long realRunTime() {
        if (!activityStop) {
            return System.currentTimeMillis() - startTime + runTime;
        } else {
            return runTime;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logDebug("StartActivity onNewIntent");
        // Re-initialises Branch for the new intent; the same listener handles the result.
        BranchHelper.getSession(this).setInitListener(branchReferralInitListener).reInit();
    }

    private void jumpNextAndFinish() {
        // Before the delay starts, ad config is requested and the watch timer started; the old
        // runnable is removed first so only one delay is pending.
        getAdConfigV2();
        WatchTimerManager.INSTANCE.requestStart(true, 0);
        jumpHandler.removeCallbacks(delayJumpRun);
        jumpHandler.postDelayed(delayJumpRun, delayTime);
    }

    @Override
    public void performActivation() {
        if (!hasInitAntispam) {
            lockedPerformActivationByAntispam = true;
            return;
        }

        hasPerformActivation = true;
        super.performActivation();
    }

    private void initFirebase() {
        // Reads a pending dynamic link for this intent. It saves an invite code from it, and any
        // activation code, and runs activation only when no inviter code was stored before.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    } else {
                        return;
                    }
                    LogUtils.logDebug("deepLink1: " + deepLink);

                    if (deepLink != null) {
                        // ConfigStore is checked first. If it is empty, the SharedPrefs value is
                        // copied into it so later reads find it there.
                        String inviterCode = ConfigStore.getInstance().getString("INVITER_CODE", "");
                        if (NetInfoUtils.isEmptyOrNull(inviterCode)) {
                            inviterCode = (String) SharedPrefsUtil.get(activity, "INVITER_CODE", "");
                            if (!NetInfoUtils.isEmptyOrNull(inviterCode)) {
                                ConfigStore.getInstance().putString("INVITER_CODE", inviterCode);
                            }
                        }

                        // An ivCode parameter is always saved and announced with ObtainIvCodeMsg,
                        // whether or not an inviter code already exists.
                        String ivCode = deepLink.getQueryParameter("ivCode");
                        LogUtils.logDebug("ivCode:" + ivCode);
                        if (!NetInfoUtils.isEmptyOrNull(ivCode)) {
                            //分享的激活码
                            ConfigStore.getInstance().putString("INVITER_IVCODE", ivCode);
                            EventBus.getDefault().post(new ObtainIvCodeMsg());
                        }

                        // The link's "code" and "channel" are used only when no inviter code
                        // exists, so an earlier inviter is never replaced. doActivation runs only
                        // when a code is actually present.
                        if (NetInfoUtils.isEmptyOrNull(inviterCode)) {
                            String inviterCodeTemp = deepLink.getQueryParameter("code");
                            String channel = deepLink.getQueryParameter("channel");
                            LogUtils.logDebug("inviter code：" + inviterCodeTemp + "  " + channel);
                            if (!NetInfoUtils.isEmptyOrNull(channel)) {
                                ConfigStore.getInstance().putString("INVITER_CHANNEL", channel);
                            }

                            if (!NetInfoUtils.isEmptyOrNull(inviterCodeTemp)) {
                                ConfigStore.getInstance().putString("INVITER_CODE", inviterCodeTemp);
                                doActivation();
                            }
                        }

                    }
                })
                .addOnFailureListener(this, e -> LogUtils.logDebug("getDynamicLink:onFailure" + e.getMessage()));

    }

    /**
     * Fetches remote config with a minimum interval of 3600 seconds. When the fetch completes, it
     * records user properties and replaces the 10-second timeout with the short minimum delay.
     */
    private void initFirebaseRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // 设置默认参数值
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        long starFetchTime = System.currentTimeMillis();
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        LogUtils.logDebug("firebase 激活成功");
                    } else {
                        LogUtils.logDebug("firebase 激活失败");
                    }
                    long timeLong = System.currentTimeMillis() - starFetchTime;
                    LogUtils.logDebug("firebase 激活时长：" + timeLong);

                    // Event 10099 is sent only on the first completion ever, because the flag is
                    // stored right after.
                    if (!(Boolean) SharedPrefsUtil.get(activity, "HAS_FIREBASE_ACTIVATE", Boolean.FALSE)) {
                        SharedPrefsUtil.put(activity, "HAS_FIREBASE_ACTIVATE", Boolean.TRUE);
                        AnalyticsHelper.logEventSimple(10099);
                    }

                    Map<Integer, Integer> valueMap = new HashMap<>();
                    String WINDOW_OPEN = FirebaseRemoteConfig.getInstance().getString("WINDOW_OPEN");
                    LogUtils.logDebug("firebase 远程配置 WINDOW_OPEN: " + "");
                    LogUtils.logDebug("firebase 基本属性 WINDOW_OPEN：" + ("1".equals(WINDOW_OPEN) ? "1" : "2"));
                    // The "test" property is "1" only when WINDOW_OPEN is exactly "1"; any other
                    // value, including empty, gives "2".
                    AnalyticsHelper.setUserProperty2("test", "1".equals(WINDOW_OPEN) ? "1" : "2");

                    // A value that is not an integer throws and is skipped, which leaves valueMap
                    // empty for the "testAB" property.
                    try {
                        String TASK_ENTRANCE_STR = FirebaseRemoteConfig.getInstance().getString("TASK_PAGE_ENTRANCE");
                        LogUtils.logDebug("firebase 远程配置 TASK_PAGE_ENTRANCE: " + TASK_ENTRANCE_STR);
                        valueMap.put(2, Integer.parseInt(TASK_ENTRANCE_STR));
                    } catch (Exception e) {
                    }

                    AnalyticsHelper.setUserProperty2("testAB", JsonUtils.toJson(valueMap));

                    firebaseOver = true;
                    // Pending callbacks are cleared on the handler field, not on jumpHandler. A
                    // delayJumpRun already posted on jumpHandler can still fire, and hasJump keeps
                    // it from launching twice.
                    handler.removeCallbacksAndMessages(null);
                    // Only the rest of the 1000 ms minimum is waited. For example, 400 ms visible
                    // gives 600, and 2500 ms gives 0.
                    delayTime = (int) Math.max(0, DELAY_TIME - realRunTime());
                    // While stopped nothing is posted; onStart posts the new delayTime instead.
                    if (!activityStop) {
                        handler.postDelayed(delayJumpRun, delayTime);
                    }

                    goToMainActivity();
                });
    }

    /**
     * Stores, once, a time string three days ahead from the first start, and records once whether
     * a given package is installed.
     */
    private void initFirstStartRecord() {
        //提前记录 保存提前第一次启动的时间
        String startAppTimeStr = ConfigStore.getInstance().getString("FIRST_START_APP_TIME_FUTURE_3DAYS", "");
        if (NetInfoUtils.isEmptyOrNull(startAppTimeStr)) {
            startAppTimeStr = (String) SharedPrefsUtil.get(activity, "FIRST_START_APP_TIME_FUTURE_3DAYS", "");
            if (!NetInfoUtils.isEmptyOrNull(startAppTimeStr)) {
                ConfigStore.getInstance().putString("FIRST_START_APP_TIME_FUTURE_3DAYS", startAppTimeStr);
            }
        }
        if (NetInfoUtils.isEmptyOrNull(startAppTimeStr)) {
            startAppTimeStr = ClickUtils.getFutureTimeString(3);
            LogUtils.logDebug("start 未来第3天：" + startAppTimeStr);
            ConfigStore.getInstance().putString("FIRST_START_APP_TIME_FUTURE_3DAYS", startAppTimeStr);
        }

        // 0 means not checked yet; 1 is stored when the package is installed and 2 when it is not,
        // so the check runs only once.
        int hasDownLoadWalk = (Integer) SharedPrefsUtil.get(activity, "FIRST_START_NOT_DOWNLOAD_WALK", 0);
        if (hasDownLoadWalk <= 0) {
            boolean hasHandInstall = PackageUtils.isInstalled("com.daofu.walk");
            hasDownLoadWalk = hasHandInstall ? 1 : 2;
            SharedPrefsUtil.put(activity, "FIRST_START_NOT_DOWNLOAD_WALK", hasDownLoadWalk);
        }
    }


    /**
     * A non-empty "type" extra means the fields came as separate string extras. Otherwise a
     * PushMsg may come as a Serializable under "data". Any failure there leaves params null.
     */
    private void initPushData() {
        String type = getIntent().getStringExtra("type");
        LogUtils.logDebug("个推收到的数据：" + type);
        if (!NetInfoUtils.isEmptyOrNull(type)) {
            String sourceId = getIntent().getStringExtra("sourceId");
            String href = getIntent().getStringExtra("href");
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            String isShowNotification = getIntent().getStringExtra("isShowNotification");

            String memberRelation = getIntent().getStringExtra("memberRelation");
            String memberId = getIntent().getStringExtra("memberId");
            String memberName = getIntent().getStringExtra("memberName");
            String memberPortrait = getIntent().getStringExtra("memberPortrait");
            String icon = getIntent().getStringExtra("icon");
            String id = getIntent().getStringExtra("id");
            String style = getIntent().getStringExtra("style");

            params = new PushMsg();
            params.setType(type);
            params.setSourceId(sourceId);
            params.setHref(href);
            params.setTitle(title);
            params.setContent(content);
            params.setIsShowNotification(isShowNotification);
            params.setMemberRelation(memberRelation);
            params.setMemberId(memberId);
            params.setMemberName(memberName);
            params.setMemberPortrait(memberPortrait);
            params.setIcon(icon);
            params.setId(id);
            params.setStyle(style);
        } else {
            try {
                LogUtils.logDebug("push 注意 1");
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    params = (PushMsg) bundle.getSerializable("data");
                }
            } catch (Exception ignore) {
            }
        }
    }

    private void initOtherAppData() {
        // Only the "page" query parameter is used. "shop" and "exchange" set a scheme type; any
        // other non-empty page is kept in schemePageStr but leaves schemeType unset, so the scheme
        // path is not taken.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // receive data
            LogUtils.logDebug("host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());
            String page = uri.getQueryParameter("page");
            if (!NetInfoUtils.isEmptyOrNull(page)) {
                schemePageStr = page;
                if (page.equals("shop")) {
                    schemeType = SchemeType.TYPE_SHOP;
                } else if (page.equals("exchange")) {
                    schemeType = SchemeType.TYPE_EXCHANGE;
                }
            }

        }
    }

}
