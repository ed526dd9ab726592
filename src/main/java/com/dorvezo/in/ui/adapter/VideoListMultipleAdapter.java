/*
 * Binds a mixed home feed in a RecyclerView: plain video rows, two kinds of native ad rows and a
 * game ad row. The item's type picks the layout at construction, and convert casts each item to
 * the model for that type. Video rows log exposure and image-load events only while the main
 * fragment is on index 0 and the detail panel is absent or hidden. Each cover and avatar view is
 * collected in imgs so that setCanAni can stop their animations later. Clicks on a row's play
 * button or cover reach OnClickPlayListener along with a flag saying whether an ad row follows.
 */
package com.dorvezo.in.ui.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.callback.AdCallback;
import com.app.lib.helper.AuditModeChecker;
import com.app.lib.helper.FrescoImageLoader;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.videocount.VideoCountEventManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dorvezo.in.R;
import com.dorvezo.in.model.HomeFeedsVideoAdItem;
import com.dorvezo.in.model.HomeGameAdItem;
import com.dorvezo.in.model.HomeVideoBaseItem;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.response.DistributeItem;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows' bound state in public fields that callers may read or change; width, height and
 * gameAdHeight are fixed once, when the adapter is built.
 */
public class VideoListMultipleAdapter extends BaseMultiItemQuickAdapter<HomeVideoBaseItem, VideoListMultipleAdapter.MyViewHolder> {
    /**
     * The same params object is read from each bound video row and reused for the next bind, so it
     * only ever belongs to the latest row.
     */
    public RelativeLayout.LayoutParams llp;
    /**
     * Read when a cover or avatar is bound and passed to the image loader, so changing it affects
     * rows bound after the change.
     */
    public boolean canAni = false;
    /**
     * Cover and avatar views from bound video rows, without duplicates; recycled holders reuse the
     * same views, so the list stays bounded by the holders created.
     */
    public ArrayList<SimpleDraweeView> imgs;
    public int width;
    public int height;
    public int gameAdHeight;


    /**
     * Chooses whether the coin block shows on rows with a duration.
     */
    public boolean isAppUiNormalMode = true;

    public ArrayList<SimpleDraweeView> getImgs() {
        return imgs;
    }

    public boolean isCanAni() {
        return canAni;
    }

