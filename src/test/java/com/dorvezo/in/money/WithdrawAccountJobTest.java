package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.BindBankAccountActivity;
import com.dorvezo.in.ui.activity.me.SettingActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;
import com.dorvezo.in.ui.tools.pop.GuideKYCInfoPop;
import com.dorvezo.in.ui.tools.pop.InputPaytmPop;
import com.google.android.material.textfield.TextInputLayout;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Binding the withdraw account (Paytm, bank) and the Paytm KYC step the server asks for before withdrawing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WithdrawAccountJobTest extends BackendTest {
    private ActivityController<MainActivity> main;

    /** The app's start, then the me tab's balance row: a guest logs in by phone, and the withdraw page follows the login. */
    private MainActivity loggedInOnMeTab(String phone) throws Exception {
        MoneyJobs.activate(server);
        main = MoneyJobs.mainScreen();
        MainActivity home = main.get();
        home.findViewById(R.id.bo5).performClick();
        TestBackend.waitUntil("the me tab", () -> home.findViewById(R.id.btn_login) != null && home.findViewById(R.id.btn_login).isShown());
        home.findViewById(R.id.ll_balance).performClick();
        MoneyJobs.logIn(server, MoneyJobs.startNext(NewLoginActivity.class), phone);
        MoneyJobs.nextIntent(WithDrawActivity.class);
        return home;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> bind(int platform) {
        return ((Map<Integer, Map<String, Object>>) MoneyJobs.member(server).get("binds")).get(platform);
    }

    @Test
    public void aBoundPaytmAccountIsHeldForKycBeforeWithdrawingAndThePassLandsOnTheServer() throws Exception {
        MainActivity home = loggedInOnMeTab("9123456781");

        // the settings' withdraw-account row binds a Paytm account
        home.findViewById(R.id.v_click_setting).performClick();
        main.pause();
        SettingActivity settings = MoneyJobs.startNext(SettingActivity.class);
        MoneyJobs.pause();
        settings.findViewById(R.id.withdrawRe).performClick();
        ViewGroup decor = (ViewGroup) settings.getWindow().getDecorView();
        TestBackend.waitUntil("the Paytm account input", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof InputPaytmPop);
        View input = decor.getChildAt(decor.getChildCount() - 1);
        ((EditText) input.findViewById(R.id.edi)).setText(" 9876501234 ");
        MoneyJobs.pause();
        input.findViewById(R.id.doSure).performClick();
        TestBackend.waitUntil("the Paytm account on the server", () -> bind(5) != null);
        assertEquals("9876501234", bind(5).get("name"));
        settings.finish();

        // back on the home screen the server holds withdrawals for the Paytm KYC
        main.resume();
        TestBackend.waitUntil("the KYC lock", () -> GuideKYCInfoPop.Companion.getKycWithDrawLock());
        MoneyJobs.pause();
        home.findViewById(R.id.ll_balance).performClick();
        ViewGroup homeDecor = (ViewGroup) home.getWindow().getDecorView();
        TestBackend.waitUntil("the KYC pop", () -> homeDecor.getChildAt(homeDecor.getChildCount() - 1) instanceof GuideKYCInfoPop);
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("no withdraw form before the KYC", i.getComponent() != null
                    && WithDrawActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        MoneyJobs.pause();
        homeDecor.getChildAt(homeDecor.getChildCount() - 1).findViewById(R.id.tv_kyc_ok).performClick();
        TestBackend.waitUntil("the KYC pass on the server", () -> Boolean.TRUE.equals(MoneyJobs.member(server).get("kyc")));

        // the pass opens the withdraw form, which offers the bound account
        WithDrawActivity withdraw = MoneyJobs.startNext(WithDrawActivity.class);
        GridView binds = withdraw.findViewById(R.id.typeGv);
        TestBackend.waitUntil("the bound account", () -> binds.getAdapter().getCount() == 1 && binds.getChildCount() == 1);
        MoneyJobs.pick(binds, 0);
        assertEquals("9876501234", ((EditText) withdraw.findViewById(R.id.ediPaytm)).getText().toString());
    }

    @Test
    public void aBankAccountBoundFromTheWithdrawFormGoesWithItsIfscUpperCasedAndTakesAWithdrawal() throws Exception {
        MainActivity home = loggedInOnMeTab("9123456782");
        // cash earned while away shows when the user is back
        main.pause();
        server.state.credit(UserPrefs.getToken(), 0, "5.00", "earned");
        main.resume();
        TestBackend.waitUntil("the cash", () -> ((TickerView) home.findViewById(R.id.tv_money_num)).getText().contains("5.0"));
        MoneyJobs.pause();
        home.findViewById(R.id.ll_balance).performClick();
        WithDrawActivity withdraw = MoneyJobs.startNext(WithDrawActivity.class);
        TestBackend.waitUntil("the withdraw config", () -> ((GridView) withdraw.findViewById(R.id.acGv)).getAdapter().getCount() == 3);
        MoneyJobs.pause();
        withdraw.findViewById(R.id.tv_pay_card).performClick();
        MoneyJobs.pause();
        withdraw.findViewById(R.id.goBind).performClick();
        BindBankAccountActivity bank = MoneyJobs.startNext(BindBankAccountActivity.class);

        ((EditText) bank.findViewById(R.id.et_number)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.et_account_holder)).setText("Asha Rao");
        // lower case passes the check; a fifth character other than 0 does not
        ((EditText) bank.findViewById(R.id.et_ifsc_code)).setText("sbin1001234");
        bank.findViewById(R.id.btn_submit).performClick();
        assertEquals(bank.getString(R.string.invalid_ifsc_code),
                String.valueOf(((TextInputLayout) bank.findViewById(R.id.tl_ifsc_code)).getError()));
        ((EditText) bank.findViewById(R.id.et_ifsc_code)).setText("sbin0001234");
        MoneyJobs.pause();
        bank.findViewById(R.id.btn_submit).performClick();
        ViewGroup decor = (ViewGroup) bank.getWindow().getDecorView();
        TestBackend.waitUntil("the confirm pop", () -> decor.findViewById(R.id.tv_confirm) != null);
        assertTrue(MoneyJobs.findText(decor, "sbin0001234") != null || MoneyJobs.findText(decor, "SBIN0001234") != null);
        decor.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitUntil("the bank account on the server", () -> bind(4) != null);
        assertEquals("123456789012", bind(4).get("name"));
        assertEquals("Asha Rao", bind(4).get("accountName"));
        assertEquals("SBIN0001234", bind(4).get("bankCode"));
        TestBackend.waitUntil("the bind screen to close", bank::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());

        // the withdraw form lists the bound bank account
        shadowOf(withdraw).receiveResult(bank.getIntent(), Activity.RESULT_OK, null);
        GridView binds = withdraw.findViewById(R.id.typeGv);
        TestBackend.waitUntil("the bound bank account", () -> binds.getAdapter().getCount() == 1 && binds.getChildCount() == 1);
        MoneyJobs.pick(binds, 0);
        assertEquals("123456789012", ((EditText) withdraw.findViewById(R.id.ediBank)).getText().toString());

        // a withdrawal to it, with the holder's name and an IFSC chosen on the bank page
        ((EditText) withdraw.findViewById(R.id.edi2)).setText("Asha Rao");
        withdraw.findViewById(R.id.ifscTv).performClick();
        WebviewActivity page = MoneyJobs.startNext(WebviewActivity.class);
        Matcher listed = Pattern.compile("android\\.postIFSC\\('(\\w+)'\\)").matcher(
                new String(new URL(page.getIntent().getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(listed.find());
        page.getJsBridge().postIFSC(listed.group(1));
        assertEquals(listed.group(1), ((TextView) withdraw.findViewById(R.id.ifscTv)).getText().toString());
        MoneyJobs.pick(withdraw.findViewById(R.id.acGv), 0); // 1 Rs
        withdraw.findViewById(R.id.doWithDraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.doSure).performClick();
        TestBackend.waitUntil("the withdrawal", () -> withdraw.findViewById(R.id.fl_success).getVisibility() == View.VISIBLE);

        // the settings' withdraw-account row changes the bank account; its IFSC also goes upper-cased
        home.findViewById(R.id.v_click_setting).performClick();
        SettingActivity settings = MoneyJobs.startNext(SettingActivity.class);
        MoneyJobs.pause();
        settings.findViewById(R.id.withdrawRe).performClick();
        android.app.Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.bank_account_number)).setText("123456789013");
        ((EditText) change.findViewById(R.id.bank_account_name)).setText("Asha Rao");
        ((EditText) change.findViewById(R.id.bank_ifsc_code)).setText("hdfc0004321");
        MoneyJobs.pause();
        change.findViewById(R.id.doSure).performClick();
        TestBackend.waitUntil("the changed bank account on the server", () -> "123456789013".equals(bind(4).get("name")));
        assertEquals("HDFC0004321", bind(4).get("bankCode"));
    }
}
