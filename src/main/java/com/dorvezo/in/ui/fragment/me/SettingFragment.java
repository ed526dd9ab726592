/*
 * Drives the settings screen of the "me" section: it paints the user's profile from UserPrefs and
 * the member API, lets a fully logged-in user edit name, signature, gender and avatar, binds
 * withdrawal accounts and Facebook or Google logins, clears caches and logs out. Dialogs report
 * the user's choices back through WeakHandler messages, which feed setMemberInfo, doBind or
 * doBindThirdPlatform, and each bind success refreshes the screen through getInitData,
 * getMemberInfo and showUserData. The avatar goes from the image picker through onActivityResult
 * to a UCrop square, then to an OSS upload whose URL is saved with setMemberInfo. initViews must
 * create the Facebook callback manager, the Google client and the OSS client before any click or
 * activity result uses them, and the hasBund flags plus the two request maps are state shared
 * between these steps.
 */
package com.dorvezo.in.ui.fragment.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bb.aa.fbprofile.FacebookMeRequest;
import com.bb.aa.fbprofile.FacebookUserFetcher;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.ApiUrls;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.AppConstants;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.LanguageUtils;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.dialog.BindBankDialog;
import com.bb.aa.dialog.InviteCodeDialog;
import com.bb.aa.dialog.UserInfoEditDialog;
import com.bb.aa.statusbar.StatusBarUtils;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.DeviceUtils;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.TypeMarker;
import com.app.lib.helper.WeakHandler;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dorvezo.in.R;
import com.dorvezo.in.model.DownloadProgressItem;
import com.dorvezo.in.model.FacebookUser;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.BindsAccountItem;
import com.dorvezo.in.model.response.CommonStsResponse;
import com.dorvezo.in.model.response.DrawMoneyBindsItem;
import com.dorvezo.in.model.response.LanguageData;
import com.dorvezo.in.model.response.MemberInfo;
import com.dorvezo.in.model.MemberInfoResponse;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.me.ChangeAppLanguageActivity;
import com.dorvezo.in.ui.activity.me.UserAgreementActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.tools.pop.InputPaytmPop;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okserver.OkDownload;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-设置
 */
@TypeMarker
public class SettingFragment extends BaseFragment implements FacebookUserFetcher.UserCallback {

