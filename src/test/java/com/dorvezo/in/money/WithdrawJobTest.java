package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.MeNormalActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WithdrawJobTest extends BackendTest {
    private static final String PHONE = "9123456780";

    @Test
    public void withdrawFromTheBalancePageRefusesEmptyAccountAndTooMuchThenPays() throws Exception {
        MoneyJobs.activate(server);
        server.state.credit(UserPrefs.getToken(), 0, "5.00", "earned");
        MeNormalActivity balance = Robolectric.buildActivity(MeNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeNormalActivity.class)
                        .putExtra("index", MeNormalActivity.INDEX_BALANCE).putExtra("type", 2)).setup().get();
        MoneyJobs.pause();
        // a guest logs in first: phone and SMS code
        balance.findViewById(R.id.doWithDraw).performClick();
        MoneyJobs.logIn(server, MoneyJobs.startNext(NewLoginActivity.class), PHONE);

        balance.findViewById(R.id.doWithDraw).performClick();
        WithDrawActivity withdraw = MoneyJobs.startNext(WithDrawActivity.class);
        GridView amounts = withdraw.findViewById(R.id.acGv);
        TestBackend.waitUntil("the withdraw config", () -> amounts.getAdapter().getCount() == 3 && amounts.getChildCount() == 3);
        MoneyJobs.pause();

        withdraw.findViewById(R.id.doWithDraw).performClick();
        assertEquals(withdraw.getString(R.string.paytm_account_is_empty), ShadowToast.getTextOfLatestToast());
        MoneyJobs.pause();

        ((EditText) withdraw.findViewById(R.id.ediPaytm)).setText("9876543210");
        MoneyJobs.pick(amounts, 2); // 50 Rs, above the 5 Rs balance
        withdraw.findViewById(R.id.doWithDraw).performClick();
        assertEquals(withdraw.getString(R.string.sorry_your_balance_is_not_enough), ShadowToast.getTextOfLatestToast());
        MoneyJobs.pause();

        MoneyJobs.pick(amounts, 0); // 1 Rs
        BigDecimal before = (BigDecimal) MoneyJobs.member(server).get("cash");
        withdraw.findViewById(R.id.doWithDraw).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.doSure).performClick();
        TestBackend.waitUntil("the withdrawal", () -> withdraw.findViewById(R.id.fl_success) != null
                && withdraw.findViewById(R.id.fl_success).getVisibility() == View.VISIBLE);
        assertEquals(0, before.subtract(BigDecimal.ONE).compareTo((BigDecimal) MoneyJobs.member(server).get("cash")));

        // the record is listed among the cash flows
        MoneyJobs.pause();
        MoneyJobs.findText(withdraw.getWindow().getDecorView(), withdraw.getString(R.string.screens_records)).performClick();
        MeNormalActivity records = MoneyJobs.startNext(MeNormalActivity.class);
        TestBackend.waitUntil("the withdraw record", () -> MoneyJobs.findText(records.getWindow().getDecorView(),
                "- " + records.getString(R.string.rs1, "1.00")) != null);
    }
}
