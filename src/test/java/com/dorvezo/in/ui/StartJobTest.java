package com.dorvezo.in.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends BackendTest {
    @Test
    public void firstStartActivatesShowsTheLanguageGuideThenTheMainScreen() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = AccountSteps.nextStarted("the splash to leave");
        assertEquals(GuideSetLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the member exists on the server", server.state.member(UserPrefs.getToken()));

        GuideSetLanguageActivity guide = Robolectric.buildActivity(GuideSetLanguageActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_ok).performClick();
        next = AccountSteps.nextStarted("the main screen");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.bo1));
    }
}
