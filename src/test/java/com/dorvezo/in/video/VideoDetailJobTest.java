package com.dorvezo.in.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.model.response.DetailReviewItem;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.fragment.detail.DragSubFragment;
import com.dorvezo.in.widget.interact.DetailInteractView;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J3: a tapped row plays in the detail panel; likes, comments, reports and the quiz go through the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailJobTest extends BackendTest {
    private MainActivity main;
    private DragSubFragment sub;

    /** Opens the main screen, taps the first feed row and waits until the detail panel plays it. */
    private DragDetailFragment openFirstVideo() throws Exception {
        main = VideoJobs.openMain();
        DragDetailFragment detail = VideoJobs.openFirstVideo(main);
        MainFragment home = main.getMainFragment();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.mLayout.getPanelState());
        sub = detail.getInteractFragment();
        return detail;
    }

    private boolean listed(String content) {
        for (DetailReviewItem item : sub.reviewListAdapter.getData()) {
            if (content.equals(item.getContent())) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, Object>> serverComments() {
        return server.state.comments(UserPrefs.getToken(), 1);
    }

    private long likes() {
        return server.state.video(UserPrefs.getToken(), 1).get("like").getAsLong();
    }

    private long coins() {
        return ((Number) server.state.member(UserPrefs.getToken()).get("coins")).longValue();
    }

    private static void pastTheDoubleTapGuard() throws Exception {
        VideoJobs.pause();
    }

    @Test
    public void likeAndUnlikeCountOnceAndCommentsPostLikeAndReport() throws Exception {
        openFirstVideo();
        long likes = likes();
        VideoJobs.pause();
        sub.likeLin.performClick();
        TestBackend.waitUntil("the like on the server", () -> likes() == likes + 1);
        assertEquals(String.valueOf(likes + 1), sub.dragSubLikeNumTv.getText().toString());
        pastTheDoubleTapGuard();
        sub.likeLin.performClick();
        TestBackend.waitUntil("the unlike on the server", () -> likes() == likes);
        assertEquals(String.valueOf(likes), sub.dragSubLikeNumTv.getText().toString());

        // An empty comment is refused on the phone; a typed one is posted and listed.
        int count = serverComments().size();
        pastTheDoubleTapGuard();
        sub.edi.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.edi);
        text.setText("   ");
        input.findViewById(R.id.doSend).performClick();
        pastTheDoubleTapGuard();
        assertTrue(input.isShowing());
        pastTheDoubleTapGuard();
        text.setText("What a jump");
        input.findViewById(R.id.doSend).performClick();
        TestBackend.waitUntil("the posted comment", () -> listed("What a jump"));
        assertEquals(count + 1, serverComments().size());
        assertTrue(serverComments().stream().anyMatch(c -> "What a jump".equals(c.get("content"))));
        assertFalse(input.isShowing());
    }

    /** Clicks the shown view with this id that lies in the latest popup (the last one in the view tree). */
    private void clickLast(int id) throws Exception {
        List<View> views = VideoJobs.find(main.getWindow().getDecorView(), View.class, v -> v.getId() == id && v.isShown());
        assertFalse("view " + id + " shown", views.isEmpty());
        views.get(views.size() - 1).performClick();
        pastTheDoubleTapGuard();
    }

    private long reports(String kind) {
        return server.state.reports().stream().filter(r -> kind.equals(r.get("kind"))).count();
    }

    @Test
    public void commentIsLikedAndReportedAndTheVideoReportedAndDropped() throws Exception {
        openFirstVideo();
        TestBackend.waitUntil("the comment at 2 s", () -> listed("So funny!"));
        pastTheDoubleTapGuard();
        int row = 0;
        while (!"So funny!".equals(sub.reviewListAdapter.getData().get(row).getContent())) {
            row++;
        }
        VideoJobs.layout(sub.recyclerView);
        sub.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rootContent).performClick();
        pastTheDoubleTapGuard();
        clickLast(R.id.tv_thumbs_up);
        TestBackend.waitUntil("the comment like", () -> serverComments().stream()
                .anyMatch(c -> "So funny!".equals(c.get("content")) && ((Number) c.get("like")).longValue() == 4));
        sub.commentDetailPop.findViewById(R.id.tv_report).performClick();
        pastTheDoubleTapGuard();
        clickLast(R.id.tv_reason_1);
        TestBackend.waitUntil("the comment report", () -> reports("comment") == 1);

        sub.doShare.performClick();
        pastTheDoubleTapGuard();
        sub.videoDetailSharePopWindow.findViewById(R.id.tv_report).performClick();
        sub.videoDetailSharePopWindow.findViewById(R.id.tv_reason_2).performClick();
        TestBackend.waitUntil("the video report", () -> reports("video") == 1);
        pastTheDoubleTapGuard();
        sub.doShare.performClick();
        pastTheDoubleTapGuard();
        sub.videoDetailSharePopWindow.findViewById(R.id.tv_uninterested).performClick();
        TestBackend.waitUntil("the video dropped from the feed", () -> server.log.stream().anyMatch(l -> l.equals("PUT /video/video/1/uninterested")));
    }

    @Test
    public void pausedVideoPlaysAgainAfterATabSwitchAndTheQuestionSheetOpens() throws Exception {
        DragDetailFragment detail = openFirstVideo();
        TestBackend.waitUntil("the video to play", () -> detail.mAliyunVodPlayerView.isPlaying());
        main.findViewById(R.id.bo3).performClick();
        VideoJobs.pause();
        assertFalse(detail.mAliyunVodPlayerView.isPlaying());
        main.findViewById(R.id.bo1).performClick();
        TestBackend.waitUntil("the video to play again", () -> detail.mAliyunVodPlayerView.isPlaying());

        pastTheDoubleTapGuard();
        sub.doCreate.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.doCancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theNextVideoCountdownOfAnEndedVideoLeavesTheVideoOpenedAfterIt() throws Exception {
        main = VideoJobs.openMain();
        DragDetailFragment detail = VideoJobs.openVideo(main, 1, "Dog learns to skate");
        TestBackend.waitUntil("its end and the next video's countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return detail.waitPlayProgress.isShown();
        });
        main.onBackPressed();
        pastTheDoubleTapGuard();
        VideoJobs.openVideo(main, 0, "Cat jumps over the fence");
        VideoJobs.playFor(6); // past the ended video's wait for its next
        assertEquals("Cat jumps over the fence", detail.videoTitleTv.getText().toString());
    }

    private long answers() {
        return server.log.stream().filter(l -> l.startsWith("POST /video/video/1/interaction/")).count();
    }

    @Test
    public void quizAnswerGoesThroughTheServerAndPaysOnce() throws Exception {
        DragDetailFragment detail = openFirstVideo();
        DetailInteractView quiz = detail.interactView;
        long before = coins();
        TestBackend.waitUntil("the question at 4 s", () -> quiz.interactLin.isShown()
                && quiz.selectionsLin != null && quiz.selectionsLin.getChildCount() == 2);
        assertEquals("Did the cat make it?", quiz.questionTv.getText().toString());
        View yes = quiz.selectionsLin.getChildAt(0);
        assertEquals("Yes", ((TextView) yes.findViewById(R.id.tv)).getText().toString());
        pastTheDoubleTapGuard();
        // Both answers are on screen, one below the other.
        assertTrue(yes.findViewById(R.id.re1).getGlobalVisibleRect(new Rect()));
        assertTrue(quiz.selectionsLin.getChildAt(1).findViewById(R.id.re1).getGlobalVisibleRect(new Rect()));
        yes.findViewById(R.id.re1).performClick();
        // The right answer pays its 30 coins, and answering is the "answer a question" task (40).
        TestBackend.waitUntil("the reward on the server", () -> coins() == before + 30 + 40);
        TestBackend.waitUntil("the result panel", () -> quiz.resultLin.isShown());
        assertEquals(quiz.getResources().getString(R.string.you_won_numbers_coins, "30"), quiz.tv_coin_num.getText().toString());

        // The answered question takes no second answer: the server is asked once and pays once.
        pastTheDoubleTapGuard();
        quiz.selectionsLin.getChildAt(1).findViewById(R.id.re1).performClick();
        pastTheDoubleTapGuard();
        assertEquals(1, answers());
        assertEquals(before + 30 + 40, coins());

        // When the question closes, the comment panel under the player is still on screen.
        TestBackend.waitUntil("the question to close", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !detail.interactNLy.isShown();
        });
        assertTrue(detail.subFrame.getGlobalVisibleRect(new Rect()));
    }
}
