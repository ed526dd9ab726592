/*
 * Connects FeedbackAndHelpFragment's title text and back icon to its fields and routes back-icon
 * clicks to the fragment's OnClick. unbind clears both fields, detaches the listener and then
 * releases the base binding's views.
 */
package com.dorvezo.in.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

public class FeedbackAndHelpFragment_ViewBinding extends BaseFragment_ViewBinding {
  public FeedbackAndHelpFragment target;

  /**
   * Kept so unbind can remove the click listener after target.leftIcon is nulled.
   */
  public View leftIconView;

  @UiThread
  public FeedbackAndHelpFragment_ViewBinding(final FeedbackAndHelpFragment target, View source) {
    super(target, source);

    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // Debouncing listener; the fragment's OnClick adds its own ClickUtils fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAndHelpFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftIcon = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    super.unbind();
  }
}
