package com.dorvezo.in.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.blankj.utilcode.util.SPUtils;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeJobTest extends BackendTest {
    /** Taps the me tab's invite-code row, types the code and confirms; returns the dialog. */
    private static Dialog enterInviterCode(MainActivity main, String code) {
        AccountSteps.pause();
        main.findViewById(R.id.ll_invitation_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edi)).setText(code);
        AccountSteps.pause();
        dialog.findViewById(R.id.doSure).performClick();
        return dialog;
    }

    @Test
    public void meTabCopiesOwnCodeAndCommitsAnInvitersCodeOnce() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, "13812345678");
        AccountSteps.pause();
        main.findViewById(R.id.btn_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.state.member(UserPrefs.getToken()).get("inviterCode"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Dialog dialog = enterInviterCode(main, "ASHA01");
        TextView state = main.findViewById(R.id.tv_invitation_code_bind_state);
        TestBackend.waitUntil("the bound inviter", () -> main.getString(R.string.bounded).equals(state.getText().toString()));
        assertEquals(1001L, server.state.member(UserPrefs.getToken()).get("inviterId"));
        assertFalse(dialog.isShowing());

        Dialog latest = ShadowDialog.getLatestDialog();
        AccountSteps.pause();
        main.findViewById(R.id.ll_invitation_code).performClick();
        assertSame("no second code is asked for", latest, ShadowDialog.getLatestDialog());
        assertEquals(1, server.log.stream().filter(l -> l.contains("/member/inviter/establish")).count());
    }

    @Test
    public void inviteCodeDialogRefusesAnEmptyAndAnUnknownCode() throws Exception {
        MainActivity main = AccountSteps.startOnMeTab();
        Dialog dialog = enterInviterCode(main, "  ");
        assertEquals(main.getString(R.string.invitecode_cannot_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.log.stream().filter(l -> l.contains("/member/inviter/establish")).count());

        AccountSteps.pause();
        ((EditText) dialog.findViewById(R.id.edi)).setText("NOSUCH9");
        dialog.findViewById(R.id.doSure).performClick();
        TestBackend.waitUntil("the refusal", () -> "invalid invite code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0L, server.state.member(UserPrefs.getToken()).get("inviterId"));
        assertEquals(main.getString(R.string.input), ((TextView) main.findViewById(R.id.tv_invitation_code_bind_state)).getText().toString());

        // the invite entry opens the invite page of the server's invite task (once the task list has stored it)
        TestBackend.waitUntil("the invite task", () -> !SPUtils.getInstance().getString("INVITE_H5_URL").isEmpty());
        AccountSteps.pause();
        main.findViewById(R.id.tv_me_invite).performClick();
        WebviewActivity page = AccountSteps.open(AccountSteps.nextStarted("the invite page"), WebviewActivity.class);
        assertEquals("http://127.0.0.1:" + server.port() + "/files/share.html", shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
