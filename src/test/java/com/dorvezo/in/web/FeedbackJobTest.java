package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.question.CommitQuestionActivity;
import com.dorvezo.in.ui.tools.pop.GuideScoringPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest extends BackendTest {
    @Test
    public void feedbackEntryOpensTheFeedbackPageAndTheRatingPopPostsTheScoreOnce() throws Exception {
        MainActivity main = WebSteps.startApp();
        main.findViewById(R.id.bo5).performClick();
        TestBackend.waitUntil("the me tab", () -> main.findViewById(R.id.ll_feedback) != null
                && main.findViewById(R.id.ll_feedback).isShown());
        main.findViewById(R.id.ll_feedback).performClick();
        WebviewActivity page = AccountSteps.open(AccountSteps.nextStarted("the feedback page"), WebviewActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) page.container.getChildAt(0)).getLastLoadedUrl().endsWith("/files/feedback.html"));

        GuideScoringPop.Companion.showIfFirst(main);
        GuideScoringPop pop = WebSteps.popup(main, GuideScoringPop.class);
        assertNotNull(pop);
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), String.valueOf(AccountSteps.nextStarted("the store").getData()));
        TestBackend.waitUntil("the score on the server", () -> "1".equals(server.state.member(UserPrefs.getToken()).get("score")));
        TestBackend.waitUntil("the pop to close", () -> WebSteps.popup(main, GuideScoringPop.class) == null);
        GuideScoringPop.Companion.showIfFirst(main);
        assertNull("asked once only", WebSteps.popup(main, GuideScoringPop.class));
    }

    @Test
    public void commitQuestionShowsTheVideoToAskAbout() {
        VideoItem video = new VideoItem();
        video.setId(7);
        video.setCover("http://127.0.0.1:" + server.port() + "/files/cover.png");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitQuestionActivity.class);
        i.putExtra("type", 2);
        i.putExtra("data", video);
        i.putExtra("id", 7L);
        CommitQuestionActivity screen = Robolectric.buildActivity(CommitQuestionActivity.class, i).setup().get();
        EditText title = screen.findViewById(R.id.titleEdi);
        assertEquals(screen.getString(R.string.create_question_hint), String.valueOf(title.getHint()));
    }
}
