/*
 * Overlays timed quiz and vote questions on a playing video. The host gives it the video through
 * setVideoData, the question list through initInteractData and each playback second through
 * setProgress. From these it fills a countdown bar toward the next question and pops the question
 * when its second arrives. A shown question is drawn by MyAdapter into option rows and timed by
 * AnswerCountDown, and a tap sends the answer through doCommitAnswer. The reply drives result
 * rows, toasts, dialogs and a second "more coins" countdown on moreCornHandler. Ending a question
 * by answer, close or timeout runs doAfterAnster, which flags the question and resumes the player,
 * and the expected call order is setVideoData, then initInteractData, then progress updates, with
 * release last.
 */
package com.dorvezo.in.widget.interact;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.ads.callback.AdStatusListener;
import com.bb.aa.config.ConfigStore;
import com.ads.dsp.MultiPriceAdManager;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.SoundPlayer;
import com.app.lib.helper.TimestampComparator;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.MainThread;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.SharedPrefsUtil;
import com.app.lib.helper.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.UIInteractItem;
import com.dorvezo.in.model.commit.DetectiveCommitAnswerItem;
import com.dorvezo.in.model.response.AnswerItem;
import com.dorvezo.in.model.response.CommitInteractionData;
import com.dorvezo.in.model.response.CommitInteractionResponse;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.InteractionItem;
import com.dorvezo.in.model.response.InteractionResponseAnsterItem;
import com.dorvezo.in.model.response.InteractionResponseDetectiveItem;
import com.dorvezo.in.model.response.MemberInfo;
import com.dorvezo.in.model.response.OptionItem;
import com.dorvezo.in.model.response.ProfitInteractionDoubleResponse;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.model.response.VideoInteractionItem2;
import com.dorvezo.in.model.response.VideoInteractionResponse;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.WebviewActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.widget.AdCustomView;
import com.dorvezo.in.widget.NestRecyclerView;
import com.dorvezo.in.widget.ScrollLinearLayoutManager;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * All state lives in fields shared by the view, its inner MyAdapter and AnswerCountDown, and the
 * network callbacks, so any of them can change what the others read next.
 */
public class DetailInteractView extends RelativeLayout {
    /**
     * Duration in milliseconds of each vote-result bar animation in showVoteData.
     */
    public final int ANIMATION_TIME = 300;
    /**
     * Questions kept by initInteractData, sorted with TimestampComparator. setProgress scans them
     * in order each second and reads their flags (showed, jumped, answered, inquestion) to decide
     * what to show. release sets the list to null.
     */
    public ArrayList<VideoInteractionItem2> interactionItems = new ArrayList<>();
    /**
     * Sum of getJoin over every item of the last response, including items that were filtered out;
     * recomputed by initInteractData.
     */
    public long joinNum = 0;
    public QMUIRoundButton tv_answer;
    public TextView tv_coin_num;
    public AppCompatButton btn_get_more;//再赚一份金币
    public RelativeLayout contentRe;
    /**
     * Horizontal bar whose scaleX, pivoted at its left edge, shows how far playback has come from
     * startCountdownTime toward the next question's timestamp.
     */
    public View countDownProgressView;
    public InteractListener listInteractListener;

    public RelativeLayout interactLin;
    public NestRecyclerView interactRecyclerView;
    public TextView questionTv;
    public LinearLayout selectionsLin;
    public LinearLayout voteSelectionsLin;
    public AnswerCountDown ansterCountDown;//答题倒计时
    public ImageView defaultAdView;
    public ImageView defaultAd;
    public LinearLayout qaLin;
    public LinearLayout voteLin;
    /**
     * Owns the single placeholder row of interactRecyclerView. convert on that row stores
     * selectionsLin, voteSelectionsLin, qaLin and voteLin in the fields above, and the option
     * builders draw into them.
     */
    public MyAdapter adapter;
    /**
     * Playback second the countdown bar measures from. It moves to the current second after a seek
     * ends, a question closes or the more-coins countdown ends. Example: start 0, question at 10
     * and progress 4 give a bar 40% full.
     */
    public int startCountdownTime = 0;//倒计时启动的时间
    public QMUIRoundButton doCloseInteract;
    public LinearLayout resultLin;//展示答题结果Lin
    public AppCompatButton interactDoShare;
    /**
     * Used twice: as the length of the more-coins countdown, and as padding when initInteractData
     * spaces questions apart. The result paths write 10 back into it before each countdown.
     */
    public int morecoin_countdownnum = 10;//再赚一份金币，倒计时，单位秒
    public AdCustomView adView;
    /**
     * True from the first user-driven setProgress call until the next playback-driven one.
     */
    public boolean inUserSeek = false;//是否在拖动进度条
    public int videoProgress = 0;//当前视频的进度.单位秒
    /**
     * Last second handled by setProgress; repeated reports of the same second are dropped against
     * it.
     */
    public int lastVideoProgress = 0;//上次设置的进度
    public float videoDuration;//视频时长，单位秒
    public boolean inAnswerCountDown = false;//答题倒计时中
    public boolean isPlayFinish = false;//视频是否已经播放结束了
    /**
     * Correct-answer streak passed to SoundPlayer. A wrong single-choice or guess answer sets it
     * back to 0, and reset leaves it untouched.
     */
    public int rightNumCount = 0;//连续正确的答题数量
    public boolean inShowInteract = false;//正在展示答题
    public VideoItem data;
    /**
     * Wall-clock milliseconds of the last completed answer, or 0 after a skip. Once it is more
     * than 3000 ms old, setProgress clears it and cancels the answer countdown.
     */
    public long answerTime = 0;//答题的时间
    /**
     * Raised each time an open option list is built, so a multi-part question counts once per
     * part. showInteractResult clears it together with answerRightNum.
     */
    public int allShowedQuestionNum = 0;//展示了的答题的总数量
    public int answerRightNum = 0;//回答正确的题数
    public VideoInteractionItem2 currentQuestion;//当前展示的答题
    public InteractionItem currentInteractionItem;//当前展示的小题
    /**
     * Coins granted by the last commit reply; set to zero before each commit.
     */
    public long interactProfit = 0;
    public boolean hasClickDoubleCoin = false;//是否点击了再赚一份金币
    public int interact_index = 0;//当前展示的小题index，默认0，下面有小题时递增
    /**
     * Answers collected part by part for a type 4 question and sent together as the batch header;
     * cleared in showInteract.
     */
    public ArrayList<DetectiveCommitAnswerItem> detectiveCommitAnswerItems = new ArrayList<>();
    /**
     * Set by release and cleared by setVideoData. Delayed runnables and network callbacks check it
     * before they touch views.
     */
    public boolean isDestroy = false;//页面是否销毁了，true-销毁了，false-正常
    /**
     * While true, AnswerCountDown keeps scheduling ticks without counting them, so paused time
     * does not use up the answer limit.
     */
    public boolean pauseWork = false;//暂停工作中，true-暂停
    /**
     * Switches vote rows to translucent backgrounds and white text. No method here sets it back.
     */
    public boolean transMode = false;//是否为传屏模式
    /**
     * Runs the delayed UI work: result panels, dialog dismissal and player resume. reset and
     * release remove everything queued on it.
     */
    public WeakHandler handler = new WeakHandler();
    /**
     * Question most recently picked by setProgress for the countdown bar; the member of its first
     * part is passed to onQuestionShown.
     */
    public VideoInteractionItem2 currentCountDownQuestion;//正在倒计时的问题
    public long showTime;//答题展示的时间
    public boolean loadRewardAdError;

    /**
     * Reads the static field, which every instance of this view shares; reset puts it back to 0.
     */
    public int getCurrentQuestionRight() {
        return currentQuestionRight;
    }

    /**
     * Because this is static, the last answer in any instance decides which config key
     * profitInteractionDouble reads.
     */
    public static int currentQuestionRight = 0;//当前答题的结果，1-正确，2-错误

    public SlidingUpPanelLayout.PanelState getSlideState() {
        return slideState;
    }

    public void setSlideState(SlidingUpPanelLayout.PanelState slideState) {
        this.slideState = slideState;
    }

    /**
     * Questions are only popped, and a paused player only restarted, while this is EXPANDED, so
     * the host must keep it in step with the panel.
     */
    public SlidingUpPanelLayout.PanelState slideState = SlidingUpPanelLayout.PanelState.EXPANDED;//视频是否展开了

    /**
     * Rebuilt on each render of the options. selectionViews holds the inflated rows and
     * selectionSubViews holds their clickable re1 containers.
     */
    public ArrayList<View> selectionViews = new ArrayList<>();
    public ArrayList<View> selectionSubViews = new ArrayList<>();

