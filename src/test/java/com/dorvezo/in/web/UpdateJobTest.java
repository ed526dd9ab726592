package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.app.core.update.UpdateDialog;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest extends BackendTest {
    @Test
    public void theSameVersionShowsNothingANewerOneDownloadsAndOpensTheInstaller() throws Exception {
        MainActivity main = WebSteps.startApp();
        TestBackend.waitUntil("the version check", () -> server.log.stream().anyMatch(l -> l.endsWith("/common/version/last")));
        TestBackend.waitUntil("the main screen to settle", () -> true);
        assertFalse("the same version asks nothing", ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());

        server.state.publishVersion(10030, "1.0.30");
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        TestBackend.waitUntil("the second version check", () -> server.log.stream().filter(l -> l.endsWith("/common/version/last")).count() == 2);
        try { TestBackend.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog); }
        catch (AssertionError e) { System.out.println("DBG dialogs " + ShadowDialog.getShownDialogs() + " mgr=" + com.app.core.update.UpdateManager.getInstance().dialog + " log=" + server.log); throw e; }
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.doUpdate).performClick();
        Intent install = WebSteps.nextStarted("the installer");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dorvezo.in.fileprovider", install.getData().getAuthority());
        assertTrue(server.log.stream().anyMatch(l -> l.equals("GET /files/app.apk")));
    }
}
