package com.dorvezo.in.ui.fragment.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.lib.helper.AppConstants;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.TypeMarker;
import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.MyBalanceFragment;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.msg.IFSCMessage;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.DrawMoneyBindsItem;
import com.dorvezo.in.model.response.DrawMoneyItem;
import com.dorvezo.in.model.response.DrawMoneyPlatformItem;
import com.dorvezo.in.model.response.WithdrawInfoData;
import com.dorvezo.in.model.response.WithdrawInfoResponse;
import com.dorvezo.in.model.response.WithdrawResponse;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.me.BindBankAccountActivity;
import com.dorvezo.in.ui.activity.me.MeNormalActivity;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.widget.HeightExpandableGridView;
import com.dorvezo.in.widget.ITBannerView;
import com.dorvezo.withdraw.DrawMoneyAdapter;
import com.dorvezo.withdraw.DrawMoneyBindsAdapter;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The withdraw form: pick a way (Paytm 5, UPI 3, bank 4), enter the account or pick a bound one (goBind
 * binds a bank account on BindBankAccountActivity), pick an amount from
 * GET /withdraw/config, confirm, and POST /withdraw. A success shows the result panel.
 */
@TypeMarker
public class WithdrawFragment extends BaseFragment {
    public static final int PLATFORM_UPI = 3;
    public static final int PLATFORM_BANK = 4;
    public static final int PLATFORM_PAYTM = 5;
    private static final int REQUEST_BIND_BANK = 1000;

    public TextView titleTv, rightTv, cashTv, coinTv, doWithDraw, typeInfoTv, drawTypeTv, drawAccountTv,
            drawAmountTv, receiveTv, goBind, rateTv, cashOutTv, typeTv, ifscTv, resultBankFeeTv;
    public ImageView leftIcon, accountIcon;
    public HeightExpandableGridView typeGv, acGv, dayGv;
    public ViewFlipper viewFlipper;
    public LinearLayout flipperLin, cashOutLin, ediLin, bankFeeLin;
    public RelativeLayout resultRe, ifscCodeRe;
    public View titleDev, cashContent, llQuestion, flSuccess;
    public FrameLayout interactFl, resultBottomFl;
    public EditText ediBank, edi2, edi3, ediPaytm;
    public ITBannerView bannerView;

    public DrawMoneyBindsAdapter bindsAdapter;
    public DrawMoneyAdapter amountAdapter;
    public WithdrawInfoData infoData;
    public int platform = PLATFORM_PAYTM;
    public DrawMoneyItem selectedItem;

    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public void initViews() {
        MyBalanceFragment.initTitle(this, titleTv, rightTv, R.string.screens_withdraw, R.string.screens_records);
        flipperLin.setVisibility(View.GONE);
        dayGv.setVisibility(View.GONE);
        flSuccess.setVisibility(View.GONE);
        llQuestion.setOnClickListener(v -> openConfigPage("DICT_FEEDBACK_URL"));

        bindsAdapter = new DrawMoneyBindsAdapter(activity);
        typeGv.setAdapter(bindsAdapter);
        typeGv.setOnItemClickListener((parent, view, position, id) -> {
            bindsAdapter.setSelectedPosition(position);
            DrawMoneyBindsItem item = bindsAdapter.items.get(position);
            (platform == PLATFORM_BANK ? ediBank : ediPaytm).setText(NetInfoUtils.nullToEmpty(item.getName()));
        });
        amountAdapter = new DrawMoneyAdapter(activity);
        acGv.setAdapter(amountAdapter);
        acGv.setOnItemClickListener((parent, view, position, id) -> selectAmount(position));

        refreshBalance();
        selectPlatform(PLATFORM_PAYTM);
        getInitData();
    }

