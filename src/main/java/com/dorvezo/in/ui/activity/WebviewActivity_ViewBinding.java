/*
 * Connects WebviewActivity's fields to views in its layout: the refresh layout, the content
 * container, the share bar with its coins text, and the ad and activity frames. The four share
 * buttons, copyLink and leftIcon all forward their clicks to the activity's single OnClick method,
 * which has to tell them apart by id. Each clickable view is kept in a field so that unbind can
 * remove its listener. unbind clears every target field and throws if it is called a second time.
 */
package com.dorvezo.in.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WebviewActivity target;

  /**
   * view2 to view6 hold, in order, the shareToFacebook, shareToTwitter, shareToWhatsapp,
   * shareToMessenger and copyLink views, so unbind can detach their listeners.
   */
  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public View view6;

  public View leftIconView;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Uses the window's decor view as the root, so it is only valid once WebviewActivity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view found is not of the requested
    // class, and the quoted text names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.shareBottomRe = Utils.findRequiredViewAsType(source, R.id.shareBottomRe, "field 'shareBottomRe'", RelativeLayout.class);
    target.shareCoinsTv = Utils.findRequiredViewAsType(source, R.id.shareCoinsTv, "field 'shareCoinsTv'", TextView.class);
    // Every id here must exist in the inflated layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "field 'shareToFacebook' and method 'OnClick'");
    target.shareToFacebook = Utils.castView(view, R.id.shareToFacebook, "field 'shareToFacebook'", LinearLayout.class);
    view2 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, then passes the view to OnClick so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "field 'shareToTwitter' and method 'OnClick'");
    target.shareToTwitter = Utils.castView(view, R.id.shareToTwitter, "field 'shareToTwitter'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "field 'shareToWhatsapp' and method 'OnClick'");
    target.shareToWhatsapp = Utils.castView(view, R.id.shareToWhatsapp, "field 'shareToWhatsapp'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "field 'shareToMessenger' and method 'OnClick'");
    target.shareToMessenger = Utils.castView(view, R.id.shareToMessenger, "field 'shareToMessenger'", LinearLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "field 'copyLink' and method 'OnClick'");
    target.copyLink = Utils.castView(view, R.id.copyLink, "field 'copyLink'", LinearLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These four views are bound for field access only; no listener is set on them, so unbind just
    // nulls them.
    target.adFramelayout = Utils.findRequiredViewAsType(source, R.id.adFramelayout, "field 'adFramelayout'", FrameLayout.class);
    target.holderView = Utils.findRequiredView(source, R.id.holderView, "field 'holderView'");
    target.activeFramelayout1 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout1, "field 'activeFramelayout1'", FrameLayout.class);
    target.activeFramelayout2 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout2, "field 'activeFramelayout2'", FrameLayout.class);
    // leftIcon is bound only for its click, with no field on the activity, so unbind clears its
    // listener but has no activity field to null.
    view = Utils.findRequiredView(source, R.id.leftIcon, "method 'OnClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // Guards against a second unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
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

    // Every anonymous listener captures target, so removing them stops the retained views from
    // keeping the activity reachable after unbind.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    super.unbind();
  }
}
