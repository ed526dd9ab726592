/*
 * Uses ButterKnife to find each view the fragment needs in the source tree by resource id and
 * assigns most of them to the fragment's fields. Seventeen of them also get a debounced click
 * listener. Clicks go to only two fragment handlers, OnClick and OnUserLoginClick, each of which
 * receives the clicked view. unbind may run once, after construction, and undoes everything: it
 * nulls the fields, removes the listeners, then clears the base binding.
 */
package com.dorvezo.in.ui.fragment.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  public SettingFragment target;

  /**
   * Each *View field below holds a view that got a click listener and is kept only so unbind can
   * remove that listener. The listeners hold the fragment, so leaving them attached would keep it
   * reachable from the views.
   */
  public View leftIconView;

  public View doClearCacheView;

  public View doCheckNewVersionView;

  public View doLogOutView;

  public View toLoginView;

  public View userNameReView;

  public View userIntroduceReView;

  public View userSexReView;

  public View headReView;

  public View phoneReView;

  public View alipayReView;

  public View wechatReView;

  public View llBindFacebookView;

  public View llBindGoogleView;

  public View termsOfServiceView;

  public View changeLanguageReView;

  public View withdrawReView;

  /**
   * Must run on the UI thread once the layout behind source exists. Any required lookup below
   * throws an IllegalStateException naming the field if the id is missing or the view has another
   * type. A layout change that drops or retypes one of these ids therefore breaks binding at
   * runtime, not at build time.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
    // The base binding runs first, so the fields it owns are set before any lookup here.
    super(fragment, source);

    this.target = fragment;

    // Reused for each view that needs both a field and a listener: it is found once, cast for the
    // field, stored for unbind, then given its listener.
    View view;
    fragment.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    fragment.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    fragment.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, and v
    // is the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    // Display-only fields like this are found and cast in one step and get no listener, so unbind
    // only has to null them.
    fragment.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cacheSizeTv, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doClearCache, "field 'doClearCache' and method 'OnClick'");
    // Typed as a plain ViewGroup, so any container in the layout satisfies the cast.
    fragment.doClearCache = Utils.castView(view, R.id.doClearCache, "field 'doClearCache'", ViewGroup.class);
    doClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    fragment.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doCheckNewVersion, "field 'doCheckNewVersion' and method 'OnClick'");
    fragment.doCheckNewVersion = Utils.castView(view, R.id.doCheckNewVersion, "field 'doCheckNewVersion'", ViewGroup.class);
    doCheckNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    // Both of these ids are required, so the layout must contain both.
    fragment.unLoginTopLin = Utils.findRequiredViewAsType(source, R.id.unLoginTopLin, "field 'unLoginTopLin'", LinearLayout.class);
    fragment.loginTopLin = Utils.findRequiredViewAsType(source, R.id.loginTopLin, "field 'loginTopLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.doLogOut, "field 'doLogOut' and method 'OnClick'");
    fragment.doLogOut = Utils.castView(view, R.id.doLogOut, "field 'doLogOut'", TextView.class);
    doLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    fragment.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", ViewGroup.class);
    // toLogin is the first of eleven views routed to OnUserLoginClick. The other six clickable
    // views (leftIcon, doClearCache, doCheckNewVersion, doLogOut, termsOfService,
    // changeLanguageRe) go to OnClick.
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'toLogin' and method 'OnUserLoginClick'");
    fragment.toLogin = Utils.castView(view, R.id.toLogin, "field 'toLogin'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    // The layout must declare this as a Fresco SimpleDraweeView, or the cast fails.
    fragment.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", SimpleDraweeView.class);
    fragment.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    // Row views such as this one are bound both to a field and to a listener, and unbind undoes
    // the two separately.
    view = Utils.findRequiredView(source, R.id.userNameRe, "field 'userNameRe' and method 'OnUserLoginClick'");
    fragment.userNameRe = Utils.castView(view, R.id.userNameRe, "field 'userNameRe'", ViewGroup.class);
    userNameReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userIntroduceRe, "field 'userIntroduceRe' and method 'OnUserLoginClick'");
    fragment.userIntroduceRe = Utils.castView(view, R.id.userIntroduceRe, "field 'userIntroduceRe'", ViewGroup.class);
    userIntroduceReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    fragment.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduceTv, "field 'introduceTv'", TextView.class);
    fragment.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userSexRe, "field 'userSexRe' and method 'OnUserLoginClick'");
    fragment.userSexRe = Utils.castView(view, R.id.userSexRe, "field 'userSexRe'", ViewGroup.class);
    userSexReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headRe, "field 'headRe' and method 'OnUserLoginClick'");
    fragment.headRe = Utils.castView(view, R.id.headRe, "field 'headRe'", ViewGroup.class);
    headReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneRe, "field 'phoneRe' and method 'OnUserLoginClick'");
    fragment.phoneRe = Utils.castView(view, R.id.phoneRe, "field 'phoneRe'", ViewGroup.class);
    phoneReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    fragment.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alipayRe, "field 'alipayRe' and method 'OnUserLoginClick'");
    fragment.alipayRe = Utils.castView(view, R.id.alipayRe, "field 'alipayRe'", ViewGroup.class);
    alipayReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    fragment.alipayTv = Utils.findRequiredViewAsType(source, R.id.alipayTv, "field 'alipayTv'", TextView.class);
    fragment.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechatTv, "field 'wechatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechatRe, "field 'wechatRe' and method 'OnUserLoginClick'");
    fragment.wechatRe = Utils.castView(view, R.id.wechatRe, "field 'wechatRe'", ViewGroup.class);
    wechatReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    fragment.payTMTv = Utils.findRequiredViewAsType(source, R.id.payTMTv, "field 'payTMTv'", TextView.class);
    // The field names differ from the layout ids from here on, so renaming either side must keep
    // this mapping in step. The error text reports the field name, not the id.
    fragment.tvBindFacebook = Utils.findRequiredViewAsType(source, R.id.tv_facebook_bind_state, "field 'tvBindFacebook'", TextView.class);
    fragment.tvBindGoogle = Utils.findRequiredViewAsType(source, R.id.tv_google_bind_state, "field 'tvBindGoogle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_facebook_bind, "field 'llBindFacebook' and method 'OnUserLoginClick'");
    fragment.llBindFacebook = Utils.castView(view, R.id.ll_facebook_bind, "field 'llBindFacebook'", ViewGroup.class);
    llBindFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_bind, "field 'llBindGoogle' and method 'OnUserLoginClick'");
    fragment.llBindGoogle = Utils.castView(view, R.id.ll_google_bind, "field 'llBindGoogle'", ViewGroup.class);
    llBindGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
    // A progress bar with no listener, nulled in unbind like the other display views.
    fragment.pbUploadImg = Utils.findRequiredViewAsType(source, R.id.pb_upload_img, "field 'pbUploadImg'", QMUIProgressBar.class);
    view = Utils.findRequiredView(source, R.id.termsOfService, "field 'termsOfService' and method 'OnClick'");
    fragment.termsOfService = Utils.castView(view, R.id.termsOfService, "field 'termsOfService'", LinearLayout.class);
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    fragment.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.tv_change_language, "field 'tvChangeLanguage'", TextView.class);
    fragment.withdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'withdrawTitle'", TextView.class);
    // changeLanguageRe and withdrawRe are looked up only to attach listeners. No fragment field is
    // set for them, so the only reference is the *View field here.
    view = Utils.findRequiredView(source, R.id.changeLanguageRe, "method 'OnClick'");
    changeLanguageReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnClick(v);
      }
    });
    // Unlike changeLanguageRe just above, this row goes to OnUserLoginClick.
    view = Utils.findRequiredView(source, R.id.withdrawRe, "method 'OnUserLoginClick'");
    withdrawReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.OnUserLoginClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment fragment = this.target;
    // target is cleared before any other step, so a second call throws here instead of touching
    // fields that are already null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty-five fragment fields the constructor set, so the fragment stops holding the
    // bound views. Any new binding added above needs a matching line here.
    fragment.titleTv = null;
    fragment.rightTv = null;
    fragment.leftIcon = null;
    fragment.cacheSizeTv = null;
    fragment.doClearCache = null;
    fragment.versionTv = null;
    fragment.doCheckNewVersion = null;
    fragment.unLoginTopLin = null;
    fragment.loginTopLin = null;
    fragment.doLogOut = null;
    fragment.refreshHeader = null;
    fragment.toLogin = null;
    fragment.headImg = null;
    fragment.userNameTv = null;
    fragment.userNameRe = null;
    fragment.userIntroduceRe = null;
    fragment.introduceTv = null;
    fragment.sexTv = null;
    fragment.userSexRe = null;
    fragment.headRe = null;
    fragment.phoneRe = null;
    fragment.phoneTv = null;
    fragment.alipayRe = null;
    fragment.alipayTv = null;
    fragment.wechatTv = null;
    fragment.wechatRe = null;
    fragment.payTMTv = null;
    fragment.tvBindFacebook = null;
    fragment.tvBindGoogle = null;
    fragment.llBindFacebook = null;
    fragment.llBindGoogle = null;
    fragment.pbUploadImg = null;
    fragment.termsOfService = null;
    fragment.tvChangeLanguage = null;
    fragment.withdrawTitle = null;

    // Removes all seventeen listeners, each of which holds the fragment. Because every lookup was
    // required, none of these fields is null once construction has completed.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    doClearCacheView.setOnClickListener(null);
    doClearCacheView = null;
    doCheckNewVersionView.setOnClickListener(null);
    doCheckNewVersionView = null;
    doLogOutView.setOnClickListener(null);
    doLogOutView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    userNameReView.setOnClickListener(null);
    userNameReView = null;
    userIntroduceReView.setOnClickListener(null);
    userIntroduceReView = null;
    userSexReView.setOnClickListener(null);
    userSexReView = null;
    headReView.setOnClickListener(null);
    headReView = null;
    phoneReView.setOnClickListener(null);
    phoneReView = null;
    alipayReView.setOnClickListener(null);
    alipayReView = null;
    wechatReView.setOnClickListener(null);
    wechatReView = null;
    llBindFacebookView.setOnClickListener(null);
    llBindFacebookView = null;
    llBindGoogleView.setOnClickListener(null);
    llBindGoogleView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    changeLanguageReView.setOnClickListener(null);
    changeLanguageReView = null;
    withdrawReView.setOnClickListener(null);
    withdrawReView = null;

    // Called last so the base binding clears its own fields after this subclass has finished.
    super.unbind();
  }
}
