// Stand-in for XPopup 2.0.x BasePopupView: a popup laid over the activity's decor view, with shadow, animations,
// back/outside-touch dismissal and the onCreate/onShow/onDismiss life cycle (only the members this app uses).
package com.lxj.xpopup.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator popupContentAnimator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean isCreated;
    private boolean dismissNotified;
    private final Paint shadowPaint = new Paint();
    private float shadowFraction;
    private int shadowColor;
    private ValueAnimator shadowAnimator;
    private final Runnable afterShow = this::doAfterShow;
    private final Runnable afterDismiss = this::doAfterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        int layoutId = getPopupLayoutId();
        View content;
        if (layoutId > 0) {
            content = LayoutInflater.from(context).inflate(layoutId, this, false);
        } else {
            // No own frame: the implementation layout fills a full-size container.
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (getImplLayoutId() > 0) LayoutInflater.from(context).inflate(getImplLayoutId(), frame, true);
            content = frame;
        }
        addView(content);
    }

    /** The popup's own layout; 0 to use getImplLayoutId() in a full-size frame. */
    protected abstract int getPopupLayoutId();

    protected int getImplLayoutId() {
        return -1;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Adds the popup over the activity's decor view and plays the show animation. */
    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) return this;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        popupInfo.decorView = decorView;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        decorView.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupStatus = PopupStatus.Showing;
        dismissNotified = false;
        shadowColor = XPopup.getShadowBgColor();
        placeContent();
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow();
        requestFocus();
        popupContentAnimator = createAnimator();
        if (popupContentAnimator != null) popupContentAnimator.initAnimator();
        doShowAnimation();
        mainHandler.removeCallbacks(afterShow);
        mainHandler.postDelayed(afterShow, getAnimationDuration());
        return this;
    }

    private void placeContent() {
        View content = getPopupContentView();
        if (content == null) return;
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            PopupAnimation anim = popupInfo.popupAnimation;
            boolean fromBottom = anim == PopupAnimation.TranslateFromBottom || anim == PopupAnimation.TranslateAlphaFromBottom
                    || anim == PopupAnimation.ScrollAlphaFromBottom;
            lp.gravity = fromBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            content.setLayoutParams(lp);
        }
    }

    private PopupAnimator createAnimator() {
        View content = getPopupContentView();
        if (content == null) return null;
        if (popupInfo.customAnimator != null) {
            if (popupInfo.customAnimator.targetView == null) popupInfo.customAnimator.targetView = content;
            return popupInfo.customAnimator;
        }
        PopupAnimation anim = popupInfo.popupAnimation;
        if (anim == PopupAnimation.NoAnimation) return null;
        if (anim == null || anim == PopupAnimation.ScaleAlphaFromCenter) return new ScaleAlphaAnimator(content, PopupAnimation.ScaleAlphaFromCenter);
        return new TranslateAnimator(content, anim);
    }

    protected int getAnimationDuration() {
        return popupInfo != null && popupInfo.popupAnimation == PopupAnimation.NoAnimation
                && popupInfo.customAnimator == null ? 10 : XPopup.getAnimationDuration();
    }

    /** Called once, before onCreate. */
    protected void initPopupContent() {
    }

    /** Called once, when the popup is first shown. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
        dismissNotified = true;
    }

    protected void doShowAnimation() {
        if (popupInfo.hasShadowBg) animateShadow(true);
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
    }

    protected void doDismissAnimation() {
        if (popupInfo.hasShadowBg) animateShadow(false);
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
    }

    protected void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.autoOpenSoftInput) KeyboardUtils.showSoftInput(this);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        popupStatus = PopupStatus.Dismissing;
        mainHandler.removeCallbacks(afterShow);
        if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this);
        clearFocus();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss();
        doDismissAnimation();
        mainHandler.removeCallbacks(afterDismiss);
        mainHandler.postDelayed(afterDismiss, getAnimationDuration());
    }

    /** Reports onDismiss (once per show) while the popup is still attached, then removes it from the window. */
    protected void doAfterDismiss() {
        if (popupStatus == PopupStatus.Dismiss) return;
        popupStatus = PopupStatus.Dismiss;
        if (!dismissNotified) onDismiss();
        dismissNotified = true;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private void animateShadow(boolean show) {
        if (shadowAnimator != null) shadowAnimator.cancel();
        shadowAnimator = ValueAnimator.ofFloat(shadowFraction, show ? 1f : 0f);
        shadowAnimator.setDuration(XPopup.getAnimationDuration());
        shadowAnimator.addUpdateListener(a -> {
            shadowFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        shadowAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowFraction <= 0f || popupInfo == null) return;
        int color = shadowColor;
        shadowPaint.setColor(Color.argb((int) (Color.alpha(color) * shadowFraction), Color.red(color), Color.green(color), Color.blue(color)));
        int top = 0;
        if (!popupInfo.hasStatusBarShadow) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        canvas.drawRect(0, top, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        if (popupInfo != null && popupInfo.maxHeight > 0 && content != null && content.getMeasuredHeight() > popupInfo.maxHeight) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(popupInfo.maxHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getPopupContentView();
        if (content == null || popupInfo == null) return;
        int maxHeight = popupInfo.maxHeight;
        if (maxHeight > 0 && content.getHeight() > maxHeight) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            boolean bottomGravity = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            int t = bottomGravity ? content.getBottom() - maxHeight : content.getTop();
            content.layout(content.getLeft(), t, content.getRight(), t + maxHeight);
        }
        if (popupInfo.offsetY != 0) content.offsetTopAndBottom(popupInfo.offsetY);
    }

    /** Back closes the popup when allowed and the callback does not take it; it never reaches the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo != null && popupInfo.isDismissOnBackPressed
                    && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed())) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A tap outside the content closes the popup when allowed; touches never reach the views underneath. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) content.getHitRect(rect);
            if (content == null || !rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }
}
