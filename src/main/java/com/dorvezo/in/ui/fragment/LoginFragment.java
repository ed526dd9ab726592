/*
 * Runs a phone-number login screen. Input is formatted as "xxx xxxx xxxx" while typing, and
 * phoneStr keeps the same number with the spaces removed. The get-code button requests an SMS code
 * and starts a 60-second resend countdown driven by mHandler messages. NUM is shared by both
 * paths: the get-code button is enabled only when NUM is back at 60 and the number has 11 digits.
 * Login sends the phone and code as request headers, either from the button after validation or
 * automatically once six code characters are typed after an SMS request. On success it stores the
 * user fields in UserPrefs and then posts "LOGIN_SUCCESS" on EventBus.
 */
package com.dorvezo.in.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.SharedPrefsUtil;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.ClickUtils;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.ApiClient;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.AppConstants;
import org.greenrobot.eventbus.EventBus;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.LoginData;
import com.dorvezo.in.model.LoginResponse;
import com.dorvezo.in.ui.activity.me.UserAgreementActivity;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.phoneEdi)
    public EditText phoneEdi;
    @BindView(R.id.codeEdi)
    public EditText codeEdi;
    @BindView(R.id.doLogin)
    public Button doLogin;
    @BindView(R.id.getCode)
    public TextView getCode;
    @BindView(R.id.loginByWx)
    public LinearLayout loginByWx;
    @BindView(R.id.loginBySina)
    public LinearLayout loginBySina;
    @BindView(R.id.loginByQQ)
    public LinearLayout loginByQQ;
    @BindView(R.id.doCancel)
    public ImageView doCancel;
    @BindView(R.id.dealLin)
    public LinearLayout dealLin;
    @BindView(R.id.dealTv1)
    public TextView dealTv1;
    @BindView(R.id.dealTv2)
    public TextView dealTv2;

    public String phoneStr;
    public String codeStr;
    public final String EMAIL = "email";
    public final String USER_POSTS = "user_posts";
    public final String AUTH_TYPE = "rerequest";
    /**
     * Set only after a successful SMS request; it gates the automatic login in the code watcher.
     */
    public boolean hasSendSms;

    @Override
    public int initInflateView() {
        return R.layout.fragment_login;
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText("登录");
        leftIcon.setVisibility(View.GONE);
        disableRefresh();
        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) return;
                // The text is rebuilt without stray spaces, keeping a space only where the input
                // already has one at index 3 or 8. A space is inserted before the 4th and 9th
                // output characters. For example, "13812345678" becomes "138 1234 5678".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            char c = sb.charAt(sb.length() - 1);
                            if (c != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // setText fires this watcher again. The equality check ends that recursion,
                // because the second pass finds the text already formatted.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor defaults to just after the edited character. If that position now
                    // holds a space, it skips past the space when typing (before == 0) and steps
                    // back before it when deleting. A plain one-character delete leaves the cursor
                    // at start.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    phoneEdi.setText(sb.toString());
                    phoneEdi.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String origin = phoneEdi.getText().toString();
                // The cap of 13 is 11 digits plus the two inserted spaces.
                if (origin.length() > 13) {
                    phoneEdi.setText(phoneEdi.getText().toString().substring(0, 13));
                }
                phoneEdi.setSelection(phoneEdi.getText().toString().length());
                phoneStr = phoneEdi.getText().toString().trim();
                if (!NetInfoUtils.isEmptyOrNull(phoneStr)) {
                    // The spaces are removed by splitting and joining, so "138 1234 5678" becomes
                    // "13812345678".
                    String[] split = phoneStr.split(" ");
                    phoneStr = "";
                    for (String s1 : split) {
                        phoneStr += s1;
                    }
                }
                if (NetInfoUtils.isEmptyOrNull(phoneStr) && phoneStr.length() != 0) {
                    phoneEdi.setText("");
                }
                // Requesting a code is allowed only for an 11-digit number while no countdown is
                // running, which is when NUM equals 60.
                if (phoneStr.length() == 11 && NUM == 60) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                checkCommitStatus();
            }
        });
        codeEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeStr = codeEdi.getText().toString().trim();
                checkCommitStatus();
                // This automatic path skips checkContent. It needs a 6-character code and a prior
                // successful SMS request.
                if (!NetInfoUtils.isEmptyOrNull(codeStr) && codeStr.length() == 6 && hasSendSms) {
                    //输入验证码完了自动登录
                    doLoginByPhone();
                }
            }
        });
    }

    @Override
    public void getInitData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    private void checkCommitStatus() {
        // Login is enabled only with an 11-digit number and a non-empty code; the code's length is
        // not checked here.
        if (NetInfoUtils.isEmptyOrNull(phoneStr) || phoneStr.length() != 11 || NetInfoUtils.isEmptyOrNull(codeStr)) {
            doLogin.setEnabled(false);
        } else {
            doLogin.setEnabled(true);
        }
    }

    /**
     * Checks only that each field is non-empty. The first empty field gets a toast and focus, and
     * the keyboard is opened in a posted runnable so it runs on a later message-queue pass.
     */
    private boolean checkContent() {
        if (NetInfoUtils.isEmptyOrNull(phoneStr)) {
            ToastUtils2.show(activity, R.string.please_input_phone);
            phoneEdi.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(phoneEdi, activity);
                }
            });
            return false;
        }
        if (NetInfoUtils.isEmptyOrNull(codeStr)) {
            ToastUtils2.show(activity, R.string.please_input_verifycode);
            codeEdi.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(codeEdi, activity);
                }
            });
            return false;
        }
        return true;
    }

    @OnClick({R.id.loginByWx, R.id.loginBySina, R.id.loginByQQ, R.id.doCancel, R.id.dealLin, R.id.doLogin, R.id.getCode})
    public void OnClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.doCancel:
                activity.finish();
                break;
            case R.id.loginByWx:
                //微信登录
                EventBus.getDefault().post("LOGIN_BYWECHAT");
                break;
            case R.id.loginBySina:
                break;
            case R.id.loginByQQ:
                //QQ登录
                EventBus.getDefault().post("LOGIN_BYQQ");
                break;
            case R.id.dealLin:
                // Opens the agreement and privacy page, passing its URL and a localized title as
                // extras.
                Bundle bundle3 = new Bundle();
                bundle3.putString("url", AppConstants.PRIVACY_PAGE_URL);
                bundle3.putString("title", getResources().getString(R.string.agreement_and_privacy));
                Navigator.launchActivityWithExtras(activity, UserAgreementActivity.class, bundle3);
                break;
            case R.id.getCode:
                doGetCode();
                break;
            case R.id.doLogin:
                if (checkContent()) {
                    doLoginByPhone();
                }
                break;
        }
    }

    private void doGetCode() {
        showProDialogCancel();
        ApiRequests.fetchSms(activity, BaseResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams baseParams) {
                // The mobile value is the digits-only phoneStr, not the spaced text shown in the
                // field.
                baseParams.put("rand", "login", new boolean[0]);
                baseParams.put("mobile", phoneStr, new boolean[0]);
                return baseParams;
            }

            @Override
            public void onSuccess(Object data) {
                disProDialog();
                // After a code is sent, the old code is cleared and the code field is focused. The
                // keyboard opens 100 ms later, and message 0 starts the countdown.
                codeEdi.setText("");
                codeEdi.requestFocus();
                hasSendSms = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(codeEdi, activity);
                    }
                }, 100);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int status, String msg, Object err) {
                disProDialog();
                ToastUtils2.showText(activity, msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Reads the Google account from the finished task; on ApiException only the status
            // code is logged.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            LogUtils.logDebug("signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void doLoginByPhone() {
        showProDialogCancel();
        ApiRequests.postLogin(activity, LoginResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, String> buildHeaders(HashMap baseParams) {
                baseParams.put("mobile", phoneStr);
                baseParams.put("verifycode", codeStr);
                baseParams.put("source", "app");
                // The inviter code is read from ConfigStore first, falling back to
                // SharedPrefsUtil. It is sent only when one of them is non-empty.
                String inviterCode = ConfigStore.getInstance().getString("INVITER_CODE", "");
                if (NetInfoUtils.isEmptyOrNull(inviterCode)) {
                    inviterCode = (String) SharedPrefsUtil.get(activity, "INVITER_CODE", "");
                }
                if (!NetInfoUtils.isEmptyOrNull(inviterCode)) {
                    baseParams.put("inviterCode", inviterCode);
                }
                return baseParams;
            }

            @Override
            public void onSuccess(Object data) {
                disProDialog();
                LoginResponse response = (LoginResponse) data;
                // A null response, null data or empty token all end with the same login_error
                // toast and store nothing.
                if (response == null) {
                    ToastUtils2.show(activity, R.string.login_error);
                    return;
                }
                LoginData userInfo = response.getData();
                if (userInfo != null) {
                    if (!NetInfoUtils.isEmptyOrNull(userInfo.getToken())) {
                        //登录成功
                        UserPrefs.setLoginType(AppConstants.COUNTER_TWO);
                        UserPrefs.setUserId(userInfo.getId() + "");
                        UserPrefs.setNickname(NetInfoUtils.nullToEmpty(userInfo.getName()));
                        UserPrefs.setPortrait(NetInfoUtils.nullToEmpty(userInfo.getPortrait()));
                        UserPrefs.setLastLoginTime(userInfo.getTime());
                        UserPrefs.setToken(userInfo.getToken());
                        UserPrefs.setNewer(userInfo.getNewer());
                        EventBus.getDefault().post("LOGIN_SUCCESS");
                        ToastUtils2.show(activity, R.string.login_success);
                    } else {
                        ToastUtils2.show(activity, R.string.login_error);
                    }
                } else {
                    ToastUtils2.show(activity, R.string.login_error);
                }
            }

            @Override
            public void onError(int status, String msg, Object err) {
                disProDialog();
                ToastUtils2.showText(activity, msg);
            }
        });
    }

    /**
     * Seconds left in the resend countdown; 60 means no countdown is active.
     */
    public int NUM = 60;

    public WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick of message 0 decrements NUM, shows "(Ns)" and schedules the next tick
            // after 1000 ms. The first tick comes straight after the SMS succeeds and shows 59s.
            // When NUM reaches 0 the countdown resets. If the activity is gone, pending ticks are
            // removed and the chain stops.
            if (msg.what == 0) {
                if (isActivityDestroy()) {
                    mHandler.removeMessages(0);
                    return true;
                }
                NUM--;
                if (NUM == 0) {
                    //重置
                    resetCheckNum();
                } else {
                    getCode.setText(getResources().getString(R.string.resend_verify_code) + "(" + NUM + "s)");
                    getCode.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
            return false;
        }
    });

    public void resetCheckNum() {
        // Removing pending ticks first keeps a queued message from decrementing NUM again after it
        // is reset to 60. The button is re-enabled here whatever the phone field holds.
        mHandler.removeMessages(0);
        NUM = 60;
        getCode.setText(R.string.resend_verify_code);
        getCode.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
