package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.receiver.MyFirebaseMessagingService;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest extends BackendTest {
    private static final Set<String> VIDEOS = Set.of("Dog learns to skate", "Cat jumps over the fence");

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The messaging stand-in hands a data message to the service the manifest registers for messaging events. */
    private void deliver(String id, String type, String key, String value) {
        String service = app().getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app().getPackageName()), 0).serviceInfo.name;
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE).setClassName(app(), service)
                .putExtra("from", "sender").putExtra("id", id).putExtra("type", type).putExtra(key, value)
                .putExtra("title", "New for you").putExtra("content", "Tap to see").putExtra("isShowNotification", "1");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void waitForReport(String id) throws InterruptedException {
        TestBackend.waitUntil("push " + id + " reported", () -> server.state.reports().stream()
                .anyMatch(r -> "push".equals(r.get("kind")) && ("/push/" + id + "/report").equals(r.get("path"))));
    }

    /** The tap on the notification: the splash, then the main screen it hands the push to. */
    private Intent tap(Notification notification) throws InterruptedException {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a later tap than the last one: past the tap guard
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, tap).setup();
        Intent main = AccountSteps.nextStarted("the main screen");
        start.pause().stop().destroy(); // the splash has finished
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void videoPushesWhileTheAppIsClosedAreShownAndEachTapOpensItsOwnVideoAndReportsItsPush() throws Exception {
        // a new messaging token is registered with the server as this device's
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setClass(app(), MyFirebaseMessagingService.class)
                .putExtra("token", "fcm-token-1");
        Robolectric.buildService(MyFirebaseMessagingService.class, token).create().startCommand(0, 1);
        TestBackend.waitUntil("the device registered", () -> server.state.reports().stream().anyMatch(r -> "device".equals(r.get("kind"))
                && String.valueOf(r.get("body")).contains("\"device\":\"fcm-token-1\"") && String.valueOf(r.get("body")).contains("\"channel\":\"fcm\"")));

        // two video pushes: each notification opens its own video (the app draws each notification's id from 100; on
        // a clash the later push replaces the earlier, and both come again)
        while (posted().size() < 2) {
            ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            deliver("7001", "1", "sourceId", "2");
            deliver("7004", "1", "sourceId", "1");
        }
        assertEquals("New for you", shadowOf(posted().get(0)).getContentTitle().toString());
        Set<String> opened = new HashSet<>();
        ActivityController<MainActivity> main = null;
        for (Notification notification : posted()) {
            Intent intent = tap(notification);
            // the first tap starts the main screen, the second reaches it in the background
            main = main == null ? Robolectric.buildActivity(MainActivity.class, intent).setup() : main.newIntent(intent).restart().resume();
            DragDetailFragment detail = main.get().getMainFragment().dragDetailFragment;
            TestBackend.waitUntil("the pushed video in the detail panel", () -> detail.videoTitleTv != null
                    && VIDEOS.contains(detail.videoTitleTv.getText().toString()) && !opened.contains(detail.videoTitleTv.getText().toString()));
            opened.add(detail.videoTitleTv.getText().toString());
            // the video's own row above its comments shows its counts
            DragSubFragment sub = detail.getInteractFragment();
            TestBackend.waitUntil("the video's own row", () -> !sub.reviewListAdapter.getData().isEmpty());
            String own = sub.reviewListAdapter.getData().get(0).getContent();
            assertFalse(own, own.contains("null"));
            main.pause().stop(); // the user leaves the app
        }
        assertEquals(VIDEOS, opened);
        waitForReport("7001");
        waitForReport("7004");
    }

    @Test
    public void aTaskPushOpensTheTaskTabAndAPageArrivingWhileTheAppRunsOpensThePageWithoutANotification() throws Exception {
        deliver("7002", "21", "sourceId", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap(posted().get(0))).setup();
        TestBackend.waitUntil("the task tab", () -> MainFragment.currentIndex == MainFragment.INDEX_TASK);
        waitForReport("7002");

        // back on the video tab the user leaves the app; a task push tapped then goes to the running main screen
        main.get().findViewById(R.id.bo1).performClick();
        main.pause().stop();
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        deliver("7005", "21", "sourceId", "");
        main.newIntent(tap(posted().get(0))).restart().resume();
        TestBackend.waitUntil("the task tab again", () -> MainFragment.currentIndex == MainFragment.INDEX_TASK);
        waitForReport("7005");

        String page = "http://127.0.0.1:" + server.port() + "/files/news.html";
        deliver("7003", "30", "href", page);
        assertEquals("no notification while the app is in front", 1, posted().size());
        // the same push tapped from the tray later: the running main screen is kept and the page opens over it
        PushMsg msg = new PushMsg();
        msg.setId("7003");
        msg.setType("30");
        msg.setHref(page);
        Intent tap = new Intent(app(), StartActivity.class).putExtra("data", msg);
        Robolectric.buildActivity(StartActivity.class, tap).setup();
        WebviewActivity web = AccountSteps.open(AccountSteps.nextStarted("the pushed page"), WebviewActivity.class);
        assertEquals(page, shadowOf((android.webkit.WebView) web.container.getChildAt(0)).getLastLoadedUrl());
        waitForReport("7003");
    }
}
