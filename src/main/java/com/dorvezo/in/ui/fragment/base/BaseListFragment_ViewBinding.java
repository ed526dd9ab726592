/*
 * Binds recyclerView into a BaseListFragment as a required view after the parent binding runs.
 * unbind nulls that field, then calls the parent's unbind. Calling unbind twice throws.
 */
package com.dorvezo.in.ui.fragment.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorvezo.in.R;

public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
  public BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    super(target, source);
    this.target = target;

    // The lookup throws if the source view tree has no recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
