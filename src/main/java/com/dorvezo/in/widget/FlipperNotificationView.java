package com.dorvezo.in.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.model.BroadcastListResponse;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/**
 * 最新提现通知：a one-line marquee that flips through the latest withdrawal notices
 * (GET /broadcast/list). The notices are shared by every instance, so a second view can show them
 * without asking the server again.
 */
public class FlipperNotificationView extends ViewFlipper {

    /** Data type of the withdrawal notices. */
    public static final int DATA_TYPE_WITHDRAW = 1;

    private static final int FLIP_INTERVAL = 3000;

    private static final ArrayList<String> withdrawNotices = new ArrayList<>();

    private int showType;
    private int dataType;

    public FlipperNotificationView(Context context) {
        this(context, null);
    }

    public FlipperNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    /**
     * The look of the lines: 1 light text for a coloured header, any other value dark text.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        showNotices();
    }

    public void setDataType(int dataType) {
        setDataType(dataType, true);
    }

    /**
     * @param refresh true asks the server for the latest notices; false shows the notices already
     *                loaded and asks only when there are none yet
     */
    public void setDataType(int dataType, boolean refresh) {
        this.dataType = dataType;
        showNotices();
        if (dataType == DATA_TYPE_WITHDRAW && (refresh || withdrawNotices.isEmpty())) {
            requestNotices();
        }
    }

    private void requestNotices() {
        ApiRequests.fetchBroadcasts(getContext(), new ApiClient.ParamsCallback<BroadcastListResponse>() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(BroadcastListResponse response) {
                if (response == null || response.data == null) {
                    return;
                }
                withdrawNotices.clear();
                for (String notice : response.data) {
                    if (!TextUtils.isEmpty(notice)) {
                        withdrawNotices.add(notice);
                    }
                }
                showNotices();
            }

            @Override
            public void onFailure(int code, String msg, BroadcastListResponse response) {
            }
        });
    }

    private void showNotices() {
        stopFlipping();
        removeAllViews();
        if (dataType != DATA_TYPE_WITHDRAW) {
            return;
        }
        for (String notice : withdrawNotices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(showType == 1 ? Color.WHITE : Color.parseColor("#666666"));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
