package com.dorvezo.in.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.adapter.VideoListMultipleAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J2: the video tab lists the server's categories and videos, loads more, and reports exposures, clicks and watch time. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedJobTest extends BackendTest {
    @Test
    public void videoTabShowsCategoriesAndVideosLoadsMoreAndReportsExposuresClicksAndWatchTime() throws Exception {
        MainActivity main = VideoJobs.openMain();
        View root = main.getWindow().getDecorView();
        TestBackend.waitUntil("the categories", () ->
                !VideoJobs.find(root, TabLayout.class, t -> t.getTabCount() == 3).isEmpty());
        TabLayout tabs = VideoJobs.find(root, TabLayout.class, t -> t.getTabCount() == 3).get(0);
        assertEquals("Funny", tabs.getTabAt(0).getText().toString());
        assertEquals("Cooking", tabs.getTabAt(2).getText().toString());

        TestBackend.waitUntil("the first rows", () -> !VideoJobs.find(root, TextView.class,
                t -> t.getId() == R.id.nameTv && "Cat jumps over the fence".contentEquals(t.getText())).isEmpty());
        RecyclerView list = VideoJobs.find(root, RecyclerView.class,
                r -> r.getAdapter() instanceof VideoListMultipleAdapter && r.getAdapter().getItemCount() > 0).get(0);
        VideoListMultipleAdapter adapter = (VideoListMultipleAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        TextView likes = VideoJobs.find(root, TextView.class, t -> t.getId() == R.id.likeNumTv).get(0);
        assertEquals("88", likes.getText().toString());

        list.scrollToPosition(adapter.getItemCount() - 1);
        TestBackend.waitUntil("the next page", () -> adapter.getData().size() == 11);
        assertEquals("Penguin slides", adapter.getVideoItem(10).getTitle());

        VideoJobs.runCountWorker();
        TestBackend.waitUntil("the exposures on the server", () -> server.state.reports().stream()
                .anyMatch(r -> "behavior".equals(r.get("kind")) && String.valueOf(r.get("body")).contains("\"vid\":1,")));

        // Opening the first row is a click; its watched seconds are counted when the video stops (leaving the tab stops
        // it). The worker sends the click with those seconds.
        list.scrollToPosition(0);
        VideoJobs.layout(list);
        VideoJobs.openFirstVideo(main);
        VideoJobs.playFor(3);
        main.findViewById(R.id.bo3).performClick();
        VideoJobs.runCountWorker();
        TestBackend.waitUntil("the click with its seconds on the server", () -> clickSeconds(1) >= 2);
    }

    /** The seconds the server was told with a click on this video, or -1. */
    private long clickSeconds(long vid) {
        for (Map<String, Object> r : server.state.reports()) {
            JsonArray clicks = "behavior".equals(r.get("kind"))
                    ? JsonParser.parseString(String.valueOf(r.get("body"))).getAsJsonObject().getAsJsonArray("click") : null;
            for (int i = 0; clicks != null && i < clicks.size(); i++) {
                JsonObject c = clicks.get(i).getAsJsonObject();
                if (c.get("vid").getAsLong() == vid) {
                    return c.get("seconds").getAsLong();
                }
            }
        }
        return -1;
    }
}
