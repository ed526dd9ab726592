package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.tools.pop.ExchangeCoinPop;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest extends BackendTest {
    /** The exchange pop the task tab's exchange button opens, once it shows the server's numbers. */
    private View openExchange(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.doExchange).performClick();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View[] pop = new View[1];
        TestBackend.waitUntil("the exchange pop to load", () -> {
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i) instanceof ExchangeCoinPop) {
                    pop[0] = decor.getChildAt(i);
                }
            }
            return pop[0] != null && pop[0].findViewById(R.id.iv_guide_btn).hasOnClickListeners();
        });
        return pop[0];
    }

    @Test
    public void exchangeMovesWholeMinimumsOfCoinsToCashAtTheServersRateAndRefusesTooFew() throws Exception {
        MoneyJobs.activate(server);
        server.state.credit(UserPrefs.getToken(), 2350, "0", "earned");
        MainActivity main = MoneyJobs.openMain();
        main.findViewById(R.id.bo3).performClick();

        // 2350 coins, minimum 100: 2300 are exchanged, at 1000 coins a rupee that is 2.30
        View root = openExchange(main);
        assertEquals("2300", ((TickerView) root.findViewById(R.id.tv_coins_num)).getText());
        assertTrue(((TickerView) root.findViewById(R.id.tv_exchange_money_num)).getText().contains("2.3"));
        assertTrue("the amount shows", root.findViewById(R.id.tv_coins_num).isShown() && root.findViewById(R.id.tv_exchange_money_num).isShown());
        BigDecimal cash = (BigDecimal) MoneyJobs.member(server).get("cash");
        root.findViewById(R.id.iv_guide_btn).performClick();
        TestBackend.waitUntil("the exchange", () -> MoneyJobs.coins(server) == 50);
        assertEquals(0, cash.add(new BigDecimal("2.30")).compareTo((BigDecimal) MoneyJobs.member(server).get("cash")));
        TestBackend.waitUntil("the pop to close", () -> !root.isAttachedToWindow());
        // the task and me tabs show the new balance
        TestBackend.waitUntil("the task tab's coins", () -> "50".equals(((TickerView) main.findViewById(R.id.coinTv)).getText()));
        main.findViewById(R.id.bo5).performClick();
        assertEquals("50", ((TickerView) main.findViewById(R.id.tv_coins_num)).getText());
        main.findViewById(R.id.bo3).performClick();

        // 50 coins left: below the minimum the app refuses and asks the server nothing
        View again = openExchange(main);
        assertEquals("50", ((TickerView) again.findViewById(R.id.tv_coins_num2)).getText());
        assertTrue("the balance shows", again.findViewById(R.id.tv_coins_num2).isShown());
        int requests = server.log.size();
        again.findViewById(R.id.iv_guide_btn).performClick();
        TestBackend.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("100"));
        assertEquals(requests, server.log.size());
        assertEquals(50, MoneyJobs.coins(server));
    }
}
