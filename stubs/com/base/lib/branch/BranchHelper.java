// Stand-in for the Branch SDK wrapper: no attribution server, so a session reports only what is
// known on the device - whether this is the first session and, when the app was opened from a link,
// that link and its query parameters.
package com.base.lib.branch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class BranchHelper {

    public interface BranchInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class BranchError {
        private final String message;

        BranchError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private BranchHelper() {
    }

    public static Session getSession(Activity activity) {
        return new Session(activity);
    }

    public static final class Session {
        private final Activity activity;
        private BranchInitListener listener;
        private Uri link;

        Session(Activity activity) {
            this.activity = activity;
        }

        public Session setInitListener(BranchInitListener listener) {
            this.listener = listener;
            return this;
        }

        public Session withLinkData(Uri link) {
            this.link = link;
            return this;
        }

        public void startSession() {
            new Handler(Looper.getMainLooper()).post(this::finish);
        }

        /** A new intent restarts the session with the link the activity now carries. */
        public void reInit() {
            link = activity.getIntent() != null ? activity.getIntent().getData() : null;
            startSession();
        }

        private void finish() {
            if (listener == null) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("standin_branch", Activity.MODE_PRIVATE);
            boolean first = !prefs.getBoolean("opened", false);
            prefs.edit().putBoolean("opened", true).apply();
            JSONObject params = new JSONObject();
            try {
                params.put("+is_first_session", first);
                params.put("+clicked_branch_link", link != null);
                params.put("+match_guaranteed", false);
                if (link != null) {
                    params.put("~referring_link", link.toString());
                    if (link.isHierarchical()) {
                        for (String name : link.getQueryParameterNames()) {
                            params.put(name, link.getQueryParameter(name));
                        }
                    }
                }
            } catch (JSONException e) {
                listener.onInitFinished(null, new BranchError(e.getMessage()));
                return;
            }
            listener.onInitFinished(params, null);
        }
    }
}