    @Override
    public void getInitData() {
        showProDialogCancel();
        ApiRequests.fetchWithdrawConfig(activity, WithdrawInfoResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                if (isActivityDestroy()) return;
                disProDialog();
                finishRefresh();
                WithdrawInfoResponse response = (WithdrawInfoResponse) data;
                if (response == null || response.getData() == null) {
                    ToastUtils2.show(activity, getString(R.string.getdata_fail));
                    return;
                }
                infoData = response.getData();
                refreshPlatforms();
                selectPlatform(platform);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                if (isActivityDestroy()) return;
                disProDialog();
                finishRefresh();
                ToastUtils2.show(activity, msg == null ? getString(R.string.getdata_fail) : msg);
            }
        });
    }

    private void refreshBalance() {
        if (UserPrefs.profitAccountInfo != null) {
            cashTv.setText(NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getBalance()) ? "0.0" : UserPrefs.profitAccountInfo.getBalance());
            coinTv.setText(NetInfoUtils.isEmptyOrNull(UserPrefs.profitAccountInfo.getProfit()) ? "0" : UserPrefs.profitAccountInfo.getProfit());
        }
    }

    /**
     * Ways the server switched off are hidden.
     */
    private void refreshPlatforms() {
        if (infoData.getPlatforms() == null) return;
        for (DrawMoneyPlatformItem item : infoData.getPlatforms()) {
            View view = platformView(item.getPlatform());
            if (view != null) {
                view.setVisibility(item.isEnable() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private View platformView(int value) {
        switch (value) {
            case PLATFORM_UPI:
                return rootView.findViewById(R.id.tv_pay_upi);
            case PLATFORM_BANK:
                return rootView.findViewById(R.id.tv_pay_card);
            case PLATFORM_PAYTM:
                return rootView.findViewById(R.id.tv_pay_paytm);
            default:
                return null;
        }
    }

    private void selectPlatform(int value) {
        platform = value;
        for (int p : new int[]{PLATFORM_UPI, PLATFORM_BANK, PLATFORM_PAYTM}) {
            platformView(p).setSelected(p == value);
        }
        boolean bank = value == PLATFORM_BANK;
        ediPaytm.setVisibility(bank ? View.GONE : View.VISIBLE);
        ediBank.setVisibility(bank ? View.VISIBLE : View.GONE);
        edi2.setVisibility(bank ? View.VISIBLE : View.GONE);
        edi3.setVisibility(View.GONE);
        ifscCodeRe.setVisibility(bank ? View.VISIBLE : View.GONE);
        goBind.setVisibility(bank ? View.VISIBLE : View.GONE);
        if (value == PLATFORM_PAYTM) {
            typeTv.setText(R.string.paytm);
            typeInfoTv.setText(R.string.screens_input_paytm_account);
            accountIcon.setImageResource(R.mipmap.ic_withdraw_paytm);
        } else if (value == PLATFORM_UPI) {
            typeTv.setText(R.string.screens_upi);
            typeInfoTv.setText(R.string.screens_input_upi_account);
            accountIcon.setImageResource(R.mipmap.ic_withdraw_upi);
        } else {
            typeTv.setText(R.string.bank);
            typeInfoTv.setText(R.string.screens_input_bank_account);
            accountIcon.setImageResource(R.mipmap.ic_withdraw_bank);
        }

        // Accounts already bound for this way, then the amounts offered for it.
        ArrayList<DrawMoneyBindsItem> binds = new ArrayList<>();
        ArrayList<DrawMoneyItem> amounts = new ArrayList<>();
        if (infoData != null) {
            if (infoData.getBinds() != null) {
                for (DrawMoneyBindsItem item : infoData.getBinds()) {
                    if (item.getPlatform() == value) binds.add(item);
                }
            }
            if (infoData.getConfigs() != null) {
                for (DrawMoneyItem item : infoData.getConfigs()) {
                    if (item.getPlatform() == value || item.getPlatform() == 0) {
                        boolean hasFee = !NetInfoUtils.isEmptyOrNull(item.getFee()) && parse(item.getFee()) > 0;
                        item.setHasFee_pri(hasFee);
                        item.setFinalFee_pri(hasFee ? item.getFee() : "0");
                        amounts.add(item);
                    }
                }
            }
        }
        bindsAdapter.setItems(binds);
        bindsAdapter.setSelectedPosition(-1);
        typeGv.setVisibility(binds.isEmpty() ? View.GONE : View.VISIBLE);
        amountAdapter.setItems(amounts);
        selectedItem = null;
        selectAmount(amounts.isEmpty() ? -1 : 0);
    }

    private void selectAmount(int position) {
        amountAdapter.setSelectedPosition(position);
        selectedItem = position < 0 ? null : amountAdapter.items.get(position);
        if (selectedItem != null && selectedItem.isHasFee_pri()) {
            bankFeeLin.setVisibility(View.VISIBLE);
            resultBankFeeTv.setText(getString(R.string.yuan, selectedItem.getFinalFee_pri()));
        } else {
            bankFeeLin.setVisibility(View.GONE);
        }
        doWithDraw.setEnabled(selectedItem != null);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private String account() {
        return (platform == PLATFORM_BANK ? ediBank : ediPaytm).getText().toString().trim();
    }

    private void checkAndWithdraw() {
        if (selectedItem == null) {
            return;
        }
        if (TextUtils.isEmpty(account())) {
            ToastUtils2.show(activity, getString(platform == PLATFORM_PAYTM ? R.string.paytm_account_is_empty
                    : platform == PLATFORM_UPI ? R.string.upi_account_is_empty : R.string.please_enter_account_number));
            return;
        }
        if (platform == PLATFORM_BANK) {
            if (TextUtils.isEmpty(edi2.getText().toString().trim())) {
                ToastUtils2.show(activity, getString(R.string.please_enter_account_holder_name));
                return;
            }
            if (TextUtils.isEmpty(ifscTv.getText().toString().trim())) {
                ToastUtils2.show(activity, getString(R.string.please_enter_ifsc_code));
                return;
            }
        }
        if (UserPrefs.profitAccountInfo != null && parse(selectedItem.getAmount()) > parse(UserPrefs.profitAccountInfo.getBalance())) {
            ToastUtils2.show(activity, getString(R.string.sorry_your_balance_is_not_enough));
            return;
        }
        DialogHelper.showConfirmWithdrawDialog(activity, selectedItem, new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                if (msg.what == 1001) {
                    requestWithdraw();
                }
                return true;
            }
        }), new AlertDialog.Builder(activity).create());
    }

    private void requestWithdraw() {
        final DrawMoneyItem item = selectedItem;
        final String account = account();
        showProDialogCancel();
        ApiRequests.requestWithdraw(activity, WithdrawResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap buildHeaders(HashMap params) {
                params.put("id", item.getId());
                params.put("platform", platform);
                params.put("account", account);
                if (platform == PLATFORM_BANK) {
                    params.put("accountName", edi2.getText().toString().trim());
                    params.put("bankCode", ifscTv.getText().toString().trim().toUpperCase(Locale.ENGLISH));
                }
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                if (isActivityDestroy()) return;
                disProDialog();
                showResult(item, account);
                // The balance pages and the me tab reload their numbers.
                EventBus.getDefault().post("REFRESH_USER_BALANCE");
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                if (isActivityDestroy()) return;
                disProDialog();
                ToastUtils2.show(activity, msg == null ? getString(R.string.try_again_later) : msg);
            }
        });
    }

    private void showResult(DrawMoneyItem item, String account) {
        cashContent.setVisibility(View.GONE);
        flSuccess.setVisibility(View.VISIBLE);
        drawTypeTv.setText(typeTv.getText());
        drawAccountTv.setText(account);
        drawAmountTv.setText(getString(R.string.yuan, NetInfoUtils.nullToEmpty(item.getAmount())));
        String receive = String.format(Locale.ENGLISH, "%.2f", parse(item.getAmount()) - parse(item.getFinalFee_pri()));
        receiveTv.setText(getString(R.string.yuan, receive));
        if (UserPrefs.profitAccountInfo != null) {
            double left = parse(UserPrefs.profitAccountInfo.getBalance()) - parse(item.getAmount());
            UserPrefs.profitAccountInfo.setBalance(String.format(Locale.ENGLISH, "%.2f", Math.max(0, left)));
            refreshBalance();
        }
    }

    private void openConfigPage(String key) {
        CommonConfigItem item = UserPrefs.findCommonConfigItem(activity, key);
        if (item == null || NetInfoUtils.isEmptyOrNull(item.getValue())) return;
        if (!Navigator.openTabUrl(activity, item.getValue())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", item.getValue());
            bundle.putBoolean("showTitleLin", false);
            Navigator.launchActivityWithExtras(activity, WebviewActivity.class, bundle);
        }
    }

    private void share(String platformName) {
        ShareBean bean = getShareAppBean("withdraw", "withdraw");
        if ("copylink".equals(platformName)) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", NetInfoUtils.nullToEmpty(bean.getShareUrl())));
            ToastUtils2.showResToast(activity, R.string.copy_to_clipboard);
        } else {
            DialogHelper.showShareDialog(activity, new Platform(platformName), bean);
        }
    }

    /**
     * A bank account bound on BindBankAccountActivity is listed with the other bound accounts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_BANK && resultCode == android.app.Activity.RESULT_OK) {
            getInitData();
        }
    }

    /**
     * The IFSC lookup page (JS postIFSC) sends the chosen code here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IFSCMessage message) {
        if (!isDestroy && message != null && !NetInfoUtils.isEmptyOrNull(message.getCode())) {
            ifscTv.setText(message.getCode());
        }
    }

    public void OnClick(View view) {
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.leftIcon) {
            activity.finish();
        } else if (id == R.id.rightTv || id == R.id.cashOutLin) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", MeNormalActivity.INDEX_BALANCE);
            bundle.putInt("type", 2);
            Navigator.launchActivityWithExtras(activity, MeNormalActivity.class, bundle);
        } else if (id == R.id.doWithDraw) {
            checkAndWithdraw();
        } else if (id == R.id.goBind) {
            startActivityForResult(new android.content.Intent(activity, BindBankAccountActivity.class), REQUEST_BIND_BANK);
        } else if (id == R.id.ifscTv) {
            openConfigPage("DICT_WITHDRAW_BANK_PAGE_URL");
        } else if (id == R.id.tv_pay_paytm) {
            selectPlatform(PLATFORM_PAYTM);
        } else if (id == R.id.tv_pay_upi) {
            selectPlatform(PLATFORM_UPI);
        } else if (id == R.id.tv_pay_card) {
            selectPlatform(PLATFORM_BANK);
        } else if (id == R.id.tv_phone_charge) {
            ToastUtils2.show(activity, getString(R.string.mobile_recharge_coming_soon));
        } else if (id == R.id.tv_discount_card) {
            ToastUtils2.show(activity, getString(R.string.google_pay_coming_soon));
        } else if (id == R.id.shareToFacebook) {
            share("facebook");
        } else if (id == R.id.shareToWhatsapp) {
            share("whatsapp");
        } else if (id == R.id.shareToMessenger) {
            share("messenger");
        } else if (id == R.id.shareToTwitter || id == R.id.copyLink) {
            share("copylink");
        }
    }
}
