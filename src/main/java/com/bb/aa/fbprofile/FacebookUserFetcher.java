/*
 * Turns a Graph API profile response into a FacebookUser and passes it to a listener. The
 * constructor stores the listener and builds graphCallback, which can be given to
 * FacebookMeRequest.requestMe, whose requested fields match the ones parsed here.
 */
package com.bb.aa.fbprofile;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dorvezo.in.model.FacebookUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUserFetcher {

    public interface UserCallback {
        void onCompleted(FacebookUser user);
    }

    public UserCallback listener;

    public GraphRequest.Callback graphCallback;

    public FacebookUserFetcher(UserCallback listener) {
        this.listener = listener;

        graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // The listener gets a null user when parsing throws, for instance when picture,
                // name, id or permissions is missing.
                FacebookUser user = null;
                try {
                    JSONObject object = response.getJSONObject();
                    if (object != null) {
                        user = parseFacebookUser(object);
                    }else {
                        // A response without a JSON body returns here, so the listener is not
                        // called for it.
                        return;
                    }
                } catch (JSONException e) {
                    //gracefully skip this catch
                }

                FacebookUserFetcher.this.listener.onCompleted(user);
            }
        };

    }

    private FacebookUser parseFacebookUser(JSONObject object) throws JSONException {
        JSONObject picture = object.getJSONObject("picture");
        JSONObject data = picture.getJSONObject("data");
        Uri uri = Uri.parse(data.getString("url"));

        String name = object.getString("name");
        String id = object.getString("id");

        String email = null;
        // Email and gender are optional and stay null when absent, while the other fields throw
        // JSONException if missing.
        if (object.has("email")) {
            email = object.getString("email");
        }

        String gender = null;
        if (object.has("gender")) {
            gender = object.getString("gender");
        }

        // Flattens the permissions array into text: a "Permissions:" header, then one "permission:
        // status" line per entry, so two entries give three lines.
        StringBuilder permissionsBuilder = new StringBuilder();
        JSONObject permissions = object.getJSONObject("permissions");
        JSONArray permissionsData = permissions.getJSONArray("data");
        permissionsBuilder.append("Permissions:\n");
        for (int i = 0; i < permissionsData.length(); i++) {
            permissionsBuilder.append(permissionsData.getJSONObject(i).get("permission"));
            permissionsBuilder.append(": ");
            permissionsBuilder.append(permissionsData.getJSONObject(i).get("status"));
            permissionsBuilder.append("\n");
        }
        String userPermissions = permissionsBuilder.toString();

        return new FacebookUser(uri, name, id, email, userPermissions, gender);
    }

    public GraphRequest.Callback getGraphCallback() {
        return graphCallback;
    }

}
