/*
 * Lets JavaScript in a WebView call native actions through @JavascriptInterface methods, and sends
 * results back by loading "javascript:name('json')" URLs into the same view. The page calls these
 * methods on a background thread, so most of them post their work to the activity's UI thread;
 * many first return early if the activity is null or destroyed or the web view is null.
 * Screen-specific work such as sharing, ads, check-in and opening web views goes to pageHost. The
 * public send methods let native code push ad, check-in, modal and app-event results to the page.
 */
package com.bb.aa.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.main.WebJsBridge;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.AppConstants;
import com.app.lib.helper.LanguageUtils;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.CountTimerManager;
import com.bb.aa.util.DeviceUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.SharedPrefsUtil;
import com.app.lib.helper.WeakHandler;
import org.greenrobot.eventbus.EventBus;
import com.inno.innosdk.pb.AntiMain;
import com.dorvezo.in.R;
import com.dorvezo.in.model.js.DownloadParams;
import com.dorvezo.in.model.js.LoginOutTipsData;
import com.dorvezo.in.model.js.PlayAdParams;
import com.dorvezo.in.model.js.ShareParams;
import com.dorvezo.in.model.js.ShowModalData;
import com.dorvezo.in.model.js.ShowModalTypeOneParams;
import com.dorvezo.in.model.js.ShowModalTypeTwoParams;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;
import com.dorvezo.in.ui.tools.pop.SimpleCoinAdPop;
import com.dorvezo.in.ui.tools.pop.SimpleRulesAdPop;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class JsBridge extends BaseJsBridge {
    /**
     * These share details are set only by the five-argument popShare. The one-argument overload
     * changes only shareType, so values from an earlier call can still be present.
     */
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
    /**
     * Defaults to 1 until a popShare call replaces it on the UI thread.
     */
    public int shareType = 1;
    public WebView webView;
    public BaseActivity activity;
    /**
     * Handles the page actions this bridge forwards. closeMe is the only method that checks it for
     * null, so it must be set before the page can reach the other forwarding methods.
     */
    public WebJsBridge pageHost;

    public void clearState() {
    }

    /**
     * The activity goes both to the base bridge and to the local field. The inherited context
     * field used below for package manager lookups and request tags comes from the base class.
     */
    public JsBridge(BaseActivity activity, WebJsBridge host, BridgeListener listener, WeakHandler handler, WebView webView) {
        super(activity, listener, handler);
        this.activity = activity;
        this.webView = webView;
        this.pageHost = host;
    }

    /**
     * 构建h5Agent信息
     *
     * @param context 上下文
     * @return 结果
     */
    public static String buildAgentInfo(Context context) {
        //设备码值
        String deviceV = DeviceUtils.getDeviceCode(context);
        //品牌
        String mfrs = android.os.Build.BRAND;
        //版本
        String osVerson = android.os.Build.VERSION.RELEASE;
        //android 标识
        String cid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A model reported as "X/1" becomes "X_1". No other character is changed, and that
        // includes commas.
        String device = android.os.Build.MODEL.replace('/', '_');
        // Six comma-joined fields in a fixed order: the literal android, then device code, Android
        // ID, OS release, brand and model. Nothing is escaped, so a comma inside any value moves
        // every later field one position along for whoever splits the string.
        return "android," +
                deviceV + "," +
                cid + "," +
                osVerson + "," +
                mfrs + "," +
                device;
    }

    /**
     * 通知h5 广告回调码
     *
     * @param code 操作码
     */
    public void sendPlayAdCode(final int code) {
        // If no page is live, the code is dropped and not queued for later.
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);

        // WebView methods such as loadUrl must run on the UI thread, and this method may be called
        // from any thread, so the call is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The serialized map holds only the code key. It is wrapped in single quotes, so
                // the page function receives it as one string argument.
                webView.loadUrl("javascript:playADCallback" + "('" +
                        JsonUtils.toJson(map) + "')");
            }
        });
    }

    /**
     * 通知h5广告播放结果
     *
     * @param code  广告结果
     * @param from  入口
     * @param type  类型
     */
    public void sendPlayAdResult(final int code, final String from,final String type) {
        // Uses the same playADCallback entry point as sendPlayAdCode but adds from and type to the
        // map. It dereferences activity and webView without checking them, so callers must make
        // sure both are set.
        LogUtils.logDebug("adtype 回调广告结果： playAdCallback: type:" + type + "  adCode:" + type);
        final HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("from",from);
        map.put("type",type);

        activity.runOnUiThread(()->{
            webView.loadUrl("javascript:playADCallback" + "('" +
                    JsonUtils.toJson(map) + "')");
        });
    }

    /**
     * 通知h5 签到结果
     *
     * @param code 操作码
     */
    public void sendCheckInResult(final int code) {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        // Works the same way as sendPlayAdCode, but the result goes to the page's checkInCallback
        // function.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:checkInCallback" + "('" +
                        JsonUtils.toJson(map) + "')");
            }
        });
    }

    /**
     * 通知h5 弹窗结果
     *
     * @param data    参数
     * @param abParam 回调数据
     */
    public void sendShowModalResult(final ShowModalData data, final HashMap<String, Object> abParam) {
        // Writes type and from into the caller's map, overwriting any keys with those names that
        // are already there. abParam must therefore not be null, and the caller's map is changed.
        abParam.put("type", data.getType());
        abParam.put("from", data.getFrom());
        activity.runOnUiThread(() -> webView.loadUrl("javascript:showModalCallback" + "('" +
                JsonUtils.toJson(abParam) + "')"));
    }

    /**
     * Passes empty text and the value 3 to ToastUtils2.showTypedToast, which decides what is
     * shown.
     */
    @JavascriptInterface
    public void ShowBoxAnima() {
        activity.runOnUiThread(() -> {
            ToastUtils2.showTypedToast(activity, "", 3);
        });
    }

    /**
     * Only actions 1 and 2 have an effect; any other value is ignored. Both close this activity
     * once the next screen or home-tab event has been requested.
     */
    @JavascriptInterface
    public void callApp(final int action) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (action == 1) {
                EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
                activity.finish();
            } else if (action == 2) {
                // The withdraw screen opens only for a logged-in user whose login type equals
                // AppConstants.COUNTER_TWO. Everyone else gets the user-center tab event.
                if (UserPrefs.isLoggedIn() && UserPrefs.getLoginType() == AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, WithDrawActivity.class);
                } else {
                    EventBus.getDefault().post("HOME_SHOW_USERCENTER");
                }
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void checkin() {
        // Unlike most bridge methods, this is called directly on the thread the page called from,
        // without posting to the UI thread.
        pageHost.checkin();
    }

    @JavascriptInterface
    public void closeMe() {
        // If there is no host, the page's close request is simply ignored.
        if (pageHost != null) {
            pageHost.closeMe();
        }
    }

    @JavascriptInterface
    public void closePopShare() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageHost.closeShare();
            }
        });
    }

    @JavascriptInterface
    public void completeTask(final String type, String input) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Only the phoneRecharge type has an effect. It sets RESULT_OK as the activity result,
        // which reaches the starting screen when this one finishes. This method does not finish
        // the activity itself.
        activity.runOnUiThread(() -> {
            if ("phoneRecharge".equals(type)) {
                activity.setResult(Activity.RESULT_OK);
            }
        });


    }

    @JavascriptInterface
    public void download(final int type, final String data) {
        // Only type 1 is handled. Any other type, empty data, unparseable JSON or a missing URL
        // returns without telling the page anything.
        if (activity == null || activity.isDestroyed() || webView == null || type != 1) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        final DownloadParams params = JsonUtils.fromJson(data, DownloadParams.class);
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        activity.runOnUiThread(() -> {
            // DownloadCallback closes this cancellable dialog on both success and error, but only
            // while the activity is still alive.
            activity.showProDialogCancel();
            String path = FileUtils.getDownloadDir();
            // The file name comes from a string resource plus the current time in milliseconds.
            // Repeated downloads therefore get different names unless two start in the same
            // millisecond.
            String name = activity.getResources().getString(R.string.download_share_img_name, String.valueOf(System.currentTimeMillis()));
            OkGo.<File>get(params.getUrl())
                    .tag(context)
                    .execute(new DownloadCallback(this, path, name, params));
        });
    }


    /**
     * 发送App事件消息
     *
     * @param code 事件类型
     */
    public void sendAppEvent(final int code) {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        final HashMap<String, Object> map = new HashMap<>();
        // The map key is type, not code, even though the parameter is named code. The page's
        // AppEventMessage function reads it under type.
        map.put("type", code);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:AppEventMessage" + "('" +
                        JsonUtils.toJson(map) + "')");
            }
        });
    }

    @JavascriptInterface
    public void endTiming(String from, String code) {
        // Stops the timer for code, then drops its entry from CountTimerManager.
        CountTimerManager.INSTANCE.stop(code);
        CountTimerManager.INSTANCE.remove(code);
    }

    @JavascriptInterface
    public void getHeaders() {
        LogUtils.logDebug("webview getHeaders");
        // Builds a map keyed by HTTP header names: auth token, language code, ticket, the key
        // returned by AntiMain.loadInfo and a client description.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authentication", UserPrefs
                .getToken());
        map.put("User-Agent-Language", LanguageUtils
                .getCurrentLanguageCode());

        map.put("ticket", ApiClient.INSTANCE.getTicket());

        map.put("X-Skynet-Key", AntiMain.loadInfo(activity));
        // The first "android/" in the client string becomes "h5/", and the result is URL-encoded.
        // For example, "android/1.0" becomes "h5/1.0" and then "h5%2F1.0". If encoding throws,
        // only this header is left out.
        try {
            String clientData = NetInfoUtils.buildDirectoryPath(context);
            clientData = clientData.replaceFirst("android/", "h5/");
            map.put("User-Agent-Client", URLEncoder.encode(clientData, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The map is serialized on the calling thread; only the loadUrl call is moved to the UI
        // thread.
        String data = JsonUtils.toJson(map);

        activity.runOnUiThread(() -> {
            // The web view is checked inside the posted task because this method has no earlier
            // liveness guard.
            if (webView != null) {
                webView.loadUrl("javascript:getHeadersCallback" + "('" + data + "')");
            }
        });
    }

    @JavascriptInterface
    public void getSysConfDict() {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        final HashMap<String, Object> maps = new HashMap<>();
        // Reads the COMMON_CONFIG JSON from ConfigStore first. If that is empty, it falls back to
        // SharedPrefsUtil and copies any non-empty value into ConfigStore, so later calls find it
        // in the first store.
        String commonConfig = ConfigStore.getInstance().getString("COMMON_CONFIG", "");
        if (NetInfoUtils.isEmptyOrNull(commonConfig)) {
            commonConfig = (String) SharedPrefsUtil.get(context, "COMMON_CONFIG", "");
            if (!NetInfoUtils.isEmptyOrNull(commonConfig)) {
                ConfigStore.getInstance().putString("COMMON_CONFIG", commonConfig);
            }
        }
        if (!NetInfoUtils.isEmptyOrNull(commonConfig)) {
            // Each item with a non-empty code becomes one code-to-value entry. With duplicate
            // codes the last value wins. If nothing is stored, the page receives an empty map.
            ArrayList<CommonConfigItem> configItems = JsonUtils.fromJsonList(commonConfig, CommonConfigItem.class);
            if (configItems != null && configItems.size() > 0) {
                for (CommonConfigItem item : configItems) {
                    if (!NetInfoUtils.isEmptyOrNull(item.getCode())) {
                        maps.put(item.getCode(), item.getValue());
                    }
                }
            }
        }

        activity.runOnUiThread(() -> webView.loadUrl("javascript:getSysConfDictCallback" + "('" + JsonUtils.toJson(maps) + "')"));
    }

    @JavascriptInterface
    public void getTiming(String from, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", from);
        map.put("key", code);
        // The elapsed value for the timer named code is sent in whatever unit
        // CountTimerManager.getElapsed returns. from and code are echoed back as from and key.
        map.put("time", CountTimerManager.INSTANCE.getElapsed(code));
        activity.runOnUiThread(() -> webView.loadUrl("javascript:getTimingCallBack" + "('" +
                JsonUtils.toJson(map) + "')"));
    }

    @JavascriptInterface
    public void getUser() {
        // The user fields are read before the liveness check below, so they are collected even
        // when nothing ends up being sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", UserPrefs
                .getNickname());
        map.put("portrait", UserPrefs
                .getPortrait());
        map.put("age", UserPrefs
                .getAge());
        map.put("gender", UserPrefs
                .getGender());
        map.put("inviterCode", UserPrefs
                .getInviterCode());
        map.put("lastLoginTime", UserPrefs
                .getLastLoginTime());
        map.put("account", UserPrefs.profitAccountInfo);
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        // Serializes with JsonUtils.toJsonString; every other callback in this class uses toJson.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:getUserCallback" + "('" +
                JsonUtils.toJsonString(map) + "')"));
    }

    @JavascriptInterface
    public void goPage(final int type) {
        // Types 1 to 3 post a home-tab event over EventBus and close this screen. Types 4 and 5
        // open the withdraw or login screen and close this one. Type 6 opens the integral wall and
        // keeps this screen open. Any other value does nothing.
        activity.runOnUiThread(() -> {
            switch (type) {
                case 1:
                    // 视频列表
                    EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
                    activity.finish();
                    break;
                case 2:
                    // 任务列表
                    EventBus.getDefault().post("HOME_SHOW_TASK_LIST");
                    activity.finish();
                    break;
                case 3:
                    // 我的
                    EventBus.getDefault().post("HOME_SHOW_USERCENTER");
                    activity.finish();
                    break;
                case 4:
                    // 提现页
                    Navigator.launchActivity(activity, WithDrawActivity.class);
                    activity.finish();
                    break;
                case 5:
                    // 登录页
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    activity.finish();
                    break;
                case 6:
                    // 积分墙页
                    TaskRewardManager.INSTANCE.showIntegralWall(activity,"3");
                    break;
            }
        });
    }


    @JavascriptInterface
    public void hideAD(final int type) {
        LogUtils.logDebug("adtype hideAD " + type);
        // type goes to the host unchanged; it is not checked here.
        activity.runOnUiThread(() -> {
            pageHost.hideAd(type);
        });
    }

    @JavascriptInterface
    public void isInstallApp(String packageName) {
        LogUtils.logDebug("h5method " + packageName);
        // An empty name gives 0 without a lookup. For a package that is not installed,
        // getPackageInfo throws NameNotFoundException, which leaves packageInfo null and the
        // result at 0. The page gets 1 or 0, not a boolean.
        activity.runOnUiThread(() -> {
            boolean result = false;
            if (!NetInfoUtils.isEmptyOrNull(packageName)) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().
                            getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                result = packageInfo != null;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", result ? 1 : 0);
            webView.loadUrl("javascript:isInstallAppCallback" + "('" +
                    JsonUtils.toJson(map) + "')");
        });
    }

    @JavascriptInterface
    public void openAppStore(final String packageName) {
        activity.runOnUiThread(() -> {

            // Empty or null names are ignored; Navigator.openMarket does the actual opening.
            if (!NetInfoUtils.isEmptyOrNull(packageName)) {
                Navigator.openMarket(activity, packageName);
            }
        });
    }

    @JavascriptInterface
    public void openSchemeUrl(final String url) {
        activity.runOnUiThread(() -> {
            if (!NetInfoUtils.isEmptyOrNull(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent starts only if some activity can handle it. An unknown scheme is
                // therefore dropped silently and does not throw ActivityNotFoundException.
                if (i.resolveActivity(context.getPackageManager()) != null) {
                    activity.startActivity(i);
                }
            }
        });
    }

    @JavascriptInterface
    public void openURI(final String name, final String url) {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Navigator.openTabUrl gets the first chance to handle the URL. Only if it returns
            // false does a WebviewActivity open with url and title extras, and a null or empty
            // name then becomes an empty title.
            if (!Navigator.openTabUrl(activity, url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", TextUtils.isEmpty(name) ? "" : name);
                Navigator.launchActivityWithExtras(activity, WebviewActivity.class, bundle);
            }
        });
    }


    @JavascriptInterface
    public void openWebview(String from, String url, String titile) {
        if (NetInfoUtils.isEmptyOrNull(url)) {
            return;
        }
        // Only the URL is checked; from and titile go to the host as given.
        activity.runOnUiThread(() -> pageHost.openWebview(from, url, titile));
    }


    @JavascriptInterface
    public void playAD(final String from, final String type) {
        LogUtils.logDebug("adtype h5触发本地方法：from: " + from + "  type: " + type);
        if (activity == null || TextUtils.isEmpty(from)) {
            return;
        }
        // Only the from values lottery and minigame are handled. For each, type 2 plays a reward
        // video and one other type shows a native ad: 3 for lottery, 1 for minigame. Each branch
        // also logs analytics event 10092 with its own code string.
        activity.runOnUiThread(() -> {
            // The fast-click check runs after the post, so it filters calls in the order they
            // reach the UI thread and drops one that comes too soon after the previous one.
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (from) {
                case "lottery":
                    //大转盘
                    if (type.equals("3")) {
                        pageHost.showInterstitialNativeAd("", "", "");
                        AnalyticsHelper.logEventWithBlock(10092, bundle -> bundle.putString("code", "AD_POSITION_WHEEL_NATIVE"));
                    } else if (type.equals("2")){
                        //激励视频
                        pageHost.playVideoGetMore("AD_POSITION_TURNTABLE_MORE_PROFIT",false,"","");
                        AnalyticsHelper.logEventWithBlock(10092, bundle -> bundle.putString("code", "AD_POSITION_WHEEL_REWARD_VIDEO"));
                    }
                    break;
                case "minigame":
                    if (type.equals("1")) {
                        //原生广告
                        pageHost.playNativeAd("AD_POSITION_GAME_BOTTOM_NATIVE");
                        AnalyticsHelper.logEventWithBlock(10092, bundle -> bundle.putString("code", "AD_POSITION_H5_GAME_NATIVE"));
                    }else if (type.equals("2")){
                        //激励视频
                        pageHost.playVideoGetMore("AD_POSITION_GAME_EXCITATION_VIDEO",false,"","");
                        AnalyticsHelper.logEventWithBlock(10092, bundle -> bundle.putString("code", "AD_POSITION_H5_GAME_REWARD_VIDEO"));
                    }
                    break;
            }


        });
    }

    @JavascriptInterface
    public void playADv2(final String from, final String type, String adCode, String params) {
        LogUtils.logDebug("adtype 调本地方法： from:" + from + "  type:" + type + "  adCode:" + adCode + "  params:" + params);
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        // adCode and type are required. params is optional.
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(type)) {
            return;
        }
        LogUtils.logDebug("adtype params:" + params);
        // params is parsed before the post, and only when it is non-empty, so the host can receive
        // a null PlayAdParams.
        final PlayAdParams ap = TextUtils.isEmpty(params) ? null : JsonUtils.fromJson(params, PlayAdParams.class);
        activity.runOnUiThread(() -> {
            pageHost.showAdV2(from, type, adCode, ap);
        });

    }


    @JavascriptInterface
    public void popShare(final int shareType) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sets only shareType and leaves title, content, URL and image from any earlier
                // five-argument call in place before the host shows the share UI.
                JsBridge.this.shareType = shareType;
                pageHost.showShare();
            }
        });
    }

    @JavascriptInterface
    public void postIFSC(String ifsc) {
        LogUtils.logDebug("h5method " + ifsc);
        activity.runOnUiThread(() -> {
            pageHost.postIFSC(ifsc);
            HashMap<String, Object> map = new HashMap<>();
            // The page always gets code 200 once the host call returns, whatever the host did with
            // the value.
            map.put("code", 200);
            webView.loadUrl("javascript:postIFSCCallback" + "('" +
                    JsonUtils.toJson(map) + "')");
        });

    }

    @JavascriptInterface
    public void setLogoutTip(String data) {
        if (!TextUtils.isEmpty(data)) {
            // If parsing returns null, that null is still passed to the host. This runs on the
            // page's calling thread.
            LoginOutTipsData loginOutTipsData = JsonUtils.fromJson(data, LoginOutTipsData.class);
            pageHost.setLoginOutTipsData(loginOutTipsData);
        }
    }

    @JavascriptInterface
    public void share(final int type, final String params) {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        final ShareParams shareParams = JsonUtils.fromJson(params, ShareParams.class);
        if (shareParams == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Types 1 to 4 each pass a different channel name and the converted share bean to
            // pageHost.performShare. Any other type does nothing.
            switch (type) {
                case 1:
                    pageHost.performShare("facebook", shareParams.toShareBean());
                    break;
                case 2:
                    pageHost.performShare("messenger", shareParams.toShareBean());
                    break;
                case 3:
                    pageHost.performShare("whatsapp", shareParams.toShareBean());
                    break;
                case 4:
                    pageHost.performShare("copylink", shareParams.toShareBean());
                    break;
                default:
            }
        });
    }

    @JavascriptInterface
    public void showModal(String from, final String type, String adCode, String params) {
        LogUtils.logDebug("adtype 调本地方法： showModal: type:" + type + "  adCode:" + adCode + "  params:" + params);
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(params)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Type 1 parses params as ShowModalTypeOneParams and shows SimpleCoinAdPop. Type 2
            // parses ShowModalTypeTwoParams and shows SimpleRulesAdPop. Other types, and params
            // that do not parse, are dropped. ShowModalData also carries a reference to this
            // bridge into the popup.
            switch (type) {
                case "1": {
                    final ShowModalTypeOneParams typeOneParams = JsonUtils.fromJson(params, ShowModalTypeOneParams.class);
                    if (typeOneParams == null) {
                        return;
                    }
                    ShowModalData data = new ShowModalData(from, type, adCode, typeOneParams, this);
                    SimpleCoinAdPop.Companion.show(activity, data);
                    break;
                }
                case "2": {
                    final ShowModalTypeTwoParams typeTwoParams = JsonUtils.fromJson(params, ShowModalTypeTwoParams.class);
                    if (typeTwoParams == null) {
                        return;
                    }
                    ShowModalData data = new ShowModalData(from, type, adCode, typeTwoParams, this);
                    SimpleRulesAdPop.Companion.show(activity, data);
                    break;
                }
                default:
            }
        });
    }

    @JavascriptInterface
    public void startTiming(String from, String code) {
        // Every call resets the timer for code. APP_WATCH_VIDEO_TIMER alone is also paused
        // straight after the reset, so it is left paused.
        CountTimerManager.INSTANCE.reset(code);
        if (code.equals("APP_WATCH_VIDEO_TIMER")) {
            CountTimerManager.INSTANCE.pause(code);
        }
    }

    @JavascriptInterface
    public void popShare(final int shareType, final String title, final String content, final String url, final String imageUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All five share fields are written on the UI thread before showShare, so the host
                // reads the new values when it shows the share UI.
                JsBridge.this.shareType = shareType;
                shareTitle = title;
                shareContent = content;
                shareUrl = url;
                shareImageUrl = imageUrl;
                pageHost.showShare();
            }
        });
    }

    /**
     * 打开链接
     *
     * @param openType 1:应用内打开 2:外部打开
     */
    @JavascriptInterface
    public void openURI(final String name, final String url, final int openType) {
        if (activity == null || activity.isDestroyed() || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // openType 1 behaves exactly like the two-argument openURI.
            if (openType == 1) {
                if (!Navigator.openTabUrl(activity, url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", TextUtils.isEmpty(name) ? "" : name);
                    Navigator.launchActivityWithExtras(activity, WebviewActivity.class, bundle);
                }
            } else if (openType == 2) {
                // openType 2 hands the URL to another app. If no app can handle it, or starting
                // the activity throws, a data_error_try toast appears. Other openType values do
                // nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (Navigator.canResolve(activity, intent)) {
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils2.showResToast(activity, R.string.data_error_try);
                    }
                } else {
                    ToastUtils2.showResToast(activity, R.string.data_error_try);
                }
            }
        });
    }

}
