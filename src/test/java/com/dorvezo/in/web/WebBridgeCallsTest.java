package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.bb.aa.jsbridge.JsBridge;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bridge methods a page calls, each reaching its handler in WebviewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeCallsTest extends BackendTest {
    private WebviewActivity page() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        i.putExtra("url", "http://127.0.0.1:" + server.port() + "/files/game.html");
        return Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
    }

    private static String lastJs(WebviewActivity page) {
        return shadowOf((android.webkit.WebView) page.container.getChildAt(0)).getLastLoadedUrl();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void answersToThePage() throws Exception {
        WebviewActivity page = page();
        JsBridge js = page.getJsBridge();
        js.startTiming("game", "GAME_TIMER");
        Thread.sleep(30);
        js.getTiming("game", "GAME_TIMER");
        long time = Long.parseLong(lastJs(page).replaceAll(".*\"time\":(\\d+).*", "$1"));
        assertTrue(lastJs(page), lastJs(page).startsWith("javascript:getTimingCallBack(") && time > 0);
        js.endTiming("game", "GAME_TIMER");
        js.getTiming("game", "GAME_TIMER");
        assertTrue("an ended timer reads 0: " + lastJs(page), lastJs(page).contains("\"time\":0"));

        js.isInstallApp(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(lastJs(page), lastJs(page).startsWith("javascript:isInstallAppCallback(") && lastJs(page).contains("\"result\":1"));
        js.isInstallApp("no.such.app");
        assertTrue(lastJs(page), lastJs(page).contains("\"result\":0"));

        js.download(1, "{\"url\":\"http://127.0.0.1:" + server.port() + "/files/cover.png\",\"tip\":\"Saved\"}");
        TestBackend.waitUntil("the download", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        js.postIFSC("SBIN0000001");
        assertTrue(lastJs(page), lastJs(page).contains("postIFSCCallback") && lastJs(page).contains("200"));
        assertTrue("postIFSC hands the code back and closes the page", page.isFinishing());
    }

    @Test
    public void thePageOpensPagesStoresAndShares() throws Exception {
        WebviewActivity page = page();
        JsBridge js = page.getJsBridge();
        js.openWebview("1", "http://127.0.0.1:" + server.port() + "/files/mall.html", "Mall");
        Intent next = started();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/files/mall.html"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.vending", "Store"), filter(Intent.ACTION_VIEW, "market"));
        js.openAppStore("com.example.game");
        assertEquals("market://details?id=com.example.game", String.valueOf(started().getData()));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.game", "Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.game", "Main"), filter(Intent.ACTION_VIEW, "game"));
        js.openSchemeUrl("game://level/2");
        assertEquals(Uri.parse("game://level/2"), started().getData());

        js.popShare(1, "Play", "Play with me", "http://example.com/s", "");
        assertEquals(View.VISIBLE, page.shareBottomRe.getVisibility());
        js.share(4, "{\"title\":\"Play\",\"shareUrl\":\"http://example.com/s\"}");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/s", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void adsAndLeavingThePage() throws Exception {
        WebviewActivity page = page();
        JsBridge js = page.getJsBridge();
        js.playAD("minigame", "1");
        TestBackend.waitUntil("the native ad's answer", () -> String.valueOf(lastJs(page)).startsWith("javascript:playADCallback("));
        page.adFramelayout.setVisibility(View.VISIBLE);
        js.hideAD(1);
        assertEquals(View.GONE, page.adFramelayout.getVisibility());

        js.completeTask("phoneRecharge", "");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        js.ShowBoxAnima();
        js.closeMe();
        assertTrue(page.isFinishing());

        WebviewActivity other = page();
        other.getJsBridge().callApp(1);
        assertTrue(other.isFinishing());
    }

    private static IntentFilter filter(String action, String scheme) {
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        return f;
    }
}
