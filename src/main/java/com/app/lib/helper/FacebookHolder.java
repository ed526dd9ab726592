/*
 * Holds a single Facebook SDK CallbackManager through a public field with a getter and setter; it
 * is assigned only from outside.
 */
package com.app.lib.helper;

import com.facebook.CallbackManager;

public class FacebookHolder {
    public CallbackManager callbackManager;
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }
}
