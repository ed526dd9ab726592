/*
 * Callback that receives a key code with its KeyEvent and returns a boolean.
 */
package com.bb.aa.util;

import android.view.KeyEvent;

public interface KeyEventListener {

    boolean onKey(int keyCode, KeyEvent event);

}
