package com.dorvezo.in.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.adapter.VideoListMultipleAdapter;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;
import com.dorvezo.in.utils.count.CountEventWorker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Ways into the video jobs for the tests (the task tests share a video too): the activated main screen, views found by kind. */
public final class VideoJobs {
    private VideoJobs() {
    }

    /** Runs the splash until it activates against the backend and leaves, then opens the main screen. */
    static MainActivity openMain() throws Exception {
        // The app's stores outlive a test in this JVM (SPUtils keeps its instances): start as a new user of this server.
        UserPrefs.clearUserInfo();
        UserPrefs.setLoginType(0);
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("the splash to leave", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Taps the first feed row and waits until the detail panel plays it. */
    public static DragDetailFragment openFirstVideo(MainActivity main) throws InterruptedException {
        return openVideo(main, 0, "Cat jumps over the fence");
    }

    /** Taps the feed row at this position and waits until the detail panel plays the video of this title. */
    static DragDetailFragment openVideo(MainActivity main, int position, String title) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        Predicate<RecyclerView> feed = r -> r.getAdapter() instanceof VideoListMultipleAdapter && r.findViewHolderForAdapterPosition(position) != null;
        TestBackend.waitUntil("the feed", () -> !find(root, RecyclerView.class, feed).isEmpty());
        find(root, RecyclerView.class, feed).get(0).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgCover).performClick();
        DragDetailFragment detail = main.getMainFragment().dragDetailFragment;
        TestBackend.waitUntil("the detail panel", () -> title.contentEquals(detail.videoTitleTv.getText()));
        return detail;
    }

    /** Shares the open video to WhatsApp from the detail's share pop; the app reports the share to the server. */
    public static void shareToWhatsApp(DragDetailFragment detail) {
        DragSubFragment sub = detail.getInteractFragment();
        pause();
        sub.doShare.performClick();
        pause();
        sub.videoDetailSharePopWindow.findViewById(R.id.shareToWhatsApp).performClick();
        pause();
    }

    /** Every view under root (shown or not) that the test accepts. */
    public static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        collect(root, type, test, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, Predicate<T> test, List<T> out) {
        if (type.isInstance(v) && test.test(type.cast(v))) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, test, out);
            }
        }
    }

    /** Lays the list out again at the test screen's size, so that rows bind. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Lets the tap guard (ClickUtils, 800 ms, on the looper's clock) pass, as a user's next tap would. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Plays on for this many seconds on both clocks: the player runs on the looper's, the watch timer on the wall clock. */
    public static void playFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
        }
    }

    /** Runs the app's count worker once through WorkManager, as its periodic schedule would. */
    static void runCountWorker() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(OneTimeWorkRequest.from(CountEventWorker.class));
    }
}
