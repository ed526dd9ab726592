/*
 * Drives a video's detail panel. It shows timed comments that appear as playback advances, like,
 * share, download, report and "not interested" actions, comment posting, several pop windows and a
 * native ad shown during playback. setData resets per-video state and installs the video.
 * getReviews fetches hot comments and spreads them into reviewItemHashMap, keyed by second.
 * setProgress, fed the playback position, moves the entries for the current second into
 * reviewListAdapter, either at once or through reviewHandler spaced across that second. Pop
 * windows report back through clickPopHandler message codes, and showPopViewSet records open pops
 * so dismissAllPopView can close them. EventBus strings carry panel slide state and login success.
 */
package com.dorvezo.in.ui.fragment.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.ads.callback.AdAdapter;
import com.ads.callback.AdCallback;
import com.ads.callback.ShowAdCallback;
import com.app.lib.anim.SlideAnimator;
import com.bb.aa.dialog.CommitQuestionDialog;
import com.bb.aa.dialog.DownloadTipDialog;
import com.bb.aa.dialog.SendCommentDialog;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.download.VideoDownloader;
import com.lxj.xpopup.enums.PopupAnimation;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.ImageCallback;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VideoListManager;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.lxj.xpopup.XPopup;
import com.bb.aa.n3.ShareTask;
import com.bb.aa.n3.DownloadShareTask;
import com.bb.aa.task.HomeTaskTip;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.DoubleTapListener;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.bb.aa.util.TypeMarker;
import com.app.lib.helper.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.UIInteractItem;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.LikeMessage;
import com.dorvezo.in.model.msg.PlayHomeVideoMsg;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.DetailReviewItem;
import com.dorvezo.in.model.response.DetailReviewResponse;
import com.dorvezo.in.model.response.FindTopicInteractionItem;
import com.dorvezo.in.model.response.MemberInfo;
import com.dorvezo.in.model.response.SendComentResponse;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.activity.question.CommitQuestionActivity;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.adapter.DetailReviewListAdapter;
import com.dorvezo.in.ui.fragment.base.BaseListFragment;
import com.dorvezo.in.ui.tools.pop.CommentDetailPop;
import com.dorvezo.in.widget.pop.QuestionAnswerPop;
import com.dorvezo.in.widget.pop.QuestionPop;
import com.dorvezo.in.widget.pop.VideoHomeToolPopWindow;
import com.dorvezo.in.widget.pop.VideoListPop;
import com.dorvezo.in.widget.AdCustomView;
import com.dorvezo.in.widget.ScrollLinearLayoutManager;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情
 */
@TypeMarker
public class DragSubFragment extends BaseListFragment {

    /**
     * Id of the video on show. It is set from the arguments in initViews and again in setData.
     * getReviews copies it at request time so that a response for an earlier video can be dropped.
     */
    public long id;
    /**
     * Current video, or null until the arguments carry "data" or setData runs. Most handlers
     * return early on null. The list and download buttons in OnClick read it directly, so those
     * actions expect setData to have run.
     */
    public VideoItem data;

    @BindView(R.id.bgImg)
    public SimpleDraweeView bgImg;

    public TextView guideAnswerTv;

    public View currentAddView;
    public boolean loadRewardAdError;
    /**
     * Pixel sizes for fixed dp values, computed by ConfigUtils.dp2px when the fragment object is
     * constructed.
     */
    public int dp4 = ConfigUtils.dp2px(4);
    public int dp10 = ConfigUtils.dp2px(10);
    public int dp21 = ConfigUtils.dp2px(21);
    public int dp38 = ConfigUtils.dp2px(38);
    /**
     * Copied from data.getIndex_pri() in setData.
     */
    public int position = 0;

    /**
     * Only "id" goes into the arguments Bundle. The parent detail fragment is stored as a plain
     * field, so videoFragment is set only on instances built through this method.
     */
    public static DragSubFragment newInstance(long id, DragDetailFragment topFragment) {
        DragSubFragment fragment = new DragSubFragment();
        fragment.setDragDetailFragment(topFragment);
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_dragsub;
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.titleTv)
    public TextView titleTv;

    @BindView(R.id.coinTv1)
    public TextView coinTv1;
    @BindView(R.id.coinTv2)
    public TextView coinTv2;

    @BindView(R.id.shareNumTv)
    public TextView shareNumTv;

    @BindView(R.id.detailLikeFlag)
    public ImageView detailLikeFlag;

    @BindView(R.id.dragSubLikeNumTv)
    public TextView dragSubLikeNumTv;

    @BindView(R.id.likeLin)
    public RelativeLayout likeLin;

    @BindView(R.id.coinLin)
    public LinearLayout coinLin;

    @BindView(R.id.coinInfoTv1)
    public TextView coinInfoTv1;
    @BindView(R.id.coinInfoTv2)
    public TextView coinInfoTv2;

    @BindView(R.id.heartAniView)
    public LottieAnimationView heartAniView;

    @BindView(R.id.edi)
    public TextView edi;

    @BindView(R.id.reviewsFl)
    public RelativeLayout reviewsFl;

    @BindView(R.id.infoHeadImg)
    public SimpleDraweeView infoHeadImg;

    @BindView(R.id.interactFl)
    public FrameLayout interactFl;

    @BindView(R.id.addRe)
    public RelativeLayout addRe;

    @BindView(R.id.addReviewEdi)
    public EditText addReviewEdi;
    @BindView(R.id.doCancelAddReview)
    public TextView doCancelAddReview;
    @BindView(R.id.doCommitAddReview)
    public TextView doCommitAddReview;

    @BindView(R.id.grayBg)
    public View grayBg;

    @BindView(R.id.voteReviewLin)
    public LinearLayout voteReviewLin;

    @BindView(R.id.iv_video_download)
    public ImageView iv_video_download;

    @BindView(R.id.iv_share_icon)
    public ImageView shareIcon;

    @BindView(R.id.banner_container)
    public FrameLayout mBannerContainer;

    @BindView(R.id.rl_show_content)
    public View rlShowContent;

    @BindView(R.id.adRe)
    public RelativeLayout adRe;
    @BindView(R.id.banner_dislike)
    public ImageView banner_dislike;

    @Override
    public void initViews() {
        setCountPage(false);
        // newInstance stores only "id", so on that path data stays null here and is filled later
        // by setData.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getLong("id");
            VideoItem clip = (VideoItem) args.getSerializable("data");
            if (clip != null) {
                this.data = clip;
            }
        }
        size = 15;
        if (AppConfig.downloadEnabled) {
            iv_video_download.setVisibility(View.VISIBLE);
        } else {
            iv_video_download.setVisibility(View.GONE);
        }
        lm = new ScrollLinearLayoutManager(activity);
        lm.setScrollEnabled(true);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the rows pinned to the bottom of the list. Comments added by
        // setProgress therefore appear at the bottom, like a chat.
        lm.setStackFromEnd(true);
        recyclerView.setLayoutManager(lm);
        // ScrollListener completes the two-step scroll started by doScroll and keeps a running
        // total of vertical scroll.
        recyclerView.addOnScrollListener(new ScrollListener());
        initRecyclerviewDoubleClick();

