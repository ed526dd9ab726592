package com.dorvezo.in.widget.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dorvezo.in.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页详情的上滑面板：第一个子 View 是主内容，第二个子 View 是可拖动的面板。
 * The panel shows {@code R.dimen.home_umano_panel_height} pixels when COLLAPSED, covers the
 * layout when EXPANDED, and sits fully below the bottom edge when HIDDEN. slideOffset is 0 at the
 * collapsed point, 1 at the expanded point and negative below the collapsed point.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    private static final int SETTLE_DURATION = 300;

    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final Paint coveredFadePaint = new Paint();
    private final int touchSlop;
    private final int minFlingVelocity;

    private int panelHeight;
    private float anchorPoint = 1f;
    private View mainView;
    private View slideableView;
    private View scrollableView;
    private OnClickListener fadeOnClickListener;

    private PanelState slideState = PanelState.COLLAPSED;
    private float slideOffset;
    private int slideRange;
    private boolean firstLayout = true;

    private ValueAnimator settleAnimator;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    private boolean downInPanel;
    private float initialMotionX;
    private float initialMotionY;
    private int dragStartTop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = getResources().getDimensionPixelSize(R.dimen.home_umano_panel_height);
        coveredFadePaint.setColor(DEFAULT_FADE_COLOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    /**
     * Called with a tap on the faded main content while the panel is above its collapsed point.
     */
    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /**
     * While the panel is expanded, drags on this view scroll it until it is back at its top;
     * only then does a downward drag move the panel.
     */
    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public PanelState getPanelState() {
        return slideState;
    }

    /**
     * Moves the panel to the given state, animated once the layout has been laid out.
     * DRAGGING cannot be set, and a call during a drag or settle is ignored.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (!isEnabled() || (!firstLayout && slideableView == null) || state == slideState
                || slideState == PanelState.DRAGGING) {
            return;
        }
        if (firstLayout) {
            setPanelStateInternal(state);
            return;
        }
        if (slideState == PanelState.HIDDEN) {
            slideableView.setVisibility(View.VISIBLE);
            requestLayout();
        }
        switch (state) {
            case ANCHORED:
                smoothSlideTo(anchorPoint);
                break;
            case COLLAPSED:
                smoothSlideTo(0f);
                break;
            case EXPANDED:
                smoothSlideTo(1f);
                break;
            case HIDDEN:
                smoothSlideTo(computeSlideOffset(computePanelTopPosition(0f) + panelHeight));
                break;
            default:
                break;
        }
    }

    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState oldState = slideState;
        slideState = state;
        if (oldState == PanelState.HIDDEN || state == PanelState.HIDDEN) {
            // The main view takes the panel's strip only while the panel is not hidden.
            requestLayout();
        }
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(this, oldState, state);
        }
    }

    private int computePanelTopPosition(float offset) {
        int slidePixelOffset = (int) (offset * slideRange);
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - slidePixelOffset;
    }

    private float computeSlideOffset(int topPosition) {
        if (slideRange == 0) {
            return 0f;
        }
        int topBoundCollapsed = computePanelTopPosition(0f);
        return (float) (topBoundCollapsed - topPosition) / slideRange;
    }

    private void smoothSlideTo(float targetOffset) {
        if (slideableView == null) {
            return;
        }
        cancelSettle();
        int startTop = slideableView.getTop();
        int targetTop = computePanelTopPosition(targetOffset);
        if (startTop == targetTop) {
            onSettled();
            return;
        }
        settleAnimator = ValueAnimator.ofInt(startTop, targetTop);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> onPanelDragged((Integer) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                if (!canceled) {
                    onSettled();
                }
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void onPanelDragged(int newTop) {
        setPanelStateInternal(PanelState.DRAGGING);
        slideOffset = computeSlideOffset(newTop);
        slideableView.offsetTopAndBottom(newTop - slideableView.getTop());
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(slideableView, slideOffset);
        }
        invalidate();
    }

    /**
     * The resting state follows from where the panel stopped.
     */
    private void onSettled() {
        slideOffset = computeSlideOffset(slideableView.getTop());
        if (slideOffset == 1f) {
            setPanelStateInternal(PanelState.EXPANDED);
        } else if (slideOffset == 0f) {
            setPanelStateInternal(PanelState.COLLAPSED);
        } else if (slideOffset < 0f) {
            setPanelStateInternal(PanelState.HIDDEN);
            slideableView.setVisibility(View.INVISIBLE);
        } else {
            setPanelStateInternal(PanelState.ANCHORED);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
        if (settleAnimator != null) {
            settleAnimator.end();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        mainView = getChildCount() > 0 ? getChildAt(0) : null;
        slideableView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        findChildren();

        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && child == mainView) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int height = layoutHeight;
            if (child == mainView && slideState != PanelState.HIDDEN) {
                height -= panelHeight;
            }
            int childWidthSpec;
            if (lp.width == LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.AT_MOST);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }
            int childHeightSpec;
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (child == slideableView) {
                slideRange = Math.max(0, child.getMeasuredHeight() - panelHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        findChildren();
        if (firstLayout) {
            switch (slideState) {
                case EXPANDED:
                    slideOffset = 1f;
                    break;
                case ANCHORED:
                    slideOffset = anchorPoint;
                    break;
                case HIDDEN:
                    slideOffset = computeSlideOffset(computePanelTopPosition(0f) + panelHeight);
                    break;
                default:
                    slideOffset = 0f;
                    break;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && child == mainView) {
                continue;
            }
            int childTop = paddingTop;
            if (child == slideableView) {
                childTop = computePanelTopPosition(slideOffset);
                if (firstLayout) {
                    child.setVisibility(slideState == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
                }
            }
            child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            firstLayout = true;
        }
    }

    private boolean isTouchEnabled() {
        return isEnabled() && slideableView != null && slideState != PanelState.HIDDEN;
    }

    private boolean isViewUnder(View view, float rawX, float rawY) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    /**
     * Whether a vertical drag of dy on the panel should move the panel rather than its content.
     */
    private boolean canDragPanel(float dy, MotionEvent ev) {
        if (dy < 0 && slideOffset >= 1f) {
            return false;
        }
        if (dy > 0 && slideOffset <= 0f) {
            return false;
        }
        if (scrollableView != null && isViewUnder(scrollableView, ev.getRawX(), ev.getRawY())
                && slideOffset >= 1f && scrollableView.canScrollVertically(-1)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            isDragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                downInPanel = isViewUnder(slideableView, ev.getRawX(), ev.getRawY());
                if (downInPanel && settleAnimator != null) {
                    // Catching a settling panel starts a drag at once.
                    cancelSettle();
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - initialMotionX;
                float dy = ev.getY() - initialMotionY;
                if (!isDragging && downInPanel && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && canDragPanel(dy, ev)) {
                    startDrag(ev);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = ev.getX() - initialMotionX;
                float dy = ev.getY() - initialMotionY;
                if (!isDragging && !downInPanel && fadeOnClickListener != null && slideOffset > 0
                        && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    fadeOnClickListener.onClick(this);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        return isDragging;
    }

    private void startDrag(MotionEvent ev) {
        isDragging = true;
        initialMotionY = ev.getY();
        dragStartTop = slideableView.getTop();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                downInPanel = isViewUnder(slideableView, ev.getRawX(), ev.getRawY());
                // Nothing below took the touch: keep it if it can become a drag or a fade tap.
                return downInPanel || (fadeOnClickListener != null && slideOffset > 0);
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialMotionY;
                if (!isDragging) {
                    float dx = ev.getX() - initialMotionX;
                    if (downInPanel && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                            && canDragPanel(dy, ev)) {
                        startDrag(ev);
                        velocityTracker.addMovement(ev);
                    }
                    return true;
                }
                int expandedTop = computePanelTopPosition(1f);
                int collapsedTop = computePanelTopPosition(0f);
                int newTop = Math.max(expandedTop, Math.min(collapsedTop, dragStartTop + (int) dy));
                if (newTop != slideableView.getTop()) {
                    onPanelDragged(newTop);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity();
                    releasePanel(Math.abs(yvel) < minFlingVelocity ? 0 : yvel);
                } else if (!downInPanel && fadeOnClickListener != null && slideOffset > 0
                        && Math.abs(ev.getX() - initialMotionX) <= touchSlop
                        && Math.abs(ev.getY() - initialMotionY) <= touchSlop) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    fadeOnClickListener.onClick(this);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    releasePanel(0);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        isDragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A fling goes on in its direction; a slow release goes to the nearest resting point.
     */
    private void releasePanel(float yvel) {
        float direction = -yvel;
        float target;
        if (direction > 0 && slideOffset <= anchorPoint) {
            target = anchorPoint;
        } else if (direction > 0 && slideOffset > anchorPoint) {
            target = 1f;
        } else if (direction < 0 && slideOffset >= anchorPoint) {
            target = anchorPoint;
        } else if (direction < 0 && slideOffset < anchorPoint) {
            target = 0f;
        } else if (slideOffset >= (1f + anchorPoint) / 2) {
            target = 1f;
        } else if (slideOffset >= anchorPoint / 2) {
            target = anchorPoint;
        } else {
            target = 0f;
        }
        // A drag that ends where it is already resting still reports its resting state.
        if (computePanelTopPosition(target) == slideableView.getTop() && slideState != PanelState.DRAGGING) {
            return;
        }
        smoothSlideTo(target);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView && slideableView != null && slideOffset > 0) {
            // Dims the main content above the panel as the panel rises.
            int baseAlpha = (DEFAULT_FADE_COLOR & 0xff000000) >>> 24;
            int alpha = (int) (baseAlpha * Math.min(1f, slideOffset));
            coveredFadePaint.setColor(alpha << 24 | (DEFAULT_FADE_COLOR & 0xffffff));
            int bottom = Math.min(child.getBottom(), slideableView.getTop());
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), bottom, coveredFadePaint);
        }
        return result;
    }
}
