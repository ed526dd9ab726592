/*
 * Shows the detail page for one video inside a sliding panel, hosting the shared list player view
 * taken from VodPlayerManager and a child DragSubFragment for interactions. Each new video enters
 * through setData, which resets the per-video counters, moves the shared player overlay into
 * detailVideoContainer, wires the player listeners in initAliyunPlayerView, and then either
 * resumes the list player or starts playback through doPlayInit. Panel state arrives as EventBus
 * string messages in onMessageEvent, which switch drag mode, pause or resume playback and log how
 * long each state was shown. Watch time, play ratio and first-watch records build up in fields
 * such as playProgress, startTime, isStarted and hasWatch, and are flushed by
 * doCountRateAndDuration and stopCountVideoTime. After an interaction finishes, WaitPlayModel
 * counts down and calls timeFinish, which plays the next video from VideoListManager or defers it
 * until the panel is collapsed.
 */
package com.dorvezo.in.ui.fragment.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.ads.callback.AdAdapter;
import com.ads.callback.AdCallback;
import androidx.annotation.Nullable;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.dialog.AddReviewDialog;
import com.bb.aa.dialog.ShareDialog2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.JsonUtils;
import com.app.lib.helper.AppConstants;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.MemoryUtils;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VideoListManager;
import com.app.lib.helper.VodPlayerManager;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.bb.aa.n3.PlayStartTask;
import com.app.base.play.WaitPlayCallback;
import com.app.base.play.WaitPlayModel;
import com.app.base.player.PlayDataProvider;
import com.app.base.player.QualityValueModel;
import com.app.base.sts.StsCallback;
import com.app.base.sts.StsManager;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.bb.aa.util.TypeMarker;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.videocount.VideoCountEventManager;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.app.base.watchtimer.WatchVideoRecorder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.PlayInitParams;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.VideoSourceType;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.PlayHomeVideoMsg;
import com.dorvezo.in.model.msg.ShowVideoCoverMsg;
import com.dorvezo.in.model.msg.UpdateVideoData;
import com.dorvezo.in.model.msg.WatchMessage;
import com.dorvezo.in.model.response.AliyunPlayAuthData;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.MemberInfo;
import com.dorvezo.in.model.response.VideoDetailResponse;
import com.dorvezo.in.model.response.VideoInteractionResponse;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.fragment.main.FastplayListFragment;
import com.dorvezo.in.ui.fragment.main.video.PlayModel;
import com.dorvezo.in.ui.tools.ListenerProgressBar;
import com.dorvezo.in.ui.tools.fastplay.sts.StsTokenInfo;
import com.dorvezo.in.widget.NestCoordinatorLayout;
import com.dorvezo.in.widget.interact.DetailInteractView;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;
import com.lzf.easyfloat.EasyFloat;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WaitPlayCallback so WaitPlayModel can report its countdown through timeProgress and
 * timeFinish, and PlayDataProvider so the shared play data can read the current video through
 * playVideoData.
 */
@TypeMarker
public class DragDetailFragment extends BaseFragment implements WaitPlayCallback, PlayDataProvider {

