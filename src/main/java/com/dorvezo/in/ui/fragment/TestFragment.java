/*
 * Minimal fragment on BaseFragment that inflates fragment_test, pads its title bar below the
 * status bar, blanks the title and hides the left icon. Its data load only waits one second and
 * then ends any pull-to-refresh, so a swipe shows the refresh header briefly.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bb.aa.util.ClickUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment;

public class TestFragment extends BaseFragment {

    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.close)
    public Button close;

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_test;
    }

    @Override
    public void getInitData() {
        // Posted on the base handler, whose pending work onDestroy clears, so the delayed
        // finishRefresh is dropped once the fragment is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000L);
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText("");
        leftIcon.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick gates rapid repeat taps on the close button.
                if (ClickUtils.isFastClick()) {
                    return;
                }
            }
        });
    }

}
