/*
 * Routes navigation for the app: starts in-app screens by class, opens links in a custom tab, an
 * external browser or the in-app WebviewActivity, launches installed apps or their store page, and
 * turns server-sent distribute items, push messages and scheme types into one of these. Link
 * handlers generally call openTabUrl first, which acts on the link's istab query parameter and
 * returns false when it opened nothing; the caller then starts WebviewActivity with the link in a
 * "url" extra. Depending on the method, failures end in a data_error_try toast or silently.
 */
package com.bb.aa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bb.aa.browser.CustomTabsHelper;
import com.bb.aa.common.PackageUtils;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.toast.ToastUtils2;
import com.dorvezo.in.R;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.model.SchemeType;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.DistributeItem;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;

import java.util.List;

public class Navigator {

    /**
     * Checks whether an {@link Intent} can be resolved to something.
     *
     * @param context the context used to retrieve the package manager
     * @param intent  the intent used to resolve the query
     */
    public static boolean canResolve(Context context, Intent intent) {
        PackageManager packageMgr = context.getPackageManager();
        List<ResolveInfo> ls = packageMgr.queryIntentActivities(intent, 0);
        ActivityInfo activityInfo = intent.resolveActivityInfo(packageMgr, intent.getFlags());
        // All three checks must pass: at least one activity matches, the intent resolves to a
        // component, and the resolved activity, when one is found, is exported, so a link matched
        // only by a non-exported activity yields false.
        return (ls.size() > 0) && (intent.resolveActivity(packageMgr) != null) && (activityInfo == null || activityInfo.exported);
    }

