// Stand-in for XPopup 2.0.x PopupInfo: the options a Builder hands to its popup (fields this app reads or sets).
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow = false;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput = false;
    /** The view the popup was opened from (Builder.atView). */
    public View anchorView;
    public PopupAnimation popupAnimation;
    public PopupAnimator customAnimator;
    public XPopupCallback xPopupCallback;
    /** Largest content height in px; 0 means no limit. */
    public int maxHeight;
    /** Vertical shift of the content in px. */
    public int offsetY;
    /** The window's decor view the popup is added to. */
    public ViewGroup decorView;
}
