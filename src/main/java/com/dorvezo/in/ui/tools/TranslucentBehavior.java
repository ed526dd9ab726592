/*
 * A CoordinatorLayout behavior that fades its child in as an AppBarLayout sibling scrolls off the
 * top.
 */
package com.dorvezo.in.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Top行为
 *
 */
public class TranslucentBehavior extends CoordinatorLayout.Behavior<View> {

    public TranslucentBehavior() {

    }

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // With a 600px bar and a 150px child, a top of -500 gives y 50 and alpha 1/3, a top of
        // -600 or beyond gives full opacity, and a top of -450 or higher keeps the child
        // transparent.
        float y = Math.abs(dependency.getTop()) - (dependency.getHeight() - child.getHeight());
        if (y > 0) {
            child.setAlpha(Math.min(y, child.getHeight()) / child.getHeight());
        } else {
            child.setAlpha(0);
        }
        return true;
    }
}
