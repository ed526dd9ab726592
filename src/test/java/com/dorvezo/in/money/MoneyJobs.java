package com.dorvezo.in.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

/** Shared steps of the coin and money job tests: a new user's first start, the main screen, finding views. */
public final class MoneyJobs {
    private MoneyJobs() {
    }

    /** The app's first start activates a new member; returns that member as the server sees it. */
    static Map<String, Object> activate(BackendServer server) throws Exception {
        // a new user (TestBackend.start forgot the rest of what earlier tests left)
        UserPrefs.clearUserInfo();
        UserPrefs.setLoginType(0);
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.waitUntil("activation", () -> member(server) != null);
        return member(server);
    }

    static Map<String, Object> member(BackendServer server) {
        return server.state.member(UserPrefs.getToken());
    }

    /** On the login screen: the phone, the SMS code the server sent; waits until the member is logged in. */
    static void logIn(BackendServer server, NewLoginActivity login, String phone) throws Exception {
        AccountSteps.enterPhoneAndCode(login, server, phone);
        TestBackend.waitUntil("the login", () -> UserPrefs.getLoginType() == 2);
        pause();
    }

    /** A user's pause between taps (the app drops taps closer than its double-tap guard). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps an item of a grid (the withdraw amounts, the bound accounts), then pauses. */
    static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        pause();
    }

    static MainActivity openMain() {
        return mainScreen().get();
    }

    /** The main screen on its task tab, once the list shows this task. */
    static MainActivity openTaskTab(String task) throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.bo3).performClick();
        View root = main.getWindow().getDecorView();
        TestBackend.waitUntil("the task " + task, () -> row(root, task) != null);
        return main;
    }

    /** The main screen shown, with its lifecycle (a test pauses and resumes it as the user leaves and returns). */
    static ActivityController<MainActivity> mainScreen() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** The next activity the app started, built and shown. */
    static <T extends Activity> T startNext(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** The intent of the next activity of this type the app starts (earlier other ones are passed over). */
    static Intent nextIntent(Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(type.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The first shown view under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) that shows the given text. */
    public static View row(View root, String text) {
        View v = findText(root, text);
        while (v != null && v.getParent() instanceof View
                && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v != null && v.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? v : null;
    }

    static long coins(BackendServer server) {
        return ((Number) member(server).get("coins")).longValue();
    }
}
