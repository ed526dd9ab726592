package com.dorvezo.in.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ads.callback.AdColonyAdapter;
import com.ads.dsp.AdManager;
import com.ads.dsp.AdTierLoader;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.ads.dsp.TierLoader;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.common.CacheManager;
import com.bb.aa.util.AppConfig;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.ad.MPTierItem;
import com.dorvezo.in.model.ad.MPVirtualCodeItem;
import com.dorvezo.in.model.response.AdConfigDspItem;
import com.dorvezo.in.money.MoneyJobs;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.tools.dialog.SingleDoubleMoneyPop;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;
import com.standin.ad.PlainAdActivity;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/** The ad job: ad config from the start, the tier loaders, the SDK stand-ins and the rewarded video's pay-out. */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest extends BackendTest {
    private MainActivity main;

    /** First start: activation, the ad config v2 and the ad SDKs started; then the main screen. */
    @Before
    public void setUp() throws Exception {
        UserPrefs.setToken(""); // a new user: no member left over from an earlier test
        UserPrefs.setLoginType(0);
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.waitUntil("activation", () -> !TextUtils.isEmpty(UserPrefs.getToken())
                && server.state.member(UserPrefs.getToken()) != null);
        TestBackend.waitUntil("the ad config", () -> CacheManager.getInstance().get("AD_CONFIG_MULTIPRICE_LIST") != null);
        TestBackend.waitUntil("the ad SDKs", () -> Tapjoy.isConnected() && InMobiSdk.isSDKInitialized() && AppConfig.isProduction);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void doubleCoinVideoWatchedToTheEndPaysOnceClosedEarlyPaysNothing() throws Exception {
        long coins = coins();
        ActivityController<InMobiAdActivity> ad = playDoubleCoinVideo();
        idle(PlainAdActivity.PLAY_MS + 500);
        close(ad);
        TestBackend.waitUntil("the extra coins", () -> coins() == coins + 20
                && main.getString(R.string.got_extra_coins, "20").equals(ShadowToast.getTextOfLatestToast()));
        idle(2000);
        assertEquals(1, incentiveRequests());

        ad = playDoubleCoinVideo();
        idle(1000);
        close(ad);
        idle(2000);
        assertEquals("closed early: no claim", 1, incentiveRequests());
        assertEquals(coins + 20, coins());
        assertEquals(main.getString(R.string.oops_try_again_latter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardVideoTaskWithNoAdClosesTheSpinnerShowsTheFailureAndPaysNothing() throws Exception {
        // The reward video's one platform never fills (the Mintegral stand-in given no unit id): after three
        // no-fills it cools down, and the fourth tap fails at once.
        AdTierLoader noFill = new AdTierLoader();
        noFill.setVirtualCodeItem(code("AD_POSITION_CONTENT_REWARD_VIDEO", dsp("mintegral", "", 1, 5, 2, 60)));
        MultiPriceAdManager.getInstance().managersByCode.put("AD_POSITION_CONTENT_REWARD_VIDEO", noFill);
        try {
            long coins = coins();
            main.findViewById(R.id.bo3).performClick();
            View root = main.getWindow().getDecorView();
            TestBackend.waitUntil("the reward task", () -> MoneyJobs.row(root, "Watch a reward video") != null);
            for (int tap = 1; tap <= 4; tap++) {
                ShadowToast.reset();
                MoneyJobs.row(root, "Watch a reward video").findViewById(R.id.doDraw).performClick();
                TestBackend.waitUntil("the failure toast", () -> main.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
                idle(2000); // past the tap guard
                assertFalse("tap " + tap + ": the spinner closed", main.isProgressShowing());
            }
            assertEquals(coins, coins());
        } finally {
            MultiPriceAdManager.getInstance().managersByCode.remove("AD_POSITION_CONTENT_REWARD_VIDEO"); // built again from the config
        }
    }

    @Test
    public void tierChoiceSkipsZeroWeightsAndMapsThePlatform() {
        AdConfigDspItem inMobi = dsp("InMobi", "1", 0, 5, 0, 0);
        AdConfigDspItem vungle = dsp("Vungle", "2", 1, 5, 0, 0);
        for (int i = 0; i < 50; i++) {
            assertEquals(6, AdManager.pickWeightedDsp(Arrays.asList(inMobi, vungle)).getAdType_pri());
        }
        assertEquals(8, AdManager.pickWeightedDsp(Arrays.asList(dsp("ADColony", "3", 2, 5, 0, 0))).getAdType_pri());
        assertEquals("all weights zero: no platform", 0,
                AdManager.pickWeightedDsp(Arrays.asList(dsp("Tapjoy", "4", 0, 5, 0, 0))).getAdType_pri());
    }

    @Test
    public void aTierThatDoesNotAnswerInTimeHandsOnToTheNextWithoutCountingAFailure() {
        TierLoader tiers = tiers(dsp("InMobi", "2000001", 1, 1, 2, 60), dsp("Tapjoy", "timeout_tj", 1, 5, 2, 60));
        Result result = new Result();
        tiers.loadAd(false, result);
        PlainAdActivity.MAIN.removeCallbacksAndMessages(null); // the InMobi stand-in never answers
        idle(900);
        assertNull("before the timeout", result.loaded);
        idle(700);
        assertEquals("the next tier's platform filled", 5, result.loaded.values().iterator().next().getType());
        assertEquals(0, (int) tiers.dspFailedMap.get("2000001"));
    }

    @Test
    public void aPlatformThatFailsCoolsDownThenIsAskedAgain() {
        // An empty unit id makes the Mintegral stand-in fail its load.
        TierLoader tiers = tiers(dsp("mintegral", "", 1, 5, 0, 3), dsp("Tapjoy", "cool_tj", 1, 5, 2, 60));
        Result first = new Result();
        tiers.loadAd(false, first);
        idle(1000);
        assertEquals(1, (int) tiers.dspFailedMap.get(""));
        assertEquals(5, first.loaded.values().iterator().next().getType());

        Result second = new Result();
        tiers.loadAd(false, second);
        idle(1000);
        assertEquals("skipped while cooling down, no new request", 1, (int) tiers.dspFailedMap.get(""));
        assertEquals(5, second.loaded.values().iterator().next().getType());

        idle(2500);
        assertEquals("cool-down over", 0, (int) tiers.dspFailedMap.get(""));
        tiers.loadAd(false, new Result());
        idle(1000);
        assertEquals("asked again", 1, (int) tiers.dspFailedMap.get(""));
    }

    @Test
    public void anAdColonyAdClosedBeforeItsRewardMakesRoomForANewOne() {
        String position = "AD_POSITION_CONTENT_REWARD_VIDEO";
        AdConfigDspItem zone = dsp("ADColony", "ac_zone", 1, 5, 0, 0);
        AdTierLoader loader = new AdTierLoader();
        loader.setVirtualCodeItem(code(position, zone));
        MultiPriceAdManager.getInstance().managersByCode.put(position, loader);
        try {
            Result first = new Result();
            AdColonyAdapter.getInstance().loadRewardedAd(main, zone, position, first);
            idle(1000);
            AdColonyAdapter.getInstance().showRewardedAd(main, first.loaded.values().iterator().next(), position, null);
            ActivityController<PlainAdActivity> ad = Robolectric.buildActivity(PlainAdActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            idle(1000);
            close(ad);

            Result second = new Result();
            AdColonyAdapter.getInstance().loadRewardedAd(main, zone, position, second);
            idle(1000);
            assertNotNull("a new ad was asked for and filled", second.loaded);
        } finally {
            MultiPriceAdManager.getInstance().managersByCode.remove(position);
        }
    }

    private ActivityController<InMobiAdActivity> playDoubleCoinVideo() throws Exception {
        SingleDoubleMoneyPop.Companion.show(main, "1.00", 1);
        View[] button = new View[1];
        TestBackend.waitUntil("the double-coin offer", () -> (button[0] = main.getWindow().getDecorView().findViewById(R.id.doubleCoin)) != null);
        button[0].performClick();
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("the rewarded video", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(InMobiAdActivity.class.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(InMobiAdActivity.class, next[0]).setup();
    }

    /** Presses the ad's close button and lets the screen go. */
    private static void close(ActivityController<? extends PlainAdActivity> ad) {
        Button close = findButton(ad.get().getWindow().getDecorView(), "X");
        close.performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
    }

    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private long coins() {
        return ((Number) server.state.member(UserPrefs.getToken()).get("coins")).longValue();
    }

    private int incentiveRequests() {
        synchronized (server.log) {
            return (int) server.log.stream().filter(l -> l.startsWith("POST ") && l.contains("/incentive")
                    && !l.contains("/incentive/")).count();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A rewarded-video position of two tiers, one platform each. */
    private TierLoader tiers(AdConfigDspItem first, AdConfigDspItem second) {
        TierLoader loader = new TierLoader();
        loader.init(code("AD_POSITION_SELF_DEVELOPED_GAME_REWARD_VIDEO", first, second), 0); // a position no screen loads
        return loader;
    }

    /** A position's config: one tier per platform. */
    private static MPVirtualCodeItem code(String position, AdConfigDspItem... tiers) {
        MPVirtualCodeItem code = new MPVirtualCodeItem();
        code.setCode(position);
        code.setCacheSize(1);
        code.setTier(new ArrayList<>());
        for (AdConfigDspItem dsp : tiers) {
            code.getTier().add(tier(dsp));
        }
        return code;
    }

    private static MPTierItem tier(AdConfigDspItem dsp) {
        MPTierItem tier = new MPTierItem();
        tier.setDsp(new ArrayList<>(Arrays.asList(dsp)));
        return tier;
    }

    private static AdConfigDspItem dsp(String platform, String code, float probability, long timeout, int noFillRetry, long noFillExpire) {
        AdConfigDspItem d = new AdConfigDspItem();
        d.dspCode = platform;
        d.dspPositionCode = code;
        d.dspPlacementId = code;
        d.probability = probability;
        d.adTimeout = timeout;
        d.noFillRetry = noFillRetry;
        d.noFillExpire = noFillExpire;
        return d;
    }

    private class Result implements MultiPriceListener {
        ConcurrentHashMap<String, MPAdItem> loaded;
        Boolean ok;

        @Override
        public void onAdResult(boolean ok) {
            this.ok = ok;
        }

        @Override
        public Context getContext() {
            return main;
        }

        @Override
        public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap) {
            loaded = adMap;
        }
    }
}
