/*
 * Binds the views of a DragDetailFragment layout to the fragment's fields and sends taps on eight
 * of those views to the fragment's single OnClick method, using ButterKnife's lookup and
 * debounced-listener helpers. The constructor lets the base binding run first. It then looks up
 * each view under the supplied source view and stores it on the target. For each clickable view it
 * also keeps the view in a field of this binding so the listener can be removed later. unbind
 * reverses this: it clears the target's fields, detaches and drops each listener, then hands off
 * to the base class, and it may run only once per binding.
 */
package com.dorvezo.in.ui.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseFragment_ViewBinding;
import com.dorvezo.in.ui.tools.ListenerProgressBar;
import com.dorvezo.in.widget.NestCoordinatorLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * Holds the bound fragment and every view that received a listener, from construction until
 * unbind; a null target marks the binding as already released.
 */
public class DragDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Assigned in the constructor and nulled as the first step of unbind, so it doubles as the
     * "still bound" flag that rejects a second unbind.
     */
    public DragDetailFragment target;

    /**
     * Each view field in this class keeps a view that was given a click listener, so unbind can
     * detach it; for closeLayout, pauseLayout and iv_close_small these fields are the only
     * references, since the fragment has no field for them.
     */
    public View viewDoFastPlay;

    public View viewGuideCover;

    public View viewDoDown;

    public View viewAuthorHeadImg;

    public View viewCoverView;

    public View viewCloseLayout;

    public View viewPauseLayout;

    public View viewCloseSmall;

    /**
     * Must run on the main thread because it resolves views and attaches listeners; every id below
     * is resolved under source, not across the whole window.
     */
    @UiThread
    public DragDetailFragment_ViewBinding(final DragDetailFragment target, View source) {
        // The base class binds its own views before this class does, and unbind releases them
        // last, so the two steps run in reverse order.
        super(target, source);

        this.target = target;

        // Scratch reference reused for each view that needs both a fragment field and a listener,
        // so each of those views is looked up only once.
        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted description goes into that exception's message to name the field
        // that failed.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.detailVideoContainer = Utils.findRequiredViewAsType(source, R.id.detailVideoContainer, "field 'detailVideoContainer'", FrameLayout.class);
        target.subFrame = Utils.findRequiredViewAsType(source, R.id.subFrame, "field 'subFrame'", FrameLayout.class);
        // dev, shadow and videoLin are bound as plain View, so for them only the presence of the
        // id is checked, not the type.
        target.dev = Utils.findRequiredView(source, R.id.dev, "field 'dev'");
        target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.largePicAdRe = Utils.findRequiredViewAsType(source, R.id.largePicAdRe, "field 'largePicAdRe'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_title, "field 'mTitle'", TextView.class);
        target.mSource = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_source, "field 'mSource'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_desc, "field 'mDescription'", TextView.class);
        target.mLargeImage = Utils.findRequiredViewAsType(source, R.id.iv_listitem_image, "field 'mLargeImage'", SimpleDraweeView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_listitem_icon, "field 'mIcon'", SimpleDraweeView.class);
        target.mCreativeButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_creative, "field 'mCreativeButton'", Button.class);
        target.mStopButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_stop, "field 'mStopButton'", Button.class);
        target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_remove, "field 'mRemoveButton'", Button.class);
        target.mDislike = Utils.findRequiredViewAsType(source, R.id.iv_listitem_dislike, "field 'mDislike'", ImageView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.flipperLin = Utils.findRequiredViewAsType(source, R.id.flipperLin, "field 'flipperLin'", LinearLayout.class);
        // The description names both the field and OnClick because this one lookup feeds the
        // fragment's guideCover field, viewGuideCover and the listener; all three hold the same
        // view object.
        view = Utils.findRequiredView(source, R.id.guideCover, "field 'guideCover' and method 'OnClick'");
        target.guideCover = view;
        viewGuideCover = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // next main-loop pass, so a fast double tap here triggers OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same OnClick with the tapped view,
                // so any per-view behaviour inside OnClick depends on the view passed in.
                target.OnClick(v);
            }
        });
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.doFastPlay, "field 'doFastPlay' and method 'OnClick'");
        // castView only checks that the view already found is a TextView; the listener is attached
        // through the untyped reference, which is the same object.
        target.doFastPlay = Utils.castView(view, R.id.doFastPlay, "field 'doFastPlay'", TextView.class);
        viewDoFastPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.interactNLy = Utils.findRequiredViewAsType(source, R.id.interactNLy, "field 'interactNLy'", NestCoordinatorLayout.class);
        target.videoInteractSheet = Utils.findRequiredViewAsType(source, R.id.videoInteractSheet, "field 'videoInteractSheet'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.coverView, "field 'coverView' and method 'OnClick'");
        target.coverView = view;
        viewCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doDown, "field 'doDown' and method 'OnClick'");
        target.doDown = Utils.castView(view, R.id.doDown, "field 'doDown'", ImageView.class);
        viewDoDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
        target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FrameLayout.class);
        target.sv_user_avatar = Utils.findRequiredViewAsType(source, R.id.sv_user_avatar, "field 'sv_user_avatar'", SimpleDraweeView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.videoLin = Utils.findRequiredView(source, R.id.videoLin, "field 'videoLin'");
        target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottomProgressBar, "field 'bottomProgressBar'", ListenerProgressBar.class);
        target.waitPlayProgress = Utils.findRequiredViewAsType(source, R.id.v_wait_play_pro, "field 'waitPlayProgress'", QMUIProgressBar.class);
        target.heartAniView = Utils.findRequiredViewAsType(source, R.id.heartAniView, "field 'heartAniView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.authorHeadImg, "field 'authorHeadImg' and method 'OnClick'");
        target.authorHeadImg = Utils.castView(view, R.id.authorHeadImg, "field 'authorHeadImg'", SimpleDraweeView.class);
        viewAuthorHeadImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.detailAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.detailAdFrameLayout, "field 'detailAdFrameLayout'", FrameLayout.class);
        // Only the method is named in the description because the fragment has no field for this
        // view; after this constructor it is reachable only through viewCloseLayout.
        view = Utils.findRequiredView(source, R.id.closeLayout, "method 'OnClick'");
        viewCloseLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pauseLayout, "method 'OnClick'");
        viewPauseLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_small, "method 'OnClick'");
        viewCloseSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Drops every reference this binding created. A second call throws IllegalStateException,
     * because the first call has already nulled target.
     */
    @Override
    public void unbind() {
        DragDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a repeated unbind is rejected at once and does not run
        // the cleanup again.
        this.target = null;

        // Each field the constructor set on the fragment is nulled, including those whose views
        // also received a listener, so the fragment keeps no view from this layout after unbind.
        target.titleTv = null;
        target.container = null;
        target.detailVideoContainer = null;
        target.subFrame = null;
        target.dev = null;
        target.videoTitleTv = null;
        target.shadow = null;
        target.largePicAdRe = null;
        target.mTitle = null;
        target.mSource = null;
        target.mDescription = null;
        target.mLargeImage = null;
        target.mIcon = null;
        target.mCreativeButton = null;
        target.mStopButton = null;
        target.mRemoveButton = null;
        target.mDislike = null;
        target.viewFlipper = null;
        target.flipperLin = null;
        target.guideCover = null;
        target.img = null;
        target.loading = null;
        target.doFastPlay = null;
        target.interactNLy = null;
        target.videoInteractSheet = null;
        target.coverView = null;
        target.doDown = null;
        target.nameTv = null;
        target.desTv = null;
        target.fl_question = null;
        target.sv_user_avatar = null;
        target.tv_user_name = null;
        target.videoLin = null;
        target.bottomProgressBar = null;
        target.waitPlayProgress = null;
        target.heartAniView = null;
        target.authorHeadImg = null;
        target.detailAdFrameLayout = null;

        // Listeners are removed from the views themselves because each anonymous listener captures
        // target, which would keep the fragment reachable from any view that lives longer than the
        // binding.
        viewGuideCover.setOnClickListener(null);
        viewGuideCover = null;
        viewDoFastPlay.setOnClickListener(null);
        viewDoFastPlay = null;
        viewCoverView.setOnClickListener(null);
        viewCoverView = null;
        viewDoDown.setOnClickListener(null);
        viewDoDown = null;
        viewAuthorHeadImg.setOnClickListener(null);
        viewAuthorHeadImg = null;
        viewCloseLayout.setOnClickListener(null);
        viewCloseLayout = null;
        viewPauseLayout.setOnClickListener(null);
        viewPauseLayout = null;
        viewCloseSmall.setOnClickListener(null);
        viewCloseSmall = null;

        // The base class releases its bindings last, the reverse of the constructor, where it
        // bound first.
        super.unbind();
    }
}
