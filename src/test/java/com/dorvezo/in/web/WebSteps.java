package com.dorvezo.in.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** Steps the web, message, update, push and tool job tests share (the popup finder also serves the task tests). */
public final class WebSteps {
    private WebSteps() {
    }

    /** The splash activates a new member, the language guide is confirmed, the main screen opens. */
    static MainActivity startApp() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        GuideSetLanguageActivity guide = AccountSteps.open(AccountSteps.nextStarted("the language guide"), GuideSetLanguageActivity.class);
        androidx.recyclerview.widget.RecyclerView languages = guide.findViewById(R.id.rv_language);
        TestBackend.waitUntil("the language list", () -> languages.getAdapter().getItemCount() > 0);
        guide.findViewById(R.id.btn_ok).performClick();
        return AccountSteps.open(AccountSteps.nextStarted("the main screen"), MainActivity.class);
    }

    /** The popup of this class laid over the activity's window, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }
}
