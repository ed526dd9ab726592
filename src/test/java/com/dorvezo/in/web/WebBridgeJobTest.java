package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.jsbridge.JsBridge;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.tools.pop.GameCloseTipsPop;
import com.dorvezo.in.ui.tools.pop.SimpleCoinAdPop;
import com.dorvezo.in.ui.tools.pop.SimpleRulesAdPop;
import com.standin.ad.PlainAdActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest extends BackendTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = WebSteps.startApp();
    }

    private WebviewActivity page(String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        i.putExtra("url", "http://127.0.0.1:" + server.port() + "/files/" + name);
        i.putExtra("title", name);
        return Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
    }

    private static String lastJs(WebviewActivity page) {
        return shadowOf((android.webkit.WebView) page.container.getChildAt(0)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void onlyThePagesOwnSiteStaysInTheBrowserWithTheBridge() {
        WebviewActivity page = page("game.html");
        android.webkit.WebView web = (android.webkit.WebView) page.container.getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse("a link on its own site stays", client.shouldOverrideUrlLoading(web, "http://127.0.0.1:" + server.port() + "/files/feedback.html"));
        assertTrue("another site leaves the web view", client.shouldOverrideUrlLoading(web, "https://other.example/page"));
    }

    @Test
    public void aPageReadsTheUserAndConfigOpensModalsAndSendsTheUserToTheTaskTab() throws Exception {
        WebviewActivity page = page("game.html");
        assertTrue(shadowOf((android.webkit.WebView) page.container.getChildAt(0)).getLastLoadedUrl().endsWith("/files/game.html"));
        JsBridge js = page.getJsBridge();

        js.getHeaders();
        assertTrue(lastJs(page), lastJs(page).startsWith("javascript:getHeadersCallback(")
                && lastJs(page).contains(UserPrefs.getToken()));
        js.getUser();
        assertTrue(lastJs(page), lastJs(page).startsWith("javascript:getUserCallback("));
        js.getSysConfDict();
        assertTrue(lastJs(page), lastJs(page).contains("DICT_FEEDBACK_URL") && lastJs(page).contains("feedback.html"));

        js.showModal("lottery", "1", "AD_POSITION_WHEEL_NATIVE", "{\"value\":\"50\",\"reward\":100}");
        SimpleCoinAdPop coins = WebSteps.popup(page, SimpleCoinAdPop.class);
        assertNotNull("showModal 1 shows the coin pop", coins);
        coins.dismiss();
        TestBackend.waitUntil("the coin pop to close", () -> WebSteps.popup(page, SimpleCoinAdPop.class) == null);
        js.showModal("lottery", "2", "AD_POSITION_WHEEL_NATIVE", "{\"title\":\"Rules\",\"desc\":\"Spin once a day\",\"btnText\":\"OK\",\"bgColor\":\"#fff\"}");
        SimpleRulesAdPop rules = WebSteps.popup(page, SimpleRulesAdPop.class);
        assertNotNull("showModal 2 shows the rules pop", rules);
        rules.dismiss();
        TestBackend.waitUntil("the rules pop to close", () -> WebSteps.popup(page, SimpleRulesAdPop.class) == null);

        // a rewarded video through the ad stand-in, watched to the end
        js.playADv2("lottery", "2", "AD_POSITION_TURNTABLE_MORE_PROFIT", "");
        Intent ad = AccountSteps.nextStarted("the rewarded ad");
        ActivityController<? extends Activity> adScreen = Robolectric.buildActivity(classOf(ad), ad).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlainAdActivity.PLAY_MS + 1000));
        adScreen.pause().stop().destroy();
        TestBackend.waitUntil("the rewarded ad's answer", () -> String.valueOf(lastJs(page)).startsWith("javascript:playADCallback("));
        assertTrue(lastJs(page), lastJs(page).contains("\"from\":\"lottery\"") && lastJs(page).contains("\"code\":1"));

        js.setLogoutTip("{\"title\":\"Leave the game?\",\"btn1\":\"Stay\",\"btn2\":\"Leave\"}");
        page.onBackPressed();
        GameCloseTipsPop ask = WebSteps.popup(page, GameCloseTipsPop.class);
        assertNotNull("closing after setLogoutTip asks first", ask);
        assertTrue(!page.isFinishing());
        ask.findViewById(R.id.btn_bottom).performClick();
        assertTrue("leaving from the tip closes the page", page.isFinishing());

        WebviewActivity tasks = page("tasks.html");
        tasks.getJsBridge().goPage(2);
        assertTrue(tasks.isFinishing());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals((int) MainFragment.INDEX_TASK, pager.getCurrentItem());
    }
}
