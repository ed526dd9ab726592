/*
 * Shows a full-screen guide overlay that points at one row of another screen and turns a tap
 * anywhere on it into a "play" action. The static show method builds the popup through XPopup with
 * back-press and outside-touch dismissal off, no shadow and no popup animation. When the popup is
 * created, the layout is sized so that its middle strip sits exactly over the target row, given by
 * that row's window y position and its height. A hand animation is drawn over the row. A 250 ms
 * animation slides the top cover down from above and the bottom cover up from below until they
 * frame the strip.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.bb.aa.util.ConfigUtils;
import com.dorvezo.in.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * Everything depends on location and height given at construction, which onCreate reads once to
 * size and animate the layout.
 */
public class TaskPopGuideDialog extends FullScreenPopupView {

    /**
     * Called before dismiss from any of the three clickable areas, so the caller's action runs
     * while the overlay is still showing.
     */
    public interface OnClickPlayListener {

        void onClickPlay();
    }


    /**
     * Window coordinates of the target row as filled by getLocationInWindow; only the y value at
     * index 1 is read.
     */
    public int[] location;
    public Context context;
    /**
     * Target row height in pixels; it sets the middle strip height, the hand offset and, with the
     * y position, the bottom slide distance.
     */
    public int height;
    public OnClickPlayListener onClickPlayListener;

    public TaskPopGuideDialog(@NonNull Context context, int[] location, int showHeight, OnClickPlayListener onClickPlayListener) {
        super(context);
        this.context = context;
        this.location = location;
        this.onClickPlayListener = onClickPlayListener;
        this.height = showHeight;
    }

    /**
     * Returns the popup instance right after asking XPopup to show it. The callback hooks do
     * nothing, so all behaviour comes from this class's overrides.
     */
    public static TaskPopGuideDialog show(Context context, int[] location, int showHeight, OnClickPlayListener onClickPlayListener) {
        TaskPopGuideDialog taskPopGuideDialog = new TaskPopGuideDialog(context, location, showHeight, onClickPlayListener);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void beforeDismiss() {

                    }

                    @Override
                    public void beforeShow() {

                    }
                })
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(taskPopGuideDialog)
                .show();
        return taskPopGuideDialog;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_taskpopguide;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        View topView = findViewById(R.id.view1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // The top spacer is exactly as tall as the target's y position, which pushes view2 down
        // onto the target row.
        layoutParams.height = location[1];
        topView.setLayoutParams(layoutParams);

        ImageView hand = findViewById(R.id.hand);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) hand.getLayoutParams();
        // The hand sits a little below the row's middle. With y 600 and height 200 this gives 600
        // + 90.9, truncated to 690.
        layoutParams1.topMargin = (int) (location[1] + height / 2.2);
        hand.setLayoutParams(layoutParams1);

        ConfigUtils.startHandAnimation(context, hand);
        LinearLayout bottomLl = findViewById(R.id.view2);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bottomLl.getLayoutParams();
        layoutParams2.height = height;
        bottomLl.setLayoutParams(layoutParams2);


        ConfigUtils.animateView(findViewById(R.id.leftView));
        ConfigUtils.animateView(findViewById(R.id.rightView));
        // A single listener is shared by the top spacer, the middle strip and view3, so a tap
        // anywhere reports play and then closes.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPlayListener != null) {
                    onClickPlayListener.onClickPlay();
                }
                dismiss();
            }
        };

        topView.setOnClickListener(onClickListener);
        bottomLl.setOnClickListener(onClickListener);

        View bottomv = findViewById(R.id.view3);
        bottomv.setOnClickListener(onClickListener);

        // The distance from the row's bottom edge to the screen bottom. With a 2000 px screen, y
        // 600 and height 200, this is 1200.
        int offset = ConfigUtils.getScreenHeight() - location[1] - height;
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0, 1);

        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                Float x = Float.valueOf("" + valueAnimator.getAnimatedValue());
                // As x goes from 0 to 1, the top view moves from -y up to 0 and view3 from offset
                // down to 0. At x 0.5 with the numbers above they sit at -300 and 600.
                topView.setTranslationY(-(int) ((1 - x) * (location[1])));
                bottomv.setTranslationY((int) ((1 - x) * (offset)));
            }
        });
        objectAnimator.setTarget(this);
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

}
