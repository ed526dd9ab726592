package com.dorvezo.in.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.login.OAuthLoginActivity;
import com.dorvezo.in.ui.activity.me.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends BackendTest {
    private static final String PHONE = "13812345678";
    @Test
    public void meTabLoginWithPhoneAndSmsCodeShowsTheMember() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, PHONE);

        assertEquals(2, UserPrefs.getLoginType());
        Map<String, Object> member = server.state.member(UserPrefs.getToken());
        assertEquals(PHONE, member.get("mobile"));
        assertEquals(member.get("name"), ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertFalse(main.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void codeChecksRefuseEmptyPhoneWrongCodeAndASecondAskWithinTheWaitAnd402OpensLogin() throws Exception {
        MainActivity main = AccountSteps.startApp().get();
        ApiRequests.bindWithdraw(main, BaseResponse.class, new ApiClient.HeaderCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
            }
        });
        NewLoginActivity login = AccountSteps.open(AccountSteps.nextStarted("the login screen on 402"), NewLoginActivity.class);

        login.findViewById(R.id.doLogin).performClick();
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());

        EditText phone = login.findViewById(R.id.phoneEdi);
        phone.setText(PHONE);
        TextView getCode = login.findViewById(R.id.getCode);
        AccountSteps.pause();
        getCode.performClick();
        TestBackend.waitUntil("the wait", () -> server.state.smsCode(PHONE) != null && !getCode.isEnabled());
        phone.append(" ");
        assertFalse("a space typed after the number keeps the code button off in the wait", getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse("no second code within the wait", getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s)"));

        String wrong = server.state.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.codeEdi)).setText(wrong);
        TestBackend.waitUntil("the refusal", () -> "wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(2, UserPrefs.getLoginType());
        assertFalse(login.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("a new code may be asked after the wait", getCode.isEnabled());
        assertEquals(1, server.log.stream().filter(l -> l.contains("/common/sms")).count());
    }

    @Test
    public void anotherAppsOAuthRequestLogsInAndGetsTheCodeBack() throws Exception {
        AccountSteps.startApp();
        Intent request = new Intent().putExtra("appId", "partner-app").putExtra("scope", "profile")
                .putExtra("state", "s+42=").putExtra("result", "partner://oauth").putExtra("package", "com.partner");
        ActivityController<OAuthLoginActivity> oauth = Robolectric.buildActivity(OAuthLoginActivity.class, request).setup();

        NewLoginActivity login = AccountSteps.open(AccountSteps.nextStarted("the login screen"), NewLoginActivity.class);
        AccountSteps.enterPhoneAndCode(login, server, PHONE);
        TestBackend.waitUntil("the answer to the other app", () -> oauth.get().isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(oauth.get()).getResultCode());
        Intent answer = shadowOf(oauth.get()).getResultIntent();
        assertFalse(answer.getStringExtra("code").isEmpty());
        assertEquals("s+42=", answer.getStringExtra("state"));
        assertEquals("partner://oauth", answer.getDataString());
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("POST") && l.contains("/oauth2/authorize")));
    }

    @Test
    public void settingsBindAnotherPhoneThenFacebookAndGoogle() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, PHONE);
        main.findViewById(R.id.v_click_setting).performClick();
        SettingActivity settings = AccountSteps.open(AccountSteps.nextStarted("the settings"), SettingActivity.class);

        AccountSteps.pause();
        settings.findViewById(R.id.phoneRe).performClick();
        NewLoginActivity bind = AccountSteps.open(AccountSteps.nextStarted("the bind screen"), NewLoginActivity.class);
        AccountSteps.pause();
        bind.findViewById(R.id.doLogin).performClick();
        assertEquals(bind.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        AccountSteps.enterPhoneAndCode(bind, server, "13900001111");
        TestBackend.waitUntil("the bind", bind::isFinishing);
        assertEquals("13900001111", server.state.member(UserPrefs.getToken()).get("mobile"));
        TextView phone = settings.findViewById(R.id.phoneTv);
        TestBackend.waitUntil("the new phone in settings", () -> phone.getText().toString().equals("13900001111"));

        for (int[] row : new int[][]{{R.id.ll_facebook_bind, R.id.tv_facebook_bind_state}, {R.id.ll_google_bind, R.id.tv_google_bind_state}}) {
            AccountSteps.pause();
            TextView state = settings.findViewById(row[1]);
            String before = state.getText().toString();
            settings.findViewById(row[0]).performClick();
            Intent signIn = shadowOf(settings).getNextStartedActivityForResult().intent;
            ActivityController<? extends Activity> standIn = Robolectric.buildActivity(
                    Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class), signIn).setup();
            shadowOf(settings).receiveResult(signIn, shadowOf(standIn.get()).getResultCode(), shadowOf(standIn.get()).getResultIntent());
            TestBackend.waitUntil("the bound account in settings", () -> !state.getText().toString().equals(before));
        }
        assertEquals(3, server.log.stream().filter(l -> l.startsWith("POST") && l.contains("/account/bind")).count());
    }
}
