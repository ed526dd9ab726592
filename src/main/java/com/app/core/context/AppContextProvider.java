package com.app.core.context;

import android.content.Context;

import com.dorvezo.in.ui.App;

/**
 * The application context.
 */
public class AppContextProvider {
    public static Context get() {
        return App.getInstance();
    }
}
