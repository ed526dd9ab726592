/*
 * A ProgressBar that can animate to a new value by driving a 0..1 fraction through an
 * ObjectAnimator. Each frame sets the progress drawable's level directly. When the animation ends
 * or is cancelled, the listener writes the fraction back as the real integer progress. setProgress
 * cancels any running animation and recomputes the fraction. When memory is low,
 * setProgressAnimate jumps straight to the value.
 */
package com.dorvezo.in.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.app.lib.helper.MemoryUtils;

public class AnimateProgressBar extends ProgressBar {
    /**
     * This is the full Drawable level, so a fraction of 1.0 maps to level 10000.
     */
    public static final int MAX_LEVEL = 10000;
    public static final DecelerateInterpolator PROGRESS_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    public static final int MAX_DURATION = 1000;

    /**
     * The fraction of max that is drawn. While an animation runs, it can differ from
     * getProgress().
     */
    public float mineVisualProgress;//显示进度
    public Animator runAnimator;
    public final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Kept so that setProgress and setProgressAnimate can cancel the animation in flight.
            runAnimator = animator;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // For example, a fraction of 0.42 with max 100 gives setProgress(42).
            setProgress(Math.round(mineVisualProgress * getMax()));
            runAnimator = null;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Cleared first: setProgress cancels a running animator, and this one is still cancelling.
            runAnimator = null;
            setProgress(Math.round(mineVisualProgress * getMax()));
        }
    };
    public final Property<AnimateProgressBar, Float> visualProgressProperty = new Property<AnimateProgressBar, Float>(Float.class, "visual_progress") {
        @Override
        public Float get(AnimateProgressBar object) {
            return object.mineVisualProgress;
        }

        @Override
        public void set(AnimateProgressBar object, Float value) {
            // Only the drawable level changes here; the integer progress is synced by the listener
            // when the animation stops.
            object.setVisualProgressMine(android.R.id.progress, value);
            object.mineVisualProgress = value;
        }
    };


    public AnimateProgressBar(Context context) {
        this(context, null);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AnimateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }


    private void setVisualProgressMine(int id, float progressMine) {
        mineVisualProgress = progressMine;
        Drawable d = getProgressDrawable();
        if (d != null) {
            if (d instanceof LayerDrawable) {
                d = ((LayerDrawable) d).findDrawableByLayerId(id);
                //找不到该层时退回整个进度Drawable
                if (d == null)
                    d = getProgressDrawable();
            }
            if (d != null) {
                // For example, a fraction of 0.5 gives level 5000.
                d.setLevel((int) (progressMine * MAX_LEVEL));
            }
        } else {
            invalidate();
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (runAnimator != null)
            runAnimator.cancel();
        super.setProgress(progress);
        // For example, progress 30 with max 120 gives 0.25. A max of 0 gives 0, which avoids
        // dividing by zero.
        mineVisualProgress = getMax() > 0 ? (float) progress / getMax() : 0;
    }

    public synchronized void setProgressAnimate(final int progress) {
        if (runAnimator != null)
            runAnimator.cancel();
        if (!MemoryUtils.hasEnoughMemory()) {
            setProgress(progress);
        } else {
            final int fromProgress = 0;
            // A base of 2000 ms plus up to MAX_DURATION, scaled by distance. Going from 20 to 70
            // with max 100 gives 2000 + round(0.5 × 1000) = 2500 ms.
            final int duration = 2000 + Math.round((Math.abs(getProgress() - progress) / (getMax() * 1.0f)) * MAX_DURATION);
            // fromProgress is 0, so the target is progress / max, for example 70 / 100 = 0.7.
            final float toMineProgress = (getMax() - fromProgress) > 0 ? (progress - fromProgress) / (float) (getMax() - fromProgress) : 0;
            // Only an end value is given, so the animator starts from the current fraction read
            // through the property's get.
            final ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, visualProgressProperty, toMineProgress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // setAutoCancel exists from API 18. It makes a new animator on the same target and
                // property cancel the old one.
                progressAnimator.setAutoCancel(true);
            }
            progressAnimator.setDuration(duration)
                    .setInterpolator(PROGRESS_ANIM_INTERPOLATOR);
            progressAnimator.addListener(listener);
            progressAnimator.start();
        }
    }
}
