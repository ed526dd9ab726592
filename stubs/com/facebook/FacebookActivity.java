// Stand-in for the Facebook SDK's login/share screen. Login completes at once with this install's
// plain local account (id kept in preferences) and a fresh token made from a counter; a share shows
// the link with Post and Cancel, and the viewer decides. Needs its <activity> entry in the manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FacebookActivity extends Activity {
    public static final String EXTRA_MODE = "standin.mode";
    public static final String MODE_LOGIN = "login";
    public static final String MODE_SHARE = "share";
    public static final String EXTRA_PERMISSIONS = "standin.permissions";
    public static final String EXTRA_TOKEN = "standin.token";
    public static final String EXTRA_USER_ID = "standin.userId";
    public static final String EXTRA_LINK = "standin.link";
    public static final String EXTRA_TITLE = "standin.title";
    public static final String EXTRA_POST_ID = "standin.postId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("standin_facebook", MODE_PRIVATE);
        if (MODE_LOGIN.equals(getIntent().getStringExtra(EXTRA_MODE))) {
            String userId = prefs.getString("user", null);
            if (userId == null) {
                userId = "local-fb-" + Long.toHexString(System.currentTimeMillis());
            }
            int counter = prefs.getInt("tokens", 0) + 1;
            prefs.edit().putString("user", userId).putInt("tokens", counter).apply();
            Intent result = new Intent();
            result.putExtra(EXTRA_USER_ID, userId);
            result.putExtra(EXTRA_TOKEN, "fbtoken-" + userId + "-" + counter);
            result.putExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS));
            setResult(RESULT_OK, result);
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView link = new TextView(this);
        link.setText(getIntent().getStringExtra(EXTRA_LINK));
        Button post = new Button(this);
        post.setText("Post");
        post.setOnClickListener(v -> {
            int posts = prefs.getInt("posts", 0) + 1;
            prefs.edit().putInt("posts", posts).apply();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_POST_ID, "post-" + posts));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(link);
        root.addView(post);
        root.addView(cancel);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
