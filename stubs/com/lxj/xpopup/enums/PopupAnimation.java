// Stand-in for XPopup 2.0.x PopupAnimation: the show/dismiss animations this app asks for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    TranslateAlphaFromBottom,
    ScrollAlphaFromBottom,
    NoAnimation
}
