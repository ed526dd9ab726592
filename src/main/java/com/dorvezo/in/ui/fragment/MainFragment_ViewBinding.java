/*
 * Binds MainFragment's four annotated view fields from the inflated source view and sends leftIcon
 * clicks to MainFragment.OnClick. unbind clears the fields and the click listener; it may be
 * called only once.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  public MainFragment target;

  public View viewLeftIcon;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    super(target, source);

    this.target = target;

    // If a view is missing or has the wrong type, a required lookup fails, and the quoted field
    // name identifies it.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.llTabs = Utils.findRequiredView(source, R.id.ll_tabs, "field 'llTabs'");
    View view = Utils.findRequiredView(source, R.id.leftIcon, "method 'OnClick'");
    viewLeftIcon = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.dragView = null;
    target.mViewPager = null;
    target.llTabs = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    super.unbind();
  }
}
