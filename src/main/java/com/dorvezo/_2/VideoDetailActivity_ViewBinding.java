/*
 * Binds the activity's layout views into its public fields and attaches the back icon's click
 * handler, then clears all of it in unbind. The one-argument constructor looks views up from the
 * window's decor view. Every lookup is required, so a missing view or one of the wrong type fails
 * at bind time instead of leaving a null field.
 */
package com.dorvezo._2;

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

public class VideoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  public VideoDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View backIconView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.detailVideoContainer = Utils.findRequiredViewAsType(source, R.id.detailVideoContainer, "field 'detailVideoContainer'", FrameLayout.class);
    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.doFastPlay = Utils.findRequiredViewAsType(source, R.id.doFastPlay, "field 'doFastPlay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'OnClick'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
    backIconView = view;
    // This listener debounces clicks, in addition to the isFastClick check inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.videoTitleRe = Utils.findRequiredViewAsType(source, R.id.videoTitleRe, "field 'videoTitleRe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailVideoContainer = null;
    target.videoTitleTv = null;
    target.shadow = null;
    target.doFastPlay = null;
    target.backIcon = null;
    target.videoTitleRe = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    // Base-class bindings are cleared after this class's own.
    super.unbind();
  }
}
