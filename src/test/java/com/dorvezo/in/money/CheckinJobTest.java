package com.dorvezo.in.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.common.CacheManager;
import com.bb.aa.jsbridge.JsBridge;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.standin.ad.PlainAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CheckinJobTest extends BackendTest {
    @Test
    public void theTaskTabsCheckinPageChecksInOnceADayShowsTheDayGridAndPaysMoreCoinsAfterTheVideo() throws Exception {
        MoneyJobs.activate(server);
        TestBackend.waitUntil("the ad config", () -> CacheManager.getInstance().get("AD_CONFIG_MULTIPRICE_LIST") != null);
        long before = MoneyJobs.coins(server);
        View tab = MoneyJobs.openTaskTab("Daily check-in").getWindow().getDecorView();
        MoneyJobs.row(tab, "Daily check-in").findViewById(R.id.doDraw).performClick();
        WebviewActivity web = MoneyJobs.startNext(WebviewActivity.class);
        assertEquals(UserPrefs.getCommonConfigValue(RuntimeEnvironment.getApplication(), "DICT_SIGN_IN_TASK_URL_EXPERIMENT"),
                web.getIntent().getStringExtra("url"));
        JsBridge bridge = (JsBridge) shadowOf(web.getWebView()).getJavascriptInterface("android");

        bridge.checkin();
        View root = web.getWindow().getDecorView();
        TestBackend.waitUntil("the day grid", () -> root.findViewById(R.id.dayRecyclerview) != null
                && ((RecyclerView) root.findViewById(R.id.dayRecyclerview)).getAdapter().getItemCount() == 6);
        assertEquals("Checked in", ((TextView) MoneyJobs.row(root, "Checked in").findViewById(R.id.dayTv)).getText());
        assertEquals("10", ((TextView) root.findViewById(R.id.accountTv)).getText().toString());
        assertEquals(before + 10, MoneyJobs.coins(server));
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("\"code\":200"));

        // more coins: the loaded video plays, and the day's coins come again once it was watched to the end
        root.findViewById(R.id.getMoreRe).performClick();
        ActivityController<InMobiAdActivity> ad = Robolectric.buildActivity(InMobiAdActivity.class,
                MoneyJobs.nextIntent(InMobiAdActivity.class)).setup();
        assertEquals("no pay before the video ends", before + 10, MoneyJobs.coins(server));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlainAdActivity.PLAY_MS + 500));
        MoneyJobs.findText(ad.get().getWindow().getDecorView(), "X").performClick();
        ad.pause().stop().destroy();
        TestBackend.waitUntil("the day's coins doubled", () -> MoneyJobs.coins(server) == before + 10 + 10);

        // the same day again: the server refuses and the page is told so
        bridge.checkin();
        TestBackend.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("already checked in"));
        assertTrue(!shadowOf(web.getWebView()).getLastLoadedUrl().contains("\"code\":200"));
        assertEquals(before + 10 + 10, MoneyJobs.coins(server));
    }
}
