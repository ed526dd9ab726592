// Stand-in for EasyFloat 1.x: in-activity floating views. A float is a view added to the activity's content layout
// and tagged with its float tag (the activity's class name when no tag is given); it can be dragged, shown and hidden.
package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {
    private final Activity activity;
    private String tag;
    private int layoutId;
    private OnInvokeView invokeView;
    private boolean dragEnable = true;
    private int gravity = Gravity.TOP | Gravity.START;
    private int offsetX;
    private int offsetY;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        this.layoutId = layoutId;
        this.invokeView = invokeView;
        return this;
    }

    public EasyFloat setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
        return this;
    }

    public EasyFloat setGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    /** Adds the float to the activity (once per tag) and shows it. */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || layoutId == 0) return;
        String key = key(activity, tag);
        View existing = content.findViewWithTag(key);
        if (existing != null) {
            existing.setVisibility(View.VISIBLE);
            return;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        view.setTag(key);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        content.addView(view, lp);
        if (invokeView != null) invokeView.invoke(view);
        if (dragEnable) makeDraggable(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void makeDraggable(View view) {
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY, startX, startY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX;
                        float dy = e.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) > slop) dragging = true;
                        if (dragging) {
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                            v.setPressed(false);
                        }
                        return dragging;
                    default:
                        return dragging;
                }
            }
        });
    }

    private static String key(Activity activity, String tag) {
        return tag != null ? tag : activity.getComponentName().getClassName();
    }

    private static View find(Activity activity, String tag) {
        if (activity == null || activity.getWindow() == null) return null;
        View content = activity.findViewById(android.R.id.content);
        return content == null ? null : content.findViewWithTag(key(activity, tag));
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String tag) {
        View view = find(activity, tag);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity) {
        hide(activity, null);
    }

    public static void hide(Activity activity, String tag) {
        View view = find(activity, tag);
        if (view != null) view.setVisibility(View.GONE);
    }
}
