package com.dorvezo.in.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.adapter.VideoListMultipleAdapter;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/** J22: sharing a video from the detail sends it to WhatsApp (its link, or to the status its file) and reports the share. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareJobTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // WhatsApp is installed on this phone.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        pm.installPackage(info);
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        pm.addActivityIfNotPresent(picker);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(picker, send);
    }

    @Test
    public void videoSharedToWhatsAppIsCountedOnTheServer() throws Exception {
        MainActivity main = VideoJobs.openMain();
        DragDetailFragment detail = VideoJobs.openFirstVideo(main);
        long shares = server.state.video(UserPrefs.getToken(), 1).get("share").getAsLong();
        VideoJobs.shareToWhatsApp(detail);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent sent = null;
        for (Intent i = app.getNextStartedActivity(); i != null && sent == null; i = app.getNextStartedActivity()) {
            if (Intent.ACTION_SEND.equals(i.getAction())) {
                sent = i;
            }
        }
        assertNotNull("an Intent goes to WhatsApp", sent);
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(ShareBean.shareVideoUrl(1)));
        TestBackend.waitUntil("the share on the server", () ->
                server.state.video(UserPrefs.getToken(), 1).get("share").getAsLong() == shares + 1);

        // To the WhatsApp status, the next video (play auth) is downloaded and its file sent, with a link that names it.
        VideoJobs.find(main.getWindow().getDecorView(), RecyclerView.class, r -> r.getAdapter() instanceof VideoListMultipleAdapter)
                .get(0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgCover).performClick();
        TestBackend.waitUntil("the second video", () -> "Dog learns to skate".contentEquals(detail.videoTitleTv.getText()));
        DragSubFragment sub = detail.getInteractFragment();
        VideoJobs.pause();
        sub.doShare.performClick();
        VideoJobs.pause();
        sub.videoDetailSharePopWindow.findViewById(R.id.shareToWhatsAppStatus).performClick();
        Intent[] chooser = new Intent[1];
        TestBackend.waitUntil("the file sent", () -> (chooser[0] = app.getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent status = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, status.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(status.getStringExtra(Intent.EXTRA_TEXT).contains(ShareBean.shareVideoUrl(2)));
    }
}
