/*
 * Binds the withdraw screen's layout to a WithdrawFragment. It stores each looked-up view in a
 * fragment field and sends clicks from sixteen views to the fragment's OnClick. The constructor
 * does all lookups and listener wiring against the root view in one pass, after the base binding
 * has run. unbind undoes this: it clears the fragment fields, detaches every listener, then hands
 * off to the base unbind. The binding instance and the fragment share state only through those
 * fields, so the fragment may use them only between construction and unbind.
 */
package com.dorvezo.in.ui.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;
import com.dorvezo.in.widget.HeightExpandableGridView;
import com.dorvezo.in.widget.ITBannerView;

public class WithdrawFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and set to null in unbind; a null value here is how unbind detects a
   * second call.
   */
  public WithdrawFragment target;

  /**
   * Each of these View fields keeps a clicked view only so unbind can remove its listener later.
   * Some, such as copyLinkView, have no matching fragment field and are reachable only from here.
   */
  public View leftIconView;

  public View rightTvView;

  public View doWithDrawView;

  public View goBindView;

  public View cashOutLinView;

  public View ifscTvView;

  public View copyLinkView;

  public View afterCopyLinkView;

  public View shareToTwitterView;

  public View afterTwitterView;

  public View beforePaytmView;

  public View payPaytmView;

  public View payUpiView;

  public View payCardView;

  public View discountCardView;

  public View phoneChargeView;

  /**
   * Must run on the main thread, as it touches views and sets listeners. Calling super first lets
   * the base binding set up its own fields on the same target before this class adds the
   * withdraw-specific ones.
   */
  @UiThread
  public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it. A missing id or a wrong
    // view type throws, and the quoted description goes into the error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    // This lookup and cast are split into two steps because the same view is needed afterwards,
    // both as the listener host and for leftIconView.
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before its
    // re-enable is posted to the main thread, so a fast double tap produces one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener in this class calls the same OnClick with the clicked view. That
        // view is the only thing that tells the fragment which control was pressed.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'OnClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three grids are cast to the project widget type, so the layout must declare that class
    // and not a plain GridView.
    target.typeGv = Utils.findRequiredViewAsType(source, R.id.typeGv, "field 'typeGv'", HeightExpandableGridView.class);
    target.acGv = Utils.findRequiredViewAsType(source, R.id.acGv, "field 'acGv'", HeightExpandableGridView.class);
    target.dayGv = Utils.findRequiredViewAsType(source, R.id.dayGv, "field 'dayGv'", HeightExpandableGridView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cashTv, "field 'cashTv'", TextView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.flipperLin = Utils.findRequiredViewAsType(source, R.id.flipperLin, "field 'flipperLin'", LinearLayout.class);
    target.resultRe = Utils.findRequiredViewAsType(source, R.id.resultRe, "field 'resultRe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.doWithDraw, "field 'doWithDraw' and method 'OnClick'");
    target.doWithDraw = Utils.castView(view, R.id.doWithDraw, "field 'doWithDraw'", TextView.class);
    doWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.typeInfoTv = Utils.findRequiredViewAsType(source, R.id.typeInfoTv, "field 'typeInfoTv'", TextView.class);
    target.drawTypeTv = Utils.findRequiredViewAsType(source, R.id.drawTypeTv, "field 'drawTypeTv'", TextView.class);
    target.drawAccountTv = Utils.findRequiredViewAsType(source, R.id.drawAccountTv, "field 'drawAccountTv'", TextView.class);
    target.drawAmountTv = Utils.findRequiredViewAsType(source, R.id.drawAmountTv, "field 'drawAmountTv'", TextView.class);
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.receiveTv, "field 'receiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBind, "field 'goBind' and method 'OnClick'");
    target.goBind = Utils.castView(view, R.id.goBind, "field 'goBind'", TextView.class);
    goBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rateTv, "field 'rateTv'", TextView.class);
    target.cashOutTv = Utils.findRequiredViewAsType(source, R.id.cashOutTv, "field 'cashOutTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.titleDev = Utils.findRequiredView(source, R.id.titleDev, "field 'titleDev'");
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'accountIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cashOutLin, "field 'cashOutLin' and method 'OnClick'");
    target.cashOutLin = Utils.castView(view, R.id.cashOutLin, "field 'cashOutLin'", LinearLayout.class);
    cashOutLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The resource id and the field name differ here. The field name appears only in the error
    // text, while the id is what decides the lookup.
    target.cashContent = Utils.findRequiredView(source, R.id.fl_cash_content, "field 'cashContent'");
    target.llQuestion = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
    target.flSuccess = Utils.findRequiredView(source, R.id.fl_success, "field 'flSuccess'");
    target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
    target.resultBottomFl = Utils.findRequiredViewAsType(source, R.id.resultBottomFl, "field 'resultBottomFl'", FrameLayout.class);
    target.ediLin = Utils.findRequiredViewAsType(source, R.id.ediLin, "field 'ediLin'", LinearLayout.class);
    target.ediBank = Utils.findRequiredViewAsType(source, R.id.ediBank, "field 'ediBank'", EditText.class);
    target.edi2 = Utils.findRequiredViewAsType(source, R.id.edi2, "field 'edi2'", EditText.class);
    target.edi3 = Utils.findRequiredViewAsType(source, R.id.edi3, "field 'edi3'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.ifscCodeRe = Utils.findRequiredViewAsType(source, R.id.ifscCodeRe, "field 'ifscCodeRe'", RelativeLayout.class);
    target.ediPaytm = Utils.findRequiredViewAsType(source, R.id.ediPaytm, "field 'ediPaytm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ifscTv, "field 'ifscTv' and method 'OnClick'");
    target.ifscTv = Utils.castView(view, R.id.ifscTv, "field 'ifscTv'", TextView.class);
    ifscTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.resultBankFeeTv = Utils.findRequiredViewAsType(source, R.id.resultBankFeeTv, "field 'resultBankFeeTv'", TextView.class);
    target.bankFeeLin = Utils.findRequiredViewAsType(source, R.id.bankFeeLin, "field 'bankFeeLin'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ITBannerView.class);
    // Only a click method is bound for this id, with no fragment field. The view therefore
    // survives past this constructor only through copyLinkView.
    view = Utils.findRequiredView(source, R.id.copyLink, "method 'OnClick'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The layout must contain a view with this id, or binding throws.
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "method 'OnClick'");
    // The view found at shareToFacebook is stored in afterCopyLinkView. unbind relies on this
    // field, not on the id, to detach that listener.
    afterCopyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "method 'OnClick'");
    shareToTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Like the view above, it must match a view in the same layout.
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "method 'OnClick'");
    afterTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same rule as above: the id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "method 'OnClick'");
    // The view at shareToMessenger is kept in beforePaytmView, and unbind clears its listener
    // through that name.
    beforePaytmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_paytm, "method 'OnClick'");
    payPaytmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_upi, "method 'OnClick'");
    payUpiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_card, "method 'OnClick'");
    payCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discount_card, "method 'OnClick'");
    discountCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_charge, "method 'OnClick'");
    phoneChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Calling it a second time throws instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This field is cleared before any other work, so even if a later step throws, a repeat call
    // still fails at the null check above.
    this.target = null;

    // The fragment fields are nulled on the local copy of target. The fragment then no longer
    // holds views after its view hierarchy is gone.
    target.titleTv = null;
    target.leftIcon = null;
    target.rightTv = null;
    target.typeGv = null;
    target.acGv = null;
    target.dayGv = null;
    target.cashTv = null;
    target.coinTv = null;
    target.viewFlipper = null;
    target.flipperLin = null;
    target.resultRe = null;
    target.doWithDraw = null;
    target.typeInfoTv = null;
    target.drawTypeTv = null;
    target.drawAccountTv = null;
    target.drawAmountTv = null;
    target.receiveTv = null;
    target.goBind = null;
    target.rateTv = null;
    target.cashOutTv = null;
    target.titleDev = null;
    target.accountIcon = null;
    target.cashOutLin = null;
    target.cashContent = null;
    target.llQuestion = null;
    target.flSuccess = null;
    target.interactFl = null;
    target.resultBottomFl = null;
    target.ediLin = null;
    target.ediBank = null;
    target.edi2 = null;
    target.edi3 = null;
    target.typeTv = null;
    target.ifscCodeRe = null;
    target.ediPaytm = null;
    target.ifscTv = null;
    target.resultBankFeeTv = null;
    target.bankFeeLin = null;
    target.bannerView = null;

    // The anonymous listeners captured the constructor's target parameter, not this.target. They
    // keep the fragment reachable from each view until they are replaced with null here.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    doWithDrawView.setOnClickListener(null);
    doWithDrawView = null;
    goBindView.setOnClickListener(null);
    goBindView = null;
    cashOutLinView.setOnClickListener(null);
    cashOutLinView = null;
    ifscTvView.setOnClickListener(null);
    ifscTvView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    afterCopyLinkView.setOnClickListener(null);
    afterCopyLinkView = null;
    shareToTwitterView.setOnClickListener(null);
    shareToTwitterView = null;
    afterTwitterView.setOnClickListener(null);
    afterTwitterView = null;
    beforePaytmView.setOnClickListener(null);
    beforePaytmView = null;
    payPaytmView.setOnClickListener(null);
    payPaytmView = null;
    payUpiView.setOnClickListener(null);
    payUpiView = null;
    payCardView.setOnClickListener(null);
    payCardView = null;
    discountCardView.setOnClickListener(null);
    discountCardView = null;
    phoneChargeView.setOnClickListener(null);
    phoneChargeView = null;

    // The base unbind runs last, mirroring the constructor, where the base binding ran first.
    super.unbind();
  }
}
