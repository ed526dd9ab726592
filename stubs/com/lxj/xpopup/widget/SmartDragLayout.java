// Stand-in for XPopup 2.0.x SmartDragLayout: holds a bottom sheet that slides open/closed, can be dragged down to
// close, closes on an outside tap and dims what is behind it.
package com.lxj.xpopup.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public class SmartDragLayout extends FrameLayout {
    public interface OnCloseListener {
        void onClose();

        void onOpen();
    }

    private boolean enableDrag = true;
    private boolean dismissOnTouchOutside = true;
    private boolean hasShadowBg = true;
    private OnCloseListener listener;
    private ValueAnimator animator;
    private float downY;
    private boolean dragging;
    private boolean touchOutside;
    private int shadowColor = XPopup.getShadowBgColor();

    public SmartDragLayout(Context context) {
        this(context, null);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void dismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void hasShadowBg(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    private View sheet() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float closedOffset() {
        View sheet = sheet();
        int h = sheet == null ? 0 : sheet.getHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    public void open() {
        shadowColor = XPopup.getShadowBgColor();
        View sheet = sheet();
        if (sheet == null) return;
        if (sheet.getTranslationY() == 0f && animator == null) sheet.setTranslationY(closedOffset());
        slideTo(0f, true);
    }

    public void close() {
        if (sheet() == null) {
            if (listener != null) listener.onClose();
            return;
        }
        slideTo(closedOffset(), false);
    }

    /** opening: true reports onOpen, false onClose, null nothing (snap back after a short drag). */
    private void slideTo(final float target, final Boolean opening) {
        final View sheet = sheet();
        if (animator != null) animator.cancel();
        final float from = sheet.getTranslationY();
        final float full = closedOffset();
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(XPopup.getAnimationDuration());
        animator.addUpdateListener(a -> {
            float y = (float) a.getAnimatedValue();
            sheet.setTranslationY(y);
            applyShadow(full > 0 ? 1f - y / full : 1f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (cancelled || listener == null || opening == null) return;
                if (opening) listener.onOpen();
                else listener.onClose();
            }
        });
        animator.start();
    }

    private void applyShadow(float fraction) {
        if (!hasShadowBg) return;
        int color = shadowColor;
        fraction = Math.max(0f, Math.min(1f, fraction));
        setBackgroundColor(Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color)));
    }

    private boolean inSheet(MotionEvent ev) {
        View sheet = sheet();
        if (sheet == null) return false;
        Rect rect = new Rect();
        sheet.getHitRect(rect);
        rect.offset(0, (int) sheet.getTranslationY());
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            touchOutside = !inSheet(ev);
            return touchOutside;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && enableDrag && ev.getY() - downY > 16 * getResources().getDisplayMetrics().density) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View sheet = sheet();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                touchOutside = !inSheet(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (enableDrag && sheet != null && !touchOutside) {
                    dragging = true;
                    float y = Math.max(0f, ev.getY() - downY);
                    sheet.setTranslationY(y);
                    applyShadow(1f - y / closedOffset());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && sheet != null) {
                    dragging = false;
                    if (sheet.getTranslationY() > closedOffset() / 3f) close();
                    else slideTo(0f, null);
                } else if (touchOutside && dismissOnTouchOutside && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
