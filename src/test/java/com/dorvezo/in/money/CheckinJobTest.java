package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.jsbridge.JsBridge;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckinJobTest extends BackendTest {
    @Test
    public void checkinPageChecksInOnceADayAndShowsTheDayGrid() throws Exception {
        MoneyJobs.activate(server);
        long before = MoneyJobs.coins(server);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", UserPrefs.getCommonConfigValue(RuntimeEnvironment.getApplication(),
                        "DICT_SIGN_IN_TASK_URL_EXPERIMENT"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(web.getWebView()).getJavascriptInterface("android");

        bridge.checkin();
        View root = web.getWindow().getDecorView();
        TestBackend.waitUntil("the day grid", () -> root.findViewById(R.id.dayRecyclerview) != null
                && ((RecyclerView) root.findViewById(R.id.dayRecyclerview)).getAdapter().getItemCount() == 6);
        assertEquals("Checked in", ((TextView) MoneyJobs.row(root, "Checked in").findViewById(R.id.dayTv)).getText());
        assertEquals("10", ((TextView) root.findViewById(R.id.accountTv)).getText().toString());
        assertEquals(before + 10, MoneyJobs.coins(server));
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("\"code\":200"));

        // the same day again: the server refuses and the page is told so
        root.findViewById(R.id.doGo).performClick();
        bridge.checkin();
        TestBackend.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("already checked in"));
        assertTrue(!shadowOf(web.getWebView()).getLastLoadedUrl().contains("\"code\":200"));
        assertEquals(before + 10, MoneyJobs.coins(server));
    }
}
