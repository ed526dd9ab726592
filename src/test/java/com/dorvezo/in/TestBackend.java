package com.dorvezo.in;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.http.ApiUrls;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in for a test and points the app's base-URL setting at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(new File(".")).start(0);
        ConfigStore.getInstance().putString("BASE_URL_key", server.videoRoot());
        ConfigStore.getInstance().putString("BASE_URL_2_key", server.accountRoot());
        ApiUrls.reload();
        return server;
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