    /**
     * Static, so the ids are shared by every instance: setData moves the current id into
     * lastPlayVideoId before recording the new one, and a nonzero previous id that differs from
     * the new one turns off progress resume.
     */
    public static long lastPlayVideoId;
    public static long currentPlayVideoId;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.authorHeadImg)
    public SimpleDraweeView authorHeadImg;
    @BindView(R.id.nameTv)
    public TextView nameTv;
    @BindView(R.id.desTv)
    public TextView desTv;
    @BindView(R.id.doFastPlay)
    public TextView doFastPlay;
    @BindView(R.id.doDown)
    public ImageView doDown;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;
    @BindView(R.id.flipperLin)
    public LinearLayout flipperLin;
    @BindView(R.id.fl_question)
    public FrameLayout fl_question;
    @BindView(R.id.videoLin)
    public View videoLin;
    /**
     * Spacer view whose height is set from AppConfig.loadState in initViews.
     */
    @BindView(2131296656)
    public View dev;
    @BindView(R.id.heartAniView)
    public LottieAnimationView heartAniView;
    /**
     * Its maximum is the video duration in seconds (set in setData), and the seek listener feeds
     * it whole seconds, so both share one scale.
     */
    @BindView(R.id.bottomProgressBar)
    public ListenerProgressBar bottomProgressBar;
    @BindView(R.id.videoInteractSheet)
    public ConstraintLayout videoInteractSheet;
    @BindView(R.id.interactNLy)
    public NestCoordinatorLayout interactNLy;
    @BindView(R.id.loading)
    public LottieAnimationView loading;
    @BindView(R.id.subFrame)
    public FrameLayout subFrame;
    @BindView(R.id.videoTitleTv)
    public TextView videoTitleTv;
    @BindView(R.id.shadow)
    public View shadow;
    /**
     * Holds the question member's name, which onQuestionShown fills in or clears.
     */
    @BindView(2131297764)
    public TextView tv_user_name;
    @BindView(R.id.detailVideoContainer)
    public FrameLayout detailVideoContainer;
    @BindView(R.id.coverView)
    public View coverView;
    @BindView(R.id.guideCover)
    public View guideCover;
    /**
     * Driven only by timeProgress: it is visible while the wait-to-play countdown reports a
     * non-negative offset.
     */
    @BindView(R.id.v_wait_play_pro)
    public QMUIProgressBar waitPlayProgress;
    /**
     * Host for the native ad shown at the end of playback or on pause; hideVideoOnCompletionAd
     * hides it whenever playback starts or resumes.
     */
    @BindView(R.id.detailAdFrameLayout)
    public FrameLayout detailAdFrameLayout;
    @BindView(R.id.iv_listitem_icon)
    public SimpleDraweeView mIcon;
    @BindView(R.id.tv_listitem_ad_title)
    public TextView mTitle;
    @BindView(R.id.tv_listitem_ad_source)
    public TextView mSource;
    @BindView(R.id.tv_listitem_ad_desc)
    public TextView mDescription;
    @BindView(R.id.iv_listitem_image)
    public SimpleDraweeView mLargeImage;
    @BindView(R.id.iv_listitem_dislike)
    public ImageView mDislike;
    @BindView(R.id.btn_listitem_stop)
    public Button mStopButton;
    @BindView(R.id.btn_listitem_creative)
    public Button mCreativeButton;
    @BindView(R.id.btn_listitem_remove)
    public Button mRemoveButton;
    @BindView(R.id.largePicAdRe)
    public RelativeLayout largePicAdRe;
    /**
     * Cover image over the player, shown and hidden only through updateCoverVisibility, which
     * honours the must-show tag set from ShowVideoCoverMsg.
     */
    @BindView(2131296872)
    public SimpleDraweeView img;
    /**
     * Id of the current video, set in setData; the interaction and watch requests send it.
     */
    public long id;
    public YoutubeView youtubeView;
    /**
     * Remembers the last reported controller state, so the large picture ad is hidden only on the
     * change from not playing to playing.
     */
    public boolean inPlaying = false;
    public int position = 0;
    public VideoItem data;
    /**
     * Wall-clock milliseconds at which the video was set; the first progress update more than 4.5
     * s later records a watch, and event 60031 reports the seconds from here until the player is
     * prepared.
     */
    public long initTime;
    /**
     * Makes the watch record fire at most once per video; setData clears it, or restores it from
     * PlayInitParams when resuming.
     */
    public boolean hasWatch = false;
    public boolean hasInitLargeImgAd = false;
    public boolean isComplete;
    public PlayNextCountDown playNextCountDown;
    public PlayModel playModel;
    public AliyunVodListPlayerView mAliyunVodPlayerView;
    public DetailModel detailModel;
    public WaitPlayModel waitPlayModel;
    @BindView(2131297538)
    public SimpleDraweeView sv_user_avatar;
    /**
     * Set by setData and cleared by setPreparePlay; the prepared listener does nothing while it is
     * false.
     */
    public boolean userClickPlay;
    public Animation mShowAnim;
    public Animation mHideAnim;
    public BottomSheetBehavior interactBottomSheetBehavior;
    public DetailInteractView interactView;
    public DragSubFragment interactFragment;
    public AlertDialog shareDialog;
    /**
     * Armed whenever playback starts; doCountRateAndDuration logs one rate event and disarms it,
     * so a video is counted once per play even if several paths flush.
     */
    public boolean inCountPlay = false;
    /**
     * startTime is in epoch seconds and is 0 when unknown, which makes the logged duration 0;
     * collapsedTime and expendTime are epoch seconds of the last collapse and expand.
     */
    public long startTime, collapsedTime = 0L, expendTime = 0L;
    /**
     * playProgress is the furthest second reached and feeds the play ratio; currentProgress is the
     * latest second, including after a backward seek.
     */
    public int currentProgress = 0, playProgress = 0;
    /**
     * firstPauseAfterShowInteract comes from a stored config flag that defaults to enabled;
     * forceHideAd is one-shot and makes the next NotPlaying report return early without stopping
     * the watch-time count.
     */
    public boolean firstPauseAfterShowInteract = false, preparShowInteract = false, forceHideAd;
    /**
     * isPrepared is true only when setData resumes the video FastplayListFragment is already
     * playing; while it is false, ShowVideoCoverMsg cannot hide the cover.
     */
    public boolean hasGetNetData = false, isPrepared = false;
    /**
     * Cycles One, OneHalf, Twice and back to One on each tap of the speed button; the button stays
     * visible while the rate is not One.
     */
    public SpeedValue fastRate = SpeedValue.One;
    public int dp248 = ConfigUtils.dp2px(248);
    public String reviewContent = "";
    public AddReviewDialog ediDialog;
    public View adView;
    /**
     * height is the portrait container height computed in initViews; the player overlay, the cover
     * image and changeToPortrait all reuse it.
     */
    public int adWidth, adHeight, height;
    public boolean hasClickDoDown = false, hasClickSmallVideo = false;
    /**
     * hasWatchOverVideo lets the 80% reward fire once per video; canCount20007 is set on expand
     * and consumed by the next hide, so event 20027 is logged once per expand-then-hide.
     */
    public boolean isSmallVideoType = false, hasWatchOverVideo = false, canCount20007 = false;
    public int dp24 = ConfigUtils.dp2px(24);
    public int dp44 = ConfigUtils.dp2px(44);
    /**
     * Ensures startCountVideoTime and stopCountVideoTime keep at most one timing interval open.
     */
    public boolean isStarted = false;//统计视频播放使用
    public long startPlayTimeForCount = System.currentTimeMillis();
    /**
     * Tri-state: true means hiding the panel paused a playing video, so the next collapse resumes
     * it; null means nothing to resume. Expanding clears it.
     */
    public Boolean pauseByHidden = null;
    /**
     * Set when the wait countdown ends while the panel is hidden; the next collapse then plays the
     * next video and clears it.
     */
    public Boolean waitPlayVideo = null;

    /**
     * Only stores the detail model; the video itself arrives later through setData.
     */
    public static DragDetailFragment newInstance(DetailModel detailModel) {
        DragDetailFragment fragment = new DragDetailFragment();
        fragment.detailModel = detailModel;
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_dragdetail;
    }

    @Override
    public void initViews() {

        // Binding and the one-second delayed goMin both happen only when a detail model and
        // youtubeView are both present.
        if (detailModel != null && youtubeView != null) {
            detailModel.bindDetailContent(youtubeView);
            youtubeView.refreshBackgroundView();
            handler.postDelayed(() -> {
                youtubeView.goMin();
            }, 1000);
        }
        // Created once and kept across re-initialisation; the callback routes its countdown to
        // timeProgress and timeFinish here.
        if (waitPlayModel == null) {
            waitPlayModel = new WaitPlayModel();
            waitPlayModel.bindDetailModel(detailModel);
            waitPlayModel.setCallback(this);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dev.getLayoutParams();
        lp.height = AppConfig.loadState;
        dev.setLayoutParams(lp);

        setCountPage(false);
        mShowAnim = AnimationUtils.loadAnimation(activity, R.anim.dkplayer_anim_alpha_in);
        mHideAnim = AnimationUtils.loadAnimation(activity, R.anim.dkplayer_anim_alpha_out);
        playModel = new PlayModel();
        playModel.registerObserver(getLifecycle(), activity);

        interactView = new DetailInteractView(activity);
        interactView.setActivity(activity);
        interactView.setTransMode();
        playNextCountDown = new PlayNextCountDown();
        FrameLayout.LayoutParams lpSub = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_question.addView(interactView, 0, lpSub);
        LogUtils.d("initViews " + id);
        // A missing stored value reads as "1", so the flag is on until onPlayStateChange saves
        // "0".
        firstPauseAfterShowInteract = "1".equals(ConfigStore.getInstance().getString("FIRSTPAUSEAFTERSHOWINTERACT", "1"));

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The container keeps a 360:204 ratio to screen width: a 1080-pixel-wide screen gives 1080
        // * 204 / 360 = 612 pixels.
        layoutParams1.height = (int) (ConfigUtils.getScreenWidth() * 204f / 360f);

        height = layoutParams1.height;
        container.setLayoutParams(layoutParams1);
        interactView.setListInteractListener(new DetailInteractView.InteractListener() {
            @Override
            public void onShareClick() {
                showShareDialog();
            }

            @Override
            public void showMessage(String toastStr) {
            }

            // Tells the child fragment that playback finished and starts the wait-to-play
            // countdown for the current video.
            @Override
            public void onInteractFinished() {
                interactFragment.onPlayCompleted();
                waitPlayModel.startWait(data);
            }

            @Override
            public void onInteractionsLoaded() {
            }

            @Override
            public void onVideoSelected(VideoItem selected) {
                // Copies the like state from the selected item into the current data so both
                // report the same counts.
                data.setLiked(selected.getLiked());
                data.setLike(selected.getLike());
                data.setLikeFloat(selected.getLikeFloat());
            }

            @Override
            public void onQuestionShown(MemberInfo memberInfo) {
                // Skipped while the child fragment shows a feed video; otherwise pop-ups close,
                // the sheet layout is made visible, and the sheet is expanded and the floating
                // window hidden 50 ms later.
                if (interactFragment.isFeedVideoShown()) {
                    return;
                }
                interactFragment.dismissAllPopView();
                interactNLy.setVisibility(View.VISIBLE);
                handler.postDelayed(() -> {
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    EasyFloat.hide(activity);
                }, 50);
                // A null member or a blank portrait falls back to the default avatar; a null
                // member also clears the name.
                if (memberInfo != null) {
                    if (!NetInfoUtils.isEmptyOrNull(memberInfo.getPortrait())) {
                        FrescoImageLoader.loadThumbnailImage(memberInfo.getPortrait(), "", dp44, dp44, sv_user_avatar);
                    } else {
                        FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, sv_user_avatar);
                    }
                    tv_user_name.setText(NetInfoUtils.nullToEmpty(memberInfo.getName()));
                } else {
                    FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, sv_user_avatar);
                    tv_user_name.setText("");
                }
            }

            @Override
            public void onReviewRequested() {
                // Hides the sheet only if it is expanded, then brings the floating window back
                // that onQuestionShown hid.
                if (interactBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                EasyFloat.show(activity);
            }
        });
        // When the flag is set, the container fills its parent instead of keeping the ratio height
        // just computed.
        if (AppConstants.INITIALIZED_FLAG) {
            changeToLandscape();
        }
        initSubreviewsBottomSheetBehavior();
        // The child receives the current id and data; commitAllowingStateLoss lets the add go
        // through even after the fragment state has been saved.
        interactFragment = DragSubFragment.newInstance(id, this);
        interactFragment.setData(data);
        getChildFragmentManager().beginTransaction().add(R.id.subFrame, interactFragment).commitAllowingStateLoss();
    }

    /**
     * Switches the container to full parent height; changeToPortrait puts back the ratio height
     * saved in height.
     */
    private void changeToLandscape() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
    }

    private void changeToPortrait() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Sets the sheet to wrap its content and starts it hidden; the callback keeps the sheet
     * layout's visibility in step with the sheet state.
     */
    private void initSubreviewsBottomSheetBehavior() {
        CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) videoInteractSheet.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoInteractSheet.setLayoutParams(layoutParams1);
        interactBottomSheetBehavior = BottomSheetBehavior.from(videoInteractSheet);
        interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        interactBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    interactNLy.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Any drag snaps back to expanded, so a user drag cannot move the sheet; it
                    // closes through setState(HIDDEN), as in onReviewRequested.
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    interactNLy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // With collapsed skipped, the sheet moves straight between expanded and hidden.
        interactBottomSheetBehavior.setSkipCollapsed(true);
    }

    public DragSubFragment getInteractFragment() {
        return interactFragment;
    }

    @OnClick({2131296834, 2131296686, 2131296617, 2131296682, 2131296562, 2131297266, 2131296925, 2131296415})
    public void OnClick(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            default:
                break;
            case R.id.authorHeadImg:
                AnalyticsHelper.logEventWithBlock(10086, bundle -> {
                    bundle.putString("scene", "2");
                });

                break;
            case R.id.closeLayout:
            case R.id.iv_close_small:
                // Hides the sliding panel and logs the seconds since the last collapse when that
                // difference is positive.
                if (detailModel != null) {
                    detailModel.hideSlidingLayout();
                }
                long nowTime = System.currentTimeMillis() / 1000;
                if (nowTime - collapsedTime > 0) {
                    LogUtils.d("统计小视频展示时间 " + (nowTime - collapsedTime));
                }
                break;
            case R.id.doDown:
                // Marks the click, which the collapsed case resets, hands back handling to the
                // detail model and logs event 70001 with type 1.
                hasClickDoDown = true;
                if (detailModel != null) {
                    detailModel.doBackPressed();
                }
                AnalyticsHelper.logEventWithBlock(70001, bundle -> {
                    bundle.putString("videoid", "" + data.getId());
                    bundle.putString("type", "1");
                });
                break;

            case R.id.doFastPlay:
                AnalyticsHelper.logEventWithBlock(60004, bundle -> {
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    bundle.putString("type", "2");
                });
                // One tap advances the rate one step: One to OneHalf, OneHalf to Twice, Twice back
                // to One, and the label follows.
                if (fastRate == SpeedValue.One) {
                    fastRate = SpeedValue.OneHalf;
                    doFastPlay.setText(R.string.dkplayer_fastplay_2);
                } else if (fastRate == SpeedValue.OneHalf) {
                    fastRate = SpeedValue.Twice;
                    doFastPlay.setText(R.string.dkplayer_fastplay_4);
                } else if (fastRate == SpeedValue.Twice) {
                    fastRate = SpeedValue.One;
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    // At normal speed the button is shown only with the controller, so if the
                    // controller is already gone the button fades out a second later.
                    if (mAliyunVodPlayerView.getControllerView() != null && mAliyunVodPlayerView.getControllerView().getVisibility() == View.GONE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (doFastPlay.getVisibility() == View.VISIBLE) {
                                        doFastPlay.setVisibility(View.GONE);
                                        doFastPlay.startAnimation(mHideAnim);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }, 1000);
                    }

                }
                // Applies the new rate to the shared player.
                mAliyunVodPlayerView.changeSpeed(fastRate);
                break;
        }
    }

    @Override
    public void getInitData() {
        // Fetches nothing; the video arrives through setData, so this only ends the refresh state
        // after a second.
        handler.postDelayed(() -> finishRefresh(), 1000);
    }

    @Override
    public void fetchData() {
        super.fetchData();
        LogUtils.d("fetchData " + position);
        // Restarts the clock that the 4.5-second watch rule and event 60031 measure from.
        initTime = System.currentTimeMillis();
    }

    private void loadLargePicAd() {
        // One-shot guard: the large-image ad is sized at most once per fragment.
        if (!hasInitLargeImgAd) {
            hasInitLargeImgAd = true;
            initLargeImgAd();
        }
    }

    private void getVideoInteraction() {

        // Fetches interaction data for the current id when the video item carried none; results
        // that arrive after destruction are dropped and failures are ignored.
        ApiRequests.fetchVideoInteraction(activity, id, VideoInteractionResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object result) {
                if (isDestroy) {
                    return;
                }
                VideoInteractionResponse result1 = (VideoInteractionResponse) result;
                if (result1 != null) {
                    interactView.initInteractData(result1);
                }
            }

            @Override
            public void onFailure(int code, String result, Object localState) {

            }
        });
    }

    private void getDetail() {
        // On success replaces data with the server copy, stamps the list position and formats
        // counts, then restarts playback and updates the child fragment.
        ApiRequests.fetchVideo(activity, id, VideoDetailResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object result) {
                if (isDestroy) {
                    return;
                }
                hasGetNetData = true;
                VideoDetailResponse result1 = (VideoDetailResponse) result;
                if (result1 == null || result1.getData() == null) {
                    return;
                }
                data = result1.getData();
                data.setIndex_pri(position);
                UserPrefs.formatVideoCounts(data);
                showData();
                doPlayInit();
                interactFragment.setData(data);
                // Posted to the handler so the interaction view update and the UpdateVideoData
                // broadcast, which carries the new like and watch counts to other screens, run
                // after the current work.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        interactView.setVideoData(data, false);

                        UpdateVideoData updateItem = new UpdateVideoData();
                        updateItem.setId(id);
                        updateItem.setLike(data.getLike());
                        updateItem.setWatch(data.getWatch());
                        LogUtils.d("消息中的观看数：" + data.getWatch());
                        EventBus.getDefault().post(updateItem);
                    }
                });
            }

            @Override
            public void onFailure(int code, String result, Object localState) {
                ToastUtils2.showMessage(activity, result);
            }
        });
    }

    /**
     * With no source URL the player is given auth from the media id and play auth at SD quality
     * with a fixed region; otherwise it plays the URL directly. Both paths arm the rate count and
     * reset startTime.
     */
    private void playSource(QualityValueModel qualityValueModel, String sourceValueModel, AliyunPlayAuthData authData) {
        inCountPlay = true;
        startTime = System.currentTimeMillis() / 1000;
        if (TextUtils.isEmpty(sourceValueModel)) {
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(data.getMediaId());
            vidAuth.setPlayAuth(authData.getPlayAuth());
            vidAuth.setQuality("SD", false);
            vidAuth.setRegion("ap-south-1");
            mAliyunVodPlayerView.setAuthInfo(vidAuth);
        } else {
            mAliyunVodPlayerView.setLocalSource1(sourceValueModel);
        }
    }

    private void initLargeImgAd() {
        adWidth = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(180);
        // Height follows a 690:388 ratio in integer arithmetic: an adWidth of 600 gives 600 * 388
        // * 100 / 690 = 33739, then / 100 = 337.
        adHeight = (adWidth * 388 * 100 / 690) / 100;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLargeImage.getLayoutParams();
        layoutParams.height = adHeight;
        mLargeImage.setLayoutParams(layoutParams);
    }

    /**
     * Registers every listener on the shared player each time doInitAliyunPlayer attaches it to
     * this fragment, so the listeners act on the current data.
     */
    private void initAliyunPlayerView() {
        if (mAliyunVodPlayerView.getTitlebarBackBtn() != null) {
            mAliyunVodPlayerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        }

        mAliyunVodPlayerView.hideFullScreenBtn();
        mAliyunVodPlayerView.setTitleBarCanShow(false);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //播放器拖动监听;
        mAliyunVodPlayerView.setOnVideoSeekbarProgressChangeListener((progress, fromUser) -> {
            int progress_Sec = (int) (progress / 1000 + 0.5);
            // Automatic progress past zero starts the watch timer for this video if it is not
            // already running; seeks by the user do not start it.
            if (!fromUser && progress_Sec > 0 && !WatchTimerManager.INSTANCE.getRunning()) {
                WatchVideoRecorder.INSTANCE.setCurrentVideo(data);
                WatchTimerManager.INSTANCE.startWatchTimer();
            }
            // A user seek that lands exactly on the duration counts as completion: the bar fills
            // and the method returns before the child fragment or the counters see the progress.
            if (fromUser && progress_Sec - data.getDuration() == 0) {
                //拖动到了最尾部
                LogUtils.d("play 手动拖动到完成");
                isComplete = true;
                interactView.onPlayCompleted();
                bottomProgressBar.setProgress(bottomProgressBar.getMax());
                return;
            }

            bottomProgressBar.setProgress(progress_Sec);

            // Any other progress clears the completion flag, so a replay or backward seek is no
            // longer treated as finished.
            if (isComplete) {
                isComplete = false;
            }
            interactFragment.setProgress(progress_Sec, fromUser);
            if (interactView != null && !isDestroy && data != null) {
                interactView.setProgress(progress_Sec, fromUser);
                // playProgress only moves forward, so seeking back does not lower the logged play
                // ratio.
                if (progress_Sec - playProgress > 0) {
                    playProgress = progress_Sec;
                }
                currentProgress = progress_Sec;
                // Once per video, the first progress more than 4.5 s after initTime records a
                // watch. The stored id list decides whether doWatch runs: with ["5","9"] stored,
                // video 7 becomes ["5","9","7"] and is reported, while video 9 is not; an empty or
                // unreadable list restarts with this id and reports it.
                if (!hasWatch && System.currentTimeMillis() - initTime > 4500L) {
                    hasWatch = true;
                    String WATCH_RECORD = ConfigStore.getInstance().getString("WATCH_RECORD", "");
                    if (!NetInfoUtils.isEmptyOrNull(WATCH_RECORD)) {
                        ArrayList<String> list = JsonUtils.fromJsonList(WATCH_RECORD, String.class);
                        if (list != null && list.size() > 0) {
                            if (!list.contains("" + data.getId())) {
                                list.add("" + data.getId());
                                ConfigStore.getInstance().putString("WATCH_RECORD", JsonUtils.toJson(list));
                                LogUtils.d("触发观看1");
                                doWatch();
                            } else {
                                LogUtils.d("已看过2");
                            }
                        } else {
                            list = new ArrayList<>();
                            list.add("" + data.getId());
                            ConfigStore.getInstance().putString("WATCH_RECORD", JsonUtils.toJson(list));
                            LogUtils.d("触发观看2");
                            doWatch();
                        }
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("" + data.getId());
                        ConfigStore.getInstance().putString("WATCH_RECORD", JsonUtils.toJson(list));
                        LogUtils.d("触发观看3");
                        doWatch();
                    }

                    //按用户记录已观看的视频
                    if (!NetInfoUtils.isEmptyOrNull(UserPrefs.getUserId())) {
                        String WATCH_RECORD_USER = ConfigStore.getInstance().getString("WATCH_RECORD" + UserPrefs.getUserId(), "");
                        if (!NetInfoUtils.isEmptyOrNull(WATCH_RECORD_USER)) {
                            ArrayList<String> list = JsonUtils.fromJsonList(WATCH_RECORD_USER, String.class);
                            if (list != null && list.size() > 0) {
                                if (!list.contains("" + data.getId())) {
                                    list.add("" + data.getId());
                                    ConfigStore.getInstance().putString("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(list));
                                }
                            } else {
                                list = new ArrayList<>();
                                list.add("" + data.getId());
                                ConfigStore.getInstance().putString("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(list));
                            }
                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            list.add("" + data.getId());
                            ConfigStore.getInstance().putString("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(list));
                        }
                    }
                }
            }
        });
        mAliyunVodPlayerView.setOnPreparedListener(() -> {
            // Prepared events after setPreparePlay are ignored until the next setData sets
            // userClickPlay again.
            if (!userClickPlay) {
                return;
            }
            // A player that becomes ready while the fragment is not shown is paused, but the event
            // and the start task below still run.
            if (!inShow) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.pause();
                }
            }
            AnalyticsHelper.logEventWithBlock(60031, bundle -> {
                bundle.putString("videoid", "" + data.getId());
                bundle.putInt("duration", (int) ((System.currentTimeMillis() - initTime) / 1000));
                bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                bundle.putString("origin", String.valueOf(data.getOrigin()));
                bundle.putString("mode", data.getSourceMode());
                bundle.putString("sort", data.getSortId_pri());
            });
            // PlayStartTask runs one second after preparation and receives this fragment.
            handler.postDelayed(new PlayStartTask(this), 1000);
            hideVideoOnCompletionAd();
        });
        // Natural completion fills the bar, notifies the interaction view, logs 60006, and shows
        // the end ad only when the config value is "1".
        mAliyunVodPlayerView.setOnMyCompletionListener(() -> {
            LogUtils.d("play 自动播放到完成");
            isComplete = true;
            interactView.onPlayCompleted();
            bottomProgressBar.setProgress(bottomProgressBar.getMax());
            AnalyticsHelper.logEventSimple(60006);
            if ("1".equals(UserPrefs.getCommonConfigField(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
                showOnCompletionAd();
            }
        });
        mAliyunVodPlayerView.setOnMyNextClickListener(() -> playNextVideo());
        // Replay re-enables the watch timer and restarts from a fresh play request, not a seek.
        mAliyunVodPlayerView.setOnMyReplayClickListener(() -> {
            interactFragment.onReplay();
            WatchTimerManager.INSTANCE.setTimerDisabled(false);
            doPlayInit();
        });
        mAliyunVodPlayerView.setOnMyControllerVisibleChangeListener(isVisible -> {
            if (isActivityDestroy()) {
                return;
            }
            if (isVisible) {
                alphaShow(videoTitleTv);
                alphaShow(shadow);
                // When the controller appears the speed button is shown at normal speed, or at
                // another speed if it had been hidden; when the controller hides, the button goes
                // only at normal speed, so a changed rate stays on screen.
                if (fastRate == SpeedValue.One || (fastRate != SpeedValue.One && doFastPlay.getVisibility() == View.GONE)) {
                    doFastPlay.setText(fastRate == SpeedValue.Twice ? R.string.dkplayer_fastplay_4 : fastRate == SpeedValue.OneHalf ? R.string.dkplayer_fastplay_2 : R.string.dkplayer_fastplay_1);
                    alphaShow(doFastPlay);
                }
            } else {
                alphaHide(videoTitleTv);
                alphaHide(shadow);
                if (fastRate == SpeedValue.One) {
                    alphaHide(doFastPlay);
                }
            }
        });
        mAliyunVodPlayerView.changeSpeed(fastRate);
        // An expired source is handled by requesting playback again from scratch.
        mAliyunVodPlayerView.setOnMyTimeExpiredErrorListener(() -> {
            doPlayInit();
        });
        mAliyunVodPlayerView.setOnMyShareClickListener(view -> {
            // Each known share target opens its share flow through performShare, then doVideoShare
            // reports the share; any other view id does neither.
            boolean doShare = true;
            switch (view.getId()) {
                case R.id.shareToTwitter:
                    String type = "twitter";
                    performShare(type, R.string.cantfind_twitter, false);
                    break;
                case R.id.shareTowhatsapp:
                    type = "whatsapp";
                    performShare(type, R.string.cantfind_whatsapp, false);
                    break;
                case R.id.shareTowhatsappstatus:
                    type = "whatsappstatus";
                    performShare(type, R.string.cantfind_whatsapp, false);
                    break;
                case R.id.shareToMessenger:
                    type = "messenger";
                    performShare(type, R.string.cantfind_messenger, false);
                    break;
                case R.id.shareToFacebook:
                    type = "facebook";
                    performShare(type, R.string.cantfind_facebook, false);
                    break;
                default:
                    doShare = false;
                    break;
            }
            if (doShare) {
                doVideoShare();
            }
        });

        // A single tap on the small player asks, by EventBus string, for the panel to expand.
        mAliyunVodPlayerView.setOnSingleTapWhenDragmodeTrueListener(() -> {
            EventBus.getDefault().post("DO_EXPAND_VIDEODETAIL");
        });
        mAliyunVodPlayerView.setOnMyPlayControlClickListener(new AliyunVodListPlayerView.OnMyPlayControlClickListener() {
            @Override
            public void onClickPause() {
                LogUtils.d("视频点击暂停");
                AnalyticsHelper.logEventWithBlock(60002, bundle -> {
                    bundle.putString("videoid", "" + data.getId());
                    bundle.putString("type", "2");
                });
                WatchTimerManager.INSTANCE.setTimerDisabled(false);
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 2);
                if ("1".equals(UserPrefs.getCommonConfigField(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
                    showOnCompletionAd();
                }
            }

            @Override
            public void onClickPlay() {
                LogUtils.d("视频暂停后点击继续观看");
                AnalyticsHelper.logEventWithBlock(60003, bundle -> {
                    bundle.putString("videoid", "" + data.getId());
                    bundle.putString("type", "2");
                });
                WatchTimerManager.INSTANCE.setTimerDisabled(false);
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 2);
                hideVideoOnCompletionAd();
            }
        });
        mAliyunVodPlayerView.setOnPlayerStateChangedListener((state) -> {
            // Only state 3 starts the watch timer and the time count; every other listed state,
            // and -1, stops both.
            switch (state) {
                //Idle 0, Initalzed 1, Prepared 2, Started 3, Paused 4, Stopped 5,
                //Completion 6, Error 7
                case -1:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 0:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 1:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 2:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 3:
                    WatchVideoRecorder.INSTANCE.setCurrentVideo(data);
                    WatchTimerManager.INSTANCE.startWatchTimer();
                    hideVideoOnCompletionAd();
                    startCountVideoTime();
                    break;
                case 4:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 5:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 6:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                case 7:
                    WatchTimerManager.INSTANCE.stopWatchTimer();
                    stopCountVideoTime();
                    break;
                default:
                    break;
            }
        });

        mAliyunVodPlayerView.setOnPlayStateChangeListener(playState -> {
            LogUtils.d("ControlView.PlayState->:" + String.valueOf(playState));
            // NotPlaying marks the player idle and stops the time count, unless forceHideAd is
            // set, in which case the flag is consumed and nothing else happens.
            if (playState == ControlView.PlayState.NotPlaying) {
                inPlaying = false;
                if (forceHideAd) {
                    forceHideAd = false;
                    return;
                }
                // The first pause while shown with an interaction pending turns the flag off and
                // stores "0", so it happens only once across launches.
                if (inShow && firstPauseAfterShowInteract && preparShowInteract) {
                    firstPauseAfterShowInteract = false;
                    ConfigStore.getInstance().putString("FIRSTPAUSEAFTERSHOWINTERACT", "0");
                }

                stopCountVideoTime();

            } else if (playState == ControlView.PlayState.Playing) {
                // The large picture ad fades out only on the change to playing; an attached end ad
                // is removed on every Playing report.
                if (!inPlaying) {
                    inPlaying = true;
                    if (largePicAdRe != null && largePicAdRe.getVisibility() == View.VISIBLE) {
                        alphaHide(largePicAdRe);
                    }
                }
                if (adView != null && adView.getParent() != null) {
                    hideVideoOnCompletionAd();
                }

                startCountVideoTime();
            }
        });
        // Errors log 60035 when a video is set. An unknown server error requests a new STS token
        // through a weak callback; otherwise a URL-sourced video is first offered to the shared
        // play data's errorReset, and only when that returns false is the player reset.
        mAliyunVodPlayerView.setOnErrorListener(errorInfo -> {
            if (data != null) {
                AnalyticsHelper.logEventWithBlock(60035, bundle -> {
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    bundle.putString("origin", String.valueOf(data.getOrigin()));
                    bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                    bundle.putString("mode", data.getSourceMode());
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
            if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
                StsManager.getInstance().requestToken(new WeakStsCallback(this));
            } else {
                if (data != null && data.getSourceType() == VideoSourceType.TYPE_URL) {
                    if (VodPlayerManager.getInstance().getPlayData() != null) {
                        if (VodPlayerManager.getInstance().getPlayData().errorReset(data, position)) {
                            return;
                        }
                    }
                }
                mAliyunVodPlayerView.reset();
            }
        });

    }

    /**
     * Detaches the ad view from a FrameLayout parent before hiding it, and hides the container
     * even when no ad view exists.
     */
    private void hideVideoOnCompletionAd() {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.setVisibility(View.GONE);
        }
        detailAdFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Renders the stored ad view into the given frame only when an adapter is supplied.
     */
    private void doShowOnCompletionAd(FrameLayout detailAdFrameLayout, String positionId, AdAdapter adapter) {
        if (adapter != null) {
            adapter.showAdInView(activity, positionId,
                    adView, detailAdFrameLayout,
                    new AdCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    /**
     * Broadcasts the watch locally before reporting it to the server; the server response is not
     * used.
     */
    private void doWatch() {
        WatchMessage watchMessage = new WatchMessage();
        watchMessage.setId(id);
        EventBus.getDefault().post(watchMessage);
        ApiRequests.watchVideo(activity, id, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap hashMap) {
                return hashMap;
            }

            @Override
            public void onFailure(int code, String result, Object localState) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Works in two steps: it asks for an ad at the play-end position, then, once ads load and the
     * activity is still alive, takes that position's item and renders it into detailAdFrameLayout.
     */
    private void showOnCompletionAd() {
        MultiPriceAdManager.getInstance().showAd(activity,
                "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE",
                new MultiPriceListener() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void onAdResult(boolean result) {
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> positionItems) {

                        if (isActivityDestroy()) {
                            return;
                        }
                        MPAdItem adItem = MultiPriceAdManager.getInstance().getAdItem(activity, "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE");
                        MultiPriceAdManager.getInstance()
                                .showAdWithoutHolder(activity,
                                        "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE",
                                        detailAdFrameLayout,
                                        adItem, new AdCallback() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                    }
                });
    }

    private void doPlayInit() {
        doPlayInit(true);
    }

    /**
     * Needs both a video and an attached player. It resets the player and shows the cover; only
     * when resetList is true does it hand a one-item list to the shared play data to request the
     * source and play, so false leaves the player reset and idle.
     */
    private void doPlayInit(boolean resetList) {
        if (data != null && mAliyunVodPlayerView != null) {
            inCountPlay = true;
            startTime = System.currentTimeMillis() / 1000;

            mAliyunVodPlayerView.reset();
            updateCoverVisibility(true, false);
            if (resetList) {
                ArrayList<VideoItem> items = new ArrayList<>();
                items.add(data);
                if (VodPlayerManager.getInstance().getPlayData() != null) {
                    VodPlayerManager.getInstance().getPlayData().setPlayData(this);
                    VodPlayerManager.getInstance().getPlayData().refreshFastRequest(items, false);
                    VodPlayerManager.getInstance().getPlayData().listPlayDoPlay(data);
                }
            }

        }
    }

    /**
     * Writes the source into static PlayParameter fields, so the most recently loaded video wins
     * for every reader of them.
     */
    private void showData() {
        PlayParameter.PLAY_PARAM_URL = data.getSource();
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
    }

    /**
     * Consumed by the next NotPlaying report in onPlayStateChange.
     */
    public void setForceHideAd(boolean forceHideAd) {
        this.forceHideAd = forceHideAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    public VideoItem playVideoData() {
        return data;
    }

    @Override
    public void onDestroyView() {
        // The rate event is flushed first, while data is still set; after data is cleared further
        // down it could not be logged.
        doCountRateAndDuration();

        LogUtils.d("detailfragment onDestroyView");

        if (null != playNextCountDown) {
            playNextCountDown.cancelCountDown();
            playNextCountDown = null;
        }

        // The shared player is destroyed and dropped only when AppConfig.adsLoaded is set;
        // otherwise the field keeps its reference.
        if (AppConfig.adsLoaded) {
            if (null != mAliyunVodPlayerView) {
                mAliyunVodPlayerView.onDestroy();
                mAliyunVodPlayerView = null;
            }
        }

        // After release the view is nulled, and later callbacks such as onResume and onPause check
        // for null.
        interactView.release();
        interactView = null;

        data = null;

        try {
            System.gc();
        } catch (Exception ignore) {

        }

        if (detailModel != null) {
            detailModel.unBindDetailContent(getView());
        }
        if (waitPlayModel != null) {
            waitPlayModel.release();
        }
        super.onDestroyView();
    }

    /**
     * Starts an interval only when none is open, so repeated Playing reports keep the first start
     * time.
     */
    public void startCountVideoTime() {
        if (isStarted) {
            return;
        }
        //初始化统计
        isStarted = true;
        startPlayTimeForCount = System.currentTimeMillis();

    }

    public void stopCountVideoTime() {
        // Closes the open interval and records whole seconds. The flag is cleared before the
        // one-second check, so short intervals are dropped: a start at 10,000 ms and end at 13,700
        // ms records 3 s, while 10,000 to 10,800 records nothing. With no video set, the interval
        // stays open.
        if (!isStarted) {
            return;
        }
        if (data == null) {
            return;
        }
        isStarted = false;
        long endPlayTimeForCount = System.currentTimeMillis();
        if (endPlayTimeForCount - startPlayTimeForCount - 1000 < 0) {
            return;
        }
        long totalTimeForCount = endPlayTimeForCount - startPlayTimeForCount;
        totalTimeForCount = totalTimeForCount / 1000;
        LogUtils.d("统计时长：2 " + totalTimeForCount);
        VideoCountEventManager.INSTANCE.recordWatchTime(data.getId(), totalTimeForCount, (long) data.getDuration(), 2);
    }

    /**
     * 等待播放进度
     */
    @Override
    public void timeProgress(float offset, WaitPlayModel task) {
        // A non-negative offset shows the bar at (1 - offset) * 10, so 0.25 shows 7; a negative
        // offset hides it.
        if (offset >= 0) {
            waitPlayProgress.setVisibility(View.VISIBLE);
            waitPlayProgress.setProgress((int) ((1 - offset) * 10));
        } else {
            waitPlayProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean timeFinish() {
        // With the panel showing, the next video plays at once; with it hidden, the wait is parked
        // in waitPlayVideo for the next collapse. It always returns false.
        if (null != detailModel) {
            if (detailModel.layoutState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                playNextVideo();
            } else {
                waitPlayVideo = true;
            }
        }
        return false;
    }

    private void playNextVideo() {
        // Looks up the video after the current one and plays it fresh from the start, with the
        // watch timer disabled as a slide; at the end of the list only a toast appears.
        VideoItem nextVideo = VideoListManager.INSTANCE.findNextVideo(data.getId());
        if (null != nextVideo) {
            PlayHomeVideoMsg playMsg = new PlayHomeVideoMsg();
            playMsg.setVideo(nextVideo);
            playMsg.setPlayFirst(true);
            playMsg.setRemberProgress(false);
            setData(playMsg, true);
        } else {
            ToastUtils2.showResource(activity, R.string.nomore_videos);
        }
    }

    private ShareBean getShareBean(String target, String shareId) {
        return getShareVideoBean(target, shareId, data);
    }

    /**
     * Logs share event 10003 first, then either copies the video link to the clipboard or opens
     * the share dialog when the target app is usable, showing the given message otherwise.
     */
    private void performShare(String target, int cantfind, boolean byClip) {
        AnalyticsHelper.logEventWithBlock(10003, bundle -> {
            bundle.putString("shareid", "in_60006");
            bundle.putString("type", target);
            bundle.putInt("gold", 0);
            bundle.putString("videoid", "" + data.getId());
            bundle.putString("sort", data.getSortId_pri());
        });
        if (!byClip) {
            Platform share = new Platform(target);
            if (share.isClientValid(activity)) {
                DialogHelper.showShareDialog(activity, share, getShareBean(target, "in_60006"));
            } else {
                ToastUtils2.showResource(activity, cantfind);
            }
        } else {
            NetInfoUtils.copyToClipboard(ShareBean.shareVideoUrl(data), activity);
            ToastUtils2.showResource(activity, R.string.copy_to_clipboard);
        }
    }

    @Override
    public void setPreparePlay() {
        // Makes the prepared listener ignore events until the next setData.
        userClickPlay = false;
    }

    private void startPlayNextCountDown() {
        // The title must be loaded first, because startCountDown does nothing when it is empty.
        playNextCountDown.loadNextVideoName();
        playNextCountDown.startCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the share dialog is open, interaction work stays paused; its dismiss listener
        // resumes it.
        if (null == shareDialog || !shareDialog.isShowing()) {
            if (null != interactView) {
                interactView.setPauseWork(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != interactView) {
            interactView.setPauseWork(true);
        }
    }

    public void setPreparShowInteract(boolean preparShowInteract) {
        this.preparShowInteract = preparShowInteract;
    }

    /**
     * Runs on the handler of the thread that created it, ticking once a second and posting
     * "DETAIL_PLAY_NEXT" after TOTAL_SECONDS counted ticks.
     */
    public class PlayNextCountDown extends Handler implements Runnable {
        public static final int TOTAL_SECONDS = 10, INTERVAL_MS = 1000;
        public int countSeconds = 0;
        public String nextVideoTitle;

        /**
         * Takes the title at position + 1 from the stored JSON list: at position 2 the list needs
         * at least 4 entries to yield index 3. The next-info view is hidden when no title is
         * found.
         */
        public void loadNextVideoName() {
            nextVideoTitle = "";
            String VIDEO_NAMES = (String) SharedPrefsUtil.get(activity,
                    "VIDEO_NAMES", "");
            if (!NetInfoUtils.isEmptyOrNull(VIDEO_NAMES)) {
                ArrayList<String> titles = JsonUtils.fromJsonList(VIDEO_NAMES, String.class);
                if (titles != null) {
                    if (titles.size() > position + 1) {
                        nextVideoTitle = titles.get(position + 1);
                    }
                }
            }
            if (mAliyunVodPlayerView.getNextInfoTv() != null) {
                if (NetInfoUtils.isEmptyOrNull(nextVideoTitle)) {
                    mAliyunVodPlayerView.getNextInfoTv().setVisibility(View.GONE);
                } else {
                    mAliyunVodPlayerView.getNextInfoTv().setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Removes the pending tick and returns true when at least one second had been counted.
         */
        public boolean cancelCountDown() {
            removeCallbacks(this);
            if (countSeconds != 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Only with a title: schedules the first tick one second out and shows the full
         * TOTAL_SECONDS remaining.
         */
        public void startCountDown() {
            if (!NetInfoUtils.isEmptyOrNull(nextVideoTitle)) {
                postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
                countSeconds = 0;
                mAliyunVodPlayerView.setNextInfo(activity.getString(R.string.play_next_video, (TOTAL_SECONDS - countSeconds) + "", nextVideoTitle));
            }
        }

        @Override
        public void run() {
            if (isActivityDestroy()) {
                return;
            }
            // While the interaction is paused or in its answer countdown, the tick re-posts
            // without counting, freezing the display. Otherwise it shows 9 down to 1 on the first
            // nine ticks, and the tenth, with countSeconds at 9, posts the play-next event and
            // stops.
            if (countSeconds < (TOTAL_SECONDS - 1)) {
                if (interactView.isPauseWork() || interactView.isInAnswerCountDown()) {
                    postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
                } else {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setNextInfo(activity.getString(R.string.play_next_video, (TOTAL_SECONDS - 1 - countSeconds) + "", nextVideoTitle));
                    }
                    postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
                    countSeconds++;
                }
            } else {
                LogUtils.d("倒计时结束");
                countSeconds = 0;
                EventBus.getDefault().post("DETAIL_PLAY_NEXT");
                cancelCountDown();
            }
        }
    }

    /**
     * Holds the fragment weakly, so a pending token request does not keep a closed fragment
     * reachable.
     */
    public static class WeakStsCallback implements StsCallback {
        public WeakReference<DragDetailFragment> fragmentRef;

        public WeakStsCallback(DragDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onStsTokenReady(StsTokenInfo tokenInfo) {
            DragDetailFragment fragment = fragmentRef.get();
            if (null != fragment) {
                // Playback restarts with the new token only while the main detail panel is not
                // hidden.
                if (MainFragment.detailModel.getState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    fragmentRef.get().doPlayInit();
                }
            }
        }

        @Override
        public void onFail() {
            // On failure the player is reset only when the fragment is still alive with an
            // activity.
            DragDetailFragment fragment = fragmentRef.get();
            if (null != fragment) {
                if (fragmentRef.get().activity != null) {
                    fragmentRef.get().mAliyunVodPlayerView.reset();
                }
            }
        }
    }

    public void setData(PlayHomeVideoMsg playMsg) {
        // Entry point when a video is chosen directly rather than slid to, so the watch timer
        // stays enabled.
        setData(playMsg, false);
    }

    public void setData(PlayHomeVideoMsg playMsg, boolean fromSlide) {
        // A slide disables the watch timer; before anything else, open pop-ups of the child
        // fragment are closed.
        WatchTimerManager.INSTANCE.setTimerDisabled(fromSlide);
        if (interactFragment != null) {
            interactFragment.dismissAllPopView();
        }
        VideoItem vidoeData = playMsg.getVideo();
        boolean playFirst = playMsg.isPlayFirst();
        boolean remberProcess = playMsg.isRemberProgress();
        LogUtils.d("detailvideo remberProgress:" + remberProcess);
        PlayInitParams playInitParams = playMsg.getPlayInitParams();
        // The previous video's rate event is flushed unless this call resumes progress.
        if (data != null) {
            if (!remberProcess) {
                doCountRateAndDuration();
            }
        }
        // Progress and start time are cleared before the null check, so a message without a video
        // still resets them.
        playProgress = 0;
        startTime = 0;
        if (vidoeData == null) {
            return;
        }
        userClickPlay = true;
        hideVideoOnCompletionAd();
        doInitAliyunPlayer(false);
        initTime = System.currentTimeMillis();
        hasWatch = false;
        data = vidoeData;
        // A wait for the next video belongs to the video it started after.
        waitPlayModel.release();

        // Tracks the previous and new ids before deciding whether progress can be resumed.
        lastPlayVideoId = currentPlayVideoId;
        currentPlayVideoId = vidoeData.getId();

        // A different previous video forces a fresh start: last 12 then 15 disables resume, 15
        // then 15 keeps it, and a first play with last 0 keeps it.
        if (lastPlayVideoId > 0 && currentPlayVideoId - lastPlayVideoId != 0) {
            remberProcess = false;
        }

        // Resume counts as prepared only when FastplayListFragment is already playing this same
        // id; then progress, start time, initTime and watch state are taken from PlayInitParams
        // when it is present.
        if (remberProcess) {
            if (currentPlayVideoId - FastplayListFragment.currentPlayVideoId == 0) {
                isPrepared = true;
            } else {
                isPrepared = false;
            }
        } else {
            isPrepared = false;
        }
        if (isPrepared) {
            if (playInitParams != null) {
                playProgress = playInitParams.getPlayProgress();
                startTime = playInitParams.getStartTime();
                initTime = playInitParams.getInitTime();
                hasWatch = playInitParams.isHasWatch();
            }
        }
        isComplete = false;
        hasWatchOverVideo = false;
        position = vidoeData.getIndex_pri();
        interactView.setVideoData(vidoeData, false);
        bottomProgressBar.setMax((int) vidoeData.getDuration());
        // Once playback passes 80% of the bar, a reward video is offered a single time for this
        // video.
        bottomProgressBar.setListener(offsetRate -> {
            if (offsetRate > 0.8f && !hasWatchOverVideo) {
                hasWatchOverVideo = true;
                TaskRewardManager.INSTANCE.showRewardVideo(5, activity, vidoeData);
            }
        });
        if (vidoeData.getMember() != null) {
            FrescoImageLoader.loadThumbnailImage(vidoeData.getMember().getPortrait(), "", dp24, dp24, authorHeadImg);
        } else {
            FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, authorHeadImg);
        }
        nameTv.setText(NetInfoUtils.nullToEmpty(vidoeData.getTitle()));
        if (vidoeData.getMember() != null) {
            desTv.setText(NetInfoUtils.nullToEmpty(vidoeData.getMember().getName()));
        } else {
            desTv.setText("");
        }
        interactFragment.setData(vidoeData);
        id = vidoeData.getId();
        // Interaction data carried in the item is used directly; a missing or empty list triggers
        // a network fetch instead.
        if (vidoeData.getInteractionData_pri() == null || vidoeData.getInteractionData_pri().getData() == null || vidoeData.getInteractionData_pri().getData().size() == 0) {
            getVideoInteraction();
        } else {
            interactView.initInteractData(vidoeData.getInteractionData_pri());
        }
        videoTitleTv.setText(NetInfoUtils.nullToEmpty(vidoeData.getTitle()));
        // A missing cover shows a plain colour; otherwise the cover loads at screen width by the
        // container height.
        if (NetInfoUtils.isEmptyOrNull(vidoeData.getCover())) {
            FrescoImageLoader.loadResourceImage(R.color.bg_e5e5e5, img);
        } else {
            FrescoImageLoader.loadThumbnailImage(vidoeData.getCover(), "", ConfigUtils.getScreenWidth(), height, img);
        }
        VideoCountEventManager.INSTANCE.recordClick(vidoeData.getId(), (long) vidoeData.getDuration(), 2);
        if (!remberProcess) {
            alphaShow(loading);
        }
        // Resume keeps the list player going: the cover stays hidden if it is already playing, or
        // the cover and spinner show while it starts. A fresh start shows the cover and calls
        // doPlayInit, which requests the source only when playFirst is true.
        if (remberProcess) {
            inCountPlay = true;
            if (VodPlayerManager.getInstance().isListPlaying()) {
                updateCoverVisibility(false, false);
                if (loading.getVisibility() == View.VISIBLE) {
                    alphaHide(loading);
                }
            } else {
                updateCoverVisibility(true, false);
                if (loading.getVisibility() == View.GONE) {
                    alphaShow(loading);
                }
            }
            VodPlayerManager.getInstance().startListPlayer();
        } else {
            updateCoverVisibility(true, false);
            doPlayInit(playFirst);
        }
    }

    private void doVideoShare() {
        // Reports the share for the current video; the response is not used.
        ApiRequests.shareVideo(activity, data.getId(), BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap hashMap) {
                return hashMap;
            }

            @Override
            public void onFailure(int code, String result, Object localState) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Pauses playback and interaction work while sharing; a handler message with code 8001 reports
     * the share.
     */
    private void showShareDialog() {
        VodPlayerManager.getInstance().pauseListPlayer();
        if (null != interactView) {
            interactView.setPauseWork(true);
        }
        shareDialog = new AlertDialog.Builder(activity).create();
        new ShareDialog2(activity, 1,
                0.4f, new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 8001) {
                    doVideoShare();
                }
                return false;
            }
        }), shareDialog, data);
        // On dismiss interaction work resumes; the player restarts only if the fragment is shown,
        // otherwise MainActivity.rePlay is set.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != interactView) {
                    interactView.setPauseWork(false);
                }
                if (inShow) {
                    VodPlayerManager.getInstance().startListPlayer();
                } else {
                    MainActivity.rePlay = true;
                }
            }
        });

    }

    private void doCountRateAndDuration() {
        // Logs event 60001 once per armed play. The rate is playProgress over duration through a
        // whole percentage, so 60 s of 120 gives 50 and then 0.50; it stays "1.00" when duration
        // is 0 or progress exceeds it, and "0" is sent when the ratio is zero. Duration is seconds
        // since startTime, or 0 when startTime is unset.
        if (inCountPlay) {
            inCountPlay = false;
            if (data != null) {
                String rate = "1.00";
                float ownRate = 1.0f;
                if (data.getDuration() > 0 && playProgress - data.getDuration() <= 0) {
                    ownRate = (float) (playProgress * 100 / data.getDuration()) / 100;
                    rate = PriceFormatter.formatTwoDecimals(ownRate);
                }
                LogUtils.d("统计播放比率： playProgress:" + playProgress + " data.getDuration():" + data.getDuration());
                LogUtils.d("统计播放比率：" + data.getId() + "  " + rate);
                float finalOwnRate = ownRate;
                String finalRate = rate;
                AnalyticsHelper.logEventWithBlock(60001, bundle -> {
                    bundle.putString("videoid", "" + data.getId());
                    if (startTime == 0) {
                        bundle.putInt("duration", 0);
                    } else {
                        bundle.putInt("duration", (int) (System.currentTimeMillis() / 1000 - startTime));
                    }
                    bundle.putString("rate", finalOwnRate > 0 ? finalRate : "0");
                    bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                    bundle.putString("origin", String.valueOf(data.getOrigin()));
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
        }
    }

    private void doInitAliyunPlayer(boolean resetList) {
        // Takes the shared player, detaches its overlay from any FrameLayout parent, clears the
        // container and adds the overlay at screen width by the portrait height, then wires the
        // listeners.
        mAliyunVodPlayerView = VodPlayerManager.getInstance().getCurrentListPlayer();
        mAliyunVodPlayerView.setShowShareWhenFinish(true);
        View overlayView = VodPlayerManager.getInstance().getOverlayView();
        ViewParent parent = overlayView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(overlayView);
        }
        detailVideoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ConfigUtils.getScreenWidth(), height);
        detailVideoContainer.addView(overlayView, 0, layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        initAliyunPlayerView();
    }

    /**
     * Ignored after destruction or without a cover view. The must-show tag blocks hiding but still
     * allows showing; without animation, alpha is set together with visibility.
     */
    public final void updateCoverVisibility(boolean show, boolean alpha) {
        if (isDestroy) {
            return;
        }
        if (img == null) {
            return;
        }
        Boolean tag = (Boolean) img.getTag(R.id.video_cover_must_show);
        if (tag != null && tag) {//该标志位表示必须显示封面
            if (!show) {
                return;
            }
        }
        if (alpha) {
            if (show) {
                alphaShow(img);
            } else {
                alphaHide(img);
            }
        } else {
            img.setVisibility(show ? View.VISIBLE : View.GONE);
            img.setAlpha(show ? 1f : 0f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String data) {
        // Events that arrive before the view exists, or are empty, are ignored.
        if (rootView == null) return;
        if (NetInfoUtils.isEmptyOrNull(data)) {
            return;
        }
        switch (data) {
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_BOTTOM":
                // Dragging from the bottom only hides the progress bar.
                ConfigUtils.hideWithAnimation(bottomProgressBar, isDestroy);
                break;
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP":
                // Dragging from the top hides the player controls and tells both interaction views
                // the panel is dragging.
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.getControllerView().hide(ViewAction.HideType.Normal);
                }
                interactView.setSlideState(SlidingUpPanelLayout.PanelState.DRAGGING);
                interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.DRAGGING);
                break;
            case "HOME_SLIDE_VIEW_STATE_EXPANDED":
                // Expanding arms the one-shot hide event, records the expand time, drops any
                // pending resume, turns off drag mode, loads the interaction ad and reshows the
                // share row if the video had finished.
                canCount20007 = true;
                expendTime = System.currentTimeMillis() / 1000;
                pauseByHidden = null;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDragMode(false);
                }
                interactView.setSlideState(SlidingUpPanelLayout.PanelState.EXPANDED);
                interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.EXPANDED);
                videoLin.setOnClickListener(null);

                if (fastRate != SpeedValue.One) {
                    if (doFastPlay.getVisibility() != View.VISIBLE) {
                        alphaShow(doFastPlay);
                    }
                }
                if (interactView != null) {
                    interactView.loadInteractAd();
                }
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setCollapsed(false);
                    if (isComplete) {
                        mAliyunVodPlayerView.showShareLin();
                    }
                }
                hasClickSmallVideo = false;
                isSmallVideoType = false;
                checkShowGuideGetMoney();
                AnalyticsHelper.logEventSimple(60032);
                break;
            case "HOME_SLIDE_VIEW_STATE_COLLAPSED":
                isSmallVideoType = true;
                collapsedTime = System.currentTimeMillis() / 1000;
                // Logs event 60029 with the seconds the panel stayed expanded, when positive:
                // expanded at 1000 and collapsed at 1042 gives 42.
                if (collapsedTime - expendTime > 0) {
                    LogUtils.d("统计详情页展示时间 " + (collapsedTime - expendTime));
                    long shownSeconds = collapsedTime - expendTime;
                    AnalyticsHelper.logEventWithBlock(60029, bundle -> {
                        bundle.putInt("duration", (int) shownSeconds);
                    });
                }

                if (hasClickDoDown) {
                    hasClickDoDown = false;
                }

                ConfigUtils.showWithAnimation(bottomProgressBar);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDragMode(true);
                    // A video paused by hiding resumes here; otherwise a deferred wait plays the
                    // next video. Both flags are cleared once used.
                    if (null != pauseByHidden && pauseByHidden) {
                        pauseByHidden = null;
                        mAliyunVodPlayerView.start();
                    } else if (null != waitPlayVideo && waitPlayVideo) {
                        waitPlayVideo = null;
                        playNextVideo();
                    }
                }
                interactView.setSlideState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                interactView.doCloseInteract();
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setCollapsed(true);
                }
                if (fastRate != SpeedValue.One) {
                    if (doFastPlay.getVisibility() == View.VISIBLE) {
                        alphaHide(doFastPlay);
                    }
                }
                // While collapsed, tapping the container asks for the panel to expand.
                container.setOnClickListener(v -> EventBus.getDefault().post("DO_EXPAND_VIDEODETAIL"));
                break;
            case "HOME_SLIDE_VIEW_STATE_HIDDEN":
                // Logs 20027 only once after an expand, then hides the progress bar, flushes the
                // rate event and re-enables the watch timer.
                if (canCount20007) {
                    canCount20007 = false;
                    AnalyticsHelper.logEventSimple(20027);
                }
                isSmallVideoType = true;
                bottomProgressBar.clearAnimation();
                bottomProgressBar.setVisibility(View.GONE);
                if (mAliyunVodPlayerView != null) {
                    // Hiding pauses a playing video and marks it for resume. A video that is not
                    // playing is reset, unless another tab hid the panel: MainFragment resumes it
                    // on the way back.
                    if (mAliyunVodPlayerView.isPlaying()) {
                        mAliyunVodPlayerView.pause();
                        pauseByHidden = true;
                    } else if (MainFragment.currentIndex == MainFragment.INDEX_VIDEO) {
                        mAliyunVodPlayerView.reset();
                    }
                }
                interactView.setSlideState(SlidingUpPanelLayout.PanelState.HIDDEN);
                interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.HIDDEN);
                doCountRateAndDuration();
                WatchTimerManager.INSTANCE.setTimerDisabled(false);
                break;
            case "VIDEODETAIL_SHOW_HEARTANIMATION":
                // Plays only on API 21 or higher with enough memory, and fades the view out when
                // the animation ends.
                if (Build.VERSION.SDK_INT >= 21 && MemoryUtils.hasEnoughMemory()) {
                    heartAniView.setVisibility(View.VISIBLE);
                    heartAniView.setAlpha(1f);
                    FrescoImageLoader.playLottieWithListener(activity,
                            heartAniView,
                            "like.json",
                            "images_like/",
                            0.8f,
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    alphaHide(heartAniView);
                                }
                            });
                }
                break;
            case "REWARDVIDEO_COMPLETE_CLOSE_INTERACT":
                // After a rewarded video closes, the interaction view applies its doubled reward.
                if (interactView != null) {
                    interactView.profitInteractionDouble();
                }
                break;
            default:
                break;
        }
    }

    private void checkShowGuideGetMoney() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowVideoCoverMsg msg) {

        // The must-show flag is stored before deciding, so updateCoverVisibility sees it; a
        // request to hide is ignored unless the video was resumed as prepared.
        img.setTag(R.id.video_cover_must_show, msg.isShow());
        if (!isPrepared && !msg.isShow()) {
            return;
        }
        updateCoverVisibility(msg.isShow(), false);
    }

    public void showGuideCover() {
        // Fades in the guide overlay.
        alphaShow(guideCover);
    }
}
