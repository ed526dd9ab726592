package com.dorvezo.in.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.callback.AdCallback;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.airbnb.lottie.LottieAnimationView;
import com.app.lib.helper.DialogHelper;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.jsbridge.JsBridge;
import com.bb.aa.main.WebJsBridge;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.TypeMarker;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.js.LoginOutTipsData;
import com.dorvezo.in.model.js.PlayAdParams;
import com.dorvezo.in.model.msg.IFSCMessage;
import com.dorvezo.in.model.response.CheckinResponse;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.tools.dialog.InterstitialAdDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tab version (news / game centre) of the in-app browser. Arguments: url, showTitleLin (false
 * hides the title bar). It hosts the page's JsBridge like WebviewActivity.
 */
@TypeMarker
public class WebviewFragment extends BaseFragment implements WebJsBridge {
    public LinearLayout titleWrapperLin;
    public TextView titleTv;
    public ImageView leftIcon;
    public FrameLayout container;
    public RelativeLayout shareBottomRe;
    public TextView shareCoinsTv;
    public LinearLayout shareToFacebook;
    public LinearLayout shareToTwitter;
    public LinearLayout shareToWhatsapp;
    public LinearLayout shareToMessenger;
    public LinearLayout copyLink;
    public FrameLayout adFramelayout;
    public View holderView;
    public FrameLayout activeFramelayout1;
    public FrameLayout activeFramelayout2;
    public LottieAnimationView loading;
    public View v_status_bar;

    public WebView webView;
    public JsBridge jsBridge;
    public String url;
    public LoginOutTipsData loginOutTipsData;

