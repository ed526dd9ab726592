package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bb.aa.config.ConfigStore;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.me.ChangeBaseUrlActivity;
import com.dorvezo.in.ui.fragment.main.TestWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The developer screens, started directly: this version has no entry to them (nothing turns dev mode on). */
@RunWith(RobolectricTestRunner.class)
public class DevToolsJobTest extends BackendTest {
    @Test
    public void theTypedServerIsSavedAndTheAppRestarts() throws Exception {
        ChangeBaseUrlActivity screen = Robolectric.buildActivity(ChangeBaseUrlActivity.class).setup().get();
        EditText video = screen.findViewById(R.id.et_current);
        EditText account = screen.findViewById(R.id.et_current2);
        assertEquals(server.videoRoot(), video.getText().toString());
        video.setText("http://localhost:" + server.port() + "/video");
        account.setText("http://localhost:" + server.port() + "/account");
        screen.rightTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the answer runs from the dialog's handler, the restart half a second after it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("http://localhost:" + server.port() + "/video", ConfigStore.getInstance().getString("BASE_URL_key"));
        assertEquals("http://localhost:" + server.port() + "/account", ConfigStore.getInstance().getString("BASE_URL_2_key"));
        Intent restart = AccountSteps.nextStarted("the restart");
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theTypedUrlOpensInTheWebView() throws Exception {
        TestWebActivity screen = Robolectric.buildActivity(TestWebActivity.class).setup().get();
        String url = "http://127.0.0.1:" + server.port() + "/files/news.html";
        ((EditText) screen.findViewById(R.id.et_url)).setText(url);
        screen.findViewById(R.id.btn_jump).performClick();
        WebviewActivity page = AccountSteps.open(AccountSteps.nextStarted("the web page"), WebviewActivity.class);
        TestBackend.waitUntil("the page loaded", () -> url.equals(
                shadowOf((android.webkit.WebView) page.container.getChildAt(0)).getLastLoadedUrl()));
    }
}
