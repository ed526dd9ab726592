package com.dorvezo.in.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Steps the account job tests share (the start, money and web tests use them too): the app's start as a new user, and the screens it opens next. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** The next activity the app starts (waits for it), as an Intent. */
    public static Intent nextStarted(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(what, () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the system's permission dialog is not one of the app's screens
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A user's pause between taps (the app refuses taps closer than its double-tap guard). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The splash activates a new member, the language guide is confirmed, the main screen opens. */
    static ActivityController<MainActivity> startApp() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        GuideSetLanguageActivity guide = open(nextStarted("the language guide"), GuideSetLanguageActivity.class);
        guide.findViewById(R.id.btn_ok).performClick();
        Intent main = nextStarted("the main screen");
        assertEquals(MainActivity.class.getName(), main.getComponent() == null ? main.toString() : main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Asks for an SMS code on the login (or bind) screen and types the code the server sent (6 digits submit). */
    public static void enterPhoneAndCode(Activity screen, BackendServer server, String phone) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.phoneEdi)).setText(phone);
        pause();
        screen.findViewById(R.id.getCode).performClick();
        TextView getCode = screen.findViewById(R.id.getCode);
        // the countdown starts when the app has the answer (it clears the code field then)
        TestBackend.waitUntil("the sms code", () -> server.state.smsCode(phone) != null && getCode.getText().toString().endsWith("s)"));
        pause();
        ((EditText) screen.findViewById(R.id.codeEdi)).setText(server.state.smsCode(phone));
    }

    /** The app's start, the me tab, its login button and a phone login there; the me tab then shows the member. */
    static MainActivity loginOnMeTab(BackendServer server, String phone) throws InterruptedException {
        MainActivity main = startOnMeTab();
        main.findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = open(nextStarted("the login screen"), NewLoginActivity.class);
        enterPhoneAndCode(login, server, phone);
        TestBackend.waitUntil("the login", login::isFinishing);
        TestBackend.waitUntil("the member on the me tab", () -> main.findViewById(R.id.tv_user_name).isShown());
        return main;
    }

    /** The app's start, then the me tab. */
    static MainActivity startOnMeTab() throws InterruptedException {
        MainActivity main = startApp().get();
        main.findViewById(R.id.bo5).performClick();
        TestBackend.waitUntil("the me tab", () -> main.findViewById(R.id.btn_login) != null
                && main.findViewById(R.id.btn_login).isShown());
        return main;
    }
}
