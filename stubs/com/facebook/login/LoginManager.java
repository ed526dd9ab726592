// Stand-in for the Facebook SDK login manager: opens the stand-in Facebook screen and turns its
// result into a LoginResult (and the current access token) through the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
            if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onError(new FacebookException("Login failed"));
                return;
            }
            String[] permissions = data.getStringArrayExtra(FacebookActivity.EXTRA_PERMISSIONS);
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID),
                    new HashSet<>(permissions == null ? Arrays.asList("public_profile") : Arrays.asList(permissions)));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(fragment.requireContext(), FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_MODE, FacebookActivity.MODE_LOGIN);
        intent.putExtra(FacebookActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        fragment.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
