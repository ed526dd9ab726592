/*
 * Wires CommitQuestionFragment's view fields to the views in the inflated root after the base
 * binding has run, and nulls them again in unbind. Each lookup is required, so a layout lacking
 * one of these ids fails at bind time with a message naming the field.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

public class CommitQuestionFragment_ViewBinding extends BaseFragment_ViewBinding {
  public CommitQuestionFragment target;

  @UiThread
  public CommitQuestionFragment_ViewBinding(CommitQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.dev = Utils.findRequiredView(source, R.id.dev, "field 'dev'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.flagBg = Utils.findRequiredViewAsType(source, R.id.flagBg, "field 'flagBg'", RelativeLayout.class);
    target.flagImg = Utils.findRequiredViewAsType(source, R.id.flagImg, "field 'flagImg'", ImageView.class);
    target.titleEdi = Utils.findRequiredViewAsType(source, R.id.titleEdi, "field 'titleEdi'", EditText.class);
  }

  @Override
  public void unbind() {
    CommitQuestionFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.dev = null;
    target.container = null;
    target.img = null;
    target.flagBg = null;
    target.flagImg = null;
    target.titleEdi = null;

    // The subclass's own fields are cleared first; the base class then releases whatever it bound.
    super.unbind();
  }
}
