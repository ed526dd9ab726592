package com.app.lib.anim;

import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Popup animator that slides the popup's content in the given direction. The target is the
 * popup's content view, which BasePopupView hands over before the animation starts.
 */
public class SlideAnimator extends TranslateAnimator {
    public SlideAnimator(PopupAnimation popupAnimation) {
        super(null, popupAnimation);
    }
}
