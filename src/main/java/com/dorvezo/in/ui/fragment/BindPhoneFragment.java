/*
 * Drives a phone-binding screen: the user types a phone number, requests an SMS code, then submits
 * the number and code to bind the account. Two text watchers keep phoneStr (digits only) and
 * codeStr in step with the inputs and switch the get-code and submit buttons on or off. A
 * successful code request sets hasSendSms and starts a one-second countdown on mHandler, which
 * keeps the get-code button disabled until NUM is back at 60. A successful bind posts an event on
 * the default EventBus and closes the hosting activity.
 */
package com.dorvezo.in.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import org.greenrobot.eventbus.EventBus;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.doCancel)
    public ImageView doCancel;
    @BindView(R.id.phoneEdi)
    public EditText phoneEdi;
    @BindView(R.id.codeEdi)
    public EditText codeEdi;
    @BindView(R.id.getCode)
    public TextView getCode;
    @BindView(R.id.doLogin)
    public Button doLogin;

    /**
     * Seconds left on the resend countdown; 60 means idle, which the phone watcher checks before
     * enabling getCode.
     */
    public int NUM = 60;
    /**
     * Each message 0 is one countdown tick: it decrements NUM and schedules the next tick after
     * 1000 ms, so a run shows 59s, 58s and so on, and after 60 ticks NUM reaches 0 and
     * resetCheckNum restores the button. Once the activity is destroyed, pending ticks are removed
     * and the loop stops.
     */
    public WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isActivityDestroy()) {
                        mHandler.removeMessages(0);
                        return true;
                    }
                    NUM--;
                    if (NUM == 0) {
                        resetCheckNum();
                    } else {
                        getCode.setText(getResources().getString(R.string.resend_verify_code) + "(" + NUM + "s)");
                        getCode.setEnabled(false);
                        mHandler.sendEmptyMessageDelayed(0, 1000l);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Set only after a successful SMS request; gates the automatic bind when six code characters
     * are typed.
     */
    public boolean hasSendSms;
    public String codeStr;
    public String phoneStr;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_bindphone;
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText("登录");
        leftIcon.setVisibility(View.GONE);
        disableRefresh();

        // Rewrites the typed number into groups of 3-4-4 with spaces at indices 3 and 8, for
        // example 13812345678 becomes "138 1234 5678", 13 characters.
        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int befor, int cout) {
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    // Spaces survive only at the two group positions; any other space is dropped,
                    // and a missing separator is inserted before the character that brings the
                    // builder to length 4 or 9.
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        stringBuilder.append(charSequence.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)) {
                            char c = stringBuilder.charAt(stringBuilder.length() - 1);
                            if (c != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Rewrites only when formatting changed something; setText re-enters this watcher,
                // and text that is already formatted compares equal, which ends the recursion.
                if (!stringBuilder.toString().equals(charSequence.toString())) {
                    // Cursor goes just after the edited character; if a separator now sits at the
                    // edit position it steps past it on insert and back on delete, and a
                    // one-character delete elsewhere moves back one. The result is clamped to the
                    // new length.
                    int index = start + 1;
                    if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
                        if (befor == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (befor == 1) {
                            index--;
                        }
                    }
                    phoneEdi.setText(stringBuilder.toString());
                    phoneEdi.setSelection(Math.min(index, stringBuilder.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 13 is the formatted length of 11 digits plus the two separators.
                if (phoneEdi.getText().toString().length() > 13) {
                    phoneEdi.setText(phoneEdi.getText().toString().substring(0, 13));
                }
                // Whatever onTextChanged chose, the cursor ends up at the end of the text here.
                phoneEdi.setSelection(phoneEdi.getText().toString().length());

                phoneStr = phoneEdi.getText().toString().trim();
                // 去掉里面的空格
                if (!NetInfoUtils.isEmptyOrNull(phoneStr)) {
                    String[] abc = phoneStr.split(" ");
                    phoneStr = "";
                    for (String str : abc) {
                        phoneStr += str;
                    }
                }
                if (NetInfoUtils.isEmptyOrNull(phoneStr) && phoneStr.length() != 0) {
                    phoneEdi.setText("");
                }
                // Requesting a code needs a full number and no countdown in progress.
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeStr = codeEdi.getText().toString().trim();
                checkCommitStatus();
                // 验证码自动校验
                if (!NetInfoUtils.isEmptyOrNull(codeStr) && codeStr.length() == 6 && hasSendSms) {
                    doBindPhone();
                }
            }
        });
    }

    @OnClick({R.id.doCancel, R.id.getCode, R.id.doLogin})
    public void OnClick(View view) {
        // Extra guard against rapid repeated taps, on top of the binding's debouncing listener.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.doCancel:
                activity.finish();
                break;
            case R.id.getCode:
                doGetCode();
                break;
            case R.id.doLogin:
                if (checkContent()) {
                    doBindPhone();
                }
                break;
        }
    }

    @Override
    public void getInitData() {
        // Refresh is disabled in initViews; this only ends any refresh state after one second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000l);
    }

    /**
     * Runs before a manual submit; on the first empty field it shows a toast, focuses that field
     * and opens the keyboard, and returns false.
     */
    private boolean checkContent() {
        if (NetInfoUtils.isEmptyOrNull(phoneStr)) {
            ToastUtils2.show(activity, R.string.please_input_phone);
            phoneEdi.requestFocus();
            // Posted so the keyboard opens on a later pass of the message loop, after the focus
            // request has been handled.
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

    private void checkCommitStatus() {
        // Submit needs an 11-digit number and a non-empty code; the code length is not checked
        // here.
        if (!NetInfoUtils.isEmptyOrNull(phoneStr) && phoneStr.length() == 11 && !NetInfoUtils.isEmptyOrNull(codeStr)) {
            doLogin.setEnabled(true);
        } else {
            doLogin.setEnabled(false);
        }
    }

    // 重置检查时间
    public void resetCheckNum() {
        // Cancels any pending tick, so a reset in the middle of a run stops the count instead of
        // letting it continue.
        mHandler.removeMessages(0);
        NUM = 60;
        getCode.setText(R.string.resend_verify_code);
        getCode.setEnabled(true);
    }

    /**
     * 获取验证码
     */
    private void doGetCode() {
        showProDialogCancel();
        // Sends the number as parameter mobile together with a fixed rand value; on success it
        // clears any old code, opens the code keyboard after 100 ms and starts the countdown.
        ApiRequests.fetchSms(activity, BaseResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams httpParams) {
                httpParams.put("rand", "login", new boolean[0]);
                httpParams.put("mobile", phoneStr, new boolean[0]);
                return httpParams;
            }

            @Override
            public void onSuccess(Object object) {
                disProDialog();
                codeEdi.setText("");
                codeEdi.requestFocus();
                hasSendSms = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(codeEdi, activity);
                    }
                }, 100l);
                // The first tick runs at once, so the label shows 59s straight away.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int i, String s, Object object) {
                disProDialog();
                ToastUtils2.showText(activity, s);
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void doBindPhone() {
        showProDialogCancel();
        // Number and code travel as request headers, not as parameters.
        ApiRequests.bindAccount(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, String> buildHeaders(HashMap headers) {
                headers.put("source", "app");
                headers.put("mobile", phoneStr);
                headers.put("verifycode", codeStr);
                return headers;
            }

            @Override
            public void onSuccess(Object object) {
                disProDialog();
                ToastUtils2.show(activity, R.string.bind_phone_success);
                // Subscribers receive this plain string as the event object.
                EventBus.getDefault().post("BINDPHONE_SUCCESS");
                activity.finish();
            }

            @Override
            public void onError(int i, String s, Object object) {
                disProDialog();
                ToastUtils2.showText(activity, s);
            }
        });
    }

}
