/*
 * Uses ButterKnife to wire the fragment's title text and left icon from the inflated view tree,
 * sending left-icon clicks to the fragment's OnClick. unbind undoes that wiring and then hands off
 * to the base list binding.
 */
package com.dorvezo.in.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseListFragment_ViewBinding;

public class MyMessageListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  public MyMessageListFragment target;

  /**
   * Kept so unbind can detach the listener, which holds the fragment.
   */
  public View leftIconView;

  @UiThread
  public MyMessageListFragment_ViewBinding(final MyMessageListFragment fragment, View source) {
    super(fragment, source);

    this.target = fragment;

    View view;
    fragment.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    fragment.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageListFragment fragment = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.titleTv = null;
    fragment.leftIcon = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // Runs last so the base list binding clears its own fields after this subclass is done.
    super.unbind();
  }
}
