/*
 * Connects a DragSubFragment layout to the fragment: each view is looked up under a source view
 * and stored in a fragment field, and twelve views get debounced click listeners that all call the
 * fragment's OnClick. The constructor lets BaseListFragment_ViewBinding bind first, then fills the
 * fragment's fields in layout-lookup order. It also keeps each clickable view in this binding's
 * own fields. unbind later uses those fields to detach the listeners after nulling the fragment's
 * fields, and calls the base unbind last. A second unbind throws, because target serves as the
 * bound/unbound flag.
 */
package com.dorvezo.in.ui.fragment.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.fragment.base.BaseListFragment_ViewBinding;

/**
 * Keeps the fragment and its clickable views alive between construction and unbind; the base class
 * handles whatever list bindings it defines.
 */
public class DragSubFragment_ViewBinding extends BaseListFragment_ViewBinding {
    /**
     * Non-null only while bound: set in the constructor, cleared first in unbind, and checked
     * there to reject a repeated call.
     */
    public DragSubFragment target;

    /**
     * Each view field holds a view that was given a debounced listener; they exist so unbind can
     * detach those listeners, whether or not the fragment has a field for that view.
     */
    public View viewDoShare;

    public View viewDoCreate;

    public View viewEdi;

    public View viewBottomLin;

    public View viewGrayBg;

    public View viewVideoDownload;

    public View viewDoClose;

    public View viewVoteReviewLin;

    public View viewDoCancelAddReview;

    public View viewDoCommitAddReview;

    /**
     * The fragment has no field for iv_video_list, so this is the only reference through which its
     * listener can be removed.
     */
    public View viewVideoList;

    public View viewLikeLin;

