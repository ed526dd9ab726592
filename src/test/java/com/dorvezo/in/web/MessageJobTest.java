package com.dorvezo.in.web;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.me.MeNormalActivity;
import com.dorvezo.in.ui.fragment.main.NewMeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest extends BackendTest {
    private Map<String, Object> member() {
        return server.state.member(UserPrefs.getToken());
    }

    @Test
    public void theMessageCentreLoadsPageByPageMarksAllReadAndDeletesOnLongPress() throws Exception {
        MainActivity main = WebSteps.startApp();
        main.findViewById(R.id.bo5).performClick();
        TestBackend.waitUntil("the me tab", () -> main.findViewById(R.id.ll_feedback) != null
                && main.findViewById(R.id.ll_feedback).isShown());
        assertEquals(12, member().get("unread"));
        // after a login the me tab opens the message centre it was asked for
        NewMeFragment.Companion.setDealLogin(2);
        EventBus.getDefault().post("LOGIN_SUCCESS");
        MeNormalActivity centre = AccountSteps.open(AccountSteps.nextStarted("the message centre"), MeNormalActivity.class);

        RecyclerView list = centre.findViewById(R.id.recyclerView);
        TestBackend.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        TestBackend.waitUntil("all read on the server", () -> (Integer) member().get("unread") == 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.waitUntil("the second page", () -> server.log.stream().anyMatch(l -> l.contains("/message/list"))
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 12);

        list.scrollToPosition(0);
        TestBackend.waitUntil("the first row", () -> list.getChildCount() > 0);
        list.getChildAt(0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.rightBtn).performClick();
        TestBackend.waitUntil("the message deleted", () -> (Integer) member().get("messages") == 11
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
    }
}
