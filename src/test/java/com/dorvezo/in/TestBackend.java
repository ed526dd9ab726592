package com.dorvezo.in;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.http.ApiUrls;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import backend.BackendServer;

/** Starts the backend stand-in for a test and points the app's base-URL and object-storage settings at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        forgetEarlierTests();
        BackendServer server = new BackendServer(new File(".")).start(0);
        ConfigStore.getInstance().putString("BASE_URL_key", server.videoRoot());
        ConfigStore.getInstance().putString("BASE_URL_2_key", server.accountRoot());
        ConfigStore.getInstance().putString("OSS_ENDPOINT_key", server.ossEndpoint());
        ApiUrls.reload();
        return server;
    }

    /**
     * Each test is a new app process on a new device: forget what earlier tests in this JVM left in the app's statics
     * (the preference files SPUtils keeps, the tap guards whose clock restarts per test, screens still on the bus, the
     * watch timer's state).
     */
    static void forgetEarlierTests() throws ReflectiveOperationException {
        Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
        for (String name : new String[]{"lastClickTime", "lastDoubleClickTime"}) {
            Field f = ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The watch timer object lives as long as the process and joined the bus when created: it joins the new bus,
        // with no timer left running and no claim left in flight.
        WatchTimerManager timer = WatchTimerManager.INSTANCE;
        if (!EventBus.getDefault().isRegistered(timer)) {
            EventBus.getDefault().register(timer);
        }
        timer.setRunning(false);
        Field requesting = WatchTimerManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(timer, false);
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on other threads, and the app's
     * own delays run as the looper's clock moves on with the time waited.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
