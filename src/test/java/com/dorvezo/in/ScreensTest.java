package com.dorvezo.in;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.AppConfig;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.TransActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.BindBankAccountActivity;
import com.dorvezo.in.ui.activity.me.UserAgreementActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.NewTaskListFragment;
import com.dorvezo.in.ui.fragment.WebviewFragment;
import com.dorvezo.in.ui.fragment.task.TaskTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;

/** Every screen the code starts that no job test reaches is created and shown, with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Activity show(Class<? extends Activity> type, Bundle extras) throws Exception {
        Activity screen = create(type, extras);
        assertFalse(type.getSimpleName() + " " + extras + " closed itself", screen.isFinishing());
        return screen;
    }

    private static Activity create(Class<? extends Activity> type, Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        Activity screen;
        try {
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // lets the screen's first requests come back and be shown
            long end = System.currentTimeMillis() + 700;
            TestBackend.waitUntil(type.getSimpleName() + " to load", () -> System.currentTimeMillis() > end);
        } catch (RuntimeException e) {
            throw new AssertionError(type.getSimpleName() + " " + extras, e);
        }
        return screen;
    }

    private static Bundle extras(Object... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Integer) {
                b.putInt((String) keyValues[i], (Integer) v);
            } else if (v instanceof Boolean) {
                b.putBoolean((String) keyValues[i], (Boolean) v);
            } else if (v instanceof String) {
                b.putString((String) keyValues[i], (String) v);
            } else {
                b.putSerializable((String) keyValues[i], (java.io.Serializable) v);
            }
        }
        return b;
    }

    @Test
    public void screensShowWithTheirCallersExtras() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            TestBackend.waitUntil("activation", () -> server.state.member(UserPrefs.getToken()) != null);
            ArrayList<TasksItem> tasks = new ArrayList<>();
            tasks.add(new TasksItem());
            // RewardAdDialog; with no ad loaded it has nothing to wait for and closes
            create(TransActivity.class, extras("type", 2, "adType", "AD_POSITION_TASK_REWARD"));
            show(NewLoginActivity.class, extras("isBind", true));                                  // SettingFragment, LoginBindDialog
            show(BindBankAccountActivity.class, extras());                                         // SelectPayFunPop
            show(UserAgreementActivity.class, extras("url", server.videoRoot() + "/agreement", "title", "Terms", "type", 1)); // SettingFragment
            show(TaskTypeListActivity.class, extras("taskList", tasks, "name", "Daily"));          // TaskListFragment

            // MainFragment's other pages: the task list of the offline mode, and the H5 game and news tabs
            AppConfig.offlineMode = true;
            MainFragment.changePageMode(MainFragment.PAGE_VALUE_NEWS_CENTER, true);
            MainFragment.changePageMode(MainFragment.PAGE_VALUE_GAME_CENTER, true);
            try {
                MainActivity main = (MainActivity) show(MainActivity.class, extras());
                MainFragment home = main.getMainFragment();
                for (int i = 0; i < home.mPagerAdapter.getCount(); i++) {
                    assertNotNull("page " + i, home.mPagerAdapter.getItem(i).getView());
                }
                assertTrue(home.mPagerAdapter.fragmentHashMap.get("" + MainFragment.PAGE_VALUE_TASK) instanceof NewTaskListFragment);
                assertTrue(home.mPagerAdapter.fragmentHashMap.get("" + MainFragment.PAGE_VALUE_NEWS_CENTER) instanceof WebviewFragment);
            } finally {
                AppConfig.offlineMode = false;
                MainFragment.changePageMode(MainFragment.PAGE_VALUE_NEWS_CENTER, false);
                MainFragment.changePageMode(MainFragment.PAGE_VALUE_GAME_CENTER, false);
            }
        } finally {
            server.stop();
        }
    }
}
