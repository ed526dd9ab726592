package com.dorvezo.in.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.adapter.VideoListMultipleAdapter;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J6: while a video plays the watch timer counts, and its coins are claimed from /incentive/time/auto. */
@RunWith(RobolectricTestRunner.class)
public class WatchTimeCoinsJobTest extends BackendTest {
    private long coins() {
        return ((Number) server.state.member(UserPrefs.getToken()).get("coins")).longValue();
    }

    private long claims() {
        return server.log.stream().filter(l -> l.equals("POST /video/incentive/time/auto")).count();
    }

    @Test
    public void watchTimePaysItsShareOfAStepAndNothingBelowOneCoin() throws Exception {
        VideoJobs.openMain();
        long before = coins();
        // 7 s at 10 coins per 30 s is 2.3 coins (kept to one decimal, rounded down); the server pays whole coins.
        // The timer counts on the wall clock: a busy machine may count up to 0.3 s more (2.4).
        WatchTimerManager.INSTANCE.startWatchTimer();
        assertTrue(WatchTimerManager.INSTANCE.getRunning());
        Thread.sleep(7000);
        float profit = WatchTimerManager.INSTANCE.getCurrentProfit();
        assertTrue(String.valueOf(profit), profit == 2.3f || profit == 2.4f);
        WatchTimerManager.INSTANCE.stopWatchTimer();
        TestBackend.waitUntil("the claim", () -> coins() == before + 2);
        assertEquals(0f, WatchTimerManager.INSTANCE.getCurrentProfit(), 0.001f);

        // Under a coin (2 s gives 0.6) is not claimed.
        WatchTimerManager.INSTANCE.startWatchTimer();
        Thread.sleep(2000);
        profit = WatchTimerManager.INSTANCE.getCurrentProfit();
        assertTrue(String.valueOf(profit), profit == 0.6f || profit == 0.7f);
        WatchTimerManager.INSTANCE.stopWatchTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, claims());
        assertEquals(before + 2, coins());

        // The next video starts before the claim's answer comes: the time it counts meanwhile stays.
        WatchTimerManager.INSTANCE.startWatchTimer();
        Thread.sleep(7000);
        WatchTimerManager.INSTANCE.stopWatchTimer();
        WatchTimerManager.INSTANCE.startWatchTimer();
        Thread.sleep(2000);
        TestBackend.waitUntil("the second claim", () -> coins() == before + 4);
        profit = WatchTimerManager.INSTANCE.getCurrentProfit();
        assertTrue(String.valueOf(profit), profit >= 0.6f);
    }

    @Test
    public void aPlayingVideoCountsItsTimeLeavingTheTabClaimsItAndTheMeTabShowsTheNewBalance() throws Exception {
        MainActivity main = VideoJobs.openMain();
        long before = coins();
        VideoJobs.openFirstVideo(main);
        TestBackend.waitUntil("the watch timer to run with the video", () -> WatchTimerManager.INSTANCE.getRunning());
        VideoJobs.playFor(4);
        // When the video stops (the quiz at 4 s pauses it, leaving the tab stops it) the timer stops and claims what
        // it counted: over 4 s, at least 1.3 coins.
        main.findViewById(R.id.bo3).performClick();
        TestBackend.waitUntil("the claim", () -> coins() > before);
        assertFalse(WatchTimerManager.INSTANCE.getRunning());
        assertEquals(1, claims());

        VideoJobs.pause();
        main.findViewById(R.id.bo5).performClick();
        TestBackend.waitUntil("the new balance on the me tab", () -> !VideoJobs.find(main.getWindow().getDecorView(), TickerView.class,
                t -> t.getId() == R.id.tv_coins_num && t.isShown() && String.valueOf(coins()).equals(t.getText())).isEmpty());
    }
}
