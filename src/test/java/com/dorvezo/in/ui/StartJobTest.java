package com.dorvezo.in.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends BackendTest {
    @Test
    public void firstStartActivatesShowsTheLanguageGuideThenTheMainScreen() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("the splash to leave", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GuideSetLanguageActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull("the member exists on the server", server.state.member(UserPrefs.getToken()));

        GuideSetLanguageActivity guide = Robolectric.buildActivity(GuideSetLanguageActivity.class, next[0]).setup().get();
        guide.findViewById(R.id.btn_ok).performClick();
        TestBackend.waitUntil("the main screen", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertNotNull(main.findViewById(R.id.bo1));
    }
}
