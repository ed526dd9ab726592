/*
 * Base class for the app's screens. In onCreate it sets up the subclass layout and bound views,
 * status-bar padding and color, a connectivity receiver, a loading dialog and a storage-permission
 * request; doDestroy undoes the receiver, stack entry, tagged requests, EventBus registration and
 * pending handler messages once. Network state from the receiver and initNetStatus goes into
 * shared static fields, which the activation request later reads for its headers. While the stored
 * user type is 0, each onResume starts activation: an optional monitor report, then login, saving
 * the user data, a config refresh and an inviter-code submission. Other helpers send push, ad,
 * config and reward requests, and subclasses hook in through empty overridable methods.
 */
package com.dorvezo.in.ui.activity.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.RomDetector;
import com.bb.aa.util.ActivityStack;
import com.bb.aa.util.SharedPrefsUtil;
import com.bb.aa.util.TypeMarker;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ConfigUtils;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.DeviceUtils;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LocaleUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.MonitorTimer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.ads.dsp.MultiPriceAdManager;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.ResultCallback;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.CalendarUtils;
import com.app.lib.helper.AppConstants;
import com.bb.aa.statusbar.StatusBarUtils;
import com.bb.aa.widget.CenterTipDialog;
import org.greenrobot.eventbus.EventBus;
import com.dorvezo.in.R;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.model.PushReportData;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.SourceBranchRequest;
import com.dorvezo.in.model.ad.MPAdConfigResponse;
import com.dorvezo.in.model.ad.MPTierItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.CommonConfigResponse;
import com.dorvezo.in.model.LoginData;
import com.dorvezo.in.model.LoginResponse;
import com.dorvezo.in.model.response.ProfitInteractionDoubleResponse;
import com.dorvezo.in.model.response.PushReportResponse;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.tools.pop.GetCoinSuccessPop;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Subclasses supply the layout through getContentView and fill it in initViews. The layout must
 * contain every id bound below, because these ButterKnife bindings are required and init reads
 * titleWrapperLin directly.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built by initDialog and set to null by doDestroy. Show and dismiss requests go through
     * handler messages 0 and 1 instead of calling the dialog directly.
     */
    public CenterTipDialog dialog;
    public TextView dialogTv;

    /**
     * Registered in initBro during init, and unregistered and cleared exactly once in doDestroy.
     */
    public MyReciver receiver;
    /**
     * Points to this instance. It is used as the Context inside anonymous callbacks and the
     * receiver, so they can reach the activity without qualifying the outer class.
     */
    public BaseActivity activity;
    public SystemBarTintManager tintManager;


    /**
     * init and configStorage only check the element at index 0, so the storage permission must
     * stay first in this array.
     */
    public String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * This class's onRequestPermissionsResult only acts on this code. Results for
     * PERMISSIONS_REQUEST_CALENDAR are passed straight to super.
     */
    public final int MY_PERMISSIONS_REQUEST = 101;
    public final int PERMISSIONS_REQUEST_CALENDAR = 10001;

    public String[] permissions_calendar = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};
    /**
     * If a subclass sets this to true before init runs, for example in doBeforeSetContentView, the
     * storage permission request in init is skipped.
     */
    public boolean isStart = false;
    /**
     * Scratch list shared by init and checkPermissionAndInsertCalendarEvent. Each of them clears
     * it before collecting the permissions that are not yet granted.
     */
    public List<String> mPermissionList = new ArrayList<>();

    /**
     * Set once by doDestroy. Network callbacks and handler messages check it so they never touch
     * views or dialogs after teardown.
     */
    public boolean isDestroy = false;
    /**
     * True from onResume until onStop. It gates the network-change toasts, so they can still
     * appear while the activity is paused but visible.
     */
    public boolean isForegroud = false;
    /**
     * Re-entry guard for activation. It is set before the monitor report or activation request
     * starts, and reset in both activation callbacks and when the monitor report fails.
     */
    public boolean inActivatiion = false;
    /**
     * Assigned only when checkPermissionAndInsertCalendarEvent has to ask for calendar permissions
     * before inserting.
     */
    public ResultCallback insertCalendarEventListener;

    public boolean isActivityDestroy() {
        return isDestroy;
    }

    public boolean isForegroud() {
        return isForegroud;
    }

    @BindView(R.id.titleTv)
    public TextView titleTv;

    @BindView(R.id.leftIcon)
    public ImageView leftIcon;

    @BindView(R.id.leftTv)
    public TextView leftTv;

    @BindView(R.id.rightTv)
    public TextView rightTv;

    @BindView(R.id.titleDev)
    public View titleDev;

    @BindView(R.id.titleRe)
    public RelativeLayout titleRe;

    @BindView(R.id.titleWrapperLin)
    public LinearLayout titleWrapperLin;

    /**
     * Layout resource id passed to setContentView in onCreate, before the views are bound.
     */
    public abstract int getContentView();

    /**
     * Called from init after the status bar, receiver and loading dialog are set up, so subclasses
     * can use the dialog and the bound views here.
     */
    public abstract void initViews();

    /**
     * Return false to skip StatusBarUtils.applyStatusBarColor in init.
     */
    public boolean needDealStatusBarColor() {
        return true;
    }

    /**
     * Return false to skip the tint manager and the extra top padding on titleWrapperLin.
     */
    public boolean needDealStatusBar() {
        return true;
    }

    /**
     * Runs before super.onCreate and setContentView, so window settings that must come before the
     * content view can go here.
     */
    public void doBeforeSetContentView() {

    }

    public int getContextViewId() {
        return 0;
    }

    /**
     * Hook called by the receiver when a connection returns while AppConfig.upgradeRequired is
     * set.
     */
    public void doRefresh() {

    }

    /**
     * The order matters here. setContentView must come before ButterKnife.bind so the ids can be
     * found, and bind must come before init, which reads titleWrapperLin. EventBus registration
     * happens only for classes annotated with TypeMarker, and doDestroy makes the matching
     * unregister call.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        doBeforeSetContentView();
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        activity = this;
        ButterKnife.bind(this);
        init();

        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            EventBus.getDefault().register(this);
            LogUtils.logDebug("BindEventBus is binded");
        }
    }

    /**
     * Activation is attempted on every resume while the user type is 0. doActivation's
     * inActivatiion flag stops overlapping requests. Below API 23 the status bar is refreshed
     * after a 200 ms delay, and the refresh is skipped if the activity was destroyed in the
     * meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForegroud = true;
        LogUtils.logDebug("用户类型：" + UserPrefs.getUserType() + "  " + activity.getClass().getName());
        if (UserPrefs.getUserType() == 0) {
            doActivation();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        StatusBarUtils.refreshStatusBar(activity);
                    }
                }
            }, 200L);
        }
    }

    /**
     * The foreground flag is cleared here rather than in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        isForegroud = false;
    }

    /**
     * A call with a String argument resolves to this overload rather than
     * Activity.setTitle(CharSequence). A null title is shown as an empty string.
     */
    public void setTitle(String title) {
        titleTv.setText(NetInfoUtils.nullToEmpty(title));
    }

    /**
     * The icon is made visible first, since the layout may start it hidden.
     */
    public void setLeftIcon(int ico) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(ico);
    }


    /**
     * When status-bar handling is on (API 19 and up), the status-bar height is added to
     * titleWrapperLin's top padding so the title is not drawn under the bar. The height is cached
     * in the static AppConfig.loadState the first time it is below 1. For example, a top padding
     * of 10 and a height of 63 give a top padding of 73. This runs once per onCreate, so the
     * padding is added only once.
     */
    private void init() {
        if (needDealStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                int paddingLeft = titleWrapperLin.getPaddingLeft();
                int paddingTop = titleWrapperLin.getPaddingTop();
                int paddingRight = titleWrapperLin.getPaddingRight();
                int paddingBottom = titleWrapperLin.getPaddingBottom();
                if (AppConfig.loadState < 1) {
                    AppConfig.loadState = tintManager.getConfig().getStatusBarHeight();
                }
                titleWrapperLin.setPadding(paddingLeft,
                        paddingTop + AppConfig.loadState, paddingRight, paddingBottom);
            }
        }

        activity = this;
        if (needDealStatusBarColor()) {
            StatusBarUtils.applyStatusBarColor(activity);
        }
        // Display metrics are recorded from this window manager before subclass views are
        // initialized.
        ConfigUtils.initDisplayMetrics(this, getWindowManager(), false);

        // The activity is pushed on the shared stack here and removed in doDestroy.
        ActivityStack.getInstance().push(this);
        initBro();
        initDialog();
        initViews();

        // Only the permissions still missing are requested. With the default array, this is either
        // a single storage request or nothing.
        if (!isStart) {
            mPermissionList.clear();

            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            if (!mPermissionList.isEmpty()) {
                String[] permissionsArr = mPermissionList.toArray(new String[mPermissionList.size()]);
                ActivityCompat.requestPermissions(activity, permissionsArr, MY_PERMISSIONS_REQUEST);
            }
        }
        // If storage is already granted, the directories are prepared without logging an analytics
        // event. After a user prompt, onRequestPermissionsResult calls configStorage again with
        // logging on.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            configStorage(permissions[0], false);
        }

    }


    /**
     * 广播
     */
    public class MyReciver extends BroadcastReceiver {

        /**
         * Maps the connectivity broadcast onto the static AppConstants.NO_VALUE_CODE: -1 when
         * nothing is connected, 1 for wifi, and 0 for mobile, or 1 for mobile when
         * AppConfig.permissionGranted is set. A toast shows only when the code changes and the
         * activity is in the foreground. For example, moving from wifi (1) to mobile with
         * permissionGranted false sets the code to 0, shows the mobile toast and clears
         * wifiConnected.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。

                ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo moblie = mgrConn
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = mgrConn
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // This branch needs both NetworkInfo objects to be present. If either is null, the
                // else branch runs and handles the null cases itself.
                if (moblie != null && wifi != null && !moblie.isConnected() && !wifi.isConnected()) {
                    LogUtils.logDebug("===========网络断开");
                    AppConfig.upgradeRequired = true;
                    // Comparing against the current code first means repeated disconnect
                    // broadcasts do not repeat the toast.
                    if (AppConstants.NO_VALUE_CODE != -1) {
                        AppConstants.NO_VALUE_CODE = -1;
                        if (isForegroud) {
                            ToastUtils2.showResToast(activity, R.string.net_status_close);
                            LogUtils.logDebug("Toast提醒 网络断开");
                        }
                    }
                } else {
                    LogUtils.logDebug("===========网络打开");
                    LogUtils.logDebug("shoudRefreshWhenConnectedNet:" + AppConfig.upgradeRequired);
                    // AppConfig.upgradeRequired is set by an earlier disconnect, so subclasses get
                    // doRefresh when connectivity comes back.
                    if (AppConfig.upgradeRequired) {
                        doRefresh();
                    }
                    if (wifi != null && wifi.isConnected()) {
                        // The wifi toast and flag update are skipped when the code is already 1 or
                        // -2.
                        if (AppConstants.NO_VALUE_CODE != 1 && AppConstants.NO_VALUE_CODE != -2) {
                            AppConstants.NO_VALUE_CODE = 1;
                            if (isForegroud) {
                                ToastUtils2.showResToast(activity, R.string.net_status_wifi);
                                LogUtils.logDebug("Toast提醒 连接到wifi");
                            }
                            AppConfig.wifiConnected = true;
                        }

                    } else if (moblie != null && moblie.isConnected()) {
                        // pendingUpload is set on every mobile-connected broadcast, whether or not
                        // the code changes.
                        AppConfig.pendingUpload = true;

                        // With permissionGranted, mobile is recorded as code 1 with no toast and
                        // no change to wifiConnected.
                        if (AppConfig.permissionGranted) {
                            AppConstants.NO_VALUE_CODE = 1;
                        } else {
                            if (AppConstants.NO_VALUE_CODE != 0) {
                                AppConstants.NO_VALUE_CODE = 0;
                                if (isForegroud) {
                                    ToastUtils2.showResToast(activity, R.string.net_status_mobile);
                                    LogUtils.logDebug("Toast提醒 连接到手机");
                                }
                                AppConfig.wifiConnected = false;
                            }
                        }
                    } else {
                        // Neither type is connected, but at least one NetworkInfo was null, so the
                        // disconnected case is handled here too.
                        if (AppConstants.NO_VALUE_CODE != -1) {
                            AppConstants.NO_VALUE_CODE = -1;
                            if (isForegroud) {
                                ToastUtils2.showResToast(activity, R.string.net_status_close);
                            }
                            AppConfig.upgradeRequired = true;
                        }
                    }
                    // The network-type user property is refreshed on every broadcast that reaches
                    // this branch.
                    AnalyticsHelper.setUserProperty2("networkStatus", AnalyticsHelper.getNetworkType());
                }
            }

        }

    }

    /**
     * Listens for CONNECTIVITY_ACTION only, and does so for the activity's whole lifetime until
     * doDestroy.
     */
    private void initBro() {
        receiver = new MyReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }


    /**
     * The dialog is owned by this activity, and cancelling it runs the onProdialogCancel hook.
     * dialogTv may be null if the layout lacks infoTv, so callers check it before setting text.
     */
    private void initDialog() {
        CenterTipDialog.Builder builder = new CenterTipDialog.Builder(activity);
        builder.setLayout(R.layout.layout_app_loading_dialog);
        dialog = builder.build();
        dialogTv = dialog.findViewById(R.id.infoTv);
        dialog.setOwnerActivity(activity);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onProdialogCancel();
            }
        });
    }

    /**
     * Fades from opaque to transparent over 300 ms, then sets the view GONE in onAnimationEnd. The
     * listener is attached right after start on the same thread, before any frame runs, so the end
     * callback still fires.
     */
    public void alphaHide(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0f).setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    public void alphaShow(View view) {
        alphaShow(view, 300);
    }

    /**
     * The view becomes VISIBLE immediately, and its alpha then rises from 0 to 1 over the given
     * duration in milliseconds.
     */
    public void alphaShow(View view, int durion) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f).setDuration(durion).start();
        view.setVisibility(View.VISIBLE);
    }

    public void showProDialogCancel() {
        showProDialogCancel(R.string.loading);
    }

    /**
     * Rebuilds the dialog if doDestroy cleared it or it was never built. Showing is posted as
     * handler message 0, which disProDialog can remove before it runs. onStartShowprogress runs
     * right after posting, usually before the dialog is actually on screen.
     */
    public void showProDialogCancel(int stringId) {
        if (dialog == null) {
            initDialog();
        }
        dialog.setCancelable(true);
        if (dialogTv != null) {
            dialogTv.setText(getResources().getString(stringId));
        }
        handler.sendEmptyMessage(0);
        onStartShowprogress();
    }

    public void onStartShowprogress() {

    }

    /**
     * A null or empty message keeps whatever text the dialog label already has, either from the
     * layout or from an earlier call.
     */
    public void showProDialogCancel(String message) {
        if (dialog == null) {
            initDialog();
        }
        dialog.setCancelable(true);
        if (!NetInfoUtils.isEmptyOrNull(message) && dialogTv != null) {
            dialogTv.setText(message);
        }
        handler.sendEmptyMessage(0);
        onStartShowprogress();
    }


    public void onProdialogCancel() {

    }

    /**
     * Reports false once the activity is finishing, even if the dialog window is still up.
     */
    public boolean isProgressShowing() {
        return dialog != null && dialog.isShowing() && !isFinishing();
    }

    /**
     * This dismisses directly rather than through message 1, and drops a show (message 0) still
     * waiting. It does nothing once the activity is finishing or destroyed, and exceptions from
     * dismiss are ignored.
     */
    public void disProDialog() {
        if (isFinishing() || isActivityDestroy()) {
            return;
        }
        handler.removeMessages(0);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * doDestroy runs before super.onDestroy so cleanup happens while the activity is still intact.
     */
    @Override
    public void onDestroy() {
        LogUtils.logDebug(getLocalClassName()+" onDestroy");
        doDestroy();
        super.onDestroy();
    }

    /**
     * Idempotent because of isDestroy, so a subclass may call it early and the later onDestroy
     * call returns immediately. It cancels OkGo requests tagged with this activity and removes all
     * handler messages, so a pending show never runs. The dialog is set to null so that any later
     * show call rebuilds it.
     */
    public void doDestroy() {
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        LogUtils.logDebug("adtype doDestroy " + getLocalClassName());
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
        ActivityStack.getInstance().remove(this);
        OkGo.getInstance().cancelTag(activity);

        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            EventBus.getDefault().unregister(this);
            LogUtils.logDebug("BindEventBus is unbind");
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dialog = null;
    }


    public void onSwipeStateChanged(int state) {

    }

    /**
     * Does nothing for a null message or an empty id. On success the coin popup gets the profit as
     * an int (0 when empty) and the amount as a Double (null when absent). A present profit or
     * amount must therefore be numeric text, or parsing throws. Errors are ignored.
     */
    public void pushReport(final PushMsg msg) {
        if (msg == null || NetInfoUtils.isEmptyOrNull(msg.getId())) {
            return;
        }
        ApiRequests.reportPush(activity, msg.getId(), new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isActivityDestroy()) {
                    return;
                }
                PushReportResponse response = (PushReportResponse) result;
                if (response != null && response.getData() != null) {
                    final PushReportData data = response.getData();
                    GetCoinSuccessPop.Companion.show(activity,
                            NetInfoUtils.isEmptyOrNull(data.getProfit()) ? 0 : Integer.parseInt(data.getProfit()),
                            data.getAmount() == null ? null : Double.parseDouble(data.getAmount()), data.getTitle());
                    // The analytics event repeats the same profit value, again using 0 when it is
                    // empty.
                    AnalyticsHelper.logEventWithBlock(10052, bundle -> {
                        bundle.putInt("gold", NetInfoUtils.isEmptyOrNull(data.getProfit()) ? 0 : Integer.parseInt(data.getProfit()));
                    });
                }
            }

            @Override
            public void onError(int errorcode, String msg, Object response) {

            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap params) {
                return params;
            }
        });
    }


    /**
     * Reads the push id stored under the "getui" preference key and returns true only when a
     * registration request was actually started. When it returns false, onSendedPushid will not be
     * called for this attempt.
     */
    public boolean sendPushId(boolean isFromLogin) {
        boolean sended = false;
        String pushid = (String) SharedPrefsUtil.get(activity, "getui", "");
        if (!NetInfoUtils.isEmptyOrNull(pushid)) {
            LogUtils.logDebug("aaa 游客状态 绑定fcm");
            sended = true;
            sendId(App.getInstance(), pushid, "getui", isFromLogin);
        }
        return sended;
    }

    /**
     * Called after a push-id registration error, and after success only when the registration came
     * from the login flow.
     */
    public void onSendedPushid() {
    }

    public boolean sendPushId() {
        return sendPushId(false);
    }

    /**
     * Uses the application context, so the request does not depend on this activity. The channel
     * and device id are added to the request parameters in buildHeaders.
     */
    private void sendId(final Context context, final String pushid, final String channel, final boolean isFromLogin) {
        if (NetInfoUtils.isEmptyOrNull(pushid)) {
            return;
        }
        ApiRequests.registerMemberDevice(context, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object response) {
                // A successful registration triggers the hook only for the login flow, but an
                // error always triggers it.
                if (isFromLogin) {
                    onSendedPushid();
                }
            }

            @Override
            public void onError(int errorcode, String msg, Object response) {
                onSendedPushid();
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap params) {
                params.put("channel", channel);
                params.put("device", pushid);
                return params;
            }
        });
    }

    // message 0 shows the loading dialog, message 1 dismisses it
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        // Both cases check that the dialog exists, that its showing state makes the action
        // meaningful, and that the activity is not destroyed. Exceptions from show or dismiss are
        // swallowed. Returning true marks every message as handled, including unknown ones.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialog != null && !dialog.isShowing() && !isActivityDestroy()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {

                        }

                    }
                    break;

                case 1:
                    if (dialog != null && dialog.isShowing() && !isActivityDestroy()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public ShareBean getShareAppBean(String infoStr, String eventId) {
        return ShareBean.shareAppBean(infoStr, eventId);
    }

    public ShareBean getShareVideoBean(String eventId, String infoStr, VideoItem video) {
        return ShareBean.shareVideoBean(eventId, infoStr, video, this);
    }

    /**
     * dataRequest must not be null, and nothing is sent when its ad field is empty. Both the
     * success and error callbacks refresh common config for the one checked channel when
     * needRefreshConfig is set, so the refresh does not depend on whether the report succeeded.
     */
    public void sendAdData(final String channel, final SourceBranchRequest dataRequest, final boolean needRefreshConfig) {
        if (NetInfoUtils.isEmptyOrNull(dataRequest.ad)) {
            return;
        }
        ApiRequests.fetchMemberAd(this, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object response1) {
                LogUtils.logDebug("appsflyer StartActivity " + channel + " 上报成功");
                if ("appsflyer".equals(channel) && needRefreshConfig) {
                    getCommonConfig();
                }
            }

            @Override
            public void onError(int errorcode, String msg1, Object response1) {
                LogUtils.logDebug("appsflyer StartActivity " + channel + " 上报失败 " + msg1);
                if ("appsflyer".equals(channel) && needRefreshConfig) {
                    getCommonConfig();
                }
            }

            // The request carries the fixed os value plus the app, channel, seconds and ad values
            // from the arguments.
            @Override
            public HashMap<String, Object> buildHeaders(HashMap params) {
                params.put("os", "android");
                params.put("app", dataRequest.app);
                params.put("source", channel);
                params.put("seconds", dataRequest.seconds);
                params.put("ad", dataRequest.ad);
                return params;
            }
        });
    }

    /**
     * Hook that receives false when config is missing or fails. It is also called with false when
     * activation fails or the monitor report fails.
     */
    public void onGetCommonConfig(boolean isSucess) {
    }

    /**
     * On a non-empty response the items are saved, and then three keys are looked up to replace
     * the site, privacy and share URLs. A missing key leaves the previous URL in place. If the
     * activity is destroyed when the response arrives, nothing is saved and the hook is not
     * called.
     */
    public void getCommonConfig() {
        ApiRequests.fetchCommonConfig(activity, CommonConfigResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isDestroy) {
                    CommonConfigResponse response = (CommonConfigResponse) result;
                    if (response == null || response.getData() == null || response.getData().size() <= 0) {
                        onGetCommonConfig(false);
                        return;
                    }
                    UserPrefs.saveCommonConfig(response.getData());
                    CommonConfigItem configItem = UserPrefs.findCommonConfigItem(activity, "DICT_WEBSITE_BASE");
                    if (configItem != null) {
                        AppConstants.SITE_ROOT_URL = configItem.getValue();
                    }
                    configItem = UserPrefs.findCommonConfigItem(activity, "DICT_WEB_PRIVACY");
                    if (configItem != null) {
                        AppConstants.PRIVACY_PAGE_URL = configItem.getValue();
                    }

                    configItem = UserPrefs.findCommonConfigItem(activity, "DICT_WEBSITE_SHARE");
                    if (configItem != null) {
                        AppConstants.MOBILE_SITE_URL = configItem.getValue();
                    }
                    onGetCommonConfig(true);
                }
            }

            @Override
            public void onError(int errorcode, String msg, Object response) {
                onGetCommonConfig(false);
            }

            @Override
            public HttpParams buildParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    /**
     * Both callbacks dismiss the dialog and clear inActivatiion first. A response with a token
     * saves the user fields, refreshes config, posts LOGIN_SUCCESS on EventBus, sends the push id
     * and submits any stored inviter code. A response without a token does nothing further and
     * does not call onGetCommonConfig.
     */
    public void performActivation() {
        LogUtils.logDebug("timer 激活：" + System.currentTimeMillis());
        ApiRequests.activate(activity, LoginResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                disProDialog();
                inActivatiion = false;
                LoginResponse loginResponse = (LoginResponse) result;
                if (loginResponse != null) {
                    LoginData loginModel = loginResponse.getData();
                    if (loginModel != null && !NetInfoUtils.isEmptyOrNull(loginModel.getToken())) {
                        //激活或直接登录
                        UserPrefs.setLoginType(AppConstants.COUNTER_ONE);
                        UserPrefs.setUserId(loginModel.getId() + "");
                        UserPrefs.setNickname(NetInfoUtils.nullToEmpty(loginModel.getName()));
                        UserPrefs.setPortrait(NetInfoUtils.nullToEmpty(loginModel.getPortrait()));
                        UserPrefs.setLastLoginTime(loginModel.getTime());
                        UserPrefs.setToken(loginModel.getToken());
                        UserPrefs.setNewer(loginModel.getNewer());
                        UserPrefs.setActivateState(loginModel.getActivate());
                        getCommonConfig();
                        EventBus.getDefault().post("LOGIN_SUCCESS");
                        sendPushId();
                        // The inviter code is read from ConfigStore first, with SharedPrefsUtil as
                        // the fallback, and it is submitted only when one of them has a value.
                        String inviteCode = ConfigStore.getInstance().getString("INVITER_CODE", "");
                        if (NetInfoUtils.isEmptyOrNull(inviteCode)) {
                            inviteCode = (String) SharedPrefsUtil.get(activity, "INVITER_CODE", "");
                        }
                        if (!NetInfoUtils.isEmptyOrNull(inviteCode)) {
                            LogUtils.logDebug("激活后提交邀请码 " + inviteCode);
                            doCommitInviteCode(inviteCode);
                        }
                        AnalyticsHelper.setUserProperty2("userid", UserPrefs.getUserId());
                    }
                }
            }

            @Override
            public void onError(int errorcode, String msg, Object loginResponse) {
                disProDialog();
                inActivatiion = false;
                onGetCommonConfig(false);
            }

            // Slashes in the brand, model, ROM name and subtype are replaced with underscores. For
            // example, brand "A/B" and model "X1" give "A_B_X1". network is "WIFI" for code 1, the
            // mobile subtype followed by "/" for code 0 (such as "LTE/"), and empty otherwise.
            // doActivation calls initNetStatus first, so the code here reflects the current
            // connection.
            @Override
            public HashMap<String, String> buildHeaders(HashMap headers) {
                headers.put("deviceId", DeviceUtils.getDeviceId(activity));
                headers.put("model", (Build.BRAND.replace('/', '_') + "_" + Build.MODEL.replace('/', '_')));
                String os = "";
                // If ROM detection throws, os stays empty instead of failing the request.
                try {
                    os = RomDetector.getRomType().name().replace('/', '_');
                } catch (Exception ignore) {

                }
                headers.put("os", os);
                headers.put("version", Build.VERSION.RELEASE);
                headers.put("appVersion", "V" + DeviceUtils.getVersionName(activity));
                String network = "";
                if (AppConstants.NO_VALUE_CODE == 1) {
                    network = "WIFI";
                } else if (AppConstants.NO_VALUE_CODE == 0) {

                    ConnectivityManager mgrConn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo moblie = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (moblie != null && moblie.getSubtypeName() != null) {
                        network = moblie.getSubtypeName().replace('/', '_') + "/";
                    }
                }
                headers.put("network", network);
                headers.put("country", DeviceUtils.getCountry());
                headers.put("mac", NetInfoUtils.getMacAddressCompat(activity));

                // The inviter code and channel use the same ConfigStore-then-SharedPrefsUtil
                // lookup, and each header is added only when its value is non-empty.
                String inviterCode = ConfigStore.getInstance().getString("INVITER_CODE", "");
                if (NetInfoUtils.isEmptyOrNull(inviterCode)) {
                    inviterCode = (String) SharedPrefsUtil.get(activity, "INVITER_CODE", "");
                }
                if (!NetInfoUtils.isEmptyOrNull(inviterCode)) {
                    headers.put("inviterCode", inviterCode);
                }

                String channel = ConfigStore.getInstance().getString("INVITER_CHANNEL", "");
                if (NetInfoUtils.isEmptyOrNull(channel)) {
                    channel = (String) SharedPrefsUtil.get(activity, "INVITER_CHANNEL", "");
                }
                if (!NetInfoUtils.isEmptyOrNull(channel)) {
                    headers.put("inviterChannel", channel);
                }
                headers.put("app", activity.getString(R.string.app_name));
                return headers;
            }
        });
    }

    /**
     * Drops tiers with no DSP list and positions left with no tiers. For example, a position with
     * tiers A (2 DSPs) and B (0 DSPs) is kept with only A, while a position with only B is
     * removed. The JSON is stored and the manager reloaded only if at least one position survives.
     * Otherwise the previously stored config is left alone, and errors are ignored.
     */
    public void getAdConfigV2() {
        ApiRequests.fetchAdPositionConfigV2(App.getInstance(), new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isDestroy) {
                    return;
                }
                MPAdConfigResponse response = (MPAdConfigResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    ArrayList<MPVirtualCodeItem> newAdCodeItems = new ArrayList<>();
                    for (MPVirtualCodeItem itemData : response.getData()) {
                        if (itemData.getTier() == null || itemData.getTier().size() == 0) {
                            continue;
                        }
                        ArrayList<MPTierItem> newTiers = new ArrayList<>();
                        for (MPTierItem tier : itemData.getTier()) {
                            if (tier.getDsp() == null || tier.getDsp().size() == 0) {
                                continue;
                            }
                            newTiers.add(tier);
                        }
                        if (newTiers.size() == 0) {
                            continue;
                        }
                        itemData.setTier(newTiers);
                        newAdCodeItems.add(itemData);
                    }
                    if (newAdCodeItems.size() > 0) {
                        ConfigStore.getInstance().putString("AD_CONFIG_MULTIPRICE", JsonUtils.toJson(newAdCodeItems));
                        MultiPriceAdManager.getInstance().loadMultiPriceConfig(activity);
                        onGetAdConfig();
                    }
                }
            }

            @Override
            public void onError(int errorcode, String msg, Object response) {

            }

            @Override
            public HttpParams buildParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    /**
     * By default the multi-price manager is initialized once new config is stored. A subclass
     * override replaces this call.
     */
    public void onGetAdConfig() {
        MultiPriceAdManager.getInstance().init(activity, null);
    }

    /**
     * Each preload method asks the multi-price manager to load the ad for one fixed placement key.
     */
    public void preloadH5GameNativeAd() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_H5_GAME_NATIVE");
    }

    public void preloadH5GameRewardad() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_H5_GAME_REWARD_VIDEO");
    }

    public void preloadWheelNativeAd() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_WHEEL_NATIVE");
    }

    public void preloadWheelRewardad() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_WHEEL_REWARD_VIDEO");
    }

    public void preloadRewardad() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_CONTENT_REWARD_VIDEO");
    }

    public void preloadInterstitialAd() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_SINGLE_INTERSTITIAL");
    }

    public void preloadNativeAd() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_CONTENT_NATIVE");
    }

    public void preloadIntegralWall() {
        MultiPriceAdManager.getInstance().loadAd(activity, "AD_POSITION_COMMON_INTEGRAL_WALL");
    }

    /**
     * type is sent as the incentive, and for groupTask or feedTask the current task's id and group
     * are added. On a positive profit a toast is shown and an analytics event is logged with scene
     * "3" for time, "1" for checkin and "2" for either task type. Any other type logs an empty
     * scene and an empty code.
     */
    public void periodDoubleCoin(String type) {
        ApiRequests.submitIncentive(activity, ProfitInteractionDoubleResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isActivityDestroy()) {
                    return;
                }
                ProfitInteractionDoubleResponse respone = (ProfitInteractionDoubleResponse) result;
                if (respone != null && respone.getData() != null && respone.getData().getProfit() > 0) {
                    ToastUtils2.showStyledToast(activity, activity.getString(R.string.got_extra_coins, "" + respone.getData().getProfit()), 1);
                    String placementId = "";
                    String scene = "";
                    Bundle bundle = new Bundle();
                    switch (type) {
                        case "time":
                            scene = "3";
                            break;
                        case "checkin":
                            placementId = "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO";
                            scene = "1";
                            break;
                        case "groupTask":
                        case "feedTask":
                            scene = "2";
                            placementId = "AD_POSITION_TASK_CORE_VIDEO";
                            TasksItem item = TaskRewardManager.INSTANCE.getCurrentTask();
                            if (item != null) {
                                bundle.putString("taskId", String.valueOf(item.getId()));
                                bundle.putString("group", String.valueOf(item.getGroup()));
                            }
                            break;
                    }
                    // The ad id for analytics is always taken from the content reward video
                    // placement, whatever the incentive type is.
                    if (!NetInfoUtils.isEmptyOrNull(MultiPriceAdManager.getInstance().getExtra("AD_POSITION_CONTENT_REWARD_VIDEO"))) {
                        bundle.putString("adid", MultiPriceAdManager.getInstance().getExtra("AD_POSITION_CONTENT_REWARD_VIDEO"));
                    }
                    bundle.putString("code", placementId);
                    bundle.putString("scene", scene);
                    // Profit is cast to int for the gold field, so any fractional part is dropped.
                    bundle.putInt("gold", (int) respone.getData().getProfit());
                    AnalyticsHelper.logEventSafe(10066, bundle);
                }
            }

            // Shows the server's error message as a toast unless the activity has been destroyed.
            @Override
            public void onError(int errorcode, String msg, Object response) {
                if (!isDestroy) {
                    ToastUtils2.showTextToast(activity, msg);
                }
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap params) {
                params.put("incentive", type);
                if ("groupTask".equals(type) || "feedTask".equals(type)) {
                    TasksItem item = TaskRewardManager.INSTANCE.getCurrentTask();
                    if (item != null) {
                        params.put("taskId", item.getId());
                        params.put("group", item.getGroup());
                    }
                }
                return params;
            }
        });
    }

    /**
     * The result is only logged, and failures are ignored. The inviter channel is looked up the
     * same way as in the activation headers.
     */
    private void doCommitInviteCode(final String inviteCode) {
        ApiRequests.establishInviter(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object baseResponse) {
                LogUtils.logDebug("提交邀请码成功 " + inviteCode);
            }

            @Override
            public void onError(int errorcode, String msg, Object baseResponse) {

            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("inviterCode", inviteCode);
                String channel = ConfigStore.getInstance().getString("INVITER_CHANNEL", "");
                if (NetInfoUtils.isEmptyOrNull(channel)) {
                    channel = (String) SharedPrefsUtil.get(activity, "INVITER_CHANNEL", "");
                }
                if (!NetInfoUtils.isEmptyOrNull(channel)) {
                    headers.put("inviterChannel", channel);
                }
                return headers;
            }
        });
    }

    /**
     * Applies the same state mapping as MyReciver, but without toasts, doRefresh or analytics, and
     * it always overwrites the code. It runs at the start of activation so the network header does
     * not depend on a broadcast having already arrived.
     */
    public void initNetStatus() {
        ConnectivityManager mgrConn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo moblie = mgrConn
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = mgrConn
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (moblie != null && wifi != null && !moblie.isConnected() && !wifi.isConnected()) {
            LogUtils.logDebug("===========网络断开");
            AppConfig.upgradeRequired = true;
            if (AppConstants.NO_VALUE_CODE != -1) {
                AppConstants.NO_VALUE_CODE = -1;
            }
        } else {
            LogUtils.logDebug("===========网络打开");
            if (wifi != null && wifi.isConnected()) {
                AppConstants.NO_VALUE_CODE = 1;
                AppConfig.wifiConnected = true;
            } else if (moblie != null && moblie.isConnected()) {
                AppConfig.pendingUpload = true;
                if (AppConfig.permissionGranted) {
                    AppConstants.NO_VALUE_CODE = 1;
                } else {
                    AppConstants.NO_VALUE_CODE = 0;
                    AppConfig.wifiConnected = false;
                }
            } else {
                AppConstants.NO_VALUE_CODE = -1;
                AppConfig.upgradeRequired = true;
            }
        }
    }

    /**
     * The first activation on a device submits the monitor report and records
     * HAS_COMMIT_MONITORDATA before activating, and later ones activate directly. inActivatiion
     * skips both paths while a run is in flight. For example, a second onResume while the report
     * is still pending does nothing. A failed report clears the flag and reports config failure.
     */
    public void doActivation() {
        initNetStatus();
        boolean effectMonitor = (Boolean) SharedPrefsUtil.get(activity, "HAS_COMMIT_MONITORDATA", Boolean.FALSE);
        if (!effectMonitor && !inActivatiion) {
            inActivatiion = true;
            MonitorTimer.getInstance().submitReport(new MonitorTimer.ResultCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        SharedPrefsUtil.put(activity, "HAS_COMMIT_MONITORDATA", Boolean.TRUE);
                        LogUtils.logDebug("timer 提交防作弊接口后再执行激活");
                        performActivation();
                    } else {
                        inActivatiion = false;
                        onGetCommonConfig(false);
                        LogUtils.logDebug("timer 提交防作弊接口失败 未执行激活");
                    }
                }
            });
        } else if (!inActivatiion) {
            inActivatiion = true;
            performActivation();
        }
    }

    /**
     * Every screen's base context is wrapped by LocaleUtils, so resources resolve in the app's
     * chosen locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * After the storage request, a settings hint is toasted for each denied permission where a
     * rationale may still be shown. configStorage then runs with logging whatever the outcome. The
     * permissions parameter hides the field of the same name, so index 0 refers to the requested
     * list. If the activity is destroyed, the method returns without calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isActivityDestroy()) {
            return;
        }
        if (requestCode == MY_PERMISSIONS_REQUEST && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        ToastUtils2.showResToast(activity, R.string.goto_self_setting);
                    }
                }
            }
            configStorage(permissions[0], true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When granted, the app directories are created in this order with mkdir, which makes only the
     * last path element, so each parent must already exist. A random UUID id file is written if
     * missing and kept in AppConfig.refreshToken. Analytics type "1" means granted and "2" means
     * denied. The download folder is set only on the prompted path, where needLog is true.
     */
    private void configStorage(String permission, boolean needLog) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (needLog) {
                AnalyticsHelper.logEventWithBlock(10023, bundle -> {
                    bundle.putString("type", "1");
                    bundle.putString("class", "1");
                });
            }
            LogUtils.logDebug("获取到存储权限");
            File dir = new File(FileUtils.getAppRootDir());
            if (!dir.exists()) {
                dir.mkdir();
            }
            dir = new File(FileUtils.getApkDirPath());
            if (!dir.exists()) {
                dir.mkdir();
            }
            dir = new File(FileUtils.getTempImgDir());
            if (!dir.exists()) {
                dir.mkdir();
            }
            dir = new File(FileUtils.getVideoDir());
            if (!dir.exists()) {
                dir.mkdir();
            }
            dir = new File(FileUtils.getDownloadDir());
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (!FileUtils.fileExists(FileUtils.getIdFilePath())) {
                String id = UUID.randomUUID().toString();
                AppConfig.refreshToken = id;
                LogUtils.logDebug("idtxt id文件不存在，创建 " + id);
                FileUtils.appendLine(FileUtils.getIdFilePath(), id);
            }
        } else {
            if (needLog) {
                AnalyticsHelper.logEventWithBlock(10023, bundle -> {
                    bundle.putString("type", "2");
                    bundle.putString("class", "1");
                });
            }
        }
        if (needLog) {
            OkDownload.getInstance().setFolder(FileUtils.getDownloadDir());
        }
    }

    /**
     * If both calendar permissions are already granted, the events are inserted right away.
     * Otherwise the callback is stored and the missing permissions are requested with the calendar
     * request code.
     */
    public void checkPermissionAndInsertCalendarEvent(ResultCallback resultCallback) {
        mPermissionList.clear();
        for (int i = 0; i < permissions_calendar.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions_calendar[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions_calendar[i]);
            }
        }
        if (mPermissionList.isEmpty()) {
            doInsertCalendarEvent(resultCallback);

        } else {
            insertCalendarEventListener = resultCallback;
            String[] permissionsArr = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(activity, permissionsArr, PERMISSIONS_REQUEST_CALENDAR);
        }
    }

    /**
     * The title comes from resources and the description is empty. CalendarUtils does the
     * insertion and reports the result through resultCallback.
     */
    public void doInsertCalendarEvent(ResultCallback resultCallback) {
        String title = activity.getString(R.string.calendar_tip_title);
        String description = "";
        CalendarUtils.insertDailyEvents(activity, title, description, 3, resultCallback);
    }
}