        reviewListAdapter = new DetailReviewListAdapter();
        reviewListAdapter.setShowMoreReviews(true);
        reviewListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rootContent) {
                    // A second tap on a row within DOUBLE_TIME of the previous tap counts as a
                    // double tap and likes the video if it is not liked yet. The single-tap
                    // action, opening the comment detail pop, is deferred by 330 ms and skipped if
                    // a double tap happened meanwhile. Example: with a 300 ms timeout, taps at 0
                    // and 200 ms set hasDoubleClick before the first tap's check runs at 330 ms,
                    // so no detail pop opens.
                    long currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - lastClickTime < DOUBLE_TIME) {
                        hasDoubleClick = true;
                        if (data != null) {
                            if (data.getLiked() == 0) {
                                // The like goes through OnClick and dealLike, so it is subject to
                                // the same ClickUtils.isFastClick throttle as a real tap.
                                likeLin.performClick();

                                AnalyticsHelper.logEventWithBlock(60010,
                                        bundle -> {
                                            bundle.putString("videoid", data.getId() + "");
                                            bundle.putString("type", "1");
                                            bundle.putString("scene", "1");
                                        });

                            }
                        }
                    } else {
                        hasDoubleClick = false;
                    }
                    lastClickTime = currentClickTime;
                    // The runnable captures the adapter position at tap time and reads the row
                    // again when it fires, 330 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasDoubleClick) {
                                performReviewItemClick(position);
                            }
                        }
                    }, 330);
                } else if (view.getId() == R.id.likeLin) {
                    // Liking a comment row updates its flag, count and text at once, then sends
                    // the request. A row with type_pri 1 is the video's own header row, so its
                    // like is routed through dealLike, which toggles the video's like and syncs
                    // this row from it.
                    ImageView likeFlag = view.findViewById(R.id.likeFlag);
                    TextView likeNumTv = view.findViewById(R.id.likeNumTv);
                    DetailReviewItem itemInfo = reviewListAdapter.getItem(position);
                    if (itemInfo == null) {
                        return;
                    }
                    if (itemInfo.getLiked() == 1) {
                        itemInfo.setLiked(0);
                        likeFlag.setImageResource(R.mipmap.icon_dianzan);
                        // The count is floored at 0 on unlike. On like, a negative count is reset
                        // to 1 instead of being incremented.
                        if (itemInfo.getLike() > 0) {
                            itemInfo.setLike(itemInfo.getLike() - 1);
                        } else {
                            itemInfo.setLike(0);
                        }
                        // Rebuilds the short like and reply strings, for example "1.5k", from the
                        // new count.
                        dealLikeAndReply(itemInfo);
                        if (itemInfo.getType_pri() == 1) {
                            dealLike();
                        } else {
                            commitCancelLikeComment(itemInfo);
                        }
                    } else {
                        itemInfo.setLiked(1);
                        likeFlag.setImageResource(R.mipmap.tab_play_love_red);
                        if (itemInfo.getLike() >= 0) {
                            itemInfo.setLike(itemInfo.getLike() + 1);
                        } else {
                            itemInfo.setLike(1);
                        }
                        dealLikeAndReply(itemInfo);
                        if (itemInfo.getType_pri() == 1) {
                            dealLike();
                        } else {
                            commitLikeComment(itemInfo);
                        }
                    }
                    // The row's text view is updated in place instead of notifying the adapter, so
                    // the rest of the list is not rebound.
                    likeNumTv.setText(NetInfoUtils.nullToEmpty(itemInfo.getLikeFloat()));
                    // The header row and the bottom-bar counter show the same video like count, so
                    // both are updated.
                    if (itemInfo.getType_pri() == 1) {
                        dragSubLikeNumTv.setText(NetInfoUtils.nullToEmpty(itemInfo.getLikeFloat()));
                    }
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(reviewListAdapter);

        initBackDoubleClick();
        // With the pivot on the left edge, scaleX from 0 to 1 grows the countdown bar from the
        // left. Setting scaleX back to 0 elsewhere empties it.
        countDownProgressView.setPivotX(0);

        // newInstance calls setDragDetailFragment before this point, while videoListPop is still
        // null, so the pop is handed to the parent's waitPlayModel here instead.
        videoListPop = new VideoListPop(activity, clickPopHandler);
        if (videoFragment != null) {
            videoFragment.waitPlayModel.setVideoListPop(videoListPop);
        }
        // VideoListManager reports list changes to the pop. onDestroy clears this listener.
        VideoListManager.INSTANCE.setListener(videoListPop);


        // Loads the category list for the current video when the arguments already carried it.
        // Otherwise this happens on PlayHomeVideoMsg.
        if (data != null) {
            VideoListManager.INSTANCE.loadCategory(data.getId(), data.getSortId_pri());
        }
        // This is posted on a new Handler rather than on handler, so removing handler's callbacks
        // in onDestroy does not cancel it.
        new Handler().postDelayed(() -> EventBus.getDefault().post("SLIDINGUPPANELLAYOUT_SETSCROLLABLEVIEW"), 1000);

        // The listener is registered under the class's simple name, and onDestroy removes it by
        // the same key.
        HomeTaskTip.INSTANCE.addListener((taskTip) -> refreshTaskTipAbout(), DragSubFragment.class.getSimpleName());
    }

    private void initBackDoubleClick() {
    }

    private void refreshTaskTipAbout() {
    }

    @Override
    public void getData(boolean refresh) {
        super.getData(refresh);
    }

    /**
     * Called with the playback position in seconds. It returns before touching any state when the
     * view is destroyed or no video is set.
     */
    public void setProgress(int progress, boolean isSeek) {
        if (isDestroy || data == null) {
            return;
        }
        checkPlayTimeGuideShow();
        if (isSeek) {
            // Only the first seek tick does this work. It stops load-more, empties the countdown
            // bar and shows the comment area. Later seek ticks just return until a normal tick
            // clears inUserSeek.
            if (!inUserSeek) {
                nextGetReviewTime = -1;
                reviewListAdapter.loadMoreEnd();
                reviewListAdapter.setEnableLoadMore(false);
                reviewListAdapter.setOnLoadMoreListener(null, recyclerView);

                inUserSeek = true;
                countDownProgressView.setScaleX(0);
                alphaShow(reviewsFl);
                coinTv1.setVisibility(View.GONE);
                coinInfoTv2.setVisibility(View.GONE);
                coinInfoTv1.setText(R.string.slide_show_nextqa);
                coinLin.setVisibility(View.GONE);
                countDownProgressView.setScaleX(0);
            }
            return;
        }
        // The in-play ad is requested once per video, 350 ms after progress passes adStartTime.
        // Example: with "seconds" 10 and "adtime" 5, adTimeLimit is 15. A 12-second video is
        // marked as already shown in setData, while a 60-second video triggers at progress 11.
        if (!hasShowPlayingAd && progress - adStartTime > 0) {
            hasShowPlayingAd = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initVideoPlayingNativeAd();
                }
            }, 350);
        }
        // videoProgress is stored before the duplicate check, so repeated ticks of the same second
        // return here and each second is processed once.
        videoProgress = progress;
        if (videoProgress - lastVideoProgress == 0) {
            return;
        }
        lastVideoProgress = progress;
        // The first normal tick after a seek restarts the countdown from this position.
        if (inUserSeek) {
            inUserSeek = false;
            startCountdownTime = progress;
        } else {
            // Progress 0 means a restart from the beginning. The per-second schedule and seen ids
            // are cleared, so the same comments can be fetched and shown again from 0.
            if (progress == 0) {
                nextGetReviewTime = -1;
                if (videoProgress == 0) {
                    LogUtils.logDebug("重新播放 进度为0 清除数据");
                    reviewItemHashMap.clear();
                    reviewsIdHashMap.clear();
                }
                // getReviews does nothing if a fetch is already in flight.
                getReviews(videoProgress);
            }
        }
        // Clearing isPlayFinish while before the end lets onPlayCompleted clear the schedule once
        // per play-through.
        if (data != null) {
            if (videoProgress - data.getDuration() < 0) {
                isPlayFinish = false;
            }
        }

        // Slots are keyed by the second as a decimal string, matching how getReviews stores them.
        ArrayList<DetailReviewItem> arrayList = reviewItemHashMap.get("" + videoProgress);
        if (arrayList != null && arrayList.size() > 0) {
            // A single comment is added at once. The list auto-scrolls only if the previous last
            // row was fully visible, so a reader who scrolled up is not moved.
            if (arrayList.size() == 1) {
                reviewListAdapter.addData(arrayList.get(0));
                if (lm.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                    lm.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                }
            } else {
                // Two comments for one second (getReviews puts at most two in a slot) are queued
                // and added by reviewHandler 1000 / 2 = 500 ms apart.
                reviewItems.clear();
                reviewItems.addAll(arrayList);
                reviewDelay = 1000 / arrayList.size();
                LogUtils.logDebug("1s内要弹" + arrayList.size() + "个  时间间隔：" + reviewDelay);
                reviewHandler.sendEmptyMessage(1001);
            }
        } else {
            // With nothing for this second, a fetch starts when no next time is set (-1) or when
            // progress reaches nextGetReviewTime exactly.
            if (nextGetReviewTime == -1 || videoProgress == nextGetReviewTime) {
                getReviews(videoProgress);
            }
        }
    }

    /**
     * Runs when playback ends. It clears the comment schedule and hides the countdown once per
     * play-through, closes other pops unless the video list is open, and opens the video list when
     * the parent's model asks for it.
     */
    public void onPlayCompleted() {
        if (isActivityDestroy()) {
            return;
        }
        if (!isPlayFinish) {
            isPlayFinish = true;
            reviewItemHashMap.clear();
            reviewsIdHashMap.clear();

            if (countDownLin.getVisibility() == View.VISIBLE) {
                alphaHide(countDownLin);
            }
        }

        // If the video list pop is already open, the other pops are left alone.
        if (!showPopViewSet.contains(videoListPop)) {
            dismissAllPopView();
        }

        if (videoFragment != null && videoFragment.waitPlayModel.shouldShowVideoList()) {
            showVideoListPop();
        }
    }

    public void onReplay() {
        resetCountdownProgress();
    }

    // 重置计时器相关数据
    private void resetCountdownProgress() {
        startCountdownTime = 0;
        // Any running animation on the bar is cancelled first so that it cannot push scaleX back
        // up after the reset.
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0);
    }

    /**
     * Every button here first passes ClickUtils.isFastClick, including clicks fired through
     * performClick.
     */
    @OnClick({R.id.edi, R.id.doCreate, R.id.likeLin, R.id.doCancelAddReview, R.id.doCommitAddReview,
            R.id.doShare, R.id.grayBg, R.id.iv_video_list, R.id.iv_video_download, R.id.iv_share_icon
            , R.id.banner_dislike, R.id.doClose})
    public void OnClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.edi:
                // Records the second at which composing began. commitReview sends it as the
                // comment's timestamp.
                clickReviewTime = videoProgress;
                if (videoFragment != null) {
                    // The ad is hidden and playback paused while the dialog is up. The dialog's
                    // dismiss listener restarts the player.
                    videoFragment.setForceHideAd(true);
                }
                VodPlayerManager.getInstance().pauseListPlayer();
                showEdiDialog();
                break;
            case R.id.doCreate:
                showCreateDialog();
                break;
            case R.id.doShare:
                showShareDialog();
                break;
            case R.id.likeLin:
                dealLike();
                break;
            case R.id.doCancelAddReview:
                KeyboardUtils.hideKeyboard(addReviewEdi, activity);
                alphaHide(voteReviewLin);
                addReviewEdi.setText("");
                break;
            case R.id.doClose:
                alphaShow(reviewsFl);
                // Playback restarts 200 ms after the comment area is shown again. The runnable is
                // on handler, so onDestroy cancels it if it is still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VodPlayerManager.getInstance().startListPlayer();
                    }
                }, 200);
                break;
            case R.id.doCommitAddReview:
                // Blank input is cleared with a prompt. When offline the text is kept and nothing
                // is sent.
                String content = addReviewEdi.getText().toString();
                if (NetInfoUtils.isEmptyOrNull(content)) {
                    addReviewEdi.setText("");
                    ToastUtils2.showRes(activity, R.string.please_input_reviewcontent);
                } else {
                    if (!ApiClient.INSTANCE.isNetworkConnected(activity)) {
                        ToastUtils2.showRes(activity, R.string.net_error);
                        return;
                    }
                    // commitReview runs only when the login state is 2. Otherwise the login screen
                    // opens and the text stays in the field.
                    if (UserPrefs.getLoginState() != 2) {
                        // 还未登录
                        Navigator.launchActivity(activity, NewLoginActivity.class);
                    } else {
                        commitReview(content);
                    }
                }
                break;
            case R.id.grayBg:
                dismissAllPopView();
                break;
            case R.id.iv_video_list:
                showVideoListPop();
                AnalyticsHelper.logEventWithBlock(60025, bundle ->
                        bundle.putString("videoid", data.getId() + "")
                );
                break;
            case R.id.iv_video_download:
                doDownloadVideo(data);
                AnalyticsHelper.logEventWithBlock(60039, bundle -> {
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    bundle.putString("scene", "2");
                    bundle.putString("sort", data.getSortId_pri());
                });
                break;
            default:
        }
    }

    @Override
    public void getInitData() {
        // No data is loaded here. The refresh indicator is just closed after 1 s, and comments
        // arrive through getReviews and setProgress.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    // <editor-fold desc="balance">
    public long interactProfit = 0;
    /**
     * hasClickDoubleCoin and interactProfit decide in moreCornHandler whether the profit dialog
     * appears. morecoin_countdownnum is the number of one-second ticks that handler counts before
     * finishing.
     */
    public boolean hasClickDoubleCoin = false;
    public int morecoin_countdownnum = 5;
    public long joinNum = 0;
    // </editor-fold>

    //<editor-fold desc="广告相关">
    public int adStartTime = 0;  // 广告出现时刻

    /**
     * Switches the panel to a new video. Nothing happens after destroy or for null input. If
     * called before initViews has created the adapter, only fields are updated and the views are
     * left alone.
     */
    public void setData(VideoItem data) {
        if (isDestroy) {
            return;
        }
        if (data == null) {
            return;
        }
        // The ad delay config is read once per fragment and cached. Both values go through
        // parseInt, so a non-numeric value throws. A missing config leaves adStartTime and
        // adTimeLimit at their previous values.
        if (playingAdConfig == null) {
            playingAdConfig = UserPrefs.getCommonConfig(activity, "DICT_VIDEO_AD_SHOW_DELAY");
            if (playingAdConfig != null) {
                String seconds = playingAdConfig.getValue("seconds");
                String adTimeStr = playingAdConfig.getValue("adtime");
                if (!NetInfoUtils.isEmptyOrNull(seconds)) {
                    adStartTime = Integer.parseInt(seconds);
                }
                int adTime = 0;
                if (!NetInfoUtils.isEmptyOrNull(adTimeStr)) {
                    adTime = Integer.parseInt(adTimeStr);
                }
                adTimeLimit = adStartTime + adTime;
                LogUtils.logDebug("adTimeLimit: " + adTimeLimit);
            }
        }
        // Clearing inGetReviews lets the new video's fetch start even while the old one is in
        // flight. The old response is then dropped by the requestId check in getReviews.
        nextGetReviewTime = -1;
        inGetReviews = false;
        reviewItemHashMap.clear();
        reviewsIdHashMap.clear();

        clickReviewTime = 0;

        // Any draft comment from the previous video is discarded.
        reviewContent = "";
        edi.setText("");

        this.data = data;
        this.id = data.getId();
        // Stores display strings for the like, share and join counts, which the header row and
        // counters show.
        this.data.setLikeFloat(NetInfoUtils.formatCount(this.data.getLike()));
        this.data.setShareFloat(NetInfoUtils.formatCount(this.data.getShare()));
        this.data.setJoinFloat(NetInfoUtils.formatCount(this.data.getJoin()));

        // Releases the previous video's ad by its tag and allows a new in-play ad for this video.
        interactFl.removeAllViews();
        MultiPriceAdManager.getInstance().resetAd(tagForRelease);
        hasShowPlayingAd = false;

        if (this.data.getDuration() < adTimeLimit) {
            hasShowPlayingAd = true;
        }

        if (reviewListAdapter == null) {
            return;
        }

        if (NetInfoUtils.isEmptyOrNull(this.data.getCover())) {
            FrescoImageLoader.loadResourceImage(R.color.black, bgImg);
        } else {
            FrescoImageLoader.loadBlurredUri(bgImg, this.data.getCover(), 7, 25);
        }
        // The fetch is asynchronous and fills reviewItemHashMap rather than the adapter, so
        // emptying the list right after it does not lose its results.
        getReviews(0);
        reviewListAdapter.setNewData(null);

        dragSubLikeNumTv.setText(NetInfoUtils.nullToEmpty(this.data.getLikeFloat()));
        shareNumTv.setText(NetInfoUtils.nullToEmpty(this.data.getShareFloat()));

        DetailReviewItem headerItem = null;
        // The list was just emptied, so a header row is built whenever the video has a member.
        // type_pri 1 marks it as the video's own row, which is how dealLike and the like click
        // find it.
        if (reviewListAdapter.getData().size() == 0) {
            if (this.data != null) {
                MemberInfo memberInfo = this.data.getMember();
                if (memberInfo != null) {
                    headerItem = new DetailReviewItem();
                    headerItem.setLike(this.data.getLike());
                    dealLikeAndReply(headerItem);
                    headerItem.setLiked(this.data.getLiked());
                    headerItem.setMember(memberInfo);
                    headerItem.setType_pri(1);
                    String title;
                    // Titles longer than 50 characters are cut. An 80-character title shows its
                    // first 50 characters followed by "...".
                    if (this.data.getTitle().length() > 50) {
                        title = this.data.getTitle().substring(0, 50) + "...";
                    } else {
                        title = this.data.getTitle();
                    }
                    String recallLikeFloat = this.data.getLikeFloat();
                    // The like and join counts are wrapped in font color markup before being
                    // placed in the string resource.
                    String likeFloat = "<font  color=\"#229EFF\">" + recallLikeFloat + "</font>";
                    String joinFloat = "<font  color=\"#229EFF\">" + this.data.getJoinFloat() + "</font>";
                    headerItem.setContent(activity.getString(R.string.self_review_info, title, likeFloat, joinFloat));
                    reviewListAdapter.addData(headerItem);
                    lm.scrollToPosition(0);
                }
            }
        }

        //初始化互动数据
        position = this.data.getIndex_pri();
        if (this.data.getInteractions() != null && this.data.getInteractions().size() > 0) {
            for (int i = 0; i < this.data.getInteractions().size(); i++) {
                FindTopicInteractionItem item = this.data.getInteractions().get(i);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rlp.leftMargin = ConfigUtils.dp2px(9);
                }

                String profit = item.getProfit();
                if (!NetInfoUtils.isEmptyOrNull(profit)) {
                    if (NetInfoUtils.isDigitsOnly(profit)) {
                        Double.parseDouble(profit);
                    }
                }
            }
        }

        // The like counter and icon show the new video's liked state.
        dragSubLikeNumTv.setText(NetInfoUtils.nullToEmpty(this.data.getLikeFloat()));
        if (this.data.getLiked() == 1) {
            detailLikeFlag.setImageResource(R.mipmap.icon_dianzan_xz);
        } else {
            detailLikeFlag.setImageResource(R.mipmap.icon_dianzan);
        }
        // Passes the new video id to the list pop.
        if (videoListPop != null) {
            videoListPop.refreshItem(this.data.getId());
        }
    }
    //</editor-fold>

    //<editor-fold desc="playingVideo">
    public DragDetailFragment videoFragment;

    /**
     * Called from newInstance, before initViews, so the branch that hands over videoListPop does
     * not run on that path.
     */
    private void setDragDetailFragment(DragDetailFragment df) {
        this.videoFragment = df;
        if (videoListPop != null) {
            videoFragment.waitPlayModel.setVideoListPop(videoListPop);
        }
    }

    public RecyclerView getReviewRecyclerview() {
        return recyclerView;
    }
    //</editor-fold>

    //<editor-fold desc="评论">
    @BindView(R.id.addNotiTv)
    public TextView addNotiTv;

    /**
     * Set when the dialog's send fires and cleared in commitReview's success. While it is set,
     * LOGIN_SUCCESS reopens the comment dialog.
     */
    public boolean hasClickSendReview = false;
    public ArrayList<View> selectionViews = new ArrayList<>();
    public ArrayList<TextView> selectionTvs = new ArrayList<>();
    public ArrayList<ImageView> ansterFlagImgs = new ArrayList<>();
    /**
     * Draft text kept between dialog openings. It is updated by the dialog's onWarning callback
     * and cleared on a successful post or in setData.
     */
    public String reviewContent = "";
    private void showAddReview(int the_side) {
        videoFragment.setForceHideAd(true);
        VodPlayerManager.getInstance().pauseListPlayer();

        if (reviewType == 1) {
            doCommitAddReview.setText(getResources().getString(R.string.add_review));
        } else if (reviewType == 4) {
            doCommitAddReview.setText(getResources().getString(R.string.comments));
        }
        alphaShow(voteReviewLin);
        addReviewEdi.requestFocus();
        KeyboardUtils.showKeyboard(addReviewEdi, activity);
    }

    public SendCommentDialog ediDialog;
    /**
     * The ImageCallback methods act as dialog events: onError sends the given text as a comment,
     * onPause triggers the create button, onStop triggers the share button, and onWarning saves
     * the draft into edi.
     */
    private void showEdiDialog() {
        hasClickSendReview = false;
        ediDialog = new SendCommentDialog(activity, handler,
                reviewContent, 0, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores the bottom bar hidden below and resumes the player paused in OnClick.
                bottomLin.setVisibility(View.VISIBLE);
                VodPlayerManager.getInstance().startListPlayer();
            }
        }, new ImageCallback() {

            @Override
            public void onError(String imgPath) {
                if (!ApiClient.INSTANCE.isNetworkConnected(activity)) {
                    ToastUtils2.showRes(activity, R.string.net_error);
                    return;
                }
                // Set before posting, so a login that completes later reopens the dialog.
                // commitReview's success clears it.
                hasClickSendReview = true;
                LogUtils.logDebug("提交评论");
                // Type 4 makes commitReview append the new comment to the list itself after
                // success.
                reviewType = 4;
                commitReview(imgPath);
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                doCreate.performClick();
            }

            @Override
            public void onStop() {
                doShare.performClick();
            }

            @Override
            public void onWarning(String content) {
                reviewContent = NetInfoUtils.nullToEmpty(content);
                edi.setText(reviewContent);
            }
        });
        // The bottom bar is hidden 500 ms after the dialog is created. The runnable sits on
        // handler, so onDestroy cancels it if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLin.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Posts a comment on video id at clickReviewTime. Only a positive returned id counts as
     * success. Failures show the server message or a generic error.
     */
    private void commitReview(final String content) {
        AnalyticsHelper.logEventWithBlock(60015, bundle -> {
            bundle.putString("videoid", "" + data.getId());
        });
        ApiRequests.postComment(activity, SendComentResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, String> buildHeaders(HashMap headers) {
                // The video id, text and the second recorded in clickReviewTime are sent as the
                // request map.
                headers.put("videoId", id);
                headers.put("content", content);
                headers.put("timestamp", clickReviewTime);
                // A reply target is sent only for types 2 and 3 with a positive replyId. Type 2
                // sends replyId and type 3 sends subReplyId. Example: type 3 with replyId 5 and
                // subReplyId 9 sends 9.
                if (replyId > 0 && (reviewType == 2 || reviewType == 3)) {
                    headers.put("replyId", reviewType == 2 ? replyId : subReplyId);
                }
                return headers;
            }

            @Override
            public void onSuccess(Object result) {
                // Cleared first, so a login that finishes later does not reopen the dialog.
                hasClickSendReview = false;
                SendComentResponse sendComentResponse = (SendComentResponse) result;
                // An empty response is ignored with no toast, and the input is kept.
                if (sendComentResponse == null || sendComentResponse.getData() == null) {
                    return;
                }

                long commentId = sendComentResponse.getData().getId();
                if (commentId > 0) {
                    KeyboardUtils.hideKeyboard(addReviewEdi, activity);
                    alphaHide(voteReviewLin);
                    showReviews();
                    addReviewEdi.setText("");
                    // Only dialog mode adds the comment locally. type_pri 2 is the same marker
                    // getReviews gives to the user's own comments.
                    if (reviewType == 4) {
                        edi.setText("");
                        reviewContent = "";
                        DetailReviewItem newCommentItem = new DetailReviewItem();
                        newCommentItem.setId(commentId);
                        newCommentItem.setContent(content);
                        newCommentItem.setType_pri(2);
                        MemberInfo memberInfo = new MemberInfo();
                        memberInfo.setName(UserPrefs.getUserName());
                        memberInfo.setPortrait(UserPrefs.getUserPortrait());
                        newCommentItem.setMember(memberInfo);
                        reviewListAdapter.addData(newCommentItem);
                        // Same rule as in setProgress: auto-scroll only if the previous last row
                        // was fully visible.
                        if (lm.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                            lm.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Object originData) {
                // No toast is shown once the activity is gone. An empty server message falls back
                // to a generic error text.
                if (!isActivityDestroy()) {
                    ToastUtils2.showToast(TextUtils.isEmpty(msg) ? getString(R.string.getdata_fail) : msg);
                }
            }
        });
    }

    private void showReviews() {
        alphaShow(reviewsFl);
    }
    //</editor-fold>

    //<editor-fold desc="进度条，答题">
    @BindView(R.id.addNotiRe)
    public RelativeLayout addNotiRe;

    /**
     * These four layouts are filled in by MyAdapter.convert and hold the views of the row bound
     * most recently.
     */
    public LinearLayout selectionsLin;

    public LinearLayout qaLin;

    public LinearLayout voteSelectionsLin;

    public LinearLayout voteLin;

    @BindView(R.id.countDownLin)
    public LinearLayout countDownLin;
    @BindView(R.id.countDownProgressView)
    public View countDownProgressView;

    @BindView(R.id.bottomLin)
    public LinearLayout bottomLin;
    @BindView(R.id.doShare)
    public LinearLayout doShare;
    @BindView(R.id.doClose)
    public TextView doClose;

    public int rightNumCount = 0; //连续答对次数
    public int allShowedQuestionNum = 0; // 题目显示总数
    public int answerRightNum = 0; //答对的题目数

    public int interact_index = 0;

    /**
     * Progress value at which the countdown restarts. Set after a seek, when moreCornHandler
     * finishes, and reset to 0 on replay.
     */
    public int startCountdownTime = 0;
    public boolean inShowInteract = false;
    public int answerGuideStep = 0;

    /**
     * Pops that are open, whether shown here or reported through clickPopHandler message 20001.
     * Entries are removed in onDismiss, and several show methods check this set to avoid opening
     * the same pop twice.
     */
    public HashSet<BasePopupView> showPopViewSet = new HashSet<>();
    /**
     * The pop shown most recently. It is overwritten on each show and not cleared on dismiss.
     */
    public BasePopupView showPopView;
    private void showQuestionAnswerPop() {
        if (questionAnswerPop == null) {
            questionAnswerPop = new QuestionAnswerPop(activity);
        }
        showPopView = new XPopup.Builder(activity)
                .hasShadowBg(false)
                .customAnimator(new SlideAnimator(PopupAnimation.TranslateFromBottom))
                .asCustom(questionAnswerPop).show();
        showPopViewSet.add(showPopView);
    }
    //</editor-fold>

    //<editor-fold desc="抽屉行为">
    public boolean isFragmentShow = false;
    /**
     * Removes pending work on handler, such as the delayed single tap, the player restart and the
     * download task, so none of it runs after destroy.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        // Unhooks the shared VideoListManager and HomeTaskTip from this fragment.
        VideoListManager.INSTANCE.setListener(null);
        HomeTaskTip.INSTANCE.removeListener(DragSubFragment.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * Both deadlines start at 0, so the first setProgress call already passes the time check.
     * EXPANDED later sets them 5 s and 10 s ahead, and checkPlayTimeGuideShow sets each to
     * Long.MAX_VALUE once it has fired.
     */
    public long guideShareShowTime = 0;
    public long guideLikeShowTime = 0;

    public void setSlideState(SlidingUpPanelLayout.PanelState slideState) {
        this.slideState = slideState;
    }

    /**
     * Receives the panel and login strings on the main thread. Unknown strings fall through to
     * default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (NetInfoUtils.isEmptyOrNull(message)) {
            return;
        }
        switch (message) {
            case "LOGIN_SUCCESS": {
                // If the user pressed send before logging in, the comment dialog reopens 100 ms
                // after login.
                if (hasClickSendReview) {
                    handler.postDelayed(this::showEdiDialog, 100);
                }
                break;
            }
            case "HOME_SLIDE_VIEW_STATE_COLLAPSED":
            case "HOME_SLIDE_VIEW_STATE_HIDDEN": {
                // A collapsed or hidden panel drops the ad. isFragmentShow stays false, so
                // initVideoPlayingNativeAd ignores ads that finish loading while the panel is
                // closed.
                isFragmentShow = false;
                if (!isActivityDestroy()) {
                    adRe.setVisibility(View.GONE);
                    interactFl.removeAllViews();
                    MultiPriceAdManager.getInstance().resetAd(tagForRelease);
                }
                break;
            }
            case "HOME_SLIDE_VIEW_STATE_EXPANDED": {
                isFragmentShow = true;
                // Schedules the like guide 5 s and the share guide 10 s from now.
                // checkPlayTimeGuideShow checks them on progress ticks.
                guideLikeShowTime = System.currentTimeMillis() + 5000;
                guideShareShowTime = System.currentTimeMillis() + 10 * 1000;
                refreshTaskTipAbout();
                break;
            }
            case "DETAIL_ONDRAG":
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_BOTTOM": {
                break;
            }
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP": {
                // Starting to drag the panel down closes every open pop.
                dismissAllPopView();
                break;
            }
            case "DETAIL_HIDE_GUIDE": {
                // Clears pauseWork and resumes playback only when notifyActivityShowGuide is set.
                pauseWork = false;
                if (notifyActivityShowGuide) {
                    VodPlayerManager.getInstance().startListPlayer();
                }
                break;
            }
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayHomeVideoMsg msg) {
        // Only messages marked as coming from home reload the category list for the given video.
        if (msg != null && msg.getVideo() != null && msg.isFromHome()) {
            VideoItem video = msg.getVideo();
            VideoListManager.INSTANCE.loadCategory(video.getId(), video.getSortId_pri());
        }
    }

    /**
     * The pop is removed from showPopViewSet even after destroy. grayBg follows popupInfo.enableDrag in the
     * same way as in onShow.
     */
    public void onDismiss(BasePopupView basePopupView) {
        if (!isDestroy) {
            if (grayBg != null) {
                if (basePopupView != null) {
                    if (basePopupView.popupInfo.enableDrag) {
                        grayBg.setVisibility(View.GONE);
                    }
                }
            }
        }
        showPopViewSet.remove(basePopupView);
    }

    /**
     * Shows the gray background only for drag-enabled pops such as the video list. Adding the pop
     * to showPopViewSet is left to the caller.
     */
    public void onShow(BasePopupView basePopupView) {
        if (!isDestroy) {
            if (grayBg != null) {
                if (basePopupView.popupInfo.enableDrag) {
                    grayBg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True from when the video list pop is added to showPopViewSet until its dismissal is reported
     * through onDismiss.
     */
    public boolean isFeedVideoShown() {
        return showPopViewSet.contains(videoListPop);
    }

    //隐藏所有弹出框
    public void dismissAllPopView() {
        // The set is not changed in this loop. Entries leave it later through onDismiss.
        if (showPopViewSet != null && !showPopViewSet.isEmpty()) {
            for (BasePopupView showPopView : showPopViewSet) {
                if (showPopView != null) {
                    if (showPopView.isShow()) {
                        showPopView.dismiss();
                    }
                }
            }
        }
        // The gray background is hidden even when no pop was open.
        grayBg.setVisibility(View.GONE);
    }

    public int bannerRequestAdTimes = 0;
    public boolean canShowBannerAd = false;
    /**
     * Random tag of the current in-play ad, set in initVideoPlayingNativeAd. resetAd uses it to
     * release that ad in setData and when the panel closes.
     */
    public String tagForRelease = "";
    /**
     * adStartTime plus the configured "adtime". Videos shorter than this never request the in-play
     * ad.
     */
    public int adTimeLimit = 0;
    /**
     * Set once the in-play ad has been requested for this video, or up front when the video is too
     * short. setData resets it.
     */
    public boolean hasShowPlayingAd = false;

    public SlidingUpPanelLayout.PanelState slideState = SlidingUpPanelLayout.PanelState.EXPANDED;
    //</editor-fold>

    //<editor-fold desc="事件点击">
    public final int ANIMATION_TIME = 300;
    public AlertDialog shareDialog;
    /**
     * One share pop instance is reused. If it is already in showPopViewSet, nothing is shown
     * again.
     */
    private void showShareDialog() {
        AnalyticsHelper.logEventWithBlock(60012, bundle ->
                bundle.putString("videoid", data.getId() + "")
        );
        if (videoDetailSharePopWindow == null) {
            videoDetailSharePopWindow = new VideoHomeToolPopWindow(activity, clickPopHandler);
        }
        if (showPopViewSet.contains(videoDetailSharePopWindow)) {
            return;
        }
        showPopView = new XPopup.Builder(activity)
                .hasShadowBg(false)
                .asCustom(videoDetailSharePopWindow).show();
        showPopViewSet.add(showPopView);
    }

    private void shareToSendMessage() {
        doShareCount("sms");
        // Needs a configured share host and a video. Otherwise a failure toast is shown.
        if (!NetInfoUtils.isEmptyOrNull(UserPrefs.getShareHost()) && data != null) {
            String shareContent = ShareBean.shareVideoUrl(data);
            try {
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(
                        Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", shareContent);
                startActivity(it);
            } catch (Exception e) {
                // startActivity throws when no app handles the smsto intent, which ends here.
                ToastUtils2.showToast(getString(R.string.no_sms_server));
            }
        } else {
            ToastUtils2.showToast(getString(R.string.send_sms_failed));
        }
    }

    private void copyUrlShareVideo() {
        doShareCount("copylink");
        // Without a share host nothing is copied, and the failure toast is shown instead.
        if (!NetInfoUtils.isEmptyOrNull(UserPrefs.getShareHost()) && data != null) {
            NetInfoUtils.copyToClipboard(ShareBean.shareVideoUrl(data), activity);
            ToastUtils2.showRes(activity, R.string.copy_to_clipboard);
        } else {
            ToastUtils2.showRes(activity, R.string.copy_to_clipboard_fail);
        }
    }

    private void shareVideo(Platform platform) {
        if (data == null) {
            return;
        }
        // The share is counted for analytics before the dialog opens, and doVideoShare reports it
        // to the server whichever path runs.
        doShareCount(platform.getName());
        // This one platform name goes through prepareShareToStatus, which may download the video
        // first. All others open the share dialog directly.
        if (platform.getName().equals("whatsappstatus")) {
            prepareShareToStatus(data, platform);
        } else {
            DialogHelper.showShareDialog(activity, platform, getShareVideoBean(platform.getName(), "60012", data));
        }
        doVideoShare();
    }

    /**
     * The config "time" is compared with the video's duration. Only videos shorter than it, for
     * example 20 against 30, have their source fetched for DownloadShareTask. Missing config or a longer
     * video uses the share dialog. A non-numeric value makes parseInt throw.
     */
    private void prepareShareToStatus(VideoItem video, Platform platform) {
        String alwaysShowVideoDuration = UserPrefs.getCommonConfigField(activity, "DICT_WHATS_STATUS_VIDEO_TIME", "time");
        if (NetInfoUtils.isEmptyOrNull(alwaysShowVideoDuration)) {
            DialogHelper.showShareDialog(activity, platform, getShareVideoBean(platform.getName(), "60012", data));
        } else {
            int alwaysShowVideoNum = Integer.parseInt(alwaysShowVideoDuration);
            if (alwaysShowVideoNum - video.getDuration() > 0) {
                DownloadTipDialog.getInstance().prepare(activity);
                if (VodPlayerManager.getInstance().getPlayData() != null) {
                    VodPlayerManager.getInstance().getPlayData().requestVideoSource(video,
                            () -> handler.postDelayed(new DownloadShareTask(this, video), 200));
                }
            } else {
                DialogHelper.showShareDialog(activity, platform, getShareVideoBean(platform.getName(), "60012", data));
            }
        }
    }

    private ShareBean getShareBean(String from, String type) {
        return getShareVideoBean(from, type, data);
    }

    private void removeVideoFromList(VideoItem feedVideo) {
        if (videoListPop != null) {
            videoListPop.dislikeVideo(feedVideo);
        }
    }

    /**
     * The report type comes from msg.arg1 of message 20002. Video reports send empty content and
     * image fields.
     */
    private void requestReportVideo(final int type) {
        ApiRequests.reportVideo(activity, data.getId(), new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils2.showToast(getString(R.string.report_info_is_check));
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(data.getId()));
                bundle.putString("type", String.valueOf(type));
                bundle.putString("scene", "2");
                bundle.putString("sort", data.getSortId_pri());
                AnalyticsHelper.logEventSafe(60014, bundle);
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                ToastUtils2.showToast(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("type", type);
                headers.put("content", "");
                headers.put("image", "");
                return headers;
            }
        });
    }

    /**
     * Comment reports send the comment's text and the current video id with the type from
     * msg.arg1.
     */
    private void requestReportComment(final DetailReviewItem commentInfo, final int type) {
        ApiRequests.reportComment(activity, commentInfo.getId(), new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils2.showToast(getString(R.string.report_info_is_check));
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(data.getId()));
                if (commentInfo.getMember() != null) {
                    bundle.putString("oppositeid", String.valueOf(commentInfo.getMember().getId()));
                }
                bundle.putString("commentid", String.valueOf(commentInfo.getId()));
                bundle.putString("type", String.valueOf(type));
                AnalyticsHelper.logEventSafe(60009, bundle);
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                ToastUtils2.showToast(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("type", type);
                headers.put("content", commentInfo.getContent());
                headers.put("videoId", data.getId());
                return headers;
            }
        });
    }

    /**
     * Marks a video as not interesting. On success the video is removed from the list pop and a
     * toast is shown.
     */
    private void requestNotInterestedVideo(VideoItem v, boolean showVideoList, final boolean fromDetail) {
        ApiRequests.markVideoUninterested(activity, v.getId(), new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                // The detail path, message 2001 on the current video, logs one event and reopens
                // the video list. The list path, message 50002, logs another event.
                if (fromDetail) {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoid", String.valueOf(v.getId()));
                    bundle.putString("scene", "2");
                    bundle.putString("sort", v.getSortId_pri());
                    AnalyticsHelper.logEventSafe(60013, bundle);
                    showVideoListPop();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoid", String.valueOf(v.getId()));
                    bundle.putString("sort", v.getSortId_pri());
                    AnalyticsHelper.logEventSafe(60026, bundle);
                }
                // The player is paused only when the video is the same object as data, which holds
                // on the detail path.
                if (v == data && videoFragment != null && videoFragment.mAliyunVodPlayerView != null) {
                    videoFragment.mAliyunVodPlayerView.pause();
                }
                removeVideoFromList(v);
                ToastUtils2.showToast(getString(R.string.has_uninterested_and_not_show));
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                ToastUtils2.showToast(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
    }

    /**
     * One comment detail pop is reused and refreshed with the tapped row, read again at the time
     * the deferred tap fires.
     */
    private void performReviewItemClick(int pos) {
        if (commentDetailPop == null) {
            commentDetailPop = new CommentDetailPop(activity, reviewListAdapter.getItem(pos), clickPopHandler);
        } else {
            commentDetailPop.refreshItem(reviewListAdapter.getItem(pos));
        }
        // An open pop is refreshed in place instead of being shown a second time.
        if (showPopViewSet.contains(commentDetailPop)) {
            return;
        }
        showPopView = new XPopup.Builder(activity)
                .hasShadowBg(false).asCustom(commentDetailPop).show();
        showPopViewSet.add(showPopView);
    }

    /**
     * Path for likes from the comment detail pop (message 10001). It sends the request based on
     * the current flag, and the liked flag is changed only in the success callback. The list row's
     * count is not touched here.
     */
    private void requestLikeComment(DetailReviewItem commentInfo) {
        if (commentInfo == null) {
            return;
        }
        if (commentInfo.getLiked() == 0) {
            commitLikeComment(commentInfo);
        } else {
            commitCancelLikeComment(commentInfo);
        }
    }

    /**
     * Toggles the video's like, updating the icon, count, display string, header row and bottom
     * counter at once. It then sends the request and broadcasts a LikeMessage so that other
     * subscribers can sync.
     */
    private void dealLike() {
        if (data == null) {
            return;
        }
        LikeMessage message = new LikeMessage();
        message.setId(data.getId());
        DetailReviewItem headerItem = null;
        // The first row with type_pri 1 is the header row added by setData, if present.
        for (DetailReviewItem item : reviewListAdapter.getData()) {
            if (item.getType_pri() == 1) {
                headerItem = item;
                break;
            }
        }
        if (data.getLiked() == 1) {
            data.setLiked(0);
            detailLikeFlag.setImageResource(R.mipmap.icon_dianzan);
            // Unlike floors the count at 0. Like resets a negative count to 1 instead of
            // incrementing it.
            if (data.getLike() > 0) {
                data.setLike(data.getLike() - 1);
            } else {
                data.setLike(0);
            }
            // Counts above 1000 are shown in thousands: 1500 becomes 1.5 passed to
            // PriceFormatter.formatOneDecimal with "k" appended. Exactly 1000 stays "1000" because
            // the test is strictly greater.
            if (data.getLike() > 1000) {
                float like = (float) data.getLike() / 1000;
                data.setLikeFloat(PriceFormatter.formatOneDecimal(like) + "k");
            } else {
                data.setLikeFloat(data.getLike() + "");
            }
            if (headerItem != null) {
                headerItem.setLiked(0);
                headerItem.setLike(data.getLike());
                headerItem.setLikeFloat(data.getLikeFloat());
                reviewListAdapter.notifyDataSetChanged();
            }
            dragSubLikeNumTv.setText(NetInfoUtils.nullToEmpty(data.getLikeFloat()));
            doCancelLike(data.getId());
            message.setLiked(0);
        } else {
            data.setLiked(1);
            detailLikeFlag.setImageResource(R.mipmap.icon_dianzan_xz);
            if (data.getLike() >= 0) {
                data.setLike(data.getLike() + 1);
            } else {
                data.setLike(1);
            }
            if (data.getLike() > 1000) {
                float like = (float) data.getLike() / 1000;
                data.setLikeFloat(PriceFormatter.formatOneDecimal(like) + "k");
            } else {
                data.setLikeFloat(data.getLike() + "");
            }
            dragSubLikeNumTv.setText(NetInfoUtils.nullToEmpty(data.getLikeFloat()));
            if (headerItem != null) {
                headerItem.setLiked(1);
                headerItem.setLike(data.getLike());
                headerItem.setLikeFloat(data.getLikeFloat());
                reviewListAdapter.notifyDataSetChanged();
            }
            doLike(data.getId());
            message.setLiked(1);
            // The heart animation event is posted only when liking, not when unliking.
            EventBus.getDefault().post("VIDEODETAIL_SHOW_HEARTANIMATION");
            AnalyticsHelper.logEventWithBlock(60010,
                    bundle -> {
                        bundle.putString("videoid", data.getId() + "");
                        bundle.putString("type", "2");
                        bundle.putString("scene", "1");
                    });

        }
        // The message carries the count after the toggle, so receivers do not need to recompute
        // it.
        message.setLike(data.getLike());
        message.setLikeFloat(data.getLikeFloat());
        EventBus.getDefault().post(message);
    }

    // 刷新
    private void refreshVideoDetail(VideoItem item) {
        // Posting PlayHomeVideoMsg asks the player side to play the given video. This fragment's
        // own PlayHomeVideoMsg handler acts only on messages marked as from home.
        PlayHomeVideoMsg playHomeVideoMsg = new PlayHomeVideoMsg();
        playHomeVideoMsg.setVideo(item);
        EventBus.getDefault().post(playHomeVideoMsg);
    }

    private void playNextVideo() {
        VideoItem nextVideo = VideoListManager.INSTANCE.findNextVideo(data.getId());
        if (nextVideo != null) {
            PlayHomeVideoMsg playHomeVideoMsg = new PlayHomeVideoMsg();
            playHomeVideoMsg.setVideo(nextVideo);
            EventBus.getDefault().post(playHomeVideoMsg);
        } else {
            ToastUtils2.showRes(activity, R.string.nomore_videos);
        }
    }

    /**
     * A finished download only shows a toast. Otherwise the source is fetched, and ShareTask, which
     * starts the download, runs 200 ms after it arrives. It is posted on handler, so onDestroy removes it if it is
     * still pending.
     */
    private void doDownloadVideo(VideoItem video) {
        if (VideoDownloader.instance.isDownloaded(video)) {
            ToastUtils2.showToast("Downloading Completed");
            return;
        }
        DownloadTipDialog.getInstance().prepare(activity);
        if (VodPlayerManager.getInstance().getPlayData() != null) {
            VodPlayerManager.getInstance().getPlayData().requestVideoSource(video,
                    () -> handler.postDelayed(new ShareTask(this, video), 200));
        }
    }



    /**
     * Runs on every progress tick. Each guide fires once its deadline has passed. The stored flag
     * limits the shake to the first time ever, while the deadline moving to Long.MAX_VALUE stops
     * rechecks until the next EXPANDED event.
     */
    private void checkPlayTimeGuideShow() {
        if (System.currentTimeMillis() > guideShareShowTime) {
            guideShareShowTime = Long.MAX_VALUE;
            if (!(Boolean) SharedPrefsUtil.get(activity, "GUIDE_SHARE_VIDEO_FIRST_SHOW", Boolean.FALSE)) {
                SharedPrefsUtil.put(activity, "GUIDE_SHARE_VIDEO_FIRST_SHOW", Boolean.TRUE);
                // The share icon is swapped for the duration of the shake and restored when the
                // animator ends, unless the fragment has been destroyed by then.
                shareIcon.setImageResource(R.mipmap.icon_whatapp_share);
                ObjectAnimator a = ConfigUtils.shakeAnimator(shareIcon, 0.9f, 1f, 15f, 1500);
                // A repeat count of 2 means one run plus two repeats, three shakes in all.
                a.setRepeatCount(2);

                a.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!isDestroy) {
                            if (shareIcon != null) {
                                shareIcon.setImageResource(R.mipmap.icon_fenxiang);
                            }
                        }
                    }
                });

            }
        }
        if (System.currentTimeMillis() > guideLikeShowTime) {
            guideLikeShowTime = Long.MAX_VALUE;
            if (!(Boolean) SharedPrefsUtil.get(activity, "GUIDE_LIKE_VIDEO_FIRST_SHOW", Boolean.FALSE)) {
                SharedPrefsUtil.put(activity, "GUIDE_LIKE_VIDEO_FIRST_SHOW", Boolean.TRUE);
                ObjectAnimator a = ConfigUtils.shakeAnimator(detailLikeFlag, 0.9f, 1f, 15f, 1500);
                a.setRepeatCount(2);
            }
        }
    }

    /**
     * Reports the share to the server. Both outcomes are ignored.
     */
    private void doVideoShare() {
        ApiRequests.shareVideo(activity, id, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) { }

            @Override
            public void onFailure(int errorCode, String message, Object originData) { }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
    }

    /**
     * Logs a share event with a fixed share id and zero gold. Video id and category are added only
     * when a video is set.
     */
    private void doShareCount(final String type) {
        AnalyticsHelper.logEventWithBlock(10003, bundle -> {
            bundle.putString("shareid", "in_60012");
            bundle.putString("type", type);
            bundle.putInt("gold", 0);
            if (data != null) {
                bundle.putString("videoid", data.getId() + "");
                bundle.putString("sort", data.getSortId_pri());
            }
        });
    }

    /**
     * Sends the like. dealLike has already updated the UI, and the response is not read.
     */
    private void doLike(long videoId) {
        ApiRequests.postLikeVideo(activity, videoId, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {

            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
    }

    private void doCancelLike(long videoId) {
        ApiRequests.cancelVideoLike(activity, videoId, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {

            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
        // The unlike event is logged as soon as the request is sent, without waiting for the
        // server.
        AnalyticsHelper.logEventWithBlock(60011,
                bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("scene", "1");
                });
    }
    //</editor-fold>

    //<editor-fold desc="播放完成">
    public boolean isPlayFinish = false; // 是否播放完成
    //</editor-fold>

    //<editor-fold desc="Pop相关">
    public QuestionPop questionPop;
    @BindView(R.id.doCreate)
    public LinearLayout doCreate;



    /**
     * Created in initViews and shared with the parent's waitPlayModel and VideoListManager.
     */
    public VideoListPop videoListPop;
    /**
     * Receives message codes from the pops. 20001 records a pop that was opened elsewhere, and
     * 40001 or 40002 report a pop's show or dismiss. The other codes run share, report, like,
     * download and "not interested" actions. The callback returns false for every code.
     */
    public WeakHandler clickPopHandler = new WeakHandler((msg) -> {
        switch (msg.what) {
            case 20001: {
                showPopView = (BasePopupView) msg.obj;
                showPopViewSet.add(showPopView);
                break;
            }
            case 2003:
                copyUrlShareVideo();
                break;
            case 2001: {
                // 不感兴趣
                requestNotInterestedVideo(data, false, true);
                break;
            }
            case 50002: {
                // Feed流里面的
                VideoItem dislikedFeedVideo = (VideoItem) msg.obj;
                if (dislikedFeedVideo != null) {
                    // msg.obj carries the video chosen in the list pop, and null is ignored.
                    requestNotInterestedVideo(dislikedFeedVideo, msg.arg1 == 1, false);
                }
                break;
            }
            case 2004: {
                // msg.obj carries the chosen Platform.
                Platform platForm = (Platform) msg.obj;
                shareVideo(platForm);
                break;
            }
            case 2005:
                shareToSendMessage();
                break;
            case 20002: {
                // 举报
                requestReportVideo(msg.arg1);
                break;
            }
            case 20003: {
                // 评论举报
                requestReportComment((DetailReviewItem) msg.obj, msg.arg1);
                break;
            }
            case 10001: {
                // 点赞评论
                DetailReviewItem commentInfo = (DetailReviewItem) msg.obj;
                // msg.obj carries the comment whose like should be toggled.
                requestLikeComment(commentInfo);
                break;
            }
            case 50001: {
                // 刷新视频详情页
                VideoItem video = (VideoItem) msg.obj;
                refreshVideoDetail(video);
                break;
            }
            case 2006: {
                // 保存视频
                doDownloadVideo(data);
                AnalyticsHelper.logEventWithBlock(60039, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("scene", "4");
                    bundle.putString("sort", data.getSortId_pri());
                });
                break;
            }
            case 40001: {
                BasePopupView popupView = (BasePopupView) msg.obj;
                // 40001 and 40002 drive the gray background. 40002 also removes the pop from
                // showPopViewSet.
                onShow(popupView);
                break;
            }
            case 40002: {
                BasePopupView popupView = (BasePopupView) msg.obj;
                onDismiss(popupView);
                break;
            }
        }
        return false;
    });

    private void showQuestionPop() {
        if (questionPop == null) {
            questionPop = new QuestionPop(activity, null, clickPopHandler);
        } else {
            questionPop.refreshItem(null);
        }
        if (showPopViewSet.contains(questionPop)) {
            return;
        }
        showPopViewSet.add(new XPopup.Builder(activity)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .offsetY(-ConfigUtils.getScreenHeight() / 2)
                .asCustom(questionPop).show());
    }

    /**
     * Needs both the pop and a video. Once playback has finished the pop is refreshed with 0
     * instead of the video id.
     */
    private void showVideoListPop() {
        if (videoListPop != null && data != null) {
            videoListPop.refreshItem(isPlayFinish ? 0L : data.getId());
            // An open list is only refreshed, not shown again.
            if (videoListPop.isShow()) {
                return;
            }
            // 先从原父布局中移除
            try {
                // The same view instance is shown each time. An Android view can have only one
                // parent, so it is detached from its previous one before the new popup adds it.
                ViewParent parent = videoListPop.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoListPop);
                }
            } catch (Exception e) {
            }
            // The list may grow up to the root view's height minus 30 dp. enableDrag(true) is what
            // makes onShow and onDismiss toggle the gray background for this pop.
            showPopViewSet.add(new XPopup.Builder(activity)
                    .hasShadowBg(false)
                    .enableDrag(true)
                    .maxHeight(rootView.getHeight() - ConfigUtils.dpToPx(30.0f))
                    .asCustom(videoListPop).show());
        }
    }
    //</editor-fold>

    //<editor-fold desc="评论主动加载相关">
    public ArrayList<DetailReviewItem> reviewItems = new ArrayList<>();
    /**
     * Spacing in milliseconds between queued comments, 1000 divided by the number in the slot.
     */
    public int reviewDelay = 0;
    /**
     * Adds the head of reviewItems unless the adapter already contains it, drops the head and
     * re-posts itself after reviewDelay. Example: two items give one add now, one 500 ms later,
     * and a third message that finds the queue empty and stops.
     */
    public WeakHandler reviewHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (reviewItems.size() > 0) {
                {
                    // The contains check prevents the same comment object from being added twice
                    // if it is queued again.
                    if (!reviewListAdapter.getData().contains(reviewItems.get(0))) {
                        reviewListAdapter.addData(reviewItems.get(0));
                        if (lm.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                            lm.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                        }
                    }
                    reviewItems.remove(0);
                }
                reviewHandler.sendEmptyMessageDelayed(1001, reviewDelay);
            } else {
                reviewHandler.removeCallbacksAndMessages(null);
            }
            return false;
        }
    });
    /**
     * -1 means fetch whenever the current second has nothing scheduled. Otherwise it is the second
     * at which the next fetch is due.
     */
    public int nextGetReviewTime = -1;

    /**
     * Set in onPause. onResume clears it unless the share dialog is showing, and DETAIL_HIDE_GUIDE
     * also clears it.
     */
    public boolean pauseWork = false;
    public boolean notifyActivityShowGuide = false;

    /**
     * Playback second recorded when the comment input was opened, and sent as the comment's
     * timestamp.
     */
    public int clickReviewTime = 0;

    public int videoProgress = 0; // 播放进度
    /**
     * setProgress returns early when the new progress equals this value.
     */
    public int lastVideoProgress = 0; // 上一次播放进度
    //</editor-fold>

    //<editor-fold desc="双击事件">
    @BindView(R.id.doubleClick)
    public View doubleClick;

    public long lastClickTime = 0;
    public boolean hasDoubleClick = false;
    /**
     * The system double-tap timeout from ViewConfiguration, used by the row tap handler.
     */
    public final long DOUBLE_TIME = ViewConfiguration.getDoubleTapTimeout();

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerviewDoubleClick() {
        recyclerView.setOnTouchListener(new DoubleTapListener(activity, new DoubleTapListener.TapListener() {

            @Override
            public void onDoubleClick() {

                if (data != null) {
                    if (data.getLiked() == 0) {
                        likeLin.performClick();

                        AnalyticsHelper.logEventWithBlock(60010,
                                bundle -> {
                                    bundle.putString("videoid", data.getId() + "");
                                    bundle.putString("type", "1");
                                    bundle.putString("scene", "1");
                                });

                    }
                }
            }

            @Override
            public void onSingleTap(int x, int y) {

            }

        }));
    }
    //</editor-fold>

    public CommonConfigItem playingAdConfig;

    //<editor-fold desc="视频详情分享">
    public VideoHomeToolPopWindow videoDetailSharePopWindow;
    //</editor-fold>
    //<editor-fold desc="更多coinTv">
    public int moreCornNum = 0;

    /**
     * Counts one-second ticks of message 1001. Starting from moreCornNum 0, five ticks raise it to
     * 5 and the sixth finishes. It then restarts the question countdown from the current progress,
     * hides the notice and shows the comments.
     */
    public WeakHandler moreCornHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (moreCornNum == morecoin_countdownnum) {
                    moreCornNum = 0;
                    startCountdownTime = videoProgress; // 可以进行下一题计时
                    countDownProgressView.setScaleX(0);
                    inShowInteract = false;
                    addNotiRe.setVisibility(View.GONE);
                    showReviews();
                    // When profit was earned and the doubling option was not taken, a profit
                    // dialog appears and is dismissed 2 s later through handler.
                    if (!hasClickDoubleCoin && interactProfit > 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        DialogHelper.showNewerProfitDialog(activity, 3, interactProfit + "", alertDialog);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                            }
                        }, 2 * 1000);
                    }
                } else {
                    moreCornNum++;
                    moreCornHandler.sendEmptyMessageDelayed(1001, 1000); // 1秒后触发
                }
            }
            return false;
        }
    });
    //</editor-fold>
    //<editor-fold desc="新广告常量相关">
    private void initVideoPlayingNativeAd() {
        // The ad container is emptied before the request so that an earlier ad view does not stay
        // behind.
        interactFl.removeAllViews();
        MultiPriceAdManager.getInstance().showAd(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE", new MultiPriceListener() {
            @Override
            public void onAdResult(boolean success) {
                // onAdResult does no work beyond this guard.
                if (isActivityDestroy()) {
                    return;
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> mpAdItemHashMaps) {
                if (isActivityDestroy()) {
                    return;
                }
                // Ads that finish loading while the panel is collapsed or hidden are discarded.
                if (!isFragmentShow) {
                    return;
                }

                // A previous ad for this fragment, known by its tag, is removed and released
                // before the new one is shown.
                if (!NetInfoUtils.isEmptyOrNull(tagForRelease)) {
                    interactFl.setVisibility(View.GONE);
                    interactFl.removeAllViews();
                    MultiPriceAdManager.getInstance().resetAd(tagForRelease);
                }
                MPAdItem mpAd = MultiPriceAdManager.getInstance().getAdItem(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE");

                // A fresh tag is made for each load, so later resetAd calls in setData or on panel
                // close release exactly this ad.
                tagForRelease = UUID.randomUUID().toString();
                if (mpAd != null) {
                    mpAd.setTagForRelease(tagForRelease);
                }

                MultiPriceAdManager.getInstance().showAdWithoutHolder(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE", interactFl, mpAd, new ShowAdCallback() {
                    @Override
                    public void onSuccess() {
                        // The ad row becomes visible only after the ad shows successfully.
                        if (!isActivityDestroy()) {
                            adRe.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
        });
    }

    private void initBannerAd() {
        int screenWidth = ConfigUtils.getScreenWidth();
        int bannerHeight = (int) (screenWidth * 82.0f * 100 / 375 / 100);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) interactFl.getLayoutParams();
        rlp.width = screenWidth;
        rlp.height = bannerHeight;
        interactFl.setLayoutParams(rlp);

        AdCustomView adCustomView = new AdCustomView(activity);
        adCustomView.setAdWidth(screenWidth);
        adCustomView.setAdHeight(bannerHeight);
        adCustomView.setAdType("AD_POSITION_VIDEO_PAGE_PLAYING_BANNER");
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-1, -1);
        interactFl.addView(adCustomView, 0, lp1);
        adCustomView.setActivity(activity);
    }


    /**
     * 展示视频播放过程中的广告
     */
    private void doShowVideoPlayingAd(FrameLayout adContainer, String adPosition, AdAdapter adAdapter) {
        if (adAdapter != null) {
            adAdapter.showBannerAd(activity, adPosition, adContainer, new AdCallback() {
                @Override
                public void onError() {
                    adRe.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    adRe.setVisibility(View.VISIBLE);
                }
            });
        } else {
            adRe.setVisibility(View.GONE);
        }
    }
    //</editor-fold>

    //<editor-fold desc="抽取数据实体类">
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {

        /**
         * Interaction type. Setting it rebinds every row.
         */
        public int type;

        public void setType(int type) {
            this.type = type;
            LogUtils.logDebug("互动类型：" + type);
            notifyDataSetChanged();
        }

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        /**
         * Reads qaLin and voteLin, which are null until convert has bound a row.
         */
        private void showAdd() {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.GONE);

        }

        @Override
        public void convert(BaseViewHolder helper, final UIInteractItem item) {
            if (item == null) {
                return;
            }

            // Each bind overwrites the fragment fields, so they refer to the row bound most
            // recently.
            selectionsLin = helper.getView(R.id.selectionsLin);
            voteSelectionsLin = helper.getView(R.id.voteSelectionsLin);
            qaLin = helper.getView(R.id.qaLin);
            voteLin = helper.getView(R.id.voteLin);
        }
    }

    //</editor-fold>

    public boolean move = false;
    public int mIndex = 0;//滑动到指定位置

    /**
     * Scrolls so that row n ends at the top. A row above the first visible one or below the last
     * visible one is scrolled to directly, and for a row below, move makes ScrollListener finish
     * the alignment. A visible row is aligned at once. Example: first 3, last 8, n 5 scrolls by
     * the top of child 2.
     */
    public void doScroll(int n) {
        mIndex = n;
        int firstItem = lm.findFirstVisibleItemPosition();
        int lastItem = lm.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Child views are indexed from the first visible row, so n minus firstItem picks the
            // target's view.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // smoothScrollToPosition stops with the target at the bottom edge. The second step on
            // idle lifts it to the top.
            recyclerView.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * Sum of all vertical scroll deltas since creation. It is only logged.
     */
    public int allDistance;

    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs once after doScroll's first step stops, and only if the target row is now on
            // screen.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - lm.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = recyclerView.getChildAt(n).getTop();
                    //最后的移动
                    recyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            allDistance += dy;
            LogUtils.logDebug("allDistance: " + allDistance);
        }
    }

    // 评论详情弹窗
    public CommentDetailPop commentDetailPop;

    /**
     * Unlikes a comment on the server. On success the row's flag is cleared and the detail pop
     * refreshed, and failures show the server message.
     */
    private void commitCancelLikeComment(final DetailReviewItem item) {
        ApiRequests.cancelCommentLike(activity, item.getId(), BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                // The list row was already updated locally by the tap. This keeps the item's flag
                // in step for the detail pop.
                if (!isActivityDestroy()) {
                    item.setLiked(0);
                    if (commentDetailPop != null) {
                        commentDetailPop.refreshItem(item);
                    }
                }
                // The event is logged even after the activity is gone, unlike in
                // commitLikeComment.
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(data.getId()));
                if (item.getMember() != null) {
                    bundle.putString("oppositeid", String.valueOf(item.getMember().getId()));
                }
                bundle.putString("commentid", String.valueOf(item.getId()));
                AnalyticsHelper.logEventSafe(60030, bundle);
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                if (!isActivityDestroy()) {
                    ToastUtils2.showMessage(activity, message);
                }
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
    }

    /**
     * Likes a comment on the server and, on success, sets the flag, refreshes the detail pop and
     * logs the event, all only while the activity is alive.
     */
    private void commitLikeComment(final DetailReviewItem item) {
        ApiRequests.likeComment(activity, item.getId(), BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isActivityDestroy()) {
                    item.setLiked(1);
                    if (commentDetailPop != null) {
                        commentDetailPop.refreshItem(item);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    if (item.getMember() != null) {
                        bundle.putString("oppositeid", String.valueOf(item.getMember().getId()));
                    }
                    bundle.putString("commentid", String.valueOf(item.getId()));
                    AnalyticsHelper.logEventSafe(60008, bundle);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                if (!isActivityDestroy()) {
                    ToastUtils2.showMessage(activity, message);
                }
            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }
        });
    }

    /**
     * Fetches up to 10 hot comments starting at the given second and spreads them over a
     * per-second schedule in reviewItemHashMap. Only one request runs at a time per video, because
     * inGetReviews is checked first, and a response for an earlier video is ignored. A result with
     * nothing new sets nextGetReviewTime to 5 seconds past timestamp. A failure does the same.
     */
    private void getReviews(int timestamp) {
        if (inGetReviews) {
            return;
        }
        inGetReviews = true;
        // The id at request time. Callbacks compare it with the current id to drop answers meant
        // for a previous video.
        final long requestId = id;
        ApiRequests.fetchHotComments(activity, id, DetailReviewResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                // A stale answer returns without clearing inGetReviews. setData has already
                // cleared it for the new video.
                if (isActivityDestroy() || requestId != id) {
                    return;
                }
                DetailReviewResponse reviewsResponse = (DetailReviewResponse) result;
                if (reviewsResponse != null) {
                    if (reviewsResponse.getData() != null && reviewsResponse.getData().size() > 0) {
                        ArrayList<DetailReviewItem> reviewItems = new ArrayList<>();
                        // Comments already scheduled, found through reviewsIdHashMap, are skipped
                        // so that repeated fetches do not show them twice.
                        for (DetailReviewItem item : reviewsResponse.getData()) {
                            // 检查Id
                            if (reviewsIdHashMap.get(item.getId() + "") != null) {
                                // 已存在
                                continue;
                            }
                            reviewItems.add(item);
                        }

                        if (reviewItems.size() > 0) {
                            LogUtils.logDebug("review 待分配评论：" + reviewItems.size());
                            Random random = new Random();
                            int k = 0;
                            // k is the offset of the next free second from timestamp. Each placed
                            // item normally advances it by one, so comments appear one per second.
                            if (timestamp == 0) {
                                k = 1; // 如果起始时刻为0 不能显示再第一秒位置
                            }
                            for (DetailReviewItem item : reviewItems) {
                                // A random coin decides whether a placed item advances k. When it
                                // does not, the next item may stack into the same second, a slot
                                // holding at most two.
                                boolean resetLoop = random.nextInt(2) == 1;
                                int second = timestamp + k;
                                LogUtils.logDebug("review 当前处理秒数：" + second);
                                // A comment is never shown before its own timestamp. It is moved
                                // forward to the first second at or after that time whose slot
                                // holds fewer than two, or dropped once the search reaches the
                                // video's duration.
                                if (item.getTimestamp() - second > 0) {
                                    while (true) {
                                        second++;
                                        if (item.getTimestamp() - second <= 0) {
                                            ArrayList<DetailReviewItem> tempItems = reviewItemHashMap.get(second + "");
                                            // A slot with two comments is full, so the search
                                            // continues to the next second.
                                            if (tempItems == null || tempItems.size() != 2) {
                                                if (tempItems == null || tempItems.size() == 0) {
                                                    tempItems = new ArrayList<>();
                                                }

                                                if (item.getMember() != null) {
                                                    // The viewer's own comments get type_pri 2, the same
                                                    // marker a comment gets when posted from this
                                                    // screen.
                                                    if (TextUtils.equals(item.getMember().getId() + "", UserPrefs.getUserId())) {
                                                        item.setType_pri(2);
                                                    }
                                                }
                                                dealLikeAndReply(item);
                                                // Recording the id here is what makes later fetches
                                                // skip this comment.
                                                reviewsIdHashMap.put(item.getId() + "", item.getId() + "");
                                                tempItems.add(item);
                                                reviewItemHashMap.put(second + "", tempItems);
                                                LogUtils.logDebug("review 新增评论的时间1：" + second);
                                                break;
                                            }
                                        }
                                        if (second >= data.getDuration()) {
                                            break;
                                        }
                                    }
                                    LogUtils.logDebug("review 评论不能早出现 " + item.getTimestamp());
                                    // Example: timestamp 0 gives k 1. Items with times 0, 0 and 7
                                    // are placed at second 1, then at 2 (if the first coin
                                    // advanced k), and the third, due at 7, is moved forward to 7.
                                    if (resetLoop) {
                                        continue;
                                    }
                                } else {
                                    // An item that is already due takes the current second only if
                                    // that slot is empty.
                                    ArrayList<DetailReviewItem> tempItems = reviewItemHashMap.get(second + "");
                                    if (tempItems != null && tempItems.size() != 0) {
                                        LogUtils.logDebug("review 此秒数下已有评论");
                                        // When the slot is taken the item is not placed or
                                        // recorded, and k moves on for the next item.
                                        k = k + 1;
                                        continue;
                                    }
                                    tempItems = new ArrayList<>();
                                    if (item.getMember() != null) {
                                        if (TextUtils.equals(item.getMember().getId() + "", UserPrefs.getUserId())) {
                                            item.setType_pri(2);
                                        }
                                    }
                                    dealLikeAndReply(item);
                                    reviewsIdHashMap.put(item.getId() + "", item.getId() + "");
                                    tempItems.add(item);
                                    reviewItemHashMap.put(second + "", tempItems);
                                    LogUtils.logDebug("review 新增评论的时间2：" + second);
                                    if (resetLoop) {
                                        continue;
                                    }
                                }
                                // Reached when the coin did not say to skip, advancing to the next
                                // second.
                                k = k + 1;
                            }
                        } else {
                            // Nothing new in a non-empty answer also defers the next fetch to
                            // timestamp plus 5. Example: a fetch at 12 with only known ids sets
                            // the next fetch at 17.
                            nextGetReviewTime = timestamp + 5;
                            LogUtils.logDebug("review 延后5s获取数据 1");
                        }
                    } else {
                        nextGetReviewTime = timestamp + 5;
                        LogUtils.logDebug("review 延后5s获取数据 2");
                    }
                }

                // Cleared only after the answer is fully processed, so progress ticks during
                // processing cannot start a second fetch.
                inGetReviews = false;
            }

            @Override
            public void onFailure(int errorCode, String message, Object originData) {
                // A failure for a previous video leaves the current video's fetch state untouched.
                if (requestId != id) {
                    return;
                }
                inGetReviews = false;
                nextGetReviewTime = timestamp + 5;
                LogUtils.logDebug("review 延后5s获取数据 3");
            }

            @Override
            public HttpParams buildParams(HttpParams params) {
                params.put("timestamp", timestamp);
                // Asks for at most 10 comments starting at the given second.
                params.put("size", 10);
                return params;
            }
        });

    }

    /**
     * Set while a hot-comment fetch is outstanding. Cleared by its callbacks or by setData.
     */
    public boolean inGetReviews = false;
    /**
     * Maps a second, as a decimal string, to up to two comments scheduled for it. Cleared on
     * restart, play completion and video change.
     */
    public HashMap<String, ArrayList<DetailReviewItem>> reviewItemHashMap = new HashMap<>();
    /**
     * Ids of comments already scheduled, used as a set (key and value are the same string).
     */
    public HashMap<String, String> reviewsIdHashMap = new HashMap<>();
    public DetailReviewListAdapter reviewListAdapter;
    public ScrollLinearLayoutManager lm;

    /**
     * Same thresholds as dealLike: counts above 1000 become thousands plus "k", for example 2500
     * gives 2.5 before "k". 1000 and below are shown as plain numbers.
     */
    private void dealLikeAndReply(DetailReviewItem item) {
        if (item.getLike() > 1000) {
            float like = (float) item.getLike() / 1000;
            item.setLikeFloat(PriceFormatter.formatOneDecimal(like) + "k");
        } else {
            item.setLikeFloat(item.getLike() + "");
        }
        if (item.getReply() > 1000) {
            float reply = (float) item.getReply() / 1000;
            item.setReplyFloat(PriceFormatter.formatOneDecimal(reply) + "k");
        } else {
            item.setReplyFloat(item.getReply() + "");
        }
    }


    public int reviewType = 0;// 1-评论 2-回复1楼 3-回复2楼 4-进入评论Dialog模式
    public long replyId = 0;
    public long subReplyId = 0;
    public MemberInfo replyMember;


    /**
     * The create dialog reports choices by message: 8001 and 8002 open CommitQuestionActivity with
     * type 1 or 2, the video and its id. 8003 is consumed with no action. Other codes return
     * false.
     */
    private void showCreateDialog() {
        // 创建
        new CommitQuestionDialog(activity, new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 8001) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putSerializable("data", data);
                    bundle.putLong("id", id);
                    Navigator.launchActivityWithExtras(activity, CommitQuestionActivity.class, bundle);
                    return true;
                }

                if (msg.what == 8002) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putSerializable("data", data);
                    bundle.putLong("id", id);
                    Navigator.launchActivityWithExtras(activity, CommitQuestionActivity.class, bundle);
                    return true;
                }
                if (msg.what == 8003) {
                    return true;
                }
                return false;
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked in onResume, where it can keep the player paused.
        pauseWork = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A share dialog still showing on return keeps pauseWork set, so playback stays paused
        // under it.
        if (shareDialog == null || !shareDialog.isShowing()) {
            pauseWork = false;
        }
        if (pauseWork) {
            VodPlayerManager.getInstance().pauseListPlayer();
        }

    }

    public QuestionAnswerPop questionAnswerPop;

    /**
     * True between the first seek tick and the next normal tick in setProgress.
     */
    public boolean inUserSeek = false;
}
