/*
 * Listener with start, stop, pause and resume notifications plus error and warning callbacks that
 * carry a message.
 */
package com.app.lib.helper;

public interface ImageCallback
{

    void onStart();

    void onStop();

    void onError(String msg);

    void onWarning(String msg);

    void onPause();

    void onResume();
}