    /**
     * ButterKnife fills these view fields from the fragment_setting layout; onResume swaps
     * loginTopLin and unLoginTopLin by login state, and the value TextViews show either the
     * unsetted placeholder or the saved value.
     */
    @BindView(R.id.unLoginTopLin)
    public LinearLayout unLoginTopLin;
    @BindView(R.id.loginTopLin)
    public LinearLayout loginTopLin;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.rightTv)
    public TextView rightTv;
    @BindView(R.id.headRe)
    public ViewGroup headRe;
    @BindView(R.id.headImg)
    public SimpleDraweeView headImg;
    @BindView(R.id.userNameTv)
    public TextView userNameTv;
    @BindView(R.id.introduceTv)
    public TextView introduceTv;
    @BindView(R.id.sexTv)
    public TextView sexTv;
    @BindView(R.id.phoneTv)
    public TextView phoneTv;
    @BindView(R.id.userNameRe)
    public ViewGroup userNameRe;
    @BindView(R.id.userIntroduceRe)
    public ViewGroup userIntroduceRe;
    @BindView(R.id.phoneRe)
    public ViewGroup phoneRe;
    @BindView(R.id.doCheckNewVersion)
    public ViewGroup doCheckNewVersion;
    @BindView(R.id.refreshHeader)
    public ViewGroup refreshHeader;
    @BindView(R.id.toLogin)
    public TextView toLogin;
    @BindView(R.id.versionTv)
    public TextView versionTv;
    @BindView(R.id.pb_upload_img)
    public QMUIProgressBar pbUploadImg;
    @BindView(R.id.tv_change_language)
    public TextView tvChangeLanguage;
    @BindView(R.id.cacheSizeTv)
    public TextView cacheSizeTv;
    @BindView(R.id.doClearCache)
    public ViewGroup doClearCache;
    @BindView(R.id.termsOfService)
    public LinearLayout termsOfService;
    @BindView(R.id.doLogOut)
    public TextView doLogOut;
    @BindView(R.id.alipayRe)
    public ViewGroup alipayRe;
    @BindView(R.id.wechatRe)
    public ViewGroup wechatRe;
    @BindView(R.id.alipayTv)
    public TextView alipayTv;
    @BindView(R.id.wechatTv)
    public TextView wechatTv;
    @BindView(R.id.ll_facebook_bind)
    public ViewGroup llBindFacebook;
    @BindView(R.id.ll_google_bind)
    public ViewGroup llBindGoogle;
    @BindView(R.id.tv_facebook_bind_state)
    public TextView tvBindFacebook;
    @BindView(R.id.tv_google_bind_state)
    public TextView tvBindGoogle;
    /**
     * Shows the name of a bound account of platform 4 or 5, set in showUserData; withdrawTitle
     * switches between the withdraw2, bank and paytm strings so that it matches the last such bind
     * in the member's list.
     */
    @BindView(R.id.payTMTv)
    public TextView payTMTv;
    @BindView(R.id.tv_withdraw_title)
    public TextView withdrawTitle;
    @BindView(R.id.userSexRe)
    public ViewGroup userSexRe;

    /**
     * Request code of the gallery pick, matched in onActivityResult; it must stay distinct from
     * UCrop.REQUEST_CROP and REQUEST_BIND_ACCOUNT because they share one switch, and from
     * RC_SIGN_IN, which is tested separately and would also run.
     */
    public final int REQUEST_CODE_IMAGE = 100;
    /**
     * A result with this code and RESULT_OK makes onActivityResult reload the member data through
     * getInitData.
     */
    public final int REQUEST_BIND_ACCOUNT = 1000;
    /**
     * Created in initOss during initViews; dealCropData uses it both to upload the cropped avatar
     * and to build the object URL afterwards.
     */
    public OSS mOss;
    /**
     * Holds the last gender dialog so a new one can dismiss it first, and so setMemberInfo type 3
     * can dismiss it once the server accepts the new gender.
     */
    public Dialog sexDialog;
    /**
     * Kept so doBind can close this dialog and write the account into alipayTv after a successful
     * bind of platform 2.
     */
    public InviteCodeDialog inputAliAccountDialog;
    /**
     * Closed by setMemberInfo only on success of a name or signature update, so a failed request
     * leaves the dialog open with the typed text.
     */
    public UserInfoEditDialog ediDialog;
    /**
     * These flags are only ever set to true, in showUserData from the server's binds and accounts;
     * the click handler skips the bind flow for alipay, Facebook and Google once the matching flag
     * is true.
     */
    public boolean hasBundWechat = false, hasBundAlipay = false, hasBundFacebook = false, hasBundGoogle = false, hasBundPayTM = false;
    /**
     * Path of the empty file created for the fallback picker in toSelectPic; it is handed to the
     * picker as the "output" extra.
     */
    public String imgPath;
    public boolean hasJumpLogin;

    /**
     * Must exist before onActivityResult runs, since every result is forwarded to it
     * unconditionally; it is created in initFacebookLogin during initViews.
     */
    public CallbackManager callbackManager;// Facebook 回调管理者

    /**
     * Headers for the Facebook bind: "source" is set once in initFacebookLogin, "code" on login
     * success, and "portrait" and "email" when the profile arrives. Entries are only put, never
     * removed, so a later attempt overwrites the same keys and keeps any older ones.
     */
    public HashMap<String, Object> requestMap = new HashMap<>();
    /**
     * Headers for the Google bind, filled the same way: "source" in initGoogleLogin, then "code",
     * "portrait" and "email" in firebaseAuthWithGoogle once a Firebase ID token is obtained.
     */
    public HashMap<String, Object> googleRequestMap = new HashMap<>();
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth mAuth;
    /**
     * Checked in onActivityResult outside the RESULT_OK test, so a cancelled or failed Google
     * sign-in still reaches the catch branch that dismisses the progress dialog shown by
     * doBindGoogle.
     */
    public final int RC_SIGN_IN = 9001;

    /**
     * Avatar size in pixels, computed once; showHead uses it both to request a resized image URL
     * and as the thumbnail width and height.
     */
    public int dp44 = ConfigUtils.dpToPx(44);

    /**
     * Routes clicks on the profile and binding rows. Most rows log event 40036 with a row name
     * before checking that the login type is COUNTER_TWO; any other login type opens
     * NewLoginActivity instead of the edit flow, so the event is logged even then. The alipay and
     * wechat rows skip that check.
     */
    @OnClick({R.id.toLogin, R.id.headRe, R.id.userNameRe, R.id.userIntroduceRe, R.id.userSexRe, R.id.phoneRe, R.id.alipayRe, R.id.wechatRe, R.id.withdrawRe, R.id.ll_facebook_bind, R.id.ll_google_bind})
    public void OnUserLoginClick(View view) {
        // Drops the click when isFastClick reports a repeat, so a double tap cannot open two
        // dialogs or start two requests.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.headRe:
                AnalyticsHelper.logEventWithBlock(40036, bundle -> {
                    bundle.putString("type", "head portrait");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }

                toSelectPic();
                break;
            case R.id.userNameRe:
                AnalyticsHelper.logEventWithBlock(40036, bundle -> {
                    bundle.putString("type", "user name");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }

                // Type 1 edits the name with at most 60 characters; type 2 below edits the
                // signature with at most 120; the type also picks the header key in showEdiDialog.
                showEdiDialog(1, 60);
                break;
            case R.id.userIntroduceRe:
                AnalyticsHelper.logEventWithBlock(40036, bundle -> {
                    bundle.putString("type", "introduction");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }
                showEdiDialog(2, 120);
                break;
            case R.id.userSexRe:
                AnalyticsHelper.logEventWithBlock(40036, bundle -> {
                    bundle.putString("type", "gender");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }
                showSexDialog();
                break;
            case R.id.phoneRe:
                AnalyticsHelper.logEventWithBlock(40036, bundle -> {
                    bundle.putString("type", "phone number");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }

                // Reuses the login screen with isBind set to true for the phone row; a later
                // "BINDPHONE_SUCCESS" string event makes onMessageEvent reload the data.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBind", true);
                Navigator.launchActivityWithExtras(activity, NewLoginActivity.class, bundle);
                break;
            case R.id.toLogin:
                // Marks that login was opened from here; onResume later redraws the top section by
                // the new login state.
                hasJumpLogin = true;
                Navigator.launchActivity(activity, NewLoginActivity.class);
                break;
            case R.id.alipayRe:
                // Opens the account input only while no bind of platform 2 came back from the
                // server; a bound row does nothing.
                if (!hasBundAlipay) {
                    showInputAliAccountDialog();
                }
                break;
            case R.id.wechatRe:
                if (hasBundWechat) {

                } else {

                }
                break;
            case R.id.withdrawRe:
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }
                // Chooses the dialog by the stored DrawMoneyBindsItem: with none stored the PayTM
                // input opens; platform 4 opens the bank dialog and logs 10079 with type "1"; any
                // other platform opens the PayTM input and logs type "2". Event 40036 with "PayTM"
                // is then logged on every path past the login check.
                if (UserPrefs.getDrawMoneyBindsItem() == null) {
                    showInputPayTMDialog();
                } else {
                    if (UserPrefs.getDrawMoneyBindsItem().getPlatform() == 4) {
                        showChangeBindBankDialog();
                        AnalyticsHelper.logEventWithBlock(10079, bundle1 -> {
                            bundle1.putString("type", "1");
                        });
                    } else {
                        showInputPayTMDialog();
                        AnalyticsHelper.logEventWithBlock(10079, bundle1 -> {
                            bundle1.putString("type", "2");
                        });
                    }
                }
                AnalyticsHelper.logEventWithBlock(40036, bundle12 -> {
                    bundle12.putString("type", "PayTM");
                });
                break;
            case R.id.ll_facebook_bind:
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "facebook");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }

                // Starts the Facebook flow only when no Facebook account is linked; a linked row
                // does nothing on click.
                if (!hasBundFacebook) {
                    bindFacebook();
                }
                break;
            case R.id.ll_google_bind:
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "google");
                });
                if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) {
                    Navigator.launchActivity(activity, NewLoginActivity.class);
                    return;
                }

                // Same rule for Google: the sign-in intent is launched only while hasBundGoogle is
                // false.
                if (!hasBundGoogle) {
                    doBindGoogle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the general settings rows; like the profile handler it drops fast repeat clicks
     * first, and all rows except back and check-update log event 40036 with a row name.
     */
    @OnClick({R.id.leftIcon, R.id.doClearCache, R.id.doCheckNewVersion, R.id.doLogOut, R.id.termsOfService, R.id.changeLanguageRe})
    public void OnClick(View view) {
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.doClearCache:
                showClearCacheDialog();
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "clear cache");
                });
                break;
            case R.id.doCheckNewVersion:
                checkUpdate();
                break;
            case R.id.doLogOut:
                // The confirm dialog opens only for a logged-in user, while the log-out event is
                // logged for any click on the row.
                if (UserPrefs.isLoggedIn()) {
                    showConfirmLogoutDialog();
                }
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "log out");
                });
                break;
            case R.id.leftIcon:
                // The back icon closes the host activity rather than popping this fragment.
                activity.finish();
                break;
            case R.id.changeLanguageRe:
                Navigator.launchActivity(activity, ChangeAppLanguageActivity.class);
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "APP language");
                });
                break;
            case R.id.termsOfService:
                // Opens the agreement page with its URL, a localized title and type 1, which
                // UserAgreementActivity reads from the extras.
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConstants.PRIVACY_PAGE_URL);
                bundle.putString("title", activity.getString(R.string.agreement_and_privacy));
                bundle.putInt("type", 1);
                Navigator.launchActivityWithExtras(activity, UserAgreementActivity.class, bundle);
                AnalyticsHelper.logEventWithBlock(40036, bundle1 -> {
                    bundle1.putString("type", "terms ofservice");
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_setting;
    }

    /**
     * Sets up the screen in a fixed order: title and status bar, then the Facebook and Google
     * clients, so they exist before any bind click or activity result. It then starts the data
     * refresh, paints cached values at once with showUserData(null), shows the language and
     * finally builds the OSS client.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        dealTitleLin(R.color.white);
        StatusBarUtils.setTransparent(activity);
        disableRefresh();
        titleTv.setText(R.string.setting);

        initFacebookLogin();
        initGoogleLogin();

        refreshHeader.setBackgroundResource(R.color.white);

        // The version label gets a "_test" suffix only when the base URL equals this fixed address
        // exactly; any other base URL shows the plain version name.
        boolean isTestServer = ApiUrls.baseUrl.equals("http://203.0.113.4:8080/video");

        versionTv.setText(DeviceUtils.getVersionName(activity) + (isTestServer ? "_test" : ""));
        getInitData();
        // Passing null paints only the values stored in UserPrefs; the binds and linked accounts
        // wait for getMemberInfo to call showUserData again with server data.
        showUserData(null);
        setLanguage();

        initOss();
    }

    /**
     * Builds the OSS client on the application context with credentials fetched from
     * AppConfig.stsUrl, 15 second connect and socket timeouts, at most 5 concurrent requests and 2
     * retries after an error.
     */
    private void initOss() {
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(AppConfig.stsUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOss = new OSSClient(App.getInstance(), ApiUrls.OSS_ENDPOINT, ossAuthCredentialsProvider, conf);
    }

    /**
     * Shows the language name and appends the English name in parentheses only when the two
     * differ: name "Español" with English name "Spanish" shows "Español(Spanish)", while "English"
     * with "English" shows just "English". With no current language it falls back to "English".
     */
    @SuppressLint("SetTextI18n")
    private void setLanguage() {
        LanguageData data = LanguageUtils.getCurrentLanguage();
        if (data != null) {
            tvChangeLanguage.setText(data.getName() + (data.getName().equals(data.getEnName()) ? "" : ("(" + data.getEnName() + ")")));
        } else {
            tvChangeLanguage.setText("English");
        }
    }

    /**
     * The single refresh path used after binds and on login events: it always recomputes the cache
     * size and fetches member info only for a logged-in user.
     */
    @Override
    public void getInitData() {
        // The task holds this fragment weakly and writes the size into cacheSizeTv when done.
        new CacheSizeTask(this).execute();

        if (UserPrefs.isLoggedIn()) {
            getMemberInfo();
        }
    }

    /**
     * Stops with a network error toast when offline. Otherwise the Facebook login started with
     * this fragment returns through onActivityResult to callbackManager, then to the callback set
     * in initFacebookLogin, which fetches the profile and ends in onCompleted and
     * doBindThirdPlatform.
     */
    private void bindFacebook() {
        if (!ApiClient.INSTANCE.isNetworkConnected(activity)) {
            ToastUtils2.showToastRes(activity, R.string.net_error);
            return;
        }
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * 清除缓存
     */
    private void doClearCache() {
        // The progress dialog opened here is dismissed by ClearCacheTask.onPostExecute, unless the
        // fragment is gone by then.
        showProDialogCancel(R.string.clearing_cache);
        new ClearCacheTask(this).execute();
    }

    /**
     * Runs cache deletion off the main thread; the weak reference keeps a running task from
     * holding the fragment, and onPostExecute returns early when the fragment is collected or
     * destroyed.
     */
    public static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<SettingFragment> fragmentRef;

        public ClearCacheTask(SettingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Clears the Fresco image caches, then deletes the APK, temporary image and video
            // directories recursively; the temporary image directory is also where UCrop writes
            // cropped avatars.
            Fresco.getImagePipeline().clearCaches();
            FileUtils.deleteRecursive(new File(FileUtils.getApkDirPath()));
            FileUtils.deleteRecursive(new File(FileUtils.getTempImgDir()));
            FileUtils.deleteRecursive(new File(FileUtils.getVideoDir()));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            SettingFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.isDestroy) {
                return;
            }
            ToastUtils2.showToastRes(fragment.activity, R.string.clear_cache_success);
            // The label is set to a fixed zero text instead of recomputing the size after
            // deletion.
            fragment.cacheSizeTv.setText("0.0Byte");
            fragment.disProDialog();
        }
    }

    /**
     * Computes the cache size text in the background, then writes it and ends the refresh
     * indicator, skipping both when the fragment is collected or destroyed.
     */
    public static class CacheSizeTask extends AsyncTask<String, Void, String> {
        public WeakReference<SettingFragment> fragmentRef;

        public CacheSizeTask(SettingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public String doInBackground(String... values) {
            return FileUtils.getCacheSize();
        }

        @Override
        public void onPostExecute(String result) {
            SettingFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.isDestroy) {
                return;
            }
            fragment.cacheSizeTv.setText(result);
            fragment.finishRefresh();
        }
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * 获取基础信息
     */
    private void getMemberInfo() {
        ApiRequests.fetchMember(activity, MemberInfoResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams httpParams) {
                return httpParams;
            }

            @Override
            public void onSuccess(Object res) {
                // Returns before touching any view once the fragment is destroyed, since the
                // response can arrive late.
                if (isDestroy) return;
                MemberInfoResponse response = (MemberInfoResponse) res;
                if (response != null && response.getData() != null) {
                    UserPrefs.saveMemberInfo(response.getData());
                    showUserData(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {

            }

        });
    }

    private void getCommonSts() {
        ApiRequests.fetchSts(activity, CommonStsResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams httpParams) {
                return httpParams;
            }

            @Override
            public void onSuccess(Object res) {
                if (isDestroy) return;

                CommonStsResponse response = (CommonStsResponse) res;
            }

            @Override
            public void onFailure(int code, String message, Object data) {

            }

        });
    }

    /**
     * Paints fields from UserPrefs on every call, and the binds and linked accounts only when
     * memberInfo is non-null. Empty signature or phone shows the unsetted text without the grey
     * color. Binds are applied in list order, so with a platform 4 item followed by a platform 5
     * item the title ends as paytm and payTMTv shows the second name.
     */
    private void showUserData(MemberInfo memberInfo) {
        showHead();
        userNameTv.setText(NetInfoUtils.nullToEmpty(UserPrefs.getNickname()));
        int mSex = UserPrefs.getGender();
        sexTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
        showSexTv(mSex);
        if (NetInfoUtils.isEmptyOrNull(UserPrefs.getSignature())) {
            introduceTv.setText(R.string.unsetted);
        } else {
            introduceTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
            introduceTv.setText(NetInfoUtils.nullToEmpty(UserPrefs.getSignature()));
        }
        if (NetInfoUtils.isEmptyOrNull(UserPrefs.getMobile())) {
            phoneTv.setText(R.string.unsetted);
        } else {
            phoneTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
            phoneTv.setText(UserPrefs.getMobile());
        }
        if (memberInfo == null) {
            return;
        }
        // A null or empty bind list resets the title to withdraw2; platforms 1, 2 and 5 set their
        // flags, while platform 4 changes only the texts and sets no flag.
        if (memberInfo.getBinds() == null || memberInfo.getBinds().isEmpty()) {
            withdrawTitle.setText(R.string.withdraw2);
        } else {
            //绑定第三方账户
            for (DrawMoneyBindsItem bean : memberInfo.getBinds()) {
                switch (bean.getPlatform()) {
                    case 1:
                        wechatTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                        wechatTv.setText(NetInfoUtils.nullToEmpty(bean.getName()));
                        hasBundWechat = true;
                        break;
                    case 2:
                        alipayTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                        alipayTv.setText(NetInfoUtils.nullToEmpty(bean.getName()));
                        hasBundAlipay = true;
                        break;
                    case 4:
                        payTMTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                        payTMTv.setText(NetInfoUtils.nullToEmpty(bean.getName()));
                        withdrawTitle.setText(R.string.bank);
                        break;
                    case 5:
                        payTMTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                        payTMTv.setText(NetInfoUtils.nullToEmpty(bean.getName()));
                        withdrawTitle.setText(R.string.paytm);
                        hasBundPayTM = true;
                        break;
                    default:
                        break;
                }
            }
        }
        // Scans the linked accounts once per source; a "facebook" or "google" source shows the
        // account name and sets the flag that stops the bind flow on the next click.
        if (memberInfo.getAccounts() != null) {
            for (BindsAccountItem item : memberInfo.getAccounts()) {
                if ("facebook".equals(item.getSource())) {
                    tvBindFacebook.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    tvBindFacebook.setText(NetInfoUtils.nullToEmpty(item.getName()));
                    hasBundFacebook = true;
                }
            }
            for (BindsAccountItem item : memberInfo.getAccounts()) {
                if ("google".equals(item.getSource())) {
                    tvBindGoogle.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    tvBindGoogle.setText(NetInfoUtils.nullToEmpty(item.getName()));
                    hasBundGoogle = true;
                }
            }
        }
    }

    /**
     * 改变性别TextView的内容
     *
     * @param mSex 性别
     */
    private void showSexTv(int mSex) {
        // Gender codes are 0 other, 1 woman and 2 man; any other value leaves the current text
        // unchanged.
        if (mSex == 0) {
            sexTv.setText(R.string.sex_other);
        } else if (mSex == 1) {
            sexTv.setText(R.string.sex_woman);
        } else if (mSex == 2) {
            sexTv.setText(R.string.sex_man);
        }
    }

    /**
     * Requests the stored portrait resized to dp44 pixels and loads it at dp44 by dp44; with no
     * stored portrait logoUrl stays empty and is passed on as is.
     */
    private void showHead() {
        headImg.setVisibility(View.VISIBLE);
        String logoUrl = "";
        if (!NetInfoUtils.isEmptyOrNull(UserPrefs.getPortrait())) {
            logoUrl = UserPrefs.getPortrait();
            logoUrl = NetInfoUtils.resizeImageUrl(logoUrl, dp44);
        }
        FrescoImageLoader.loadThumbnailImage(logoUrl, "", dp44, dp44, headImg);
    }

    /**
     * Dismisses any open gender dialog, then lets DialogHelper fill a new AlertDialog. The chosen
     * code arrives as an int in msg.obj and is sent as the "gender" header with type 3; the dialog
     * is kept so that success can dismiss it.
     */
    private void showSexDialog() {
        if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();

        AlertDialog inputDialog = new AlertDialog.Builder(activity).create();
        DialogHelper.showSetSexDialog(activity, UserPrefs.getGender(), new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    final int intextValue = (int) msg.obj;
                    setMemberInfo(3, "gender", "" + intextValue);
                }
                return false;
            }
        }), inputDialog);
        sexDialog = inputDialog;
    }

    /**
     * @param type 1 修改姓名
     *             2 修改个性签名
     */
    private void showEdiDialog(final int type, int maxLength) {
        // Closes any open edit dialog and opens one prefilled with the current text. The typed
        // string comes back in msg.obj and becomes the "name" header for type 1 or the "signature"
        // header for type 2; other types send nothing.
        if (ediDialog != null && ediDialog.isShowing()) ediDialog.closeDialog();
        ediDialog = new UserInfoEditDialog(activity, new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg != null) {
                    final String textValue = (String) msg.obj;
                    if (type == 1) {
                        setMemberInfo(type, "name", textValue);
                    } else if (type == 2) {
                        setMemberInfo(type, "signature", textValue);
                    }
                }
                return false;
            }
        }), getDialogTitle(type), getDefaultContent(type), maxLength);
    }

    /**
     * On message 1001 the dialog delivers a String array; doBind sends element 0 as the account,
     * and when the array has three elements also elements 1 and 2 as accountName and bankCode.
     */
    private void showChangeBindBankDialog() {
        BindBankDialog binDialog = new BindBankDialog(activity, new WeakHandler(msg -> {
            if (msg.what == 1001) {
                String[] bankInfo = (String[]) msg.obj;
                doBind(bankInfo, 4);
            }
            return false;
        }), "");
    }

    /**
     * Titles exist only for types 1 and 2; any other type gets an empty title.
     */
    private String getDialogTitle(int type) {
        if (type == 1) {
            return getResources().getString(R.string.please_input_username);
        } else if (type == 2) {
            return getResources().getString(R.string.please_input_introduce);
        }
        return "";
    }

    /**
     * Reads the text currently shown, so the dialog opens with what the user sees; the unsetted
     * placeholder becomes empty. With no signature saved, introduceTv shows the placeholder and
     * the dialog opens blank rather than prefilled with that word.
     */
    private String getDefaultContent(int type) {
        String defaultContent = "";
        if (type == 1) {
            defaultContent = userNameTv.getText().toString().trim();
            if (TextUtils.equals(defaultContent, getResources().getString(R.string.unsetted))) {
                defaultContent = "";
            }
        } else if (type == 2) {
            defaultContent = introduceTv.getText().toString().trim();
            if (TextUtils.equals(defaultContent, getResources().getString(R.string.unsetted))) {
                defaultContent = "";
            }
        }

        return defaultContent;
    }

    /**
     * Button order is cancel then sure; message 8001 only logs event 40038 with type "2", and 8002
     * logs type "1" and starts the deletion.
     */
    private void showClearCacheDialog() {
        AlertDialog clearDialog = new AlertDialog.Builder(activity).create();
        DialogHelper.showTwoButtonDialog(activity, new String[]{getResources().getString(R.string.cancel), getResources().getString(R.string.sure)}, getResources().getString(R.string.are_you_sure_to_clear_cache), new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 8001:
                        AnalyticsHelper.logEventWithBlock(40038, bundle1 -> {
                            bundle1.putString("type", "2");
                        });
                        break;
                    case 8002:
                        AnalyticsHelper.logEventWithBlock(40038, bundle1 -> {
                            bundle1.putString("type", "1");
                        });
                        doClearCache();
                        break;
                }
                return false;
            }
        }), clearDialog);
    }

    /**
     * Same two-button pattern with event 40037: 8001 only logs, while 8002 logs and runs logout.
     */
    private void showConfirmLogoutDialog() {
        AlertDialog clearDialog = new AlertDialog.Builder(activity).create();
        DialogHelper.showTwoButtonDialog(activity, new String[]{getResources().getString(R.string.cancel), getResources().getString(R.string.sure)}, getResources().getString(R.string.are_you_sure_to_logout), new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 8001:
                        AnalyticsHelper.logEventWithBlock(40037, bundle1 -> {
                            bundle1.putString("type", "2");
                        });
                        break;
                    case 8002:
                        AnalyticsHelper.logEventWithBlock(40037, bundle1 -> {
                            bundle1.putString("type", "1");
                        });
                        logout();
                        break;
                }
                return false;
            }
        }), clearDialog);
    }

    /**
     * Reuses the invite code dialog as an account input; message 1001 carries the typed account as
     * a String and binds it as platform 2, and returning true marks that message as handled.
     */
    private void showInputAliAccountDialog() {
        inputAliAccountDialog = new InviteCodeDialog(activity, "", new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1001) {
                    String account = (String) msg.obj;
                    doBind(account, 2);
                    return true;
                }
                return false;
            }
        }), null);
    }

    /**
     * The popup reports message 1001 and the account is bound as platform 5; msg.obj is sent
     * through toString, so any object type the popup sends is turned into text.
     */
    private void showInputPayTMDialog() {
        WeakHandler handler = new WeakHandler(msg -> {
            if (msg.what == 1001) {
                doBind(msg.obj.toString(), 5);
            }
            return true;
        });
        InputPaytmPop.Companion.show(activity, handler, "3");
    }

    /**
     * Resets the login type and user data and reactivates the host activity at once, and signs out
     * of Firebase when the third-party login type reads 2. The screen waits 1.5 seconds under a
     * progress dialog before posting "LOGOUT_SUCCESS", showing the toast and finishing the
     * activity.
     */
    private void logout() {
        UserPrefs.setLoginType(0);
        UserPrefs.clearUserInfo();
        activity.doActivation();
        if (UserPrefs.getThirdLoginType() == 2) {
            FirebaseAuth.getInstance().signOut();
        }
        showProDialogCancel();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProDialog();
                org.greenrobot.eventbus.EventBus.getDefault().post("LOGOUT_SUCCESS");
                ToastUtils2.showToastRes(activity, R.string.log_out_success);
                activity.finish();
            }
        }, 1500);
    }

    /**
     * Sends every map entry as a request header. Success reloads member data, which sets the
     * hasBund flag and stops further bind attempts; failure shows the server message.
     */
    private void doBindThirdPlatform(HashMap<String, Object> requestMap) {
        showProDialogCancel();
        ApiRequests.bindAccount(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object res) {
                disProDialog();
                if (isDestroy) return;
                getInitData();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                if (isDestroy) return;
                disProDialog();
                ToastUtils2.showToast(activity, message);
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headerMaps) {
                headerMaps.putAll(requestMap);
                return headerMaps;
            }
        });
    }

    /**
     * Takes the first item of a multiple selection, else the single data URI, and resolves it to a
     * file path. An unresolvable URI, empty path or absent file each end with a toast.
     */
    private void handleImageRequestResult(Intent data) {
        if (data == null) {
            return;
        }
        Uri uri = null;
        if (data.getClipData() != null) {
            uri = data.getClipData().getItemAt(0).getUri();
        } else if (data.getData() != null) {
            uri = data.getData();
        }

        if (uri == null) {
            LogUtils.logDebug("Invalid input image Uri.");
            ToastUtils2.showToastRes(activity, R.string.bad_img_reselect);
            return;
        }

        headImgPath = FileUtils.getFilePathFromUri(activity, uri);
        if (NetInfoUtils.isEmptyOrNull(headImgPath)) {
            ToastUtils2.showToastRes(activity, R.string.not_exists_reselect);
            return;
        }

        File imgFile = new File(headImgPath);
        if (!imgFile.exists()) {
            ToastUtils2.showToastRes(activity, R.string.not_exists_reselect);
            return;
        }

        if (NetInfoUtils.isEmptyOrNull(headImgPath)) {
            ToastUtils2.showToastRes(activity, R.string.data_exception);
            return;
        }

        //进入到裁剪页面
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setRootViewBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setToolbarCancelDrawable(R.mipmap.ic_back);
        options.setAllowedGestures(3, 3, 3);
        options.setHideBottomControls(true);

        // Crops to a 1:1 ratio with output capped at 200 by 200 pixels, written as a JPEG named
        // head_ plus the current milliseconds in the temp image dir; the result comes back to this
        // fragment with UCrop.REQUEST_CROP.
        UCrop.of(Uri.parse("file://" + headImgPath), Uri.parse("file://" + FileUtils.getTempImgDir() + "head_" + System.currentTimeMillis() + ".jpg")).withAspectRatio(200, 200).withMaxResultSize(200, 200).withOptions(options).start(activity, this, UCrop.REQUEST_CROP);
    }

    /**
     * Holds the picked source path during cropping, and is overwritten by dealCropData with the
     * path of the cropped file.
     */
    public String headImgPath;

    /**
     * Shows the cropped image at once, then uploads it. The object key is "app/portrait/" plus the
     * md5 of a random UUID joined with the file extension, so "head_123.jpg" becomes a "UUID.jpg"
     * name and a key of its md5; a name with no dot uses the whole name as extension.
     */
    private void dealCropData(Uri resultUri) {
        showProDialogCancel();
        pbUploadImg.setProgress(90, false);
        pbUploadImg.setVisibility(View.VISIBLE);
        LogUtils.logDebug("resultUri:" + resultUri.getPath());
        headImgPath = FileUtils.getFilePathFromUri(activity, resultUri);
        headImg.setVisibility(View.VISIBLE);
        FrescoImageLoader.loadUriImage(resultUri, headImg, false);
        File file = new File(headImgPath);
        String fileName = UUID.randomUUID() + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        PutObjectRequest put = new PutObjectRequest(AppConfig.ossBucket, "app/portrait/" + NetInfoUtils.md5(fileName), headImgPath);
        LogUtils.logDebug("bucket:"+ AppConfig.ossBucket);
        // 设置上传进度回调
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.logDebug("currentSize: " + currentSize + " totalSize: " + totalSize);
                // The percent uses long arithmetic before the cast, and the bar shows 100 minus
                // it: 250 of 1000 bytes gives 25, so the bar reads 75. The SDK calls from its own
                // thread, hence runOnUiThread.
                int progress = (int) (100 * currentSize / totalSize);
                activity.runOnUiThread(() -> pbUploadImg.setProgress(100 - progress));
                LogUtils.logDebug("上传进度：" + progress);
            }
        });
        // 异步上传时可以设置回调接口
        mOss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request,
                                          PutObjectResult result) {
                        LogUtils.logDebug("UploadSuccess");
                        LogUtils.logDebug("ETag : " + result.getETag());
                        LogUtils.logDebug("RequestId : " + result.getRequestId());
                        LogUtils.logInfoTagged("PutObject", "UploadSuccess");
                        String avatar = null;
                        try {
                            // Builds a 30 minute signed URL for the new object, then keeps only
                            // the text before the first question mark, so scheme, host and path
                            // are stored as the portrait without the signature query.
                            avatar = mOss.presignConstrainedObjectURL(AppConfig.ossBucket, "app/portrait/" + NetInfoUtils.md5(fileName), 30 * 60);
                            avatar = avatar.substring(0, avatar.indexOf("?"));
                            LogUtils.logDebug("上传图片后，服务器存储地址：" + avatar);
                            // The SDK calls back on its own thread; the member update touches views.
                            final String portrait = avatar;
                            activity.runOnUiThread(() -> setMemberInfo(4, "portrait", portrait));
                        } catch (ClientException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常，如网络异常等
                            clientExcepion.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    disProDialog();
                                    pbUploadImg.setVisibility(View.GONE);
                                }
                            });
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtils.logDebug("ErrorCode : " + serviceException.getErrorCode());
                            LogUtils.logDebug("RequestId : " + serviceException.getRequestId());
                            LogUtils.logDebug("HostId : " + serviceException.getHostId());
                            LogUtils.logDebug("RawMessage : " + serviceException.getRawMessage());

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    disProDialog();
                                    pbUploadImg.setVisibility(View.GONE);
                                }
                            }, 250);
                        }
                    }
                });
    }

    /**
     * Type selects the local update on success: 1 name, 2 signature, 3 gender, 4 portrait. The key
     * and value travel as one header pair, and a signature edit logs event 40017 before the
     * request.
     */
    private void setMemberInfo(int type, String key, String value) {
        if (type == 2) {
            AnalyticsHelper.logEventSimple(40017);
        }
        showProDialogCancel();
        ApiRequests.updateMember(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object res) {
                disProDialog();
                if (key.equals("portrait")) {
                    AnalyticsHelper.logEventSimple(40040);
                } else if (key.equals("name")) {
                    AnalyticsHelper.logEventWithBlock(40041, bundle -> {
                        bundle.putString("name", value);
                    });
                } else if (key.equals("gender")) {
                    // Maps the gender code to an analytics label, so "1" is logged as female; an
                    // unknown code is logged as an empty type.
                    String type = "";
                    if (value.equals("0")) {
                        type = "other";
                    } else if (value.equals("1")) {
                        type = "female";
                    } else if (value.equals("2")) {
                        type = "male";
                    }
                    String finalType = type;
                    AnalyticsHelper.logEventWithBlock(40042, bundle -> {
                        bundle.putString("type", finalType);
                    });
                } else if (key.equals("signature")) {
                    AnalyticsHelper.logEventWithBlock(40043, bundle -> {
                        bundle.putString("content", value);
                    });
                }

                // Analytics above are logged even after destroy; the views, dialogs and prefs
                // below are touched only while the fragment is alive.
                if (isDestroy) return;
                pbUploadImg.setVisibility(View.GONE);
                ToastUtils2.showToastRes(activity, R.string.set_success);
                if (type == 1) {
                    ediDialog.closeDialog();
                    userNameTv.setText(NetInfoUtils.nullToEmpty(value));
                    UserPrefs.setNickname(NetInfoUtils.nullToEmpty(value));
                } else if (type == 2) {
                    ediDialog.closeDialog();
                    introduceTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    introduceTv.setText(NetInfoUtils.nullToEmpty(value));
                    UserPrefs.setSignature(NetInfoUtils.nullToEmpty(value));
                } else if (type == 3) {
                    sexDialog.dismiss();
                    int selectSex = Integer.parseInt(value);
                    showSexTv(selectSex);
                    UserPrefs.setGender(selectSex);
                } else if (type == 4) {
                    UserPrefs.setPortrait(value);
                    showHead();
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                if (isDestroy) return;
                disProDialog();
                ToastUtils2.showToast(activity, message);
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headerMaps) {
                headerMaps.put(key, value);
                return headerMaps;
            }
        });
    }

    /**
     * Prefers a gallery pick; when nothing handles it, creates an empty file with a random name in
     * the OkDownload folder and asks a content picker to write there. The fallback is launched
     * only when an activity resolves it.
     */
    private void toSelectPic() {
        //调用相册存待裁剪的图片
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intentFromGallery.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // A failing launch is ignored, so the row simply does nothing.
                startActivityForResult(intentFromGallery, REQUEST_CODE_IMAGE);
            } catch (Exception ignored) {

            }
        } else {
            imgPath = OkDownload.getInstance().getFolder() + "/" + UUID.randomUUID().toString();
            File imageFile = new File(imgPath);
            if (imageFile.exists()) {
                imageFile.delete();
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                }
            } else {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                }

            }
            Intent it;
            // Above API 20 the fallback uses ACTION_GET_CONTENT; older versions fall back to
            // ACTION_PICK.
            if (Build.VERSION.SDK_INT > 20) {
                it = new Intent(Intent.ACTION_GET_CONTENT, null);
            } else {
                it = new Intent(Intent.ACTION_PICK, null);
            }

            it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            it.putExtra("output", Uri.fromFile(imageFile));

            if (it.resolveActivity(activity.getPackageManager()) != null) {
                startActivityForResult(it, REQUEST_CODE_IMAGE);
            }
        }
    }

    /**
     * Forwards every result to the Facebook callback manager first; the image, crop and
     * bind-account codes are handled only for RESULT_OK, while RC_SIGN_IN is handled for any
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    handleImageRequestResult(data);
                    break;
                case UCrop.REQUEST_CROP:
                    // Reads the cropped file URI from the UCrop result intent.
                    final Uri resultUri = UCrop.getOutput(data);
                    dealCropData(resultUri);
                    break;
                case REQUEST_BIND_ACCOUNT:
                    getInitData();
                    break;
                default:
                    break;
            }
        }
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // On success the Google ID token starts the Firebase step; a failed or cancelled
                // sign-in throws ApiException, which dismisses the dialog and shows login_error.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                disProDialog();
                ToastUtils2.showToastRes(activity, R.string.login_error);
            }
        }
    }

    /**
     * Receives the Facebook profile after a login; portrait and email are added only when
     * non-empty, while the token and source are already in requestMap. A null profile sends
     * nothing.
     */
    @Override
    public void onCompleted(FacebookUser facebookUser) {
        if (isActivityDestroy()) return;
        if (facebookUser != null) {
            if (!NetInfoUtils.isEmptyOrNull(facebookUser.getPicture().toString())) {
                requestMap.put("portrait", facebookUser.getPicture().toString());
            }
            if (!NetInfoUtils.isEmptyOrNull(facebookUser.getEmail())) {
                requestMap.put("email", facebookUser.getEmail());
            }
            LogUtils.logDebug("gender: " + facebookUser.getGender());
            showProDialogCancel();
            doBindThirdPlatform(requestMap);
        }
    }

    /**
     * Shows download progress only below 101; the cast truncates first, so 100.7 is shown as 100,
     * while 101 and above are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressItem event) {
        if (event != null) {
            LogUtils.logDebug("progress step： " + event.getProgress());
            if (((int) event.getProgress()) < 101) {
                showPro((int) event.getProgress());
            }
        }
    }

    /**
     * Redraws the top section on every resume, so returning from the login screen shows the right
     * state; a logged-in user whose login type is COUNTER_ONE gets no log-out button.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserPrefs.isLoggedIn()) {
            loginTopLin.setVisibility(View.VISIBLE);
            unLoginTopLin.setVisibility(View.GONE);
            doLogOut.setVisibility(View.VISIBLE);
            if (UserPrefs.getLoginType() == AppConstants.COUNTER_ONE) {
                doLogOut.setVisibility(View.GONE);
            }
        } else {
            loginTopLin.setVisibility(View.GONE);
            unLoginTopLin.setVisibility(View.VISIBLE);
            doLogOut.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes source as "facebook" and registers the login callback once. Success stores the access
     * token as "code" and requests the profile through FacebookUserFetcher, which calls back
     * onCompleted; cancel does nothing, and an error dismisses the progress dialog and shows a
     * failure toast.
     */
    private void initFacebookLogin() {
        requestMap.put("source", "facebook");
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestMap.put("code", loginResult.getAccessToken().getToken());
                FacebookMeRequest.requestMe(new FacebookUserFetcher(SettingFragment.this).getGraphCallback());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                disProDialog();
                ToastUtils2.showToastMessage(getString(R.string.facebook_bind_failed));
            }
        });
    }

    /**
     * The ID token requested with the web client ID is what firebaseAuthWithGoogle turns into a
     * Firebase credential; without it getIdToken would return nothing usable.
     */
    private void initGoogleLogin() {
        googleRequestMap.put("source", "google");

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(activity, gso);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * The progress dialog shown here stays up through the whole Google and Firebase chain, until a
     * failure branch or the bind request closes it.
     */
    private void doBindGoogle() {
        showProDialogCancel();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Chains four async steps: Google ID token to credential, Firebase sign-in, a forced refresh
     * of the Firebase ID token, then the bind. The Firebase token, not the Google one, is sent as
     * "code" with any photo and email; each failure branch dismisses the dialog and shows
     * login_error.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();

                            if (user != null) {
                                user.getIdToken(true)
                                        .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                            public void onComplete(@NonNull Task<GetTokenResult> taskGet) {
                                                if (taskGet.isSuccessful()) {
                                                    String idToken = taskGet.getResult().getToken();
                                                    googleRequestMap.put("code", idToken);

                                                    if (user.getPhotoUrl() != null) {
                                                        googleRequestMap.put("portrait", user.getPhotoUrl().toString());
                                                    }
                                                    if (!NetInfoUtils.isEmptyOrNull(user.getEmail())) {
                                                        googleRequestMap.put("email", user.getEmail());
                                                    }

                                                    showProDialogCancel();
                                                    doBindThirdPlatform(googleRequestMap);
                                                } else {
                                                    disProDialog();
                                                    ToastUtils2.showToastRes(activity, R.string.login_error);
                                                }
                                            }
                                        });
                            } else {
                                disProDialog();
                                ToastUtils2.showToastRes(activity, R.string.login_error);
                            }

                        } else {
                            disProDialog();
                            ToastUtils2.showToastRes(activity, R.string.login_error);
                        }
                    }
                });
    }

    /**
     * Both string events reload the same data; other strings, and empty or null ones, are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if (!NetInfoUtils.isEmptyOrNull(str)) {
            if (str.equals("LOGIN_SUCCESS")) {
                getInitData();
            } else if (str.equals("BINDPHONE_SUCCESS")) {
                getInitData();
            }
        }
    }

    /**
     * Wraps one account in a one-element array, so only platform and account are sent, with no
     * bank fields.
     */
    private void doBind(String account, int platform) {
        doBind(new String[]{account}, platform);
    }

    /**
     * Sends platform and account as headers, plus accountName and bankCode when exactly three
     * values arrive from the bank dialog. Failure logs event 10059 with the error code and
     * platform even after destroy; success reloads data, closes the account dialog for platform 2
     * and logs event 40011 with the account.
     */
    private void doBind(String[] account, int platform) {
        showProDialogCancel();
        String acc = account[0];
        ApiRequests.bindWithdraw(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onFailure(int code, String message, Object data) {
                if (!isDestroy) {
                    disProDialog();
                    ToastUtils2.showToast(activity, message);
                }

                AnalyticsHelper.logEventWithBlock(10059, bundle -> {
                    bundle.putString("scene", "3");
                    bundle.putString("type", String.valueOf(code));
                    bundle.putString("method", String.valueOf(platform));
                });
            }

            @Override
            public void onSuccess(Object res) {
                disProDialog();
                if (!isDestroy) {
                    getInitData();
                    if (inputAliAccountDialog != null) {
                        if (platform == 2) {
                            inputAliAccountDialog.closeDialog();
                            alipayTv.setText(NetInfoUtils.nullToEmpty(acc));
                        }
                    }
                }
                AnalyticsHelper.logEventWithBlock(40011, bundle -> {
                    bundle.putString("account", acc);
                    bundle.putString("scene", "3");
                    bundle.putString("type", String.valueOf(platform));
                });
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headerMaps) {
                headerMaps.put("platform", platform);
                headerMaps.put("account", acc);
                if (account.length == 3) {
                    headerMaps.put("accountName", account[1]);
                    headerMaps.put("bankCode", account[2]);
                }
                return headerMaps;
            }
        });
    }
}
