// Stand-in for SmartRefreshLayout 1.x: pull-down-to-refresh container for one content view (working replacement,
// only the members this app calls). Pulling the content down past the header height and releasing refreshes.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int headerHeight;
    private final int maxDragHeight;
    private final int touchSlop;
    private final DefaultHeader header;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private OnMultiPurposeListener listener;
    private float downY;
    private float offset;
    private boolean dragging;
    private ValueAnimator animator;

    /** The built-in header: a spinner above the content. */
    private static final class DefaultHeader extends FrameLayout implements RefreshHeader {
        DefaultHeader(Context context) {
            super(context);
            addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        maxDragHeight = (int) (150 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new DefaultHeader(context);
        header.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        moveTo(0f);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) return this;
        setState(RefreshState.RefreshFinish);
        if (listener != null) listener.onHeaderFinish(header, true);
        animateTo(0f, () -> setState(RefreshState.None));
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (listener != null) listener.onStateChanged(this, old, newState);
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        header.setTranslationY(y - headerHeight);
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.onHeaderMoving(header, dragging, y / headerHeight, (int) y, headerHeight, maxDragHeight);
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private boolean canPull() {
        return isEnabled() && enableRefresh && state == RefreshState.None && !canScrollUp(content());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return canPull();
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || ev.getY() - downY <= touchSlop || !canPull()) return false;
            dragging = true;
            downY = ev.getY();
            setState(RefreshState.PullDownToRefresh);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = Math.max(0f, Math.min(maxDragHeight, (ev.getY() - downY) * DRAG_RATE));
                moveTo(y);
                setState(y >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.RefreshReleased);
                    if (listener != null) {
                        listener.onHeaderReleased(header, headerHeight, maxDragHeight);
                        listener.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
                    }
                    animateTo(headerHeight, () -> {
                        setState(RefreshState.Refreshing);
                        if (listener != null) listener.onRefresh(this);
                    });
                } else {
                    setState(RefreshState.PullDownCanceled);
                    animateTo(0f, () -> setState(RefreshState.None));
                }
                return true;
        }
        return true;
    }
}
