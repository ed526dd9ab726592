// Stand-in for a Facebook Graph request: no network; GET /me is answered from the signed-in local
// account (only the fields asked for), anything else fails (null body).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(new GraphResponse(answer()));
            }
        });
    }

    private JSONObject answer() {
        if (accessToken == null || httpMethod != HttpMethod.GET || !"/me".equals(graphPath)) {
            return null;
        }
        String fieldList = parameters.getString("fields", "id,name");
        List<String> fields = Arrays.asList(fieldList.split(","));
        JSONObject me = new JSONObject();
        try {
            String userId = accessToken.getUserId();
            if (fields.contains("id")) {
                me.put("id", userId);
            }
            if (fields.contains("name")) {
                me.put("name", "Facebook user " + userId);
            }
            if (fields.contains("email") && accessToken.getPermissions().contains("email")) {
                me.put("email", userId + "@example.com");
            }
            if (fields.contains("picture")) {
                // The local account has no photo.
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            }
            if (fields.contains("permissions")) {
                JSONArray data = new JSONArray();
                for (String permission : accessToken.getPermissions()) {
                    data.put(new JSONObject().put("permission", permission).put("status", "granted"));
                }
                me.put("permissions", new JSONObject().put("data", data));
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
