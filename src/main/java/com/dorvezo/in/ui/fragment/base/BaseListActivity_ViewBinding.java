/*
 * Connects a BaseListActivity to its views after the parent binding has run. recyclerView is
 * looked up as a required view, and mSwipeRefreshLayout as an optional one that may stay null.
 * unbind drops the stored target, nulls both fields and then lets the parent clear its own
 * bindings.
 */
package com.dorvezo.in.ui.fragment.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BaseListActivity target6;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    super(target, source);
    this.target6 = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The optional lookup leaves the field null when the layout has no such view, which matches
    // the @Nullable field.
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target6 = this.target6;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target6 = null;

    target6.recyclerView = null;
    target6.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