    @Override
    public int initInflateView() {
        return R.layout.fragment_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        boolean showTitleLin = true;
        if (arguments != null) {
            url = arguments.getString("url");
            showTitleLin = arguments.getBoolean("showTitleLin", true);
        }
        if (showTitleLin) {
            dealTitleLin();
        } else {
            // Without the title bar the page starts below the status bar.
            titleWrapperLin.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = v_status_bar.getLayoutParams();
            params.height = AppConfig.loadState;
            v_status_bar.setLayoutParams(params);
        }
        leftIcon.setVisibility(View.GONE);

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + JsBridge.buildAgentInfo(activity));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Only pages of the tab's own host stay here with the bridge; other http(s) sites go
                // to the app that handles them.
                if (!link.startsWith("http") || TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(String.valueOf(url)).getHost())) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if (Navigator.canResolve(activity, intent)) {
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (titleTv != null && !TextUtils.isEmpty(view.getTitle())) {
                    titleTv.setText(view.getTitle());
                }
            }
        });
        jsBridge = new JsBridge(activity, this, null, handler, webView);
        webView.addJavascriptInterface(jsBridge, WebviewActivity.JS_NAME);
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void fetchData() {
        // The page is loaded the first time the tab becomes visible.
        getInitData();
    }

    @Override
    public void getInitData() {
        if (webView != null && !NetInfoUtils.isEmptyOrNull(url)) {
            if (TextUtils.isEmpty(webView.getUrl())) {
                webView.loadUrl(url);
            } else {
                webView.reload();
            }
        }
        finishRefresh();
    }

    public void OnClick(View view) {
        if (ClickUtils.isFastClick() || jsBridge == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.leftIcon) {
            closeMe();
        } else if (id == R.id.shareToFacebook) {
            performShare("facebook", buildShareBean());
        } else if (id == R.id.shareToTwitter) {
            performShare("twitter", buildShareBean());
        } else if (id == R.id.shareToWhatsapp) {
            performShare("whatsapp", buildShareBean());
        } else if (id == R.id.shareToMessenger) {
            performShare("messenger", buildShareBean());
        } else if (id == R.id.copyLink) {
            performShare("copylink", buildShareBean());
        }
    }

    /**
     * MainFragment posts HOME_PRESS_BACK when a web tab is in the pager; it steps back in the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("HOME_PRESS_BACK".equals(msg) && isVisibleToUser) {
            closeMe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private ShareBean buildShareBean() {
        ShareBean bean = new ShareBean();
        bean.setTitle(jsBridge.shareTitle);
        bean.setText(jsBridge.shareContent);
        bean.setShareUrl(jsBridge.shareUrl);
        bean.setImgUrl(jsBridge.shareImageUrl);
        bean.setType(jsBridge.shareType);
        return bean;
    }

    /*================================ WebJsBridge ================================*/

    @Override
    public void checkin() {
        activity.runOnUiThread(() -> ApiRequests.checkin(activity, new ApiClient.HeaderCallback() {
            @Override
            public HashMap buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onSuccess(Object data) {
                if (isActivityDestroy() || jsBridge == null) return;
                jsBridge.sendCheckInResult(data instanceof CheckinResponse ? 200 : 0);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                if (isActivityDestroy() || jsBridge == null) return;
                ToastUtils2.show(activity, msg);
                jsBridge.sendCheckInResult(code);
            }
        }));
    }

    @Override
    public void closeMe() {
        // A tab cannot close itself; it steps back through the page history instead.
        activity.runOnUiThread(() -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        });
    }

    @Override
    public void closeShare() {
        shareBottomRe.setVisibility(View.GONE);
    }

    @Override
    public void hideAd(int type) {
        adFramelayout.removeAllViews();
        adFramelayout.setVisibility(View.GONE);
    }

    @Override
    public void openWebview(String from, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title == null ? "" : title);
        try {
            bundle.putInt("from", Integer.parseInt(from));
        } catch (NumberFormatException ignore) {
        }
        Navigator.launchActivityWithExtras(activity, WebviewActivity.class, bundle);
    }

    @Override
    public void showInterstitialNativeAd(String from, String type, String adCode) {
        String code = TextUtils.isEmpty(adCode) ? "AD_POSITION_WHEEL_NATIVE" : adCode;
        InterstitialAdDialog.show(activity, code, MultiPriceAdManager.getInstance().getAdItem(activity, code), null);
        jsBridge.sendPlayAdCode(1);
    }

    @Override
    public void playVideoGetMore(String code, boolean fromUser, String from, String type) {
        if (TextUtils.isEmpty(code)) return;
        // The page hears the outcome once: state 1 the reward was earned, 2 the ad failed or was left early.
        MultiPriceAdManager.getInstance().setListener(state -> {
            if (state == 1 || state == 2) sendPlayAdAnswer(state == 1, from, type);
        });
        MultiPriceAdManager.getInstance().showAd(activity, code, new MultiPriceListener() {
            @Override
            public void onAdResult(boolean ok) {
                // Loading ended without an ad to show.
                MultiPriceAdManager.getInstance().setListener(null);
                sendPlayAdAnswer(false, from, type);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap) {
                if (isActivityDestroy()) return;
                MPAdItem item = MultiPriceAdManager.getInstance().getAdItem(activity, code);
                if (item == null) {
                    MultiPriceAdManager.getInstance().setListener(null);
                    sendPlayAdAnswer(false, from, type);
                    return;
                }
                MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, code, null, item, new AdCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }

    private void sendPlayAdAnswer(boolean ok, String from, String type) {
        if (isActivityDestroy() || jsBridge == null) return;
        if (TextUtils.isEmpty(from)) {
            jsBridge.sendPlayAdCode(ok ? 1 : 0);
        } else {
            jsBridge.sendPlayAdResult(ok ? 1 : 0, from, type);
        }
    }

    @Override
    public void playNativeAd(String code) {
        if (TextUtils.isEmpty(code)) return;
        adFramelayout.setVisibility(View.VISIBLE);
        MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, code, adFramelayout,
                MultiPriceAdManager.getInstance().getAdItem(activity, code), new AdCallback() {
                    @Override
                    public void onSuccess() {
                        if (jsBridge != null) jsBridge.sendPlayAdCode(1);
                    }

                    @Override
                    public void onError() {
                        if (adFramelayout != null) adFramelayout.setVisibility(View.GONE);
                        if (jsBridge != null) jsBridge.sendPlayAdCode(0);
                    }
                });
    }

    @Override
    public void showAdV2(String from, String type, String adCode, PlayAdParams params) {
        // type 1: native ad at the bottom, 3: interstitial, anything else: rewarded video.
        if ("1".equals(type)) {
            playNativeAd(adCode);
        } else if ("3".equals(type)) {
            showInterstitialNativeAd(from, type, adCode);
        } else {
            playVideoGetMore(adCode, false, from, type);
        }
    }

    @Override
    public void showShare() {
        alphaShow(shareBottomRe);
    }

    @Override
    public void postIFSC(String ifsc) {
        IFSCMessage message = new IFSCMessage();
        message.setCode(ifsc);
        EventBus.getDefault().post(message);
    }

    @Override
    public void setLoginOutTipsData(LoginOutTipsData data) {
        loginOutTipsData = data;
    }

    @Override
    public void performShare(String platform, ShareBean shareBean) {
        if (platform == null || shareBean == null) return;
        if ("copylink".equals(platform)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", NetInfoUtils.nullToEmpty(shareBean.getShareUrl())));
            ToastUtils2.showResToast(activity, R.string.copy_to_clipboard);
        } else if ("twitter".equals(platform)) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, NetInfoUtils.nullToEmpty(shareBean.getText()) + " " + NetInfoUtils.nullToEmpty(shareBean.getShareUrl()));
            startActivity(Intent.createChooser(send, NetInfoUtils.nullToEmpty(shareBean.getTitle())));
        } else {
            DialogHelper.showShareDialog(activity, new Platform(platform), shareBean);
        }
    }
}
