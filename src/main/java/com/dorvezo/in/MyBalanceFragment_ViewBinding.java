/*
 * Wires the views of MyBalanceFragment's layout into the fragment's fields and sends clicks on
 * leftIcon, rightTv, doWithDraw and btn_exchange to the fragment's single OnClick method. The
 * constructor first lets the base binding bind its own views, then looks up each id in source.
 * unbind undoes this work: it clears the fragment's fields, detaches the four click listeners
 * through the View references kept here, and finally hands off to the base. A binding can be
 * unbound only once; a second unbind throws.
 */
package com.dorvezo.in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;
import com.dorvezo.in.widget.ITBannerView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.robinhood.ticker.TickerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyBalanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  public MyBalanceFragment target;

  /**
   * Raw view behind target.leftIcon, kept here so unbind can still detach its listener after the
   * fragment field has been nulled.
   */
  public View leftIconView;

  public View rightTvView;

  public View doWithDrawView;

  public View btnExchangeView;

  @UiThread
  public MyBalanceFragment_ViewBinding(final MyBalanceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils throws at bind time if the id is missing from source or the view is not a TextView,
    // and the error names the field from this description, so a layout change surfaces here rather
    // than as a later null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
    // itself, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleDev = Utils.findRequiredView(source, R.id.titleDev, "field 'titleDev'");
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'OnClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TickerView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cashTv, "field 'cashTv'", TickerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.exchangeTv = Utils.findRequiredViewAsType(source, R.id.exchangeTv, "field 'exchangeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doWithDraw, "field 'doWithDraw' and method 'OnClick'");
    // doWithDraw is bound as a plain View, with no cast, so any view type in the layout is
    // accepted.
    target.doWithDraw = view;
    doWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'OnClick'");
    target.btnExchange = view;
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ITBannerView.class);
  }

  @Override
  public void unbind() {
    MyBalanceFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftIcon = null;
    target.titleDev = null;
    target.rightTv = null;
    target.coinTv = null;
    target.cashTv = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.exchangeTv = null;
    target.doWithDraw = null;
    target.interactFl = null;
    target.btnExchange = null;
    target.bannerView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    doWithDrawView.setOnClickListener(null);
    doWithDrawView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;

    // Base views are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
