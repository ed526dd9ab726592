package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.me.MeNormalActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BalanceHistoryJobTest extends BackendTest {
    @Test
    public void coinsAndCashPagesListTheServersFlows() throws Exception {
        MoneyJobs.activate(server);
        server.state.credit(UserPrefs.getToken(), 500, "0", "Quiz prize");
        server.state.credit(UserPrefs.getToken(), -200, "1.25", "Spent and refunded");
        MainActivity main = MoneyJobs.openMain();
        main.findViewById(R.id.bo3).performClick();
        TestBackend.waitUntil("the task tab", () -> main.findViewById(R.id.toMyCoins).isShown());
        main.findViewById(R.id.toMyCoins).performClick();

        MeNormalActivity balance = MoneyJobs.startNext(MeNormalActivity.class);
        View root = balance.getWindow().getDecorView();
        TestBackend.waitUntil("the coin flows", () -> MoneyJobs.row(root, "Quiz prize") != null);
        assertEquals("+ 500", text(MoneyJobs.row(root, "Quiz prize")));
        assertEquals("- 200", text(MoneyJobs.row(root, "Spent and refunded")));

        ((TabLayout) balance.findViewById(R.id.tl_balance)).getTabAt(1).select();
        TestBackend.waitUntil("the cash flows", () -> MoneyJobs.findText(root, "1.25") != null);
        assertEquals("+ " + balance.getString(R.string.rs1, "1.25"), MoneyJobs.findText(root, "1.25").getText().toString());

        // the rules: how many coins an exchange needs, from the server's config
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MoneyJobs.findText(root, balance.getString(R.string.screens_rules)).performClick();
        TestBackend.waitUntil("the coins rules", () -> root.findViewById(R.id.tv_tips) != null);
        assertEquals(balance.getString(R.string.how_to_exchange_coins_rule, "100"),
                ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.moneyTv)).getText().toString();
    }
}
