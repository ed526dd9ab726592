package com.dorvezo.in.account;

import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClipboardInviteJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void returningWithAnInviteTextOnTheClipboardOpensTheInvitePage() throws Exception {
        ActivityController<MainActivity> main = AccountSteps.startApp();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Watch and earn with me #ASHA01# today"));

        main.pause().stop().restart().start().resume();
        Intent page = AccountSteps.nextStarted("the invite page");

        assertTrue(server.log.stream().anyMatch(l -> l.contains("/common/clipboard/parse")));
        assertTrue(page.toUri(0), page.toUri(0).contains("code%3DASHA01") || page.toUri(0).contains("code=ASHA01"));
    }
}
