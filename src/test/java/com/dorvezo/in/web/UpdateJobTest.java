package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.core.update.UpdateDialog;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest extends BackendTest {
    /** The update prompt on screen, or null (a loading dialog may lie over it, so the latest dialog is not enough). */
    private static UpdateDialog shownUpdate() {
        return (UpdateDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpdateDialog && d.isShowing()).findFirst().orElse(null);
    }

    @Test
    public void theSameVersionShowsNothingANewerOneDownloadsAndOpensTheInstaller() throws Exception {
        MainActivity main = WebSteps.startApp();
        TestBackend.waitUntil("the version check", () -> server.log.stream().anyMatch(l -> l.endsWith("/common/version/last")));
        long asked = System.currentTimeMillis();
        TestBackend.waitUntil("the answer", () -> System.currentTimeMillis() - asked > 1500);
        assertNull("the same version asks nothing", shownUpdate());

        server.state.publishVersion(10030, "1.0.30");
        // the next start of the main screen asks again
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        TestBackend.waitUntil("the update dialog", () -> shownUpdate() != null);
        shownUpdate().findViewById(R.id.doUpdate).performClick();
        Intent install = AccountSteps.nextStarted("the installer");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dorvezo.in.fileprovider", install.getData().getAuthority());
        assertTrue(server.log.contains("GET /files/app.apk"));
        // the download notification ends with a tap that opens the installer again
        Notification done = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(888888);
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }
}
