package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import android.view.View;

import java.util.List;

import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.tools.pop.MissionCompletePop;
import com.dorvezo.in.video.VideoJobs;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TaskJobTest extends BackendTest {
    @Test
    public void taskTabListsTasksShowsBalanceAndAShareTaskPaysOnceAfterTheShare() throws Exception {
        MoneyJobs.activate(server);
        long before = MoneyJobs.coins(server);
        MainActivity main = MoneyJobs.openMain();
        main.findViewById(R.id.bo3).performClick();
        View root = main.getWindow().getDecorView();
        TestBackend.waitUntil("the task list", () -> MoneyJobs.findText(root, "Share a video") != null);
        TestBackend.waitUntil("the coin header", () ->
                String.valueOf(before).equals(((TickerView) main.findViewById(R.id.coinTv)).getText()));

        // the tap pays nothing: it shows the video tab, where the share is done
        TextView go = MoneyJobs.row(root, "Share a video").findViewById(R.id.doDraw);
        assertTrue(go.isEnabled());
        go.performClick();
        TestBackend.waitUntil("the video tab", () -> main.getMainFragment().mViewPager.getCurrentItem() == MainFragment.INDEX_VIDEO);
        assertEquals(before, MoneyJobs.coins(server));
        DragDetailFragment detail = VideoJobs.openFirstVideo(main);
        VideoJobs.shareToWhatsApp(detail);
        TestBackend.waitUntil("the share task to pay", () -> MoneyJobs.coins(server) == before + 30);
        // the watched-video task may show its own pop first
        TestBackend.waitUntil("the share's mission-complete pop", () -> !sharePops(root).isEmpty());
        sharePops(root).get(0).findViewById(R.id.ll_go_task).performClick();

        // a second share finds the task done: no count, no second pop
        VideoJobs.shareToWhatsApp(detail);
        VideoJobs.playFor(6);
        assertTrue("no second pop", sharePops(root).isEmpty());

        // back on the tab the task reads done and pays nothing more
        main.findViewById(R.id.bo1).performClick();
        main.findViewById(R.id.bo3).performClick();
        TestBackend.waitUntil("the task to read done", () ->
                !((TextView) MoneyJobs.row(root, "Share a video").findViewById(R.id.doDraw)).isEnabled());
        // the video played on under the pop, and its watch time may have paid a coin too
        long paid = MoneyJobs.coins(server);
        TestBackend.waitUntil("the coin header to follow", () ->
                String.valueOf(paid).equals(((TickerView) main.findViewById(R.id.coinTv)).getText()));
        MoneyJobs.row(root, "Share a video").performClick();
        TestBackend.waitUntil("a quiet moment", () -> server.log.size() > 0);
        assertEquals(paid, MoneyJobs.coins(server));
        assertEquals("the share counted once", 1, server.log.stream().filter(l -> l.endsWith("/v2/task/1/102/count")).count());
    }

    private static List<MissionCompletePop> sharePops(View root) {
        return VideoJobs.find(root, MissionCompletePop.class, pop -> pop.getTask() == 7 && pop.isShown());
    }

    @Test
    public void aGuestsLoginWithdrawTaskOpensTheWithdrawPageAfterTheLogin() throws Exception {
        MoneyJobs.activate(server);
        View root = MoneyJobs.openTaskTab("Log in and withdraw").getWindow().getDecorView();
        MoneyJobs.pause();
        MoneyJobs.row(root, "Log in and withdraw").findViewById(R.id.doDraw).performClick();
        MoneyJobs.logIn(server, MoneyJobs.startNext(NewLoginActivity.class), "9123456783");
        MoneyJobs.nextIntent(WithDrawActivity.class);
    }
}
