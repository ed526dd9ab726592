/*
 * Binds and releases the base fragment's one optional view, the refresh layout; layouts without it
 * leave the field null.
 */
package com.dorvezo.in.ui.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  public BaseFragment baseFragment;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment baseFragment, View source) {
    this.baseFragment = baseFragment;

    // The optional lookup tolerates an absent id, unlike the required lookups in TestFragment's
    // binding, so layouts without a refresh layout still bind.
    baseFragment.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    BaseFragment baseFragment = this.baseFragment;
    if (baseFragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.baseFragment = null;

    baseFragment.mSwipeRefreshLayout = null;
  }
}