    /**
     * Runs on the main thread because it reads views and sets listeners; any id missing under
     * source makes the constructor throw before the fragment is used.
     */
    @UiThread
    public DragSubFragment_ViewBinding(final DragSubFragment target, View source) {
        // The base list binding binds its views before any of this class's lookups.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup is scoped to source; a missing id or a view of another class throws at bind
        // time, and the quoted text names the affected field in the exception message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // One lookup feeds the typed doShare field, viewDoShare and the listener, so all three
        // refer to the same view object.
        view = Utils.findRequiredView(source, R.id.doShare, "field 'doShare' and method 'OnClick'");
        target.doShare = Utils.castView(view, R.id.doShare, "field 'doShare'", LinearLayout.class);
        viewDoShare = view;
        // The debounced listener ignores a further tap until it re-enables itself on the next
        // main-loop pass, so tapping share twice quickly reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same OnClick and pass the tapped view, so OnClick
                // must use that view to decide which action applies.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doCreate, "field 'doCreate' and method 'OnClick'");
        target.doCreate = Utils.castView(view, R.id.doCreate, "field 'doCreate'", LinearLayout.class);
        viewDoCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // edi is cast to TextView and gets a click listener, whereas addReviewEdi further down is
        // bound as EditText with no listener from this class.
        view = Utils.findRequiredView(source, R.id.edi, "field 'edi' and method 'OnClick'");
        target.edi = Utils.castView(view, R.id.edi, "field 'edi'", TextView.class);
        viewEdi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomLin, "field 'bottomLin' and method 'OnClick'");
        target.bottomLin = Utils.castView(view, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
        viewBottomLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.reviewsFl = Utils.findRequiredViewAsType(source, R.id.reviewsFl, "field 'reviewsFl'", RelativeLayout.class);
        target.addRe = Utils.findRequiredViewAsType(source, R.id.addRe, "field 'addRe'", RelativeLayout.class);
        target.infoHeadImg = Utils.findRequiredViewAsType(source, R.id.infoHeadImg, "field 'infoHeadImg'", SimpleDraweeView.class);
        target.addNotiTv = Utils.findRequiredViewAsType(source, R.id.addNotiTv, "field 'addNotiTv'", TextView.class);
        target.addNotiRe = Utils.findRequiredViewAsType(source, R.id.addNotiRe, "field 'addNotiRe'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.doClose, "field 'doClose' and method 'OnClick'");
        target.doClose = Utils.castView(view, R.id.doClose, "field 'doClose'", TextView.class);
        viewDoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voteReviewLin, "field 'voteReviewLin' and method 'OnClick'");
        target.voteReviewLin = Utils.castView(view, R.id.voteReviewLin, "field 'voteReviewLin'", LinearLayout.class);
        viewVoteReviewLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.addReviewEdi = Utils.findRequiredViewAsType(source, R.id.addReviewEdi, "field 'addReviewEdi'", EditText.class);
        view = Utils.findRequiredView(source, R.id.doCancelAddReview, "field 'doCancelAddReview' and method 'OnClick'");
        target.doCancelAddReview = Utils.castView(view, R.id.doCancelAddReview, "field 'doCancelAddReview'", TextView.class);
        viewDoCancelAddReview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doCommitAddReview, "field 'doCommitAddReview' and method 'OnClick'");
        target.doCommitAddReview = Utils.castView(view, R.id.doCommitAddReview, "field 'doCommitAddReview'", TextView.class);
        viewDoCommitAddReview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.detailLikeFlag = Utils.findRequiredViewAsType(source, R.id.detailLikeFlag, "field 'detailLikeFlag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.likeLin, "field 'likeLin' and method 'OnClick'");
        target.likeLin = Utils.castView(view, R.id.likeLin, "field 'likeLin'", RelativeLayout.class);
        viewLikeLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.heartAniView = Utils.findRequiredViewAsType(source, R.id.heartAniView, "field 'heartAniView'", LottieAnimationView.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        target.countDownLin = Utils.findRequiredViewAsType(source, R.id.countDownLin, "field 'countDownLin'", LinearLayout.class);
        // countDownProgressView, doubleClick and rlShowContent are bound as plain View, so only
        // their presence is checked, not their class.
        target.countDownProgressView = Utils.findRequiredView(source, R.id.countDownProgressView, "field 'countDownProgressView'");
        target.coinTv1 = Utils.findRequiredViewAsType(source, R.id.coinTv1, "field 'coinTv1'", TextView.class);
        target.coinTv2 = Utils.findRequiredViewAsType(source, R.id.coinTv2, "field 'coinTv2'", TextView.class);
        // grayBg is declared as a plain View on the fragment, so the raw view goes to the field
        // directly without a castView check.
        view = Utils.findRequiredView(source, R.id.grayBg, "field 'grayBg' and method 'OnClick'");
        target.grayBg = view;
        viewGrayBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.banner_dislike = Utils.findRequiredViewAsType(source, R.id.banner_dislike, "field 'banner_dislike'", ImageView.class);
        target.coinInfoTv1 = Utils.findRequiredViewAsType(source, R.id.coinInfoTv1, "field 'coinInfoTv1'", TextView.class);
        target.coinInfoTv2 = Utils.findRequiredViewAsType(source, R.id.coinInfoTv2, "field 'coinInfoTv2'", TextView.class);
        target.coinLin = Utils.findRequiredViewAsType(source, R.id.coinLin, "field 'coinLin'", LinearLayout.class);
        target.dragSubLikeNumTv = Utils.findRequiredViewAsType(source, R.id.dragSubLikeNumTv, "field 'dragSubLikeNumTv'", TextView.class);
        target.shareNumTv = Utils.findRequiredViewAsType(source, R.id.shareNumTv, "field 'shareNumTv'", TextView.class);
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'shareIcon'", ImageView.class);
        target.bgImg = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImg'", SimpleDraweeView.class);
        // doubleClick gets no listener from this binding, so it has no matching view field and
        // unbind only nulls the fragment's field.
        target.doubleClick = Utils.findRequiredView(source, R.id.doubleClick, "field 'doubleClick'");
        target.rlShowContent = Utils.findRequiredView(source, R.id.rl_show_content, "field 'rlShowContent'");
        target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
        target.adRe = Utils.findRequiredViewAsType(source, R.id.adRe, "field 'adRe'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_video_download, "field 'iv_video_download' and method 'OnClick'");
        target.iv_video_download = Utils.castView(view, R.id.iv_video_download, "field 'iv_video_download'", ImageView.class);
        viewVideoDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Bound only for its OnClick handler: the description names just the method, and
        // viewVideoList is the sole holder of this view.
        view = Utils.findRequiredView(source, R.id.iv_video_list, "method 'OnClick'");
        viewVideoList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Releases, in order, the target flag, the fragment's fields, the twelve listeners and then
     * the base bindings; a call after the first throws IllegalStateException.
     */
    @Override
    public void unbind() {
        DragSubFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any cleanup, so even a repeated call that arrives during teardown sees the
        // binding as released.
        this.target = null;

        // Each of the fragment fields set in the constructor is nulled, so the fragment holds no
        // view from this layout after unbind.
        target.titleTv = null;
        target.recyclerView = null;
        target.doShare = null;
        target.doCreate = null;
        target.edi = null;
        target.bottomLin = null;
        target.reviewsFl = null;
        target.addRe = null;
        target.infoHeadImg = null;
        target.addNotiTv = null;
        target.addNotiRe = null;
        target.doClose = null;
        target.voteReviewLin = null;
        target.addReviewEdi = null;
        target.doCancelAddReview = null;
        target.doCommitAddReview = null;
        target.detailLikeFlag = null;
        target.likeLin = null;
        target.heartAniView = null;
        target.mBannerContainer = null;
        target.countDownLin = null;
        target.countDownProgressView = null;
        target.coinTv1 = null;
        target.coinTv2 = null;
        target.grayBg = null;
        target.banner_dislike = null;
        target.coinInfoTv1 = null;
        target.coinInfoTv2 = null;
        target.coinLin = null;
        target.dragSubLikeNumTv = null;
        target.shareNumTv = null;
        target.shareIcon = null;
        target.bgImg = null;
        target.doubleClick = null;
        target.rlShowContent = null;
        target.interactFl = null;
        target.adRe = null;
        target.iv_video_download = null;

        // Detaching each listener breaks the link from the view to the captured target. Nulling
        // the view field afterwards drops this binding's last reference to the view.
        viewDoShare.setOnClickListener(null);
        viewDoShare = null;
        viewDoCreate.setOnClickListener(null);
        viewDoCreate = null;
        viewEdi.setOnClickListener(null);
        viewEdi = null;
        viewBottomLin.setOnClickListener(null);
        viewBottomLin = null;
        viewDoClose.setOnClickListener(null);
        viewDoClose = null;
        viewVoteReviewLin.setOnClickListener(null);
        viewVoteReviewLin = null;
        viewDoCancelAddReview.setOnClickListener(null);
        viewDoCancelAddReview = null;
        viewDoCommitAddReview.setOnClickListener(null);
        viewDoCommitAddReview = null;
        viewLikeLin.setOnClickListener(null);
        viewLikeLin = null;
        viewGrayBg.setOnClickListener(null);
        viewGrayBg = null;
        viewVideoDownload.setOnClickListener(null);
        viewVideoDownload = null;
        viewVideoList.setOnClickListener(null);
        viewVideoList = null;

        // The base list binding is released last, reversing the constructor, where it ran first.
        super.unbind();
    }
}
