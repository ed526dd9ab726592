/*
 * Connects VideoDetailForDownloadActivity's view fields to views in its layout and sends clicks on
 * the speed button and back icon to the activity's OnClick method. The constructor looks up each
 * id under the given root and fails if a required view is missing or has the wrong type. It keeps
 * the two clickable views so that unbind can remove their listeners, and unbind clears every field
 * and may run only once.
 */
package com.dorvezo.in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.base.BaseActivity_ViewBinding;

public class VideoDetailForDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
    public VideoDetailForDownloadActivity activity;
    public View doFastPlayView;
    public View backIconView;

    @UiThread
    public VideoDetailForDownloadActivity_ViewBinding(VideoDetailForDownloadActivity activity) {
        // Uses the window's decor view as the root, so it must be called after the activity's
        // content view has been set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailForDownloadActivity_ViewBinding(VideoDetailForDownloadActivity target, View source) {
        super(target, source);

        activity = target;

        target.detailVideoContainer = Utils.findRequiredViewAsType(source, R.id.detailVideoContainer, "field 'detailVideoContainer'", FrameLayout.class);
        target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        View view;
        // A single lookup supplies both the typed field and the click target, so the field and the
        // listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.doFastPlay, "field 'doFastPlay' and method 'OnClick'");
        target.doFastPlay = Utils.castView(view, R.id.doFastPlay, "field 'doFastPlay'", TextView.class);
        doFastPlayView = view;
        // The anonymous listener holds on to target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'OnClick'");
        target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.videoTitleRe = Utils.findRequiredViewAsType(source, R.id.videoTitleRe, "field 'videoTitleRe'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoDetailForDownloadActivity target = activity;
        // The first unbind nulls activity, so a second call throws instead of silently clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.detailVideoContainer = null;
        target.videoTitleTv = null;
        target.shadow = null;
        target.doFastPlay = null;
        target.backIcon = null;
        target.videoTitleRe = null;

        doFastPlayView.setOnClickListener(null);
        doFastPlayView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;

        super.unbind();
    }
}
