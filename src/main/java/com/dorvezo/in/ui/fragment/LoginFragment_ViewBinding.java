/*
 * Binds a LoginFragment's layout views to its fields and sends taps on seven clickable views to
 * the fragment's single OnClick method, then undoes all of this on unbind. The constructor first
 * lets the base binding run. It then looks up each view by id in the source view, casts it to the
 * field's type and stores it in the fragment. Clickable views are also kept in this object so
 * their listeners can be removed later. unbind is meant to run once, after the constructor: it
 * nulls the fragment's fields, detaches the listeners, then lets the base class clear its own
 * part.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Stays set until unbind, and null afterwards marks the bindings as cleared, so a second unbind
   * throws.
   */
  public LoginFragment target;

  /**
   * Each of these fields holds the view that got a click listener here, so unbind can still detach
   * it after the matching fragment field has been nulled.
   */
  public View doCancelView;

  public View getCodeView;

  public View doLoginView;

  public View loginByWxView;

  public View loginByQQView;

  public View loginBySinaView;

  public View dealLinView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // The base binding runs before this class binds its own views.
    super(target, source);

    this.target = target;

    // If the id is missing from the layout or its view has another type, this throws an exception
    // naming the field instead of leaving the field null.
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    // The description names both the field and the OnClick method, so a missing view is reported
    // against both bindings.
    view = Utils.findRequiredView(source, R.id.doCancel, "field 'doCancel' and method 'OnClick'");
    target.doCancel = Utils.castView(view, R.id.doCancel, "field 'doCancel'", ImageView.class);
    doCancelView = view;
    // The debouncing listener drops repeated taps that come in before the first one is handled, so
    // a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener passes the tapped view, so OnClick has to tell the seven sources apart,
        // for example by their ids.
        target.OnClick(clickedView);
      }
    });
    target.phoneEdi = Utils.findRequiredViewAsType(source, R.id.phoneEdi, "field 'phoneEdi'", EditText.class);
    target.codeEdi = Utils.findRequiredViewAsType(source, R.id.codeEdi, "field 'codeEdi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'OnClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.doLogin, "field 'doLogin' and method 'OnClick'");
    target.doLogin = Utils.castView(view, R.id.doLogin, "field 'doLogin'", Button.class);
    doLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByWx, "field 'loginByWx' and method 'OnClick'");
    target.loginByWx = Utils.castView(view, R.id.loginByWx, "field 'loginByWx'", LinearLayout.class);
    loginByWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByQQ, "field 'loginByQQ' and method 'OnClick'");
    target.loginByQQ = Utils.castView(view, R.id.loginByQQ, "field 'loginByQQ'", LinearLayout.class);
    loginByQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBySina, "field 'loginBySina' and method 'OnClick'");
    target.loginBySina = Utils.castView(view, R.id.loginBySina, "field 'loginBySina'", LinearLayout.class);
    loginBySinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // These two text views get no listener; only the enclosing dealLin row reacts to taps.
    target.dealTv1 = Utils.findRequiredViewAsType(source, R.id.dealTv1, "field 'dealTv1'", TextView.class);
    target.dealTv2 = Utils.findRequiredViewAsType(source, R.id.dealTv2, "field 'dealTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dealLin, "field 'dealLin' and method 'OnClick'");
    target.dealLin = Utils.castView(view, R.id.dealLin, "field 'dealLin'", LinearLayout.class);
    dealLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below once this.target is set to
    // null.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.titleTv = null;
    target.doCancel = null;
    target.phoneEdi = null;
    target.codeEdi = null;
    target.getCode = null;
    target.doLogin = null;
    target.loginByWx = null;
    target.loginByQQ = null;
    target.loginBySina = null;
    target.dealTv1 = null;
    target.dealTv2 = null;
    target.dealLin = null;

    // Listeners are removed through the stored views, because the fragment's own fields were
    // already nulled above.
    doCancelView.setOnClickListener(null);
    doCancelView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    doLoginView.setOnClickListener(null);
    doLoginView = null;
    loginByWxView.setOnClickListener(null);
    loginByWxView = null;
    loginByQQView.setOnClickListener(null);
    loginByQQView = null;
    loginBySinaView.setOnClickListener(null);
    loginBySinaView = null;
    dealLinView.setOnClickListener(null);
    dealLinView = null;

    // The base class clears its bindings last, after this class's own views and listeners are
    // gone.
    super.unbind();
  }
}
