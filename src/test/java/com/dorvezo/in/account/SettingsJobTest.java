package com.dorvezo.in.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.me.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends BackendTest {
    private static void confirmLatestDialog(int button) {
        AccountSteps.pause();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void settingsEditNameClearCacheCheckUpdateAndLogOut() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, "13812345678");
        String phoneToken = UserPrefs.getToken();
        AccountSteps.pause();
        main.findViewById(R.id.v_click_setting).performClick();
        SettingActivity settings = AccountSteps.open(AccountSteps.nextStarted("the settings"), SettingActivity.class);
        TextView name = settings.findViewById(R.id.userNameTv);
        assertEquals(server.state.member(phoneToken).get("name"), name.getText().toString());

        AccountSteps.pause();
        settings.findViewById(R.id.userNameRe).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edi)).setText("Meena");
        confirmLatestDialog(R.id.doSure);
        TestBackend.waitUntil("the new name", () -> name.getText().toString().equals("Meena"));
        assertEquals("Meena", server.state.member(phoneToken).get("name"));

        AccountSteps.pause();
        settings.findViewById(R.id.doClearCache).performClick();
        confirmLatestDialog(R.id.rightBtn);
        TextView cache = settings.findViewById(R.id.cacheSizeTv);
        TestBackend.waitUntil("the cleared cache", () -> cache.getText().toString().equals("0.0Byte"));

        AccountSteps.pause();
        settings.findViewById(R.id.doCheckNewVersion).performClick();
        TestBackend.waitUntil("the update check", () -> server.log.stream().filter(l -> l.contains("/common/version/last")).count() >= 2);

        AccountSteps.pause();
        settings.findViewById(R.id.doLogOut).performClick();
        confirmLatestDialog(R.id.rightBtn);
        TestBackend.waitUntil("the logout", settings::isFinishing);
        assertNotEquals(2, UserPrefs.getLoginType());
        assertNotEquals(phoneToken, UserPrefs.getToken());
        TestBackend.waitUntil("the logged-out me tab", () -> main.findViewById(R.id.btn_login).isShown());
    }
}
