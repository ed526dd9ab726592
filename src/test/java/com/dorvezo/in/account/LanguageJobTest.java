package com.dorvezo.in.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.LanguageUtils;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.me.ChangeAppLanguageActivity;
import com.dorvezo.in.ui.activity.me.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest extends BackendTest {
    @Test
    public void settingsLanguageListsTheServersLanguagesPostsTheChoiceAndSwitchesTheLocale() throws Exception {
        MainActivity main = AccountSteps.startOnMeTab();
        AccountSteps.pause();
        main.findViewById(R.id.v_click_setting).performClick();
        SettingActivity settings = AccountSteps.open(AccountSteps.nextStarted("the settings"), SettingActivity.class);
        AccountSteps.pause();
        settings.findViewById(R.id.changeLanguageRe).performClick();
        ChangeAppLanguageActivity language = AccountSteps.open(AccountSteps.nextStarted("the language list"), ChangeAppLanguageActivity.class);

        RecyclerView list = language.findViewById(R.id.rv_language);
        TestBackend.waitUntil("the server's languages", () -> list.getAdapter().getItemCount() == 5);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        language.findViewById(R.id.btn_ok).performClick();

        TestBackend.waitUntil("the choice", language::isFinishing);
        assertTrue(server.log.stream().anyMatch(l -> l.equals("POST /video/member/language")));
        assertEquals("BN", LanguageUtils.getCurrentLanguageCode());
        Intent restart = AccountSteps.nextStarted("the restart in the new locale");
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("bn", language.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the restarted screens read in Bengali
        MainActivity bengali = AccountSteps.open(restart, MainActivity.class);
        bengali.findViewById(R.id.bo5).performClick();
        AccountSteps.pause();
        assertEquals("আমন্ত্রণ জানান", ((TextView) bengali.findViewById(R.id.tv_me_invite)).getText().toString());
        bengali.findViewById(R.id.v_click_setting).performClick();
        SettingActivity bengaliSettings = AccountSteps.open(AccountSteps.nextStarted("the settings in Bengali"), SettingActivity.class);
        assertEquals("সেটিংস", ((TextView) bengaliSettings.findViewById(R.id.fl_fragment_host).findViewById(R.id.titleTv)).getText().toString());
        assertEquals("লগ আউট", ((TextView) bengaliSettings.findViewById(R.id.doLogOut)).getText().toString());
    }
}