    public static void handleDistributeItem(Context context, DistributeItem item) {

        if (item == null) {
            return;
        }
        // Category codes: 1 opens an installed app by package or else the item's link, 2 opens the
        // link through openTabUrl with the web view as fallback, 3 and 5 post String events on the
        // default EventBus, and 4 opens withdrawal for a logged-in user or login otherwise; any
        // other code does nothing.
        switch (item.getCategory()) {
            case 1:
                //包名
                if (!NetInfoUtils.isEmptyOrNull(item.getPackagePath()) && PackageUtils.isAppInstalled(item.getPackagePath())) {
                    Navigator.launchPackage(context, item.getPackagePath());
                } else {
                    // A non-empty link is opened according to categoryEvent, and values other than
                    // 1 to 3 open nothing; an empty link shows the error toast.
                    if (!NetInfoUtils.isEmptyOrNull(item.getLink())) {
                        //1 scheme，用浏览器打开 2，tab打开 3,浏览器打开
                        if (item.getCategoryEvent() == 1) {
                            Uri uri = Uri.parse(item.getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The intent is resolved before starting, so a link with no handler
                            // shows the toast instead of throwing.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            } else {
                                ToastUtils2.show(R.string.data_error_try);
                            }
                        } else if (item.getCategoryEvent() == 2) {
                            // A false result means no tab or external view was opened, so the link
                            // goes to the in-app web view.
                            if (!Navigator.openTabUrl(context, item.getLink())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", item.getLink());
                                startActivityWithExtras(context, WebviewActivity.class, bundle);
                            }
                        } else if (item.getCategoryEvent() == 3) {
                            Navigator.openInBrowser(context, item.getLink());
                        }
                    } else {
                        ToastUtils2.show(R.string.data_error_try);
                    }
                }
                break;
            case 2:
                //以tab方式打开
                if (!Navigator.openTabUrl(context, item.getLink())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getLink());
                    startActivityWithExtras(context, WebviewActivity.class, bundle);
                }
                break;
            case 3:
                // Posts a plain String event; subscribers to String events on the default bus
                // decide what to show.
                org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_TASK_LIST");
                break;
            case 4:
                //提现
                if (UserPrefs.isLoggedIn()) {
                    Navigator.startActivity(context, WithDrawActivity.class);
                } else {
                    Navigator.startActivity(context, NewLoginActivity.class);
                }
                break;
            case 5:
                //我的
                org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_USERCENTER");
                break;
            default:
                break;
        }
    }

    public static void startActivity(Context from, Class<?> to) {
        // Any failure, such as an activity missing from the manifest, is swallowed with no
        // feedback, while startActivityWithExtras shows a toast instead.
        try {
            Intent intent = new Intent(from, to);
            from.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /** Same as startActivity (the name Kotlin pages call). */
    public static void startPage(Context from, Class<?> to) {
        startActivity(from, to);
    }

    /** Same as startActivityWithExtras. */
    public static void startPage(Context from, Class<?> to, Bundle extras) {
        startActivityWithExtras(from, to, extras);
    }

    /** Same as openTabUrl: true when the link was handled, false leaves it to the in-app web view. */
    public static boolean openByScheme(Context context, String url) {
        return openTabUrl(context, url);
    }

    /**
     * from must be an Activity, because any other Context fails the cast below with an uncaught
     * ClassCastException.
     */
    public static void startActivityForResult2(Context from, Class<?> to, int reqCode) {
        Intent intent = new Intent(from, to);
        ((Activity) from).startActivityForResult(intent, reqCode);
    }

    /**
     * Null extras start the screen without any; a failure to start shows the error toast.
     */
    public static void startActivityWithExtras(Context from, Class<?> to, Bundle extras) {
        try {
            Intent intent = new Intent(from, to);
            if (extras != null) {
                intent.putExtras(extras);
            }
            from.startActivity(intent);
        } catch (Exception e) {
            ToastUtils2.show(from, R.string.data_error_try);
        }
    }

    /**
     * Has the same Activity requirement as startActivityForResult2; null extras are skipped.
     */
    public static void startActivityForResultWithExtras(Context from, Class<?> to, Bundle extras, int reqCode) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ((Activity) from).startActivityForResult(intent, reqCode);
    }

    /**
     * Goes through the quiet variant, so a failure here shows no toast, unlike
     * launchActivityWithExtras.
     */
    public static void launchActivity(AppCompatActivity from, Class<?> to) {
        launchActivityQuietly(from, to, true);
    }

    public static void launchActivityWithExtras(AppCompatActivity from, Class<?> to, Bundle extras) {
        launchActivityInternal(from, to, extras, true);
    }

    public static void launchActivityInternal(AppCompatActivity from, Class<?> to, Bundle extras, boolean croutonCloud) {
        try {
            Intent intent = new Intent(from, to);
            if (extras != null) {
                intent.putExtras(extras);
            }
            from.startActivity(intent);
        } catch (Exception e) {
            ToastUtils2.show(from, R.string.data_error_try);
        }

    }

    public static void launchActivityQuietly(AppCompatActivity from, Class<?> to, boolean croutonCloud) {
        try {
            Intent intent = new Intent(from, to);
            from.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 使用外部Intent用浏览器打开Url
     */
    public static void openInBrowser(Context context, String url) {
        // An empty url stops with the error toast before any intent is built.
        if (NetInfoUtils.isEmptyOrNull(url)) {
            ToastUtils2.show(context, R.string.data_error_try);
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolution falls back in three steps: a fixed browser package, then a second one, then
        // no package so any handler may take the link; if even that fails, the toast is shown.
        intent.setPackage("com.android.chrome");
        try {
            if (!canResolve(context, intent)) {
                //try BETA
                intent.setPackage("com.chrome.beta");
            }
            if (!canResolve(context, intent)) {
                intent.setPackage(null);
            }
            if (canResolve(context, intent)) {
                context.startActivity(intent);
            } else {
                ToastUtils2.show(context, R.string.data_error_try);
            }
        } catch (ActivityNotFoundException ex) {
            // Chrome not found, open with default browser
            intent.setPackage(null);
            context.startActivity(intent);
        }
    }


    //用自定义Tab打开Url
    public static void openCustomTab(Context context, String url) {
        // Proceeds only when NetInfoUtils.isTabUrl accepts the link; otherwise the error toast is
        // shown.
        if (NetInfoUtils.isTabUrl(context, url)) {
            if (NetInfoUtils.isEmptyOrNull(CustomTabsHelper.getCustomTabsPackage(context))) {
                //无可用的Custom Tabs包时,用浏览器打开
                openInBrowser(context, url);
                return;
            }
            // The tab has a white toolbar, shows the page title, uses the back icon as the close
            // button and hides the URL bar on scroll; openTabUrl builds the same tab.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(context.getResources().getColor(R.color.white));
            builder.setShowTitle(true);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_back);
            builder.setCloseButtonIcon(bitmap);
            builder.enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(url));
        } else {
            ToastUtils2.show(context, R.string.data_error_try);
        }
    }


    public static void handlePushMessage(AppCompatActivity activity, String pushMessageType, PushMsg pushMsg) {
        // Type "30" with a non-empty href opens the link through openTabUrl first; on fallback the
        // web view also gets the whole PushMsg as the serializable "data" extra. pushMsg must be
        // non-null for this check.
        if (TextUtils.equals(pushMessageType, "30") && !NetInfoUtils.isEmptyOrNull(pushMsg.getHref())) {
            if (!openTabUrl(activity, pushMsg.getHref())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", pushMsg.getHref());
                bundle.putSerializable("data", pushMsg);
                launchActivityWithExtras(activity, WebviewActivity.class, bundle);
            }
        } else if (TextUtils.equals(pushMessageType, "41") || TextUtils.equals(pushMessageType, "42")) {
            Bundle bundle = new Bundle();
            if (TextUtils.equals(pushMessageType, "41")) {
                bundle.putInt("relation", -1);
            } else if (!NetInfoUtils.isEmptyOrNull(pushMsg.getMemberRelation())) {
                bundle.putInt("relation", Integer.parseInt(pushMsg.getMemberRelation()));
            }

        }

    }


    public static void handleScheme(AppCompatActivity activity, SchemeType schemeType) {
        if (schemeType == SchemeType.TYPE_SHOP) {
            // The link comes from the common config item found by UserPrefs under this key; a
            // missing item or empty value opens nothing.
            CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(activity, "DICT_MALL_H5_URL");
            if (commonConfigItem != null && !NetInfoUtils.isEmptyOrNull(commonConfigItem.getValue())) {
                if (!openTabUrl(activity, commonConfigItem.getValue())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", commonConfigItem.getValue());
                    bundle.putBoolean("showTitleLin", false);
                    launchActivityWithExtras(activity, WebviewActivity.class, bundle);
                }
            }

        } else if (schemeType == SchemeType.TYPE_EXCHANGE) {
            // Same flow with a different config key; the fallback web view gets a localized title
            // instead of the showTitleLin flag. Scheme types other than these two are ignored.
            CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(activity, "DICT_WALK_H5_URL_INTERVIDEOS");
            if (commonConfigItem != null && !NetInfoUtils.isEmptyOrNull(commonConfigItem.getValue())) {
                if (!openTabUrl(activity, commonConfigItem.getValue())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", commonConfigItem.getValue());
                    bundle.putString("title", activity.getString(R.string.earning_by_walking));
                    launchActivityWithExtras(activity, WebviewActivity.class, bundle);
                }
            }

        }

    }


    public static void launchPackage(Context context, String packageName) {
        if (NetInfoUtils.isEmptyOrNull(packageName)) {
            ToastUtils2.show(R.string.data_error_try);
            return;
        }
        PackageManager manager = context.getPackageManager();
        // The package manager returns null when the package is not installed or has no launcher
        // entry, and that shows the error toast.
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils2.show(R.string.data_error_try);
        } else {
            // NEW_TASK lets a non-activity context start the app; if the intent does not resolve,
            // nothing happens and no toast is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException ex) {
                intent.setPackage(null);
                context.startActivity(intent);
            }

        }
    }


    public static void openMarket(Context context, String packageName) {
        try {
            if (NetInfoUtils.isEmptyOrNull(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Without that app, the https details page is offered to any handler; if neither
            // resolves, nothing is shown. An empty name or any exception also ends silently.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                //market app is not installed
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Uri uri2 = Uri.parse(url);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据url中的istab参数处理，如果istab==1使用自定义Tab打开，如果istab==2,使用externalIntent方式打开
     * 已处理时返回true，否则返回false
     */
    public static boolean openTabUrl(Context context, String url) {
        if (!NetInfoUtils.isEmptyOrNull(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                try {
                    // getQueryParameter throws on non-hierarchical links such as mailto:, and the
                    // catch below turns that into false.
                    String tab = uri.getQueryParameter("istab");
                    if (!NetInfoUtils.isEmptyOrNull(tab)) {
                        if (tab.equals("1")) {
                            if (NetInfoUtils.isEmptyOrNull(CustomTabsHelper.getCustomTabsPackage(context))) {
                                return false;
                            }
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(context.getResources().getColor(R.color.white));
                            builder.setShowTitle(true);
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_back);
                            builder.setCloseButtonIcon(bitmap);
                            builder.enableUrlBarHiding();
                            CustomTabsIntent customTabsIntent = builder.build();
                            CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(url));
                            return true;
                        } else if (tab.equals("2")) {
                            //用科外部浏览器
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

}
