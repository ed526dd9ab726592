/*
 * Shows a help screen titled with feedback_and_help over the fragment_test layout, and the back
 * icon closes the hosting activity. No data is fetched: getInitData only ends the refresh state
 * after a one-second delay.
 */
package com.dorvezo.in.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bb.aa.statusbar.StatusBarUtils;
import com.bb.aa.util.ClickUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment;

public class FeedbackAndHelpFragment extends BaseFragment {
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.titleTv)
    public TextView titleTv;

    public static FeedbackAndHelpFragment newInstance() {
        FeedbackAndHelpFragment fragment = new FeedbackAndHelpFragment();
        return fragment;
    }

    @Override
    public void getInitData() {
        // runDelayed with 1000L stops the refresh indicator one second after the initial load is
        // requested.
        handler.runDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000L);
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_test;
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText(R.string.feedback_and_help);
        StatusBarUtils.applyStatusBarStyle(activity);
    }

    @OnClick({R.id.leftIcon})
    public void OnClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored before the id is checked.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.leftIcon:
                activity.finish();
                break;
        }
    }
}
