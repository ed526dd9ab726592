/*
 * Tells a listener when the app as a whole moves between foreground and background by counting
 * started activities through application lifecycle callbacks. register stores the listener and
 * hooks the callbacks; unregister unhooks them but leaves the count and listener in place.
 */
package com.bb.aa.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundMonitor {
    public ForegroundListener listener;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities between onStart and onStop; it starts at 0 when this object is
        // created, so activities already started before register are not counted.
        int activityCount = 0;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount ++;
            // Only the 0 to 1 step reports foreground, so moving between two screens (the new one
            // starts before the old stops, count 1, 2, 1) reports nothing.
            if(activityCount == 1 && listener != null) listener.onForeground();
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount --;
            if(activityCount == 0 && listener != null) listener.onBackground();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
}
