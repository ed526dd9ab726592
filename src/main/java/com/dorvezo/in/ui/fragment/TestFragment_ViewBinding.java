/*
 * Binds TestFragment's views: the base binding first sets the optional refresh layout, then the
 * three required views are looked up by id and stored in the fragment's fields. unbind nulls them
 * and then lets the base clear its own field.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

public class TestFragment_ViewBinding extends BaseFragment_ViewBinding {
  public TestFragment fragment;

  @UiThread
  public TestFragment_ViewBinding(TestFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    fragment.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    fragment.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
  }

  @Override
  public void unbind() {
    TestFragment fragment = this.fragment;
    // A second unbind throws, because the first one already cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.titleTv = null;
    fragment.leftIcon = null;
    fragment.close = null;
    super.unbind();
  }
}