    public boolean isPauseWork() {
        return pauseWork;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    public boolean isInAnswerCountDown() {
        return inAnswerCountDown;
    }

    public boolean isInShowInteract() {
        return inShowInteract;
    }

    public void setListInteractListener(InteractListener listInteractListener) {
        this.listInteractListener = listInteractListener;
    }

    /**
     * 设置传屏模式
     */
    public void setTransMode() {
        // Sticky, and also passed on to the ad view. Later vote renders read transMode to pick
        // their colors.
        transMode = true;
        if (adView != null) {
            adView.setTransMode();
        }
    }

    /**
     * Only this constructor records the activity. The inflation constructors leave activity null
     * until setActivity, yet answer taps and commits use it.
     */
    public DetailInteractView(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    public DetailInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = 21)
    public DetailInteractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 添加子View
     *
     * @param view
     */
    private void addSubView(View view) {
        // Adds a child that fills contentRe. The ad view added here comes after the inflated
        // children, so it is drawn above them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentRe.addView(view, layoutParams);
    }

    /**
     * Needed for instances built from XML. showInteract casts activity to BaseActivity, so the
     * object passed must be one.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        if (adView != null) {
            adView.setActivity(activity);
        }
    }

    /**
     * 重置答题统计
     */
    private void showInteractResult() {
        // Only resets the two answer tallies and changes nothing on screen. doAfterAnster runs it
        // 3 s after a question ends once playback has finished.
        allShowedQuestionNum = 0;
        answerRightNum = 0;
    }

    private void initViews() {
        // Inflates into this view itself with attachToRoot true, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_interactview, this, true);

        contentRe = findViewById(R.id.re);

        countDownProgressView = findViewById(R.id.countDownProgressView);
        countDownProgressView.setPivotX(0);//设置基点为最左边
        interactLin = findViewById(R.id.interactLin);
        questionTv = findViewById(R.id.questionTv);
        doCloseInteract = findViewById(R.id.doCloseInteract);
        resultLin = findViewById(R.id.resultLin);
        tv_answer = findViewById(R.id.tv_answer);
        tv_coin_num = findViewById(R.id.tv_coin_num);
        btn_get_more = findViewById(R.id.btn_get_more);
        btn_get_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are dropped through ClickUtils.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Requests a reward ad at the extra-coins position and then asks the host for a
                // review prompt.
                if (adView != null) {
                    adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
                }
                //显示回评
                showReviews();
            }
        });
        interactDoShare = findViewById(R.id.interactDoShare);
        interactDoShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示回评
                showReviews();
                if (listInteractListener != null) {
                    listInteractListener.onShareClick();
                }
                // data and currentQuestion are read without null checks, so the button must only
                // be reachable while a question is loaded. The type value is 2 when the result
                // panel is showing and 1 otherwise.
                AnalyticsHelper.logEventWithBlock(60020, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("questionid", currentQuestion.getId() + "");
                    bundle.putString("type", resultLin.getVisibility() == View.VISIBLE ? "2" : "1");
                });
            }
        });
        interactRecyclerView = findViewById(R.id.interactRecyclerView);
        defaultAdView = findViewById(R.id.defaultAdView);
        defaultAd = findViewById(R.id.defaultAd);
        defaultAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The value under this key is parsed as TasksItem JSON. When the in-memory store
                // has none, it is read from shared preferences and cached back into the store.
                String h5_url = ConfigStore.getInstance().getString("INVITE_H5_URL", "");
                if (NetInfoUtils.isEmptyOrNull(h5_url)) {
                    h5_url = (String) SharedPrefsUtil.get(getContext(), "INVITE_H5_URL", "");
                    ConfigStore.getInstance().putString("INVITE_H5_URL", h5_url);
                }
                if (!NetInfoUtils.isEmptyOrNull(h5_url)) {
                    // When parsing gives null, the tap does nothing.
                    TasksItem tasksItem = JsonUtils.fromJson(h5_url, TasksItem.class);
                    if (tasksItem != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", tasksItem.getRuleUrl());
                        bundle.putString("title", tasksItem.getName());
                        bundle.putInt("from", 2);
                        bundle.putString("taskid", String.valueOf(tasksItem.getId()));
                        // Opens the task's rule page in WebviewActivity, passing from 2 and the
                        // task id.
                        Navigator.startActivityWithExtras(getContext(), WebviewActivity.class, bundle);
                    }
                }
            }
        });
        // Scrolling is turned off and orientation 1 is vertical, so the list acts as a fixed
        // container for a single row.
        adapter = new MyAdapter();
        ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(getContext());
        scrollLinearLayoutManager.setScrollEnabled(false);
        scrollLinearLayoutManager.setOrientation(1);
        interactRecyclerView.setLayoutManager(scrollLinearLayoutManager);
        interactRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        interactRecyclerView.setFocusableInTouchMode(false);
        interactRecyclerView.setAdapter(adapter);
        // One empty UIInteractItem gives the adapter a single row. All question content is drawn
        // by convert into that row, and setType runs convert again.
        UIInteractItem uiInteractItem = new UIInteractItem();
        adapter.addData(uiInteractItem);
        initAdView();
        // Created once and reused for every question; release sets it to null.
        ansterCountDown = new AnswerCountDown();
        //拦截点击，不向下传递
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void loadInteractAd() {
    }

    /**
     * 展示默认广告
     */
    public void showDefaultAd() {
        ConfigUtils.showView(defaultAd);
    }

    /**
     * 隐藏默认广告
     */
    public void hideDefaultAd() {
        // Leaves alpha at 0 as well as GONE; reset calls this for every new video.
        defaultAd.clearAnimation();
        defaultAd.setVisibility(GONE);
        defaultAd.setAlpha(0f);
    }

    private void initAdView() {
        // Banner ad sized to the screen width by 144 dp. reset hides it, onAdLoaded reveals it
        // once content arrives, and showInteract hides it while a question is up.
        adView = new AdCustomView(getContext());
        adView.setAdWidth(ConfigUtils.getScreenWidth());
        adView.setAdHeight(ConfigUtils.dp2px(144));
        adView.setAdType("AD_POSITION_HOME_VIDEO_PLAYING");
        adView.setAdStatusListener(new AdStatusListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() != VISIBLE) {
                    ConfigUtils.showView(adView);
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify() {

            }
        });
        addSubView(adView);
    }

    /**
     * 显示回评
     */
    private void showReviews() {
        // Called from the close, skip, share and result paths. What a review request does is left
        // to the host.
        if (listInteractListener != null) {
            listInteractListener.onReviewRequested();
        }
    }

    /**
     * 关闭播放互动
     */
    public void doCloseInteract() {
        // Restarting the bar from the current second means the next question's bar fills only over
        // the time left after this close.
        startCountdownTime = videoProgress;
        inAnswerCountDown = false;
        inShowInteract = false;

        //回答完问题，关闭答题时，将正在播放的底部广告也关闭
        showBottomADs();
        //回评
        showReviews();
        // Counts as a skip: the question is flagged jumped and answerTime is cleared.
        doAfterAnster(false);
    }

    /**
     * 答题之后
     *
     * @param isAnster ture-是答题完成，false-只是关闭答题-表示跳过
     */
    private void doAfterAnster(boolean isAnster) {
        // answerTime feeds the 3-second check in setProgress. A skip leaves it at 0, so that check
        // never fires.
        if (isAnster) {
            answerTime = System.currentTimeMillis();
        } else {
            answerTime = 0;
        }
        if (currentQuestion != null) {
            if (isAnster) {
                currentQuestion.setAnswered_pri(true);
            } else {
                currentQuestion.setJumped_pri(true);
            }
        }
        // Stops the answer countdown so its timeout cannot call doCloseInteract a second time.
        ansterCountDown.cancel2();
        LogUtils.logDebug("removeTimer 6");

        // After playback has ended, only the tallies are reset, 3 s later. Otherwise the player is
        // resumed 50 ms later.
        if (isPlayFinish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        showInteractResult();
                    }
                }
            }, 3000);
        } else {
            //消失互动
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        // The shared player is restarted only when the panel is expanded and the
                        // player exists, has a parent and is not already playing. resumePlay on
                        // the manager runs in every case.
                        if (slideState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                            if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
                                if (VodPlayerManager.getInstance().getPlayer(App.getInstance()).getParent() != null) {
                                    boolean isPlaying = VodPlayerManager.getInstance().getPlayer(App.getInstance()).isPlaying();
                                    if (!isPlaying) {
                                        VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                                    }
                                }
                            }
                        }
                        VodPlayerManager.getInstance().resumePlay();
                    }

                }
            }, 50);
        }
    }

    /**
     * 展示答题
     */
    private void showInteract() {
        // Clears the previous question's result panel and share button before the new options are
        // drawn.
        resultLin.setVisibility(GONE);
        interactDoShare.setVisibility(GONE);
        loadInteractAd();
        ConfigUtils.hideView(defaultAdView, isDestroy);
        if (countDownProgressView.getVisibility() == VISIBLE) {
            countDownProgressView.setVisibility(GONE);
        }
        // Starts the question with no answer time, a fresh more-coins choice and part index 0, so
        // showQuestionInfo shows the first part.
        answerTime = 0;
        inShowInteract = true;
        hasClickDoubleCoin = false;//重置

        // The cast requires activity to be a BaseActivity.
        if (adView != null) {
            adView.setActivity((BaseActivity) activity);
        }
        interact_index = 0;//重置

        //展示答题的主题
        showQuestionInfo();
        detectiveCommitAnswerItems.clear();//重置

        // Replaces the close listener on each show; it reads data and currentQuestion at tap time.
        doCloseInteract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                doCloseInteract();
                AnalyticsHelper.logEventWithBlock(60021, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("questionid", currentQuestion.getId() + "");
                    bundle.putString("type", resultLin.getVisibility() == View.VISIBLE ? "2" : "1");
                });
            }
        });
        // Calling cancel2 before start2 removes any tick still queued, so only one countdown runs
        // at a time.
        if (ansterCountDown != null) {
            ansterCountDown.cancel2();
            LogUtils.logDebug("removeTimer 4 start");
            ansterCountDown.start2();
        }
        //展示Lin
        ConfigUtils.showView(interactLin);
        // The ad and the default ad are hidden while a question is on screen.
        if (adView != null) {
            ConfigUtils.hideView(adView, isDestroy);
        }
        if (defaultAd.getVisibility() == VISIBLE) {
            ConfigUtils.hideView(defaultAd, isDestroy);
        }
        interactRecyclerView.setVisibility(VISIBLE);
        // currentQuestion must be set before this method runs. getStop 1 pauses the player for the
        // answer; any other value keeps the video running under the question.
        if (currentQuestion.getStop() == 1) {//暂停播放
            VodPlayerManager.getInstance().getPlayer(App.getInstance()).pause();
            VodPlayerManager.getInstance().pausePlay();
        } else {
            LogUtils.logDebug("此题不暂停视频");
        }
        showTime = System.currentTimeMillis();
        currentQuestion.setInquestion_pri(true);//标记此题正在展示
        // Setting the type triggers notifyDataSetChanged, whose convert builds the option rows for
        // this question's type. The part index and currentQuestion must therefore already be in
        // place.
        adapter.setType(currentQuestion.getType());
        AnalyticsHelper.logEventWithBlock(60017, bundle -> {
            bundle.putString("videoid", data.getId() + "");
            bundle.putString("questionid", currentQuestion.getId() + "");
        });
    }

    /**
     * 显示底部广告
     */
    private void showBottomADs() {
        // Clears answerTime and, if the current question is flagged as on screen, clears that
        // flag.
        answerTime = 0;
        if (currentQuestion != null) {
            if (currentQuestion.isInquestion_pri()) {
                currentQuestion.setInquestion_pri(false);//标记正在展示的答题被跳过了
            }
        }
    }

    /**
     * 展示问题信息
     */
    private void showQuestionInfo() {
        if (currentQuestion == null) {
            return;
        }
        // Reads part interact_index of the current question, so the index must lie inside its part
        // list.
        currentInteractionItem = currentQuestion.getInteractionItems_pri().get(interact_index);
        if (currentInteractionItem == null) {
            return;
        }
        // Missing question text is shown as an empty string.
        questionTv.setText(NetInfoUtils.nullToEmpty(currentInteractionItem.getQuestion()));
    }

    /**
     * 初始化互动数据，筛选出可展示的答题
     */
    public void initInteractData(VideoInteractionResponse response) {
        // Rebuilds the list from scratch on every response. Call setVideoData first, because the
        // videoDuration it sets is used to drop late questions.
        interactionItems.clear();
        if (response.getData() != null && response.getData().size() > 0) {
            ArrayList<VideoInteractionItem2> responseItems = response.getData();
            if (responseItems != null && responseItems.size() > 0) {
                // Sorting first lets each item be checked against the last accepted item only.
                Collections.sort(responseItems, new TimestampComparator());
            }
            joinNum = 0;
            for (VideoInteractionItem2 itm : responseItems) {
                joinNum += itm.getJoin();
                // Questions the user already took part in are dropped, but their join counts have
                // already been added to joinNum.
                if (itm.getJoined() == 1) {//已参与过的跳过
                    continue;
                }
                if (interactionItems.size() > 0) {
                    VideoInteractionItem2 lastItem = interactionItems.get(interactionItems.size() - 1);
                    int lastEndTime;//上一题结束的时间
                    // For a multi-part question the duration counts once per part: 3 parts of 10 s
                    // from second 30 end at 30 + 30 + 10 + 3 = 73. With no parts the end is 0 and
                    // nothing is blocked.
                    if (lastItem.getType() == 4) {
                        if (lastItem.getDetective() != null && lastItem.getDetective().getQuestions() != null
                                && lastItem.getDetective().getQuestions().size() != 0) {
                            lastEndTime = lastItem.getTimestamp() + lastItem.getDuration() * lastItem.getDetective().getQuestions().size()
                                    + morecoin_countdownnum + 3;
                        } else {
                            lastEndTime = 0;
                        }
                    } else {
                        // A question blocks the timeline for its timestamp plus its answer
                        // duration, the more-coins countdown and 3 more seconds. Example:
                        // timestamp 30, duration 10 and morecoin_countdownnum 10 give 53, so a
                        // next question at 53 or earlier is dropped and one at 54 is kept.
                        lastEndTime = lastItem.getTimestamp() + lastItem.getDuration() + morecoin_countdownnum + 3;
                    }
                    if (itm.getTimestamp() - lastEndTime <= 0) {//与上一题时间重叠
                        continue;
                    }
                }
                // Questions after the end of the video are dropped. When videoDuration is 0, none
                // are dropped for this reason.
                if (itm.getTimestamp() - videoDuration > 0 && videoDuration > 0) {//超出视频时长
                    continue;
                }
                ArrayList<InteractionItem> items = new ArrayList<>();
                // Only type 1 questions whose qa block holds 1 to 4 answers get a part list;
                // everything else is skipped at the next check.
                if (itm.getType() == 1 && itm.getQa() != null && itm.getQa().getAnswers() != null
                        && itm.getQa().getAnswers().size() > 0 && itm.getQa().getAnswers().size() < 5) {
                    items.add(itm.getQa());
                }
                if (items.size() == 0) {
                    continue;
                }
                itm.setInteractionItems_pri(items);
                // Keeps two accepted questions from sharing the same second.
                boolean sameTimeExists = false;//同一时间点已有答题
                for (VideoInteractionItem2 addedItem : interactionItems) {
                    if (itm.getTimestamp() - addedItem.getTimestamp() == 0) {
                        sameTimeExists = true;
                        break;
                    }
                }
                if (!sameTimeExists) {
                    interactionItems.add(itm);
                }
            }
            // The host is told only when at least one question survives the filtering.
            if (interactionItems.size() > 0) {
                Collections.sort(interactionItems, new TimestampComparator());
                if (listInteractListener != null) {
                    listInteractListener.onInteractionsLoaded();
                }
            }
        }
    }

    /**
     * 重置
     */
    public void reset() {
        reset(true);
    }

    /**
     * Stops both handlers and the answer countdown before clearing state, so no queued tick or
     * delayed result panel runs against the next video. With clearItems false the filtered list is
     * kept. The streak, isPlayFinish and the answer tallies are left as they are.
     */
    public void reset(boolean clearItems) {
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        ansterCountDown.cancel2();
        LogUtils.logDebug("removeTimer 1");
        resetCountdownProgress();
        resetAnswerCountdownProgress();
        questionTv.setText("");
        inShowInteract = false;
        if (adView != null) {
            adView.clearAnimation();
            adView.setVisibility(GONE);
        }
        hideDefaultAd();
        interactLin.setVisibility(GONE);
        defaultAdView.clearAnimation();
        // The default ad view is shown again at full opacity for the next video.
        defaultAdView.setVisibility(VISIBLE);
        defaultAdView.setAlpha(1);
        //核心数据
        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;
        currentInteractionItem = null;
        interact_index = 0;//重置

        videoProgress = 0;//当前视频的进度.单位秒
        lastVideoProgress = 0;
        hasClickDoubleCoin = false;
        if (clearItems) {
            interactionItems.clear();
        }
        currentQuestionRight = 0;
    }

    public void setVideoData(VideoItem item) {
        setVideoData(item, false);
    }

    public void setVideoData(VideoItem data, boolean clearItems) {
        // reset runs before the new data is stored, so everything it clears belongs to the
        // previous video; isDestroy is cleared only afterwards.
        reset(clearItems);
        this.data = data;
        if (adView != null) {
            adView.setVideoData(data);
        }
        isDestroy = false;
        // videoDuration is only replaced for non-null data.
        if (data != null) {
            videoDuration = data.getDuration();
        }
    }

    private void resetAnswerCountdownProgress() {
    }

    /**
     * 重置倒计时进度
     */
    private void resetCountdownProgress() {
        // Empties and hides the bar, and measuring restarts from second 0.
        startCountdownTime = 0;
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0f);
        countDownProgressView.setVisibility(GONE);
    }

    /**
     * 当视频拖动位置或者播放位置发生变化时，设置选项内容
     *
     * @param progress
     */
    public void setProgress(int progress, boolean fromUser) {
        // Handles two kinds of call. fromUser true marks a drag in progress, and false reports a
        // playback second. Only the playback path moves the countdown and shows questions.
        if (fromUser) {
            if (!inUserSeek) {//开始拖动
                inUserSeek = true;
                // The first drag event abandons the question on screen: its countdown stops and it
                // is flagged jumped and not on screen, so the scan below never offers it again.
                ansterCountDown.cancel2();
                LogUtils.logDebug("removeTimer 2");
                if (currentQuestion != null) {
                    currentQuestion.setJumped_pri(true);
                    currentQuestion.setInquestion_pri(false);//标记正在展示的答题被跳过了
                }
                showReviews();
                countDownProgressView.setScaleX(0f);
                // data is read without a null check, so a video must be set before the user drags.
                AnalyticsHelper.logEventWithBlock(60005, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "2");
                });
            }
        } else {
            videoProgress = progress;
            // Playback reports the same second several times; only the first report of each second
            // goes on.
            if (videoProgress - lastVideoProgress == 0) {
                return;
            }
            lastVideoProgress = videoProgress;//记录上一个进度
            // On the first playback report after a drag, the bar starts measuring from the landing
            // second.
            if (inUserSeek) {
                inUserSeek = false;
                startCountdownTime = videoProgress;
            }
            if (data != null) {
                // Seeking back before the end clears isPlayFinish, so doAfterAnster resumes the
                // player again instead of only resetting the tallies.
                if (videoProgress - data.getDuration() < 0) {//如果小于了，将设置为非播放结束状态
                    isPlayFinish = false;
                }
            }
            if (interactionItems != null && interactionItems.size() > 0) {
                boolean hasCountdown = false;
                for (int i = 0; i < interactionItems.size(); i++) {
                    VideoInteractionItem2 itm = interactionItems.get(i);
                    if (itm != null) {
                        LogUtils.logDebug("弹出竞猜结果的时间： " + itm.getGuessResultTime_pri());
                        // Guess questions get a result time once answered. When playback hits
                        // exactly that second, the result dialog appears once; the toasted flag
                        // stops a repeat.
                        if (itm.getGuessResultTime_pri() != 0) {
                            if (itm.getGuessResultTime_pri() - videoProgress == 0) {
                                LogUtils.logDebug("准备弹出 1");
                                if (!itm.isHasToastGuessResult_pri()) {
                                    LogUtils.logDebug("准备弹出 3");
                                    itm.setHasToastGuessResult_pri(true);
                                    VideoInteractionItem2 item = itm;
                                    // Posted to the main thread. The dialog closes after 3 s, and
                                    // a correct guess then extends the streak and plays its sound.
                                    MainThread.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Dialog dialog = new AlertDialog.Builder(getContext()).create();
                                            DialogHelper.showDetectiveResultDialog(getContext(), getResources().getString(R.string.guess_answer_result), item.isGuessIsRight_pri() ? getResources().getString(R.string.guess_result_right) : getResources().getString(R.string.guess_result_wrong), dialog);
                                            //3秒后自动消失
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isDestroy) {
                                                        DialogHelper.dismissDialog(dialog);
                                                        if (item.isGuessIsRight_pri()) {
                                                            rightNumCount++;
                                                            SoundPlayer.getInstance().play(getContext(), rightNumCount);
                                                        }
                                                    }
                                                }
                                            }, 3000);
                                        }
                                    });
                                }
                            }
                        }
                        // Answered or skipped questions are passed over, so the scan reaches the
                        // next open one.
                        if (itm.isJumped_pri() || itm.isAnswered_pri()) {//存在已经跳过了或者回答过了的题，则跳过此题
                            if (isDestroy) {
                                return;
                            }
                            continue;
                        }
                        // The first question not yet shown whose timestamp is at most 2 seconds in
                        // the past (timestamp minus progress greater than -3) takes the countdown.
                        // The scan stops at it, so later questions wait their turn.
                        if (!itm.isShowed_pri() && itm.getInteractionItems_pri() != null && itm.getInteractionItems_pri().size() > 0
                                && (itm.getTimestamp() - videoProgress) > -3) {//题目未展示过，且时间点未过去3秒以上
                            hasCountdown = true;
                            currentCountDownQuestion = itm;
                            if (isDestroy) {
                                return;
                            }
                            // While a question is on screen, the bar stays hidden.
                            if (inShowInteract) {//正在展示中
                                if (countDownProgressView.getVisibility() == VISIBLE) {//正在展示答题，取消展示倒计时
                                    countDownProgressView.setVisibility(GONE);
                                }
                            } else {//未展示答题
                                countDownProgressView.setScaleX(0f);
                                // The bar fill is the share of the wait already gone, animated
                                // over one second from this second to the next. Example: start 0,
                                // timestamp 10 and progress 4 give fullCountNum 10, so the bar
                                // goes from 0.4 to 0.5.
                                int fullCountNum = itm.getTimestamp() - startCountdownTime;//总共需要倒计时多少秒
                                // No animation runs when the question sits exactly at the start
                                // second, or when progress is one second before the start, where
                                // the target fraction would be 0.
                                if (fullCountNum == 0 || (fullCountNum - (itm.getTimestamp() - videoProgress) + 1) == 0) {//表示为正好是这个时间点开始的时间
                                    if (countDownProgressView.getVisibility() == VISIBLE) {
                                        countDownProgressView.setVisibility(GONE);
                                    }
                                } else {
                                    ObjectAnimator mProgressBarAnimator = ObjectAnimator.ofFloat(countDownProgressView, "scaleX",
                                            (fullCountNum - (itm.getTimestamp() - videoProgress)) * 1.0f / fullCountNum,
                                            (fullCountNum - (itm.getTimestamp() - videoProgress) + 1) * 1.0f / fullCountNum
                                    ).setDuration(1000);
                                    mProgressBarAnimator.setInterpolator(new LinearInterpolator());
                                    mProgressBarAnimator.start();
                                }
                            }
                            // A question at or past its timestamp with no flag set is shown. It is
                            // flagged showed first, even when the panel is collapsed, so a
                            // question reached while collapsed is not offered again.
                            if ((itm.getTimestamp() - videoProgress <= 0) && (!itm.isInquestion_pri() && !itm.isAnswered_pri() && !itm.isJumped_pri() && !itm.isShowed_pri())) {//表示倒计时完毕了，当前没有回答问题，且没有跳过此问题，且没有展示此问题
                                //展示问题
                                itm.setShowed_pri(true);
                                currentQuestion = itm;//设置当前显示的问题
                                if (slideState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    showInteract();
                                    if (listInteractListener != null) {
                                        // currentCountDownQuestion is itm here, so the member of
                                        // the first part of the question just shown goes to the
                                        // host.
                                        InteractionItem questionItem = currentCountDownQuestion.getInteractionItems_pri().get(0);
                                        MemberInfo memberInfo = null;
                                        if (questionItem != null) {
                                            memberInfo = questionItem.getMember();
                                        }
                                        listInteractListener.onQuestionShown(memberInfo);
                                    }
                                } else {
                                    LogUtils.logDebug("视频未展开，不弹出互动");
                                }
                            }
                            break;
                        }
                        // Runs for open questions that did not take the countdown. Once an answer
                        // is more than 3 s old, answerTime is cleared and the answer countdown is
                        // cancelled.
                        if (System.currentTimeMillis() - answerTime > 3000 && answerTime > 0) {
                            LogUtils.logDebug("answerTime: " + answerTime);
                            answerTime = 0;
                            if (ansterCountDown != null) {
                                ansterCountDown.cancel2();
                                LogUtils.logDebug("removeTimer 3");
                            }
                        }
                    }
                }
                // With no question waiting and none on screen, the bar is emptied and measuring
                // restarts.
                if (!hasCountdown) {
                    if (!inShowInteract) {//当前有问题在展示，倒计时才有效，否则重置
                        resetCountdownProgress();
                    }
                }
            }
        }
    }

    public void onPlayCompleted() {
        if (isDestroy) {
            return;
        }
        // The host is told right away only when no question is counting down or on screen.
        // Otherwise the countdown timeout or doWhenMoreCornCountdownSuccess tells it once that
        // question is done.
        if (!isPlayFinish) {
            isPlayFinish = true;
        }
        if (!inAnswerCountDown && !inShowInteract) {
            if (listInteractListener != null) {
                listInteractListener.onInteractFinished();
            }
        }
    }

    /**
     * 互动监听
     */
    public interface InteractListener {
        void onVideoSelected(VideoItem videoItem);

        /**
         * Raised through showReviews after closes, skips, shares and result dialogs.
         */
        void onReviewRequested();

        //互动结束
        void onInteractFinished();

        /**
         * Called by initInteractData only when at least one question is kept.
         */
        void onInteractionsLoaded();

        /**
         * Called right after a question is shown, with the member of its first part, or null if
         * that part is null.
         */
        void onQuestionShown(MemberInfo member);

        void showMessage(String text);

        //分享
        void onShareClick();
    }

    /**
     * Pixel sizes computed once per instance; dp12 is the gap placed above every option row after
     * the first.
     */
    public int dp1 = ConfigUtils.dp2px(1);
    public int dp6 = ConfigUtils.dp2px(6);
    public int dp8 = ConfigUtils.dp2px(8);
    public int dp12 = ConfigUtils.dp2px(12);
    public int dp16 = ConfigUtils.dp2px(16);
    public int dp18 = ConfigUtils.dp2px(18);
    public int dp24 = ConfigUtils.dp2px(24);
    public int dp48 = ConfigUtils.dp2px(48);


    /**
     * recyclerview的item adapter
     */
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {
        /**
         * Question type copied from currentQuestion. Types 1, 3 and 4 draw answer rows, 2 draws
         * vote rows, and any other value, including the starting 0, hides both.
         */
        public int type;

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, UIInteractItem uiInteractItem) {
            if (uiInteractItem == null) {
                return;
            }
            // Stores the row's containers in the outer view's fields. The builders below, and
            // later calls from click handlers, draw into these.
            selectionsLin = baseViewHolder.getView(R.id.selectionsLin);
            voteSelectionsLin = baseViewHolder.getView(R.id.voteSelectionsLin);
            qaLin = baseViewHolder.getView(R.id.qaLin);
            voteLin = baseViewHolder.getView(R.id.voteLin);
            switch (type) {
                case 1:
                case 4:
                case 3:
                    adapter.showQAData(type);
                    break;
                case 2:
                    adapter.showVoteData(type);
                    break;
                default:
                    adapter.showAdd();
                    break;
            }

        }

        public void setType(int type) {
            this.type = type;
            LogUtils.logDebug("互动类型：" + type);
            // Rebinding the single row is how a new question or type gets drawn.
            notifyDataSetChanged();
        }

        /**
         * 隐藏答题和投票
         */
        private void showAdd() {
            qaLin.setVisibility(GONE);
            voteLin.setVisibility(GONE);
        }

        /**
         * 显示答题内容
         */
        private void showQAData(int questionKind) {
            // With no reply data and no picked row, this draws the open, clickable list.
            showQAData(questionKind, null, -1, -1, false);
        }

        /**
         * 展示问答数据
         */
        private void showQAData(int questionKind, ArrayList<InteractionResponseAnsterItem> result, int clickPosition, int rightIndex, boolean isDoubleAnster) {
            // Clears the old rows, then copies the reply's per-answer counts into the AnswerItems
            // by matching id. It then draws clickable rows if the question is not answered yet, or
            // result rows with the clickPosition row highlighted.
            qaLin.setVisibility(VISIBLE);
            voteLin.setVisibility(GONE);
            selectionViews.clear();
            selectionSubViews.clear();
            selectionsLin.removeAllViews();
            if (currentQuestion == null) {
                return;
            }
            // Uses the part at interact_index, so multi-part questions show one part at a time.
            ArrayList<AnswerItem> itemArrayList = currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers();//当前小题
            if (itemArrayList != null && itemArrayList.size() > 0) {
                if (result != null && result.size() > 0) {
                    for (AnswerItem itm : itemArrayList) {//遍历所有选择选项，
                        for (InteractionResponseAnsterItem ansterItem : result) {
                            if (itm.getId() - ansterItem.getId() == 0) {//id一样，设置标记
                                itm.setChoice_pri(ansterItem.getChoice());
                                itm.setChoiced_pri(ansterItem.getChoiced());
                            }
                        }
                    }
                }
            }
            // The answered flag set by doAfterAnster decides which form is drawn, which is why the
            // result paths call doAfterAnster before redrawing.
            if (!currentQuestion.isAnswered_pri()) {
                //正在回答中，添加上item
                allShowedQuestionNum++;
                int optionsSize = itemArrayList.size();
                for (int i = 0; i < optionsSize; i++) {
                    View view = LayoutInflater.from(DetailInteractView.this.getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    final RelativeLayout re1 = view.findViewById(R.id.re1);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    re1.setBackgroundResource(R.drawable.btn_bg_interactview_selection_detail);//一般情况
                    // Every row after the first gets a 12 dp gap above it.
                    if (i > 0) {
                        layoutParams.topMargin = dp12;
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    view.setLayoutParams(layoutParams);
                    final TextView tv = view.findViewById(R.id.tv);
                    tv.setTextColor(getResources().getColor(R.color.txt_333333));
                    tv.setText(NetInfoUtils.nullToEmpty(itemArrayList.get(i).getAnswer()));

                    //开启点击事件
                    re1.setEnabled(true);
                    // index is the row position. It picks both the answer id sent and the row
                    // highlighted in the result view.
                    final int index = i;
                    re1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            if (currentQuestion == null) {
                                return;
                            }
                            // A tap after the question is answered is ignored, and so is one with
                            // no network, which shows a toast instead.
                            if (currentQuestion.isAnswered_pri()) {
                                return;
                            }
                            if (!ApiClient.INSTANCE.isNetworkConnected(activity)) {
                                ToastUtils2.showToast(activity, R.string.net_error);
                                return;
                            }

                            // Type 4 questions collect one answer per part and only commit on the
                            // last part.
                            if (questionKind == 4) {
                                // For a part that is not the last, the answer timer restarts, the
                                // pick is cached, interact_index moves on and the rows are redrawn
                                // for the next part. Example: 3 parts need 3 taps, and only the
                                // third sends the batch.
                                if (interact_index < currentQuestion.getInteractionItems_pri().size() - 1) {//侦探题有多个小题时，缓存此题答案，并展示下一题
                                    //重置回答倒计时
                                    ansterCountDown.cancel2();
                                    LogUtils.logDebug("removeTimer 5 start");
                                    //重新开始
                                    ansterCountDown.start2();
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(index).getId());//提交答题的id
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);
                                    interact_index++;//答题index递增
                                    //刷新展示当前小题
                                    showQuestionInfo();
                                    switch (questionKind) {
                                        case 1:
                                        case 4:
                                        case 3:
                                            adapter.showQAData(questionKind);
                                            break;
                                        case 2:
                                            adapter.showVoteData(questionKind);
                                            break;
                                    }
                                } else {//侦探题的最后一题，提交全部答案
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(index).getId());//提交答题的id
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);
                                    //提交答案
                                    LogUtils.logDebug("提交答案2");
                                    // The batch now holds every part's pick; for type 4,
                                    // doCommitAnswer sends that batch instead of this option id.
                                    doCommitAnswer(questionKind, itemArrayList.get(index).getId(), index);
                                }
                            } else {//提交答案
                                LogUtils.logDebug("提交答案1");
                                // Types 1 and 3 send the single picked answer id.
                                doCommitAnswer(questionKind, itemArrayList.get(index).getId(), index);
                            }
                            //禁用所用click事件
                            for (View v : selectionSubViews) {
                                v.setEnabled(false);
                            }
                        }
                    });
                    selectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(re1);

                }
            } else {
                //当前回答了，展示结果
                for (int i = 0; i < itemArrayList.size(); i++) {
                    View view = LayoutInflater.from(DetailInteractView.this.getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    final RelativeLayout re1 = view.findViewById(R.id.re1);
                    // In the result form the picked row gets the highlighted background and every
                    // other row the plain one. No click listener is attached.
                    if (i == clickPosition) {//表示当前点击的item
                        re1.setBackgroundResource(R.drawable.bg_corner_deefff_21);
                    } else {
                        re1.setBackgroundResource(R.drawable.bg_corner_f3f3f3_21);
                    }
                    AnswerItem answerItem = itemArrayList.get(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        layoutParams.topMargin = dp12;
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    view.setLayoutParams(layoutParams);
                    final TextView tv = view.findViewById(R.id.tv);
                    tv.setText(NetInfoUtils.nullToEmpty(answerItem.getAnswer()));
                    if (i == clickPosition) {
                        tv.setTextColor(DetailInteractView.this.getContext().getResources().getColor(R.color.txt_333333));
                    } else {
                        tv.setTextColor(DetailInteractView.this.getContext().getResources().getColor(R.color.txt_333333));
                    }

                    selectionsLin.addView(view);
                }
                //禁用所用click事件
                for (View v : selectionSubViews) {
                    v.setOnClickListener(null);
                }
            }
        }

        /**
         * 展示投票数据
         */
        private void showVoteData(int questionKind) {
            // With no reply data and no picked option, this draws the open, clickable vote list.
            showVoteData(questionKind, null, -1);
        }

        /**
         * 加载投票数据，未投票时展示选项，已投票时展示各选项的比例
         */
        private void showVoteData(int questionKind, ArrayList<InteractionResponseAnsterItem> result, int clickIndex) {
            // Follows the same steps as showQAData, but for vote options, and adds percentage bars
            // in the result form.
            qaLin.setVisibility(GONE);
            voteLin.setVisibility(VISIBLE);
            selectionViews.clear();
            selectionSubViews.clear();
            voteSelectionsLin.removeAllViews();
            if (currentQuestion == null) {
                return;
            }
            ArrayList<OptionItem> itemArrayList = currentQuestion.getInteractionItems_pri().get(interact_index).getOptions();//当前小题
            if (itemArrayList != null && itemArrayList.size() > 0) {
                if (result != null && result.size() > 0) {
                    for (OptionItem itm : itemArrayList) {//遍历所有选择选项，
                        for (InteractionResponseAnsterItem ansterItem : result) {
                            if (itm.getId() - ansterItem.getId() == 0) {//id一样，设置标记
                                itm.setChoice_pri(ansterItem.getChoice());
                                itm.setChoiced_pri(ansterItem.getChoiced());
                            }
                        }
                    }
                }
            }
            if (!currentQuestion.isAnswered_pri()) {
                //正在回答中，添加上item
                allShowedQuestionNum++;
                int optionsSize = itemArrayList.size();
                for (int i = 0; i < optionsSize; i++) {
                    View view = LayoutInflater.from(DetailInteractView.this.getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    final RelativeLayout re1 = view.findViewById(R.id.re1);
                    OptionItem voteItem = itemArrayList.get(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    re1.setBackgroundResource(R.drawable.btn_bg_interactview_selection_detail);//一般情况
                    if (i > 0) {
                        layoutParams.topMargin = dp12;
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    view.setLayoutParams(layoutParams);
                    final TextView tv = view.findViewById(R.id.tv);
                    tv.setText(NetInfoUtils.nullToEmpty(voteItem.getOption()));
                    if (transMode) {
                        tv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }

                    //开启点击事件
                    re1.setEnabled(true);
                    final int index = i;
                    re1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            if (!ApiClient.INSTANCE.isNetworkConnected(activity)) {
                                ToastUtils2.showToast(activity, R.string.net_error);
                                return;
                            }

                            // Votes commit the chosen option id straight away.
                            doCommitAnswer(questionKind, itemArrayList.get(index).getId(), index);
                            //禁用所用click事件
                            for (View v : selectionSubViews) {
                                // Disables every vote row, so a second tap cannot send again while
                                // the request runs.
                                v.setEnabled(false);
                            }
                        }
                    });
                    voteSelectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(re1);
                }
            } else {
                //当前回答了，计算所有，赋予ratio，展示结果
                for (int i = 0; i < itemArrayList.size(); i++) {
                    View view = LayoutInflater.from(DetailInteractView.this.getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    final RelativeLayout re1 = view.findViewById(R.id.re1);
                    // In trans mode the picked row is more opaque than the others; otherwise all
                    // rows share a white background.
                    if (i == clickIndex) {
                        if (transMode) {
                            re1.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            re1.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            re1.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            re1.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }
                    OptionItem voteItem = itemArrayList.get(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        layoutParams.topMargin = dp12;
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    view.setLayoutParams(layoutParams);
                    final TextView tv = view.findViewById(R.id.tv);
                    tv.setText(NetInfoUtils.nullToEmpty(voteItem.getOption()));
                    if (transMode) {
                        tv.setTextColor(DetailInteractView.this.getContext().getResources().getColor(R.color.white));
                    } else {
                        tv.setTextColor(DetailInteractView.this.getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }

                    voteSelectionsLin.addView(view);
                }
                // Total of the vote counts copied from the reply above.
                int allNum = 0;//总票数
                for (OptionItem info : itemArrayList) {
                    allNum += info.getChoice_pri();
                }
                LogUtils.logDebug("allNum:" + allNum);

                for (OptionItem voteItem : itemArrayList) {
                    // Computes a whole-percent share by long integer division, then stores it as a
                    // fraction. Example: counts 1 and 2 give 100/3 = 33 and 200/3 = 66, so 0.33
                    // and 0.66, labelled 33% and 66%.
                    double ratio = Math.round(voteItem.getChoice_pri() * 100L / allNum);
                    ratio = ratio / 100;
                    voteItem.setRatio_pri(((float) (ratio)));
                    LogUtils.logDebug("ratio:" + ratio);
                    int rate = (int) (ratio * 100);
                    // Keeps the percentage label at no more than 100%.
                    if (rate > 100) {
                        rate = 100;
                    }
                    voteItem.setRateStr(rate + "%");
                }
                //禁用所用click事件
                for (View v : selectionSubViews) {
                    v.setOnClickListener(null);
                }


                //展示动画
                for (int i = 0; i < voteSelectionsLin.getChildCount(); i++) {
                    View view = voteSelectionsLin.getChildAt(i);

                    TextView tv = view.findViewById(R.id.rateTv);
                    // The rateTv label gets the vote count as formatted by UserPrefs.formatCount.
                    tv.setText(UserPrefs.formatCount(itemArrayList.get(i).getChoice_pri()));
                    if (transMode) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    View aniView = view.findViewById(R.id.aniView);

                    //动画从0到比例对应的宽度
                    final int maxW = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(40);
                    // Bars grow from 0 to the ratio times the screen width less 40 dp, with the
                    // picked option in its own color. Example: if 40 dp is 120 px on a 1080 px
                    // screen, a 0.66 share ends near 633 px.
                    if (i == clickIndex) {
                        aniView.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                    } else {
                        aniView.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(0, (float) itemArrayList.get(i).getRatio_pri());
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each frame writes the new width into the bar's layout params and
                            // applies them again.
                            float progress = Float.valueOf("" + valueAnimator.getAnimatedValue());
                            float newW = maxW * progress;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aniView.getLayoutParams();
                            layoutParams.width = (int) (newW);
                            aniView.setLayoutParams(layoutParams);
                        }
                    });
                    animator.setTarget(this);
                    animator.setDuration(ANIMATION_TIME);
                    animator.start();

                    aniView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 答题倒计时
     */
    public class AnswerCountDown extends Handler implements Runnable {
        /**
         * Seconds allowed when the question's own duration is not positive.
         */
        public static final int DEFAULT_DURATION = 10;
        public static final int COUNTDOWN_STEP_MS = 1000;
        /**
         * Ticks counted since start2; paused ticks are not counted.
         */
        public int elapsedSeconds = 0;


        /**
         * 开始
         */
        public void start2() {
            // Shows the full time, then schedules the first tick one second later. currentQuestion
            // must be set.
            elapsedSeconds = 0;
            int countdown_time = DEFAULT_DURATION;
            if (currentQuestion.getDuration() > 0) {
                countdown_time = currentQuestion.getDuration();
            }
            doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (countdown_time - elapsedSeconds) + "s "));
            postAtTime(this, SystemClock.uptimeMillis() + COUNTDOWN_STEP_MS);
        }

        /**
         * 取消
         */
        public boolean cancel2() {
            // Removes the pending tick and clears inAnswerCountDown; elapsedSeconds keeps its
            // value until the next start2.
            resetAnswerCountdownProgress();
            removeCallbacks(this);
            inAnswerCountDown = false;
            return elapsedSeconds != 0;//倒计时已走过至少一秒时为true
        }

        @Override
        public void run() {
            // Example with duration 10: start2 shows 10s, and ticks show 9s down to 1s while
            // elapsedSeconds goes 0 to 8. The tick with elapsedSeconds 9, about 10 s after start,
            // closes the question.
            int countdown_time = DEFAULT_DURATION;
            if (currentQuestion.getDuration() > 0) {
                countdown_time = currentQuestion.getDuration();
            }
            if (elapsedSeconds < countdown_time - 1) {
                inAnswerCountDown = true;
                // Paused ticks reschedule without counting or updating the label.
                if (pauseWork) {
                    postAtTime(this, SystemClock.uptimeMillis() + COUNTDOWN_STEP_MS);
                } else {
                    doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (countdown_time - elapsedSeconds - 1) + "s "));
                    postAtTime(this, SystemClock.uptimeMillis() + COUNTDOWN_STEP_MS);
                    elapsedSeconds++;
                }
            } else {
                LogUtils.logDebug("倒计时结束");
                resetAnswerCountdownProgress();
                // A timeout counts as a skip through doCloseInteract. If playback has already
                // ended, the host is also told that interaction is over.
                doCloseInteract();
                if (isPlayFinish) {//视频完播了
                    if (listInteractListener != null) {
                        listInteractListener.onInteractFinished();
                    }
                }
            }
        }
    }

    /**
     * 提交答案
     *
     * @param optionId
     * @param index
     */
    private void doCommitAnswer(int questionKind, long optionId, int index) {
        // The answer timer stops as soon as an answer is sent, so the timeout cannot close the
        // question while the reply is pending.
        ansterCountDown.cancel2();
        interactProfit = 0;
        ApiRequests.fetchVideoInteractionRecord(activity, data.getId(),
            currentQuestion.getType(), currentQuestion.getInteractionId(), CommitInteractionResponse.class, new ApiClient.HeaderCallback() {
                @Override
                public HashMap<String, Object> buildHeaders(HashMap headers) {
                    // Type 4 sends the cached per-part picks as the batch header; other types send
                    // the single option id.
                    if (questionKind == 4) {
                        headers.put("batch", detectiveCommitAnswerItems);
                    } else {
                        headers.put("optionId", optionId);
                    }
                    return headers;
                }

                @Override
                public void onSuccess(Object obj) {
                    // Replies that arrive after release are dropped.
                    if (isDestroy) {
                        return;
                    }
                    CommitInteractionResponse interactionResponse;
                    interactionResponse = (CommitInteractionResponse) obj;
                    if (interactionResponse != null && interactionResponse.getData() != null) {
                        CommitInteractionData commitInteractionData = interactionResponse.getData();
                        //结果数据
                        interactProfit = commitInteractionData.getProfit();
                        LogUtils.logDebug("互动奖励金额：" + interactProfit);
                        // Type 4 ends the question at once. The result dialog appears only when
                        // coins were granted; otherwise only a review is requested.
                        if (questionKind == 4) {
                            //侦探题：展示一个窗口，提示回答正确的结果，3秒自动消失
                            doAfterAnster(true);
                            inShowInteract = false;
                            if (interactProfit > 0) {//加金币
                                // A part counts as right when any of its answers is both correct
                                // and chosen. Example: 3 parts with 2 right give a dialog with 2
                                // and 1, while 3 of 3 extend the streak and show the all-right
                                // text.
                                int right = 0;//正确的数量
                                if (commitInteractionData.getDetectives() != null && commitInteractionData.getDetectives().size() > 0) {
                                    for (InteractionResponseDetectiveItem itm : commitInteractionData.getDetectives()) {
                                        if (itm.getAnswers() != null && itm.getAnswers().size() > 0) {
                                            for (InteractionResponseAnsterItem responseAnsterItem : itm.getAnswers()) {
                                                if (responseAnsterItem.getRight() == 1 && responseAnsterItem.getChoiced() == 1) {
                                                    right++;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (right == commitInteractionData.getDetectives().size()) {//表示答对全部
                                        rightNumCount++;
                                        final Dialog dialog = new AlertDialog.Builder(getContext()).create();
                                        DialogHelper.showDetectiveResultDialog(getContext(), getResources().getString(R.string.detective_answer_result), getResources().getString(R.string.detective_all_right), dialog);
                                        //3秒后自动消失
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The dialog closes after 3 s, then the streak sound
                                                // plays and a review is requested.
                                                if (!isDestroy) {
                                                    DialogHelper.dismissDialog(dialog);
                                                    SoundPlayer.getInstance().play(getContext(), rightNumCount);
                                                    showReviews();
                                                }
                                            }
                                        }, 3000);
                                    } else {
                                        final Dialog dialog = new AlertDialog.Builder(getContext()).create();
                                        DialogHelper.showDetectiveResultDialog(getContext(), getResources().getString(R.string.detective_answer_result), activity.getString(R.string.answer_result, right + "", (commitInteractionData.getDetectives().size() - right) + ""), dialog);
                                        //3秒后自动消失
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isDestroy) {
                                                    DialogHelper.dismissDialog(dialog);
                                                    SoundPlayer.getInstance().play(getContext(), rightNumCount);
                                                    showReviews();
                                                }
                                            }
                                        }, 3000);
                                    }
                                }
                            } else {
                                showReviews();
                            }
                        } else {//单选，投票，竞猜
                            // Logs the answer, the coins and whether the reply marked it right,
                            // for single-choice, vote and guess questions.
                            AnalyticsHelper.logEventWithBlock(60019, bundle -> {
                                bundle.putString("videoid", data.getId() + "");
                                bundle.putString("questionid", currentQuestion.getId() + "");
                                bundle.putString("answerid", optionId + "");
                                bundle.putLong("gold", interactProfit);
                                bundle.putString("end", commitInteractionData.getRight() == 1 ? "1" : "2");
                            });
                            // right 1 marks a correct answer and sets the static result that
                            // profitInteractionDouble reads.
                            if (commitInteractionData.getRight() == 1) {//回答正确
                                currentQuestionRight = 1;
                                if (questionKind == 1) {//单选
                                    LogUtils.logDebug("问题回答正确");
                                    // doAfterAnster must run before showQAData, so the answered
                                    // flag makes it draw the result rows.
                                    doAfterAnster(true);
                                    rightNumCount++;
                                    answerRightNum++;
                                    SoundPlayer.getInstance().play(getContext(), rightNumCount);

                                    adapter.showQAData(questionKind, commitInteractionData.getQas(), index, -1, true);

                                    for (View view : selectionViews) {
                                        view.setClickable(false);
                                    }

                                    // With coins, a toast shows now, and 3 s later the result
                                    // panel shows the picked answer and the more-coins countdown
                                    // starts. Without coins the question ends at once through
                                    // doWhenMoreCornCountdownSuccess.
                                    if (interactProfit > 0) {//加金币

                                        ToastUtils2.showStyledToast(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), 1);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isDestroy) {
                                                    return;
                                                }
                                                if (currentQuestion == null) {
                                                    return;
                                                }
                                                if (currentQuestion.getInteractionItems_pri() == null) {
                                                    return;
                                                }
                                                tv_answer.setText(NetInfoUtils.nullToEmpty(currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(index).getAnswer()));
                                                tv_coin_num.setText(String.format(getResources().getString(R.string.you_won_numbers_coins), interactProfit + ""));
                                                tv_coin_num.setSelected(false);
                                                btn_get_more.setVisibility(GONE);
                                                ConfigUtils.showView(resultLin);
                                                ConfigUtils.showView(interactDoShare);
                                                // Restarts the more-coins countdown from zero with
                                                // 10 seconds.
                                                moreCornHandler.removeCallbacksAndMessages(null);
                                                moreCornNum = 0;
                                                morecoin_countdownnum = 10;
                                                moreCornHandler.sendEmptyMessage(MORE_CORN_COUNTDOWN_WHAT);
                                            }
                                        }, 3000);
                                    } else {
                                        doWhenMoreCornCountdownSuccess();
                                    }
                                } else if (questionKind == 2) {//投票
                                    // A correct vote raises answerRightNum and draws the
                                    // percentage results. With coins, the countdown starts without
                                    // the 3-second wait.
                                    answerRightNum++;
                                    doAfterAnster(true);
                                    //展示投票结果
                                    adapter.showVoteData(questionKind, commitInteractionData.getVotes(), index);
                                    if (interactProfit > 0) {//加金币

                                        ToastUtils2.showStyledToast(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), 1);

                                        moreCornHandler.removeCallbacksAndMessages(null);
                                        moreCornNum = 0;
                                        morecoin_countdownnum = 10;
                                        moreCornHandler.sendEmptyMessage(MORE_CORN_COUNTDOWN_WHAT);
                                    } else {
                                        doWhenMoreCornCountdownSuccess();
                                    }
                                } else if (questionKind == 3) {//竞猜
                                    LogUtils.logDebug("竞猜正确");
                                    // Guesses are judged later. The result time is the question's
                                    // timestamp plus the part's show time, for example 40 + 15 =
                                    // 55, and setProgress shows the dialog at that second.
                                    currentQuestion.setGuessIsRight_pri(true);//到结果时间弹出弹窗，正确
                                    currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                    doAfterAnster(true);
                                    inShowInteract = false;
                                    showReviews();
                                }
                            } else {//回答错误
                                // Sets the static result to wrong, which makes
                                // profitInteractionDouble read the lose config key.
                                currentQuestionRight = 2;
                                //回答错误，重置连续答题次数
                                rightNumCount = 0;

                                if (questionKind == 1) {//单选

                                    doAfterAnster(true);
                                    if (selectionViews != null && selectionViews.size() > 0) {
                                        for (View view : selectionViews) {
                                            view.setClickable(false);
                                        }
                                    }
                                    // Finds the row of the correct answer by matching the id of
                                    // the reply's right item against this part's answers; the
                                    // value stays -1 if none matches.
                                    int rightIndex = -1;//正确答案的位置
                                    if (currentQuestion != null && commitInteractionData.getQas() != null && commitInteractionData.getQas().size() > 0) {
                                        for (InteractionResponseAnsterItem itm : commitInteractionData.getQas()) {
                                            if (itm.getRight() == 1) {
                                                for (int i = 0; i < currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().size(); i++) {
                                                    if ((itm.getId() - currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(i).getId()) == 0) {
                                                        rightIndex = i;
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    final int index2 = rightIndex;
                                    // Redraws the result rows with the user's own pick
                                    // highlighted.
                                    adapter.showQAData(questionKind, commitInteractionData.getQas(), index, index2, false);
                                    if (interactProfit > 0) {//加金币
                                        ToastUtils2.showStyledToast(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), 1);
                                    } else {
                                        ToastUtils2.showStyledToast(activity, getResources().getString(R.string.you_can_do_better), 2);
                                    }
                                    // After 3 s the panel shows the correct answer and the lose
                                    // text, and the more-coins countdown starts. The catch leaves
                                    // the answer text empty when rightIndex is -1 or the lists are
                                    // missing.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (currentQuestion == null) {
                                                tv_answer.setText("");
                                            } else {
                                                try {
                                                    tv_answer.setText(currentQuestion.getInteractionItems_pri() == null ? "" : NetInfoUtils.nullToEmpty(currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(index2).getAnswer()));
                                                } catch (Exception e) {
                                                    tv_answer.setText("");
                                                }
                                            }
                                            tv_coin_num.setText(R.string.sorry_you_lose);
                                            tv_coin_num.setSelected(true);
                                            btn_get_more.setVisibility(GONE);
                                            ConfigUtils.showView(resultLin);
                                            ConfigUtils.showView(interactDoShare);
                                            moreCornHandler.removeCallbacksAndMessages(null);
                                            moreCornNum = 0;
                                            morecoin_countdownnum = 10;
                                            moreCornHandler.sendEmptyMessage(MORE_CORN_COUNTDOWN_WHAT);
                                        }
                                    }, 3000);
                                } else if (questionKind == 3) {//竞猜

                                    doAfterAnster(true);
                                    inShowInteract = false;
                                    if (currentQuestion != null) {
                                        currentQuestion.setGuessIsRight_pri(false);//到结果时间弹出弹窗，错误
                                        currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                    }
                                    showReviews();
                                }
                            }
                        }
                    } else {
                        // A reply without data still ends the question as answered. A reward video
                        // then follows every successful reply, which needs the context to be a
                        // BaseActivity.
                        doAfterAnster(true);
                    }
                    //答题后展示激励视频
                    TaskRewardManager.INSTANCE.showRewardVideo(6, ((BaseActivity) getContext()), null);

                }

                @Override
                public void onFailure(int code, String error, Object obj) {
                    // On failure a review is requested even after release; the error toast appears
                    // only while the view is alive.
                    showReviews();
                    if (isDestroy) {
                        return;
                    }
                    ToastUtils2.showMessage(getContext(), error);
                }

            }
        );

    }

    /**
     * Ticks counted by moreCornHandler since the more-coins countdown started.
     */
    public int moreCornNum = 0;//再赚一份金币倒计时，已经经过的时间
    /**
     * Message code of the more-coins tick.
     */
    private final static int MORE_CORN_COUNTDOWN_WHAT = 1001;//倒计时

    //再赚一份金币倒计时使用的Handler
    public WeakHandler moreCornHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MORE_CORN_COUNTDOWN_WHAT) {
                // Each tick shows the seconds left on the close button.
                doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (morecoin_countdownnum - moreCornNum) + ""));
                // Ends on the tick after the one showing 0. With morecoin_countdownnum 10, ticks 0
                // to 10 show 10 down to 0, and tick 11, about 11 s after the first, calls
                // doWhenMoreCornCountdownSuccess.
                if ((moreCornNum - morecoin_countdownnum) == 1) {
                    //倒计时完毕
                    doWhenMoreCornCountdownSuccess();
                } else {
                    moreCornNum++;
                    moreCornHandler.sendEmptyMessageDelayed(MORE_CORN_COUNTDOWN_WHAT, 1000);
                }
            }
            return false;
        }
    });

    /**
     * 再赚一份倒计时成功之后，执行
     */
    private void doWhenMoreCornCountdownSuccess() {
        // Common end of an answered question. It rewinds the bar to the current second and clears
        // inShowInteract so the scan can show the next question. It also tells the host if
        // playback has ended.
        moreCornNum = 0;//归零
        startCountdownTime = videoProgress;//重置倒计时为当前时间
        countDownProgressView.setScaleX(0f);
        inShowInteract = false;
        showReviews();
        if (isPlayFinish) {
            if (listInteractListener != null) {
                listInteractListener.onInteractFinished();
            }
        }
    }

    /**
     * Null for XML-built instances until setActivity is called; used for toasts, network checks
     * and requests.
     */
    public AppCompatActivity activity;


    /**
     * 再赚一份
     */
    public void profitInteractionDouble() {
        // Claims the extra coins for the current question. The headers read currentQuestion and
        // data when they are built, so both must be set.
        ApiRequests.doubleInteractionProfit(activity, ProfitInteractionDoubleResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("incentive", "interaction");
                headers.put("type", currentQuestion.getType());
                headers.put("videoId", data.getId());
                headers.put("interactionId", currentQuestion.getInteractionId());
                return headers;
            }

            @Override
            public void onSuccess(Object obj) {
                if (isDestroy) {
                    return;
                }
                // The amount in the toast comes from a config entry chosen by the static last
                // result (the win key when it is 1), not from the reply.
                CommonConfigItem suc = UserPrefs.getCommonConfig(activity, currentQuestionRight == 1 ? "DICT_INCENTIVE_INTERACTION_WIN" : "DICT_INCENTIVE_INTERACTION_LOSE");
                String fromDict = "";
                if (suc != null) {
                    fromDict = NetInfoUtils.nullToEmpty(suc.getValue());
                    if (!NetInfoUtils.isEmptyOrNull(fromDict)) {
                        ToastUtils2.showStyledToast(activity, activity.getString(R.string.got_extra_coins, fromDict), 1);
                    }
                }


                String fromDict2 = fromDict;
                ProfitInteractionDoubleResponse profitInteractionDoubleResponse = (ProfitInteractionDoubleResponse) obj;
                if (profitInteractionDoubleResponse != null && profitInteractionDoubleResponse.getData() != null) {
                    // Analytics fire only when the reply grants coins. gold is the config amount
                    // when one is present, otherwise the reply's profit.
                    if (profitInteractionDoubleResponse.getData().getProfit() > 0) {
                        AnalyticsHelper.logEventWithBlock(60023, bundle -> {
                            bundle.putString("videoid", data.getId() + "");
                            if (!NetInfoUtils.isEmptyOrNull(MultiPriceAdManager.getInstance().getExtra("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"))) {
                                bundle.putString("adid", MultiPriceAdManager.getInstance().getExtra("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"));
                            }
                            if (!NetInfoUtils.isEmptyOrNull(fromDict2)) {
                                bundle.putInt("gold", Integer.parseInt(fromDict2));
                            } else {
                                bundle.putInt("gold", (int) profitInteractionDoubleResponse.getData().getProfit());
                            }
                            bundle.putString("end", currentQuestionRight + "");
                        });
                    }
                }
            }

            @Override
            public void onFailure(int code, String error, Object obj) {
                if (isDestroy) {
                    return;
                }
                ToastUtils2.showMessage(activity, error);
            }
        });
    }

    /**
     * 将缓存清除
     */
    public void release() {
        // Ends the view's life: it flags the view destroyed, drops queued work and sets the lists
        // and the timer to null. reset and setVideoData would then dereference the nulled
        // ansterCountDown, so release must be the last call.
        isDestroy = true;
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        if (ansterCountDown != null) {
            ansterCountDown.cancel2();
            ansterCountDown = null;
        }
        interactionItems.clear();
        interactionItems = null;
        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;

        currentInteractionItem = null;
        detectiveCommitAnswerItems.clear();
        detectiveCommitAnswerItems = null;
        adapter.getData().clear();
    }
}
