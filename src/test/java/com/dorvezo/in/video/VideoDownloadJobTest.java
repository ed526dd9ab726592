package com.dorvezo.in.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bb.aa.n4.FileUtils;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.VideoDetailForDownloadActivity;
import com.dorvezo.in.model.box.DownloadVideo;
import com.dorvezo.in.ui.activity.me.DownLoadActivity;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * J4, with ObjectBox's record store (x86_64) or without it (Arm, no native library): the detail's download button
 * fetches the video's file, the download list shows it finished, and its row opens the player on the file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobTest extends BackendTest {
    private static DownloadTask finished() {
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) {
            if (task.progress.status == Progress.FINISH) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void downloadedVideoIsListedAndPlaysFromItsFile() throws Exception {
        // The detail's download button: the video plays through play auth, so its file address comes from the server.
        DragSubFragment sub = VideoJobs.openFirstVideo(VideoJobs.openMain()).getInteractFragment();
        VideoJobs.pause();
        sub.iv_video_download.performClick();
        TestBackend.waitUntil("the finished download", () -> finished() != null);
        File file = new File(FileUtils.getDownloadDir(), "1.mp4");
        assertEquals(new File("stubs/backend/files/video.mp4").length(), file.length());
        // Asked again, it keeps its one finished row.
        VideoJobs.pause();
        sub.iv_video_download.performClick();
        VideoJobs.pause();

        ActivityController<DownLoadActivity> list = Robolectric.buildActivity(DownLoadActivity.class).setup();
        DownLoadActivity downloads = list.get();
        RecyclerView rows = downloads.findViewById(R.id.rv_download);
        VideoJobs.layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cat jumps over the fence", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(downloads.getString(R.string.download_status_finish), ((TextView) row.findViewById(R.id.statusTv)).getText().toString());
        row.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (play != null && !VideoDetailForDownloadActivity.class.getName().equals(play.getComponent().getClassName())) {
            play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the finished row opens the player", play);
        assertEquals(1, ((DownloadVideo) play.getSerializableExtra("video")).getVideoId());

        VideoDetailForDownloadActivity player = Robolectric.buildActivity(VideoDetailForDownloadActivity.class, play).setup().get();
        assertEquals("Cat jumps over the fence", ((TextView) player.findViewById(R.id.videoTitleTv)).getText().toString());
        TestBackend.waitUntil("the file to play", () -> player.mAliyunVodPlayerView.isPlaying());

        // Once the list is left, its tasks no longer report to it.
        list.pause().stop().destroy();
        finished().remove(false);
        VideoJobs.pause();
        assertEquals("the left list heard nothing", 1, rows.getAdapter().getItemCount());
    }
}
