// Stand-in for the Facebook SDK Messenger dialog: opens the stand-in Facebook screen with the link.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class MessageDialog {
    private final Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        activity.startActivity(ShareDialog.intentFor(activity, content));
    }
}