    /**
     * Passing false walks imgs and stops each running animation, skipping null views, views
     * without a controller and controllers without an animatable; passing true only stores the
     * flag for later binds.
     */
    public void setCanAni(boolean canAni) {
        this.canAni = canAni;
        if (!canAni && imgs != null && imgs.size() > 0) {
            for (SimpleDraweeView simpleDraweeView :
                    imgs) {
                if (simpleDraweeView != null && simpleDraweeView.getController() != null) {
                    Animatable animatable = simpleDraweeView.getController().getAnimatable();
                    if (animatable != null) {
                        if (canAni) {
                            if (animatable != null && !animatable.isRunning()) {
                                animatable.start();
                            }
                        } else {
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void setNewData(@Nullable List<HomeVideoBaseItem> data) {
        // The old rows' views are dropped before the new data is bound, so the list is rebuilt
        // from the views bound after this call.
        imgs.clear();
        super.setNewData(data);

    }

    public OnClickPlayListener onClickPlayListener;
    /**
     * Computed once when the adapter is created.
     */
    public int dp58 = ConfigUtils.dpToPx(58);
    public int dp10 = ConfigUtils.dpToPx(10);

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.onClickPlayListener = onClickPlayListener;
    }

    public VideoListMultipleAdapter() {
        super(new ArrayList<>());
        imgs = new ArrayList<>();
        // Feed type 1 is a video row, 4 and 5 are native ad rows with different layouts, and 3 is
        // a game ad row; convert uses the same numbers.
        addItemType(1, R.layout.listitem_home2);
        addItemType(4, R.layout.layout_native_recycleview_home);
        addItemType(5, R.layout.layout_facebook_nativevideo_recycleview_mediaview_item_add);
        addItemType(3, R.layout.listitem_home_gamead);
        this.width = ConfigUtils.getScreenWidth();
        // Keeps a 375:211 ratio to the screen width; the extra times 100 and divide by 100 cancel
        // out. For a width of 1080 this gives 1080 * 211 / 375 = 607.68, cast down to 607.
        this.height = (int) (width * 211.0F * 100.0F / 375.0F / 100.0F);
        // Same rule with a ratio of 375:224, so 1080 gives 645.12, stored as 645.
        this.gameAdHeight = (int) (width * 224.0F * 100.0F / 375.0F / 100.0F);

        isAppUiNormalMode = AuditModeChecker.isNormalUiMode(mContext);
    }

    @Override
    public void convert(MyViewHolder helper, HomeVideoBaseItem item) {
        // Null items leave the recycled views as they were last bound.
        if (item == null) {
            return;
        }
        // The casts below rely on the item's type matching its view type; any type other than 1,
        // 3, 4 or 5 is bound with nothing.
        if (helper.getItemViewType() == 1) {//普通视频
            helper.setGone(R.id.videoRe, true);
            helper.setGone(R.id.bottomRe, true);
            // The video and bottom blocks are shown and the guide image is hidden before the row
            // is filled.
            helper.setGone(R.id.guideImg, false);
            showNormalVideo(helper, (VideoItem) item);

        } else if (helper.getItemViewType() == 4 || helper.getItemViewType() == 5) {
            showAdItem(helper, (HomeFeedsVideoAdItem) item);
        } else if (helper.getItemViewType() == 3) {
            showGameAdItem(helper, (HomeGameAdItem) item);
        }
    }

    /**
     * Returns null for a position outside the data, and for any item that is not both a VideoItem
     * and of type 1, so ad rows and game rows give null.
     */
    public VideoItem getVideoItem(int position) {
        if (position >= 0 && position < getData().size()) {
            HomeVideoBaseItem homeVideoBaseItem = getItem(position);
            if (homeVideoBaseItem instanceof VideoItem && homeVideoBaseItem.getItemType() == 1) {
                return ((VideoItem) homeVideoBaseItem);
            }
        }
        return null;
    }

    private void showAdItem(MyViewHolder helper, HomeFeedsVideoAdItem item) {
        // Logs the native ad impression each time an ad row is bound, then gives the holder and
        // its ad to the ad manager, which fills the row; success and error are both ignored.
        AnalyticsHelper.logEventWithBlock(10100,
                (bundle) -> {
                    bundle.putString("code", "AD_POSITION_CONTENT_NATIVE");
                }
        );
        MPAdItem adItem = item.getAdItem();
        MultiPriceAdManager.getInstance().directShowAd(
                mContext,
                "AD_POSITION_HOME_VIDEO_LIST_NATIVE",
                null,
                adItem,
                helper,
                new AdCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }

                }
        );
    }


    /**
     * 游戏广告位展示数据
     */
    private void showGameAdItem(MyViewHolder helper, HomeGameAdItem gameItem) {

        // The cover gets fixed screen-wide size before loading, so the image is requested at
        // exactly width by gameAdHeight.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, gameAdHeight);
        helper.getView(R.id.imgCover).setLayoutParams(params);
        FrescoImageLoader.loadThumbnailImage(
                NetInfoUtils.resizeImageUrlForScreen(gameItem.getGamePic()),
                NetInfoUtils.resizeImageUrlForScreen(gameItem.getGamePicHolder_pri()),
                width,
                gameAdHeight, ((SimpleDraweeView) helper.getView(R.id.imgCover)));

        // Replaces the click listener that MyViewHolder set on imgCover, so tapping a game ad
        // opens its distribute target instead of calling onPlayClick; with no target the tap does
        // nothing.
        helper.getView(R.id.imgCover).setOnClickListener(view -> {
            //跳转
            DistributeItem distributeItem = gameItem.getDistributeItem();
            if (distributeItem != null) {
                Navigator.handleDistributeItem(mContext, distributeItem);
            }
        });
    }

    //显示普通视频item
    private void showNormalVideo(MyViewHolder helper, VideoItem videoItem) {
        // Exposure is counted only when index 0 is the current page and the detail panel is either
        // not set up or hidden. Because it runs on every bind, a row that scrolls back into view
        // is logged and recorded again.
        if (MainFragment.currentIndex == 0 &&
                (
                        MainFragment.detailModel.layoutState() == null ||
                                (MainFragment.detailModel.layoutState() != null && MainFragment.detailModel.layoutState() == SlidingUpPanelLayout.PanelState.HIDDEN))
        ) {
            AnalyticsHelper.logEventWithBlock(20001, bundle -> {
                bundle.putString("videoid", "" + videoItem.getId());
                bundle.putString("type", videoItem.isSimilarVideo ? "4" : "1");
                bundle.putString("sort", videoItem.getSortId_pri());
            });
            VideoCountEventManager.INSTANCE.recordExposure(videoItem.getId());
            videoItem.hasExposure = true;
        }

        // The video area's own params are resized to the same 375:211 box the cover is loaded at.
        llp = (RelativeLayout.LayoutParams) helper.getView(R.id.videoRe).getLayoutParams();
        llp.width = width;
        llp.height = height;
        helper.getView(R.id.videoRe).setLayoutParams(llp);

        // With no cover URL a flat color is shown instead, and the scale type below is left as the
        // previous bind set it.
        if (NetInfoUtils.isEmptyOrNull(videoItem.getCover())) {
            FrescoImageLoader.loadResourceImageAutoPlay(R.color.bg_e5e5e5, ((SimpleDraweeView) helper.getView(R.id.imgCover)), false);
        } else {
            FrescoImageLoader.loadSizedImage(

                    NetInfoUtils.resizeImageUrlForScreen(videoItem.getCover()),
                    ((SimpleDraweeView) helper.getView(R.id.imgCover)),
                    width,
                    height, canAni,
                    new ControllerListener<ImageInfo>() {

                        @Override
                        public void onFinalImageSet(String id,
                                                    @Nullable ImageInfo imageInfo,
                                                    @Nullable Animatable animatable) {

                            // The same page and panel check is done again when the image arrives,
                            // since the user may have moved on during the load.
                            if (MainFragment.currentIndex == 0 &&
                                    (
                                            MainFragment.detailModel.layoutState() == null ||
                                                    (MainFragment.detailModel.layoutState() != null && MainFragment.detailModel.layoutState() == SlidingUpPanelLayout.PanelState.HIDDEN))
                            ) {
                                AnalyticsHelper.logEventWithBlock(20003, (bundle) -> {
                                    bundle.putString("videoid", "" + videoItem.getId());
                                    bundle.putString("type", videoItem.isSimilarVideo ? "4" : "1");
                                    bundle.putString("origin", "" + videoItem.getOrigin());
                                    bundle.putString("sort", videoItem.getSortId_pri());
                                });
                            }


                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }
                    }
            );


            GenericDraweeHierarchy hierarchy = helper.<SimpleDraweeView>getView(R.id.imgCover).getHierarchy();

            // Mode 2 fits the whole image inside the box; every other mode fills the box and crops
            // the overflow.
            if (videoItem.getMode() == 2) {

                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            } else {

                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
        // The cover is tracked even when it shows only the flat color, so setCanAni still reaches
        // it.
        if (!imgs.contains((SimpleDraweeView) helper.getView(R.id.imgCover))) {
            imgs.add((SimpleDraweeView) helper.getView(R.id.imgCover));
        }

        helper.setText(R.id.nameTv, NetInfoUtils.nullToEmpty(videoItem.getTitle()));
        // A member with an empty portrait passes an empty URL, and the avatar is tracked in imgs;
        // with no member a default head image is loaded and the view is not added.
        if (videoItem.getMember() != null) {
            helper.setText(R.id.userNameTv, NetInfoUtils.nullToEmpty(videoItem.getMember().getName()));
            FrescoImageLoader.loadThumbnailResized(
                    !NetInfoUtils.isEmptyOrNull(videoItem.getMember().getPortrait())
                            ? NetInfoUtils.resizeImageUrl(videoItem.getMember().getPortrait(), ConfigUtils.dpToPx(26))
                            : "",
                    "",
                    ConfigUtils.dpToPx(26),
                    ConfigUtils.dpToPx(26), ((SimpleDraweeView) helper.getView(R.id.headImg)),
                    canAni);
            if (!imgs.contains(((SimpleDraweeView) helper.getView(R.id.headImg)))) {
                imgs.add((SimpleDraweeView) helper.getView(R.id.headImg));
            }

        } else {
            helper.setText(R.id.userNameTv, "");
            FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, ((SimpleDraweeView) helper.getView(R.id.headImg)));
        }
        helper.setText(R.id.hitNumTv, NetInfoUtils.nullToEmpty(videoItem.getCommentFloat()));
        helper.setText(R.id.watchTv, NetInfoUtils.nullToEmpty(videoItem.getWathFloat()));
        helper.setText(R.id.likeNumTv, NetInfoUtils.nullToEmpty(videoItem.getLikeFloat()));


        if (videoItem.getLiked() == 1) {
            helper.setImageResource(R.id.likeIcon, R.mipmap.ic_like_chosen);
        } else {
            helper.setImageResource(R.id.likeIcon, R.mipmap.ic_like_normal);
        }
        // Opacity and visibility of the cover, title and shadow are reset on each bind, so a
        // recycled row starts from this state whatever a previous use left.
        helper.getView(R.id.imgCover).setAlpha(1);
        helper.setGone(R.id.imgCover, true);
        // These child ids send taps to the adapter's child click listener, which is separate from
        // OnClickPlayListener; doFastPlay is registered but hidden just after.
        helper.addOnClickListener(R.id.doFastPlay).addOnClickListener(R.id.iv_more_info);
        helper.setGone(R.id.doFastPlay, false);
        helper.setText(R.id.doFastPlay, R.string.dkplayer_fastplay_1);
        helper.addOnClickListener(R.id.bottomRe);
        helper.addOnClickListener(R.id.hitLin);
        helper.addOnClickListener(R.id.statusLin);
        helper.addOnClickListener(R.id.headImg);
        helper.getView(R.id.nameTv).setAlpha(1);
        helper.setGone(R.id.nameTv, true);
        helper.getView(R.id.shadow).setAlpha(1);
        helper.setGone(R.id.shadow, true);

        // A duration of zero or less hides the reward block and leaves the coin block and the time
        // label as they were.
        if (videoItem.getDuration() > 0) {
            helper.setGone(R.id.rewardRe, true);
            // The cast drops the fraction, so a duration of 125.7 shows as 125 and is formatted
            // from 125.
            helper.setText(R.id.rewardTv, "" + (int) videoItem.getDuration());
            helper.setText(R.id.videoTimeTv, ClickUtils.formatDuration((int) videoItem.getDuration()));
            //安全模式下隐藏下方的金币布局
            if (isAppUiNormalMode) {
                helper.setGone(R.id.coinLin, true);
            } else {
                helper.setGone(R.id.coinLin, false);
            }
        } else {//不展示金币
            helper.setGone(R.id.rewardRe, false);
        }

    }

    /**
     * Created once per row view and reused across binds; position and flag hold the values from
     * the latest click.
     */
    public class MyViewHolder extends BaseViewHolder implements View.OnClickListener {
        public int position;
        public boolean flag;

        public MyViewHolder(View view) {
            super(view);

            // Layouts without doPlay or imgCover just skip that listener, so ad layouts can share
            // this holder type.
            View doPlay = getView(R.id.doPlay);
            if (doPlay != null) {
                doPlay.setOnClickListener(this);
            }
            View imgCover = getView(R.id.imgCover);
            if (imgCover != null) {
                imgCover.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {

            // The flag starts true and turns false only when the next row is a native ad of type 4
            // or 5. Clicking at position 3 with an ad at position 4 gives false; clicking the last
            // row gives true, since no next row exists.
            position = getAdapterPosition();
            flag = true;
            if ((position + 1) < getItemCount()) {
                HomeVideoBaseItem item = getItem(position + 1);
                if (item != null && (item.getItemType() == 4 || item.getItemType() == 5)) {
                    flag = false;
                }
            }

            // With no listener set, the click is recorded in position and flag but goes nowhere
            // else.
            if (onClickPlayListener != null) {
                onClickPlayListener.onPlayClick(getAdapterPosition(), view, flag);
            }

        }
    }


    /**
     * Receives the clicked row's adapter position, the view that was tapped (doPlay or imgCover),
     * and whether the row after it is a video ad.
     */
    public interface OnClickPlayListener {
        void onPlayClick(int position, View view, boolean flag);

    }

}
