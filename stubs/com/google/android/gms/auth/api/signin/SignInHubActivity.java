// Stand-in for Google's sign-in screen: signs in at once with this install's plain local account
// (its id kept in preferences) and a fresh id token made from a counter, then returns RESULT_OK.
// Needs its <activity> entry in the manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "standin.serverClientId";
    static final String EXTRA_ACCOUNT_ID = "standin.accountId";
    static final String EXTRA_ID_TOKEN = "standin.idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("standin_google_signin", MODE_PRIVATE);
        String accountId = prefs.getString("account", null);
        if (accountId == null) {
            accountId = "local-google-" + Long.toHexString(System.currentTimeMillis());
        }
        int counter = prefs.getInt("tokens", 0) + 1;
        prefs.edit().putString("account", accountId).putInt("tokens", counter).apply();

        Intent result = new Intent();
        result.putExtra(EXTRA_ACCOUNT_ID, accountId);
        if (getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
            result.putExtra(EXTRA_ID_TOKEN, "idtoken-" + accountId + "-" + counter);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
