// Stand-in for XPopup 2.0.x XPopupCallback (no-argument form): popup life-cycle events; every method has an empty default.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** Once, after the content is created. */
    default void onCreated() {
    }

    /** Before every show animation. */
    default void beforeShow() {
    }

    default void onShow() {
    }

    /** Before every dismiss animation. */
    default void beforeDismiss() {
    }

    default void onDismiss() {
    }

    /** Return true to keep the popup open on back. */
    default boolean onBackPressed() {
        return false;
    }
}
