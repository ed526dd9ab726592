package com.dorvezo.in.account;

import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorvezo.in.BackendTest;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClipboardInviteJobTest extends BackendTest {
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
