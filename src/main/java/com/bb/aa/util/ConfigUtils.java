package com.bb.aa.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvezo.in.ui.App;

/**
 * Screen size, dp/sp/px conversion and the small view animations the pages share.
 * Sizes come from the application's display metrics; initDisplayMetrics refreshes the cached
 * screen size from the activity's window.
 */
public class ConfigUtils {

    private static final long FADE_DURATION = 300;

    /** Cached screen width in px (set by initDisplayMetrics, read as ConfigUtils.screenWidth). */
    public static int screenWidth = metrics().widthPixels;
    private static int screenHeight = metrics().heightPixels;

    private static DisplayMetrics metrics() {
        Context context = App.getInstance();
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    // ---- dp / sp / px ----

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2pxFloat(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px((float) dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    /** dp converted to px (ad view sizes). */
    public static int getInt(int dp) {
        return dp2px((float) dp);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int pxToDp(int px) {
        return pxToDp((float) px);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    // ---- screen ----

    public static int getScreenWidth() {
        int w = metrics().widthPixels;
        return w > 0 ? w : screenWidth;
    }

    public static int getScreenHeight() {
        int h = metrics().heightPixels;
        return h > 0 ? h : screenHeight;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /** Caches the real screen size of the activity's window; the boolean is unused by the pages. */
    public static void initDisplayMetrics(Activity activity, WindowManager windowManager, boolean landscape) {
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        } else if (activity != null) {
            dm = activity.getResources().getDisplayMetrics();
        }
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public static void setStatusBar(Activity activity, WindowManager windowManager, boolean landscape) {
        initDisplayMetrics(activity, windowManager, landscape);
    }

    public static String getDeviceInfo() {
        DisplayMetrics dm = metrics();
        return "width:" + dm.widthPixels + " height:" + dm.heightPixels + " density:" + dm.density
                + " densityDpi:" + dm.densityDpi + " model:" + android.os.Build.MODEL;
    }

    // ---- show / hide ----

    /** Makes the view visible and fades it in. */
    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start();
    }

    /** Fades the view out and then hides it (GONE); nothing is done once the page is destroyed. */
    public static void fadeOut(final View view, boolean isDestroy) {
        if (view == null || isDestroy) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.animate().setListener(null);
            }
        }).start();
    }

    public static void showView(View view) {
        fadeIn(view);
    }

    public static void hideView(View view, boolean isDestroy) {
        fadeOut(view, isDestroy);
    }

    public static void showWithAnimation(View view) {
        fadeIn(view);
    }

    public static void hideWithAnimation(View view, boolean isDestroy) {
        fadeOut(view, isDestroy);
    }

    // ---- guide animations ----

    /**
     * A shake: the view scales between scaleFrom and scaleTo and rocks by +-degrees. The caller
     * sets repeats/listeners and starts it.
     */
    public static ObjectAnimator shakeAnimator(View view, float scaleFrom, float scaleTo, float degrees, int duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X,
                scaleTo, scaleFrom, scaleFrom, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y,
                scaleTo, scaleFrom, scaleFrom, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo, scaleTo);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(View.ROTATION,
                0f, -degrees, -degrees, degrees, -degrees, degrees, -degrees, degrees, -degrees, degrees, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        return animator;
    }

    /** The pointing hand moves up and down over its target, endlessly. */
    public static void startHandAnimation(Context context, View hand) {
        if (hand == null) {
            return;
        }
        float offset = dp2px(10f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(hand, View.TRANSLATION_Y, 0f, offset, 0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /** A soft endless pulse (alpha) on a guide mask view. */
    public static void animateView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.6f, 1f);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /** Plays or pauses a lottie view. */
    public static void setPlaying(View view, boolean playing) {
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottie = (LottieAnimationView) view;
            if (playing) {
                lottie.playAnimation();
            } else {
                lottie.pauseAnimation();
            }
        }
    }

    /** Starts the button's animated image (gif / animated drawable), if it has one. */
    public static void loadImage(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
