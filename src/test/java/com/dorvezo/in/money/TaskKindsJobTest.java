package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.bb.aa.common.CacheManager;
import com.bb.aa.task.TaskListManager;
import com.bb.aa.util.AppConfig;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.NewTaskListFragment;
import com.dorvezo.in.ui.fragment.task.TaskTypeListActivity;
import com.dorvezo.in.ui.tools.dialog.NewTasklistPopDialog;
import com.dorvezo.in.ui.tools.dialog.TasklistPopDialog;
import com.dorvezo.in.video.VideoJobs;
import com.dorvezo.in.web.WebSteps;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.standin.ad.PlainAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The task kinds beside the plain task claim: the task pop-up, a rewarded-video task, a folded group's list, the offline task tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TaskKindsJobTest extends BackendTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tappingTheWatchTimerOpensTheTaskPopWithTheServersTasks() throws Exception {
        MoneyJobs.activate(server);
        MainActivity main = MoneyJobs.openMain();
        // a user taps once the home screen has its tasks (the pop shows them, then the server's fresh list)
        TestBackend.waitUntil("the home tasks", () -> !TaskListManager.INSTANCE.isEmpty2());
        View pop = tapWatchTimer(main, TasklistPopDialog.class);
        assertTrue(MoneyJobs.row(pop, "Watch a reward video") != null);
        assertTrue(((TextView) MoneyJobs.row(pop, "Watch 3 videos").findViewById(R.id.doDraw)).isEnabled());
        // a count task shows how far the user has come: 0 of 3 videos
        ProgressBar bar = MoneyJobs.row(pop, "Watch 3 videos").findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(3, bar.getMax());
    }

    /** A tap on the main screen's watch timer opens the task pop of this type with the server's tasks. */
    private static View tapWatchTimer(MainActivity main, Class<? extends View> type) throws InterruptedException {
        main.findViewById(R.id.watchTimerView).performClick();
        // another pop (the money gift) may lie over it
        TestBackend.waitUntil("the task pop with the server's tasks", () ->
                WebSteps.popup(main, type) != null && MoneyJobs.row(WebSteps.popup(main, type), "Watch 3 videos") != null);
        return WebSteps.popup(main, type);
    }

    @Test
    public void aRewardVideoTaskPaysOnceAfterTheWholeVideoEvenWhenItsAdWasTapped() throws Exception {
        MoneyJobs.activate(server);
        TestBackend.waitUntil("the ad config", () -> CacheManager.getInstance().get("AD_CONFIG_MULTIPRICE_LIST") != null);
        long before = MoneyJobs.coins(server);
        MainActivity main = MoneyJobs.openTaskTab("Watch a reward video");
        View root = main.getWindow().getDecorView();
        MoneyJobs.row(root, "Watch a reward video").findViewById(R.id.doDraw).performClick();

        ActivityController<InMobiAdActivity> ad = Robolectric.buildActivity(InMobiAdActivity.class,
                MoneyJobs.nextIntent(InMobiAdActivity.class)).setup();
        assertEquals("no pay before the video ends", before, MoneyJobs.coins(server));
        idle(1000);
        MoneyJobs.findText(ad.get().getWindow().getDecorView(), "Learn more").performClick();
        idle(PlainAdActivity.PLAY_MS);
        MoneyJobs.findText(ad.get().getWindow().getDecorView(), "X").performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        TestBackend.waitUntil("the reward", () -> MoneyJobs.coins(server) == before + 100);

        // back on the tab the task reads done; the server paid it once
        main.findViewById(R.id.bo1).performClick();
        main.findViewById(R.id.bo3).performClick();
        TestBackend.waitUntil("the task to read done", () ->
                !MoneyJobs.row(root, "Watch a reward video").findViewById(R.id.doDraw).isEnabled());
        idle(2000);
        assertEquals(before + 100, MoneyJobs.coins(server));
    }

    @Test
    public void aFoldedGroupOpensItsTypeListWhereATaskOpensItsPage() throws Exception {
        MoneyJobs.activate(server);
        View root = MoneyJobs.openTaskTab("Partner pages").getWindow().getDecorView();
        assertEquals("its tasks are not on the tab", null, MoneyJobs.findText(root, "Read the news"));
        MoneyJobs.row(root, "Partner pages").performClick();

        TaskTypeListActivity list = MoneyJobs.startNext(TaskTypeListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        TestBackend.waitUntil("the group's tasks", () -> MoneyJobs.row(listRoot, "Read the news") != null);
        idle(2000);
        MoneyJobs.row(listRoot, "Read the news").performClick();
        WebviewActivity page = MoneyJobs.startNext(WebviewActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/files/news.html"));
        assertEquals("501", page.getIntent().getStringExtra("taskid"));
    }

    @Test
    public void theOfflineTaskTabListsTheServersTasksAndAClaimedTaskReadsDone() throws Exception {
        // a build in offline mode: the task tab is the v2 list
        AppConfig.offlineMode = true;
        try {
            MoneyJobs.activate(server);
            long before = MoneyJobs.coins(server);
            MainActivity main = MoneyJobs.openTaskTab("Share a video");
            View root = main.getWindow().getDecorView();
            assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewTaskListFragment));
            TextView go = MoneyJobs.row(root, "Share a video").findViewById(R.id.btn_go);
            assertEquals(main.getString(R.string.task_btn_go), go.getText().toString());
            assertTrue(go.isEnabled());

            // the tap shows the video tab, where the share is done
            go.performClick();
            TestBackend.waitUntil("the video tab", () -> main.getMainFragment().mViewPager.getCurrentItem() == MainFragment.INDEX_VIDEO);
            assertEquals(before, MoneyJobs.coins(server));
            VideoJobs.shareToWhatsApp(VideoJobs.openFirstVideo(main));
            TestBackend.waitUntil("the share task to pay", () -> MoneyJobs.coins(server) == before + 30);

            // on the next start the task reads done
            MainActivity next = MoneyJobs.openMain();
            next.findViewById(R.id.bo3).performClick();
            View nextRoot = next.getWindow().getDecorView();
            TestBackend.waitUntil("the task to read done", () -> {
                View row = MoneyJobs.row(nextRoot, "Share a video");
                return row != null && !row.findViewById(R.id.btn_go).isEnabled();
            });
            assertEquals(main.getString(R.string.task_btn_done),
                    ((TextView) MoneyJobs.row(nextRoot, "Share a video").findViewById(R.id.btn_go)).getText().toString());

            // the task pop of this mode lists the server's unfinished tasks
            MoneyJobs.pause();
            assertNull(MoneyJobs.row(tapWatchTimer(next, NewTasklistPopDialog.class), "Share a video"));
        } finally {
            AppConfig.offlineMode = false;
        }
    }
}
