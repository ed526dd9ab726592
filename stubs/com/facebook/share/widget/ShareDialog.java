// Stand-in for the Facebook SDK share dialog: opens the stand-in Facebook screen with the link; the
// viewer's Post/Cancel comes back through the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new Sharer.Result(data.getStringExtra(FacebookActivity.EXTRA_POST_ID)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Share failed"));
            }
        });
    }

    public void show(ShareLinkContent content, Mode mode) {
        activity.startActivityForResult(intentFor(activity, content), CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    static Intent intentFor(Activity activity, ShareLinkContent content) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_MODE, FacebookActivity.MODE_SHARE);
        intent.putExtra(FacebookActivity.EXTRA_TITLE, content.getContentTitle());
        intent.putExtra(FacebookActivity.EXTRA_LINK, content.getContentUrl() == null ? null : content.getContentUrl().toString());
        return intent;
    }
}
