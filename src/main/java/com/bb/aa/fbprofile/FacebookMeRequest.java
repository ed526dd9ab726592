/*
 * Sends an asynchronous Graph API GET for the current user's picture, name, id, email, permissions
 * and gender, using whatever access token is current, and hands the response to the given
 * callback.
 */
package com.bb.aa.fbprofile;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class FacebookMeRequest {

    public static final String ME_ENDPOINT = "/me";

    public static void requestMe(GraphRequest.Callback callback) {
        Bundle params = new Bundle();
        params.putString("fields", "picture,name,id,email,permissions,gender");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                params,
                HttpMethod.GET,
                callback
        );
        request.executeAsync();
    }

}
