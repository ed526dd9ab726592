// Stand-in for XPopup 2.0.x TranslateAnimator: slides the content in from the bottom (with a fade for the Alpha kinds).
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {
    private float startY;
    private boolean fade;

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        int height = targetView.getHeight();
        startY = height > 0 ? height : targetView.getResources().getDisplayMetrics().heightPixels;
        fade = popupAnimation != PopupAnimation.TranslateFromBottom;
        targetView.setTranslationY(startY);
        if (fade) targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        targetView.animate().translationY(0f).alpha(1f).setInterpolator(new DecelerateInterpolator())
                .setDuration(getDuration()).start();
    }

    @Override
    public void animateDismiss() {
        int height = targetView.getHeight();
        if (height > 0) startY = height;
        targetView.animate().translationY(startY).alpha(fade ? 0f : 1f).setInterpolator(new DecelerateInterpolator())
                .setDuration(getDuration()).start();
    }
}
