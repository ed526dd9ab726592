/*
 * Binds the WebviewFragment layout into the fragment's fields: the title bar, the content
 * container, the share bar with its coin label, the ad and activity frames, a Lottie loading
 * animation and a status-bar view. Six views forward their clicks to the fragment's one OnClick
 * method, passing the clicked view: the back icon and the five share entries for Facebook,
 * Twitter, WhatsApp, Messenger and copy link. Each of those six views is also kept in a field of
 * this binding, so unbind can detach its listener after the fragment's fields are cleared. unbind
 * runs at most once; the base binding binds first in the constructor and is released last.
 */
package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;

public class WebviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  public WebviewFragment target;

  /**
   * References kept for listener removal; they point to the same objects as the matching fragment
   * fields but survive the nulling in unbind.
   */
  public View leftIconView;

  public View shareToFacebookView;

  public View shareToTwitterView;

  public View shareToWhatsappView;

  public View shareToMessengerView;

  public View copyLinkView;

  @UiThread
  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup here is required: a missing id or wrong widget type throws during construction
    // with the quoted field name in the message.
    target.titleWrapperLin = Utils.findRequiredViewAsType(source, R.id.titleWrapperLin, "field 'titleWrapperLin'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.shareBottomRe = Utils.findRequiredViewAsType(source, R.id.shareBottomRe, "field 'shareBottomRe'", RelativeLayout.class);
    target.shareCoinsTv = Utils.findRequiredViewAsType(source, R.id.shareCoinsTv, "field 'shareCoinsTv'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the typed fragment field
    // and the untyped reference used for the listener.
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "field 'shareToFacebook' and method 'OnClick'");
    target.shareToFacebook = Utils.castView(view, R.id.shareToFacebook, "field 'shareToFacebook'", LinearLayout.class);
    shareToFacebookView = view;
    // All share entries use the same handler; the clicked view p0 is the only thing that tells
    // them apart when it reaches OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "field 'shareToTwitter' and method 'OnClick'");
    target.shareToTwitter = Utils.castView(view, R.id.shareToTwitter, "field 'shareToTwitter'", LinearLayout.class);
    shareToTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "field 'shareToWhatsapp' and method 'OnClick'");
    target.shareToWhatsapp = Utils.castView(view, R.id.shareToWhatsapp, "field 'shareToWhatsapp'", LinearLayout.class);
    shareToWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "field 'shareToMessenger' and method 'OnClick'");
    target.shareToMessenger = Utils.castView(view, R.id.shareToMessenger, "field 'shareToMessenger'", LinearLayout.class);
    shareToMessengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "field 'copyLink' and method 'OnClick'");
    target.copyLink = Utils.castView(view, R.id.copyLink, "field 'copyLink'", LinearLayout.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.adFramelayout = Utils.findRequiredViewAsType(source, R.id.adFramelayout, "field 'adFramelayout'", FrameLayout.class);
    // holderView and v_status_bar have no declared type, so any View in the layout is accepted for
    // them.
    target.holderView = Utils.findRequiredView(source, R.id.holderView, "field 'holderView'");
    target.activeFramelayout1 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout1, "field 'activeFramelayout1'", FrameLayout.class);
    target.activeFramelayout2 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout2, "field 'activeFramelayout2'", FrameLayout.class);
    // loading must be a LottieAnimationView in the layout, or binding fails.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleWrapperLin = null;
    target.titleTv = null;
    target.leftIcon = null;
    target.container = null;
    target.shareBottomRe = null;
    target.shareCoinsTv = null;
    target.shareToFacebook = null;
    target.shareToTwitter = null;
    target.shareToWhatsapp = null;
    target.shareToMessenger = null;
    target.copyLink = null;
    target.adFramelayout = null;
    target.holderView = null;
    target.activeFramelayout1 = null;
    target.activeFramelayout2 = null;
    target.loading = null;
    target.v_status_bar = null;

    // Listeners are removed through the binding's own references, since the fragment fields were
    // nulled above.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    shareToFacebookView.setOnClickListener(null);
    shareToFacebookView = null;
    shareToTwitterView.setOnClickListener(null);
    shareToTwitterView = null;
    shareToWhatsappView.setOnClickListener(null);
    shareToWhatsappView = null;
    shareToMessengerView.setOnClickListener(null);
    shareToMessengerView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;

    // The base binding releases its views after this subclass has cleared its own.
    super.unbind();
  }
}
