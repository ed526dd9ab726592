// Stand-in for EasyPopup 1.1.x: a PopupWindow placed against an anchor view (only the members this app calls).
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    /** initViews runs once, when the content view is first built. */
    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    /** Vertical placement against the anchor (YGravity). */
    public static final int Y_CENTER = 0, Y_ABOVE = 1, Y_BELOW = 2, Y_ALIGN_TOP = 3, Y_ALIGN_BOTTOM = 4;
    /** Horizontal placement against the anchor (XGravity). */
    public static final int X_CENTER = 0, X_LEFT = 1, X_RIGHT = 2, X_ALIGN_LEFT = 3, X_ALIGN_RIGHT = 4;

    private final Context context;
    private int layoutId;
    private boolean focusAndOutsideEnable = true;
    private OnViewListener onViewListener;
    private PopupWindow popupWindow;
    private View contentView;

    private EasyPopup(Context context) {
        this.context = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** true: the popup takes focus and closes on an outside touch or back. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    public EasyPopup apply() {
        if (popupWindow != null) return this;
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (onViewListener != null) onViewListener.initViews(contentView, this);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows the popup at yGravity/xGravity of anchor, moved by x and y px. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        apply();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // Offsets are relative to the anchor's bottom-left corner (showAsDropDown).
        int dx;
        switch (xGravity) {
            case X_LEFT: dx = -w; break;
            case X_RIGHT: dx = aw; break;
            case X_ALIGN_LEFT: dx = 0; break;
            case X_ALIGN_RIGHT: dx = aw - w; break;
            default: dx = (aw - w) / 2;
        }
        int dy;
        switch (yGravity) {
            case Y_ABOVE: dy = -(ah + h); break;
            case Y_BELOW: dy = 0; break;
            case Y_ALIGN_TOP: dy = -ah; break;
            case Y_ALIGN_BOTTOM: dy = -h; break;
            default: dy = -(ah + h) / 2;
        }
        popupWindow.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
