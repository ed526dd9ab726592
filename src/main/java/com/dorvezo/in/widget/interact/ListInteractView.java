/*
 * Drives an overlay on a playing video that shows timed interactive questions, like/share/comment
 * counters, an ad view and a countdown bar to the next question. The question types are 1 (getQa),
 * 2 (getVote), 3 (getGuess) and 4 (getDetective, which holds several sub-questions). setVideoData
 * resets the view and binds a VideoItem, and initInteractData filters and sorts the questions for
 * that video. Playback seconds then arrive through setProgress, which animates the countdown and
 * calls showInteract once a question's timestamp is reached. The single-row MyAdapter renders the
 * options, and a click calls doCommitAnswer, whose response leads through doAfterAnster either to
 * resuming the player or to reporting the end to the InteractListener. State lives in shared
 * fields such as currentQuestion, interact_index, inShowInteract and inAnswerCountDown, and
 * release sets isDestroy, which the runnables posted on handler check before touching views.
 */
package com.dorvezo.in.widget.interact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.ads.dsp.MultiPriceAdManager;
import com.ads.callback.AdStatusListener;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.MemoryUtils;
import com.app.lib.helper.SoundPlayer;
import com.app.lib.helper.TimestampComparator;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.JsonUtils;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.MainThread;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.bb.aa.util.SharedPrefsUtil;
import com.app.lib.helper.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.UIInteractItem;
import com.dorvezo.in.model.commit.DetectiveCommitAnswerItem;
import com.dorvezo.in.model.response.AnswerItem;
import com.dorvezo.in.model.response.BaseResponse;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ListInteractView extends RelativeLayout {

    /**
     * Set only by the BaseActivity constructor or by setActivity. The AttributeSet constructors
     * leave it null, so those instances need setActivity before likes, commits, toasts or reward
     * ads can use it.
     */
    public BaseActivity activity;
    public RelativeLayout contentRe;
    public View tV1;

    public RelativeLayout subTitleRe, boRe;

    public LinearLayout interactViewShareLin;

    public LinearLayout commentLin;
    public ImageView commentFlag;
    public TextView commentNumTv;

    public TextView hitNumTv;
    public ImageView hitFlag;
    public LinearLayout hitLin, dealLin;
    public TextView shareNumTv;

    public SimpleDraweeView headImg;

    public TextView userNameTv, coinInfoTv, coinTv;
    public RelativeLayout progressRe;
    public LinearLayout resultSubLin, qaLin, voteLin, voteSelectionsLin, selectionsLin, resultLin;
    public View resultLinHolder;
    public TextView questionTv;
    public TextView doCloseInteract, interactDoShare;
    public RelativeLayout doubleCoin;

    public NestRecyclerView interactRecyclerView;
    public MyAdapter adapter;

    public ImageView defaultAdView, defaultAd;

    public RelativeLayout interactLin;

    public LottieAnimationView resultAniView, heartAniView;

    public InteractListener listInteractListener;

    public View countDownProgressView, answerCountDownProgressView;
    public AdCustomView adView;
    public final int ANIMATION_TIME = 300;
    public VideoItem data;

    /**
     * Avatar size in pixels, passed as both width and height whenever a member portrait thumbnail
     * is loaded into headImg.
     */
    public int dp28 = ConfigUtils.dp2px(28);

    /**
     * Questions kept by initInteractData, sorted by TimestampComparator, each carrying its
     * displayable sub-questions in getInteractionItems_pri. setProgress scans this list on every
     * new second. release sets it to null.
     */
    public ArrayList<VideoInteractionItem2> interactionItems = new ArrayList<>();
    /**
     * Sum of getJoin over every item in the last response, including items skipped because the
     * user already joined them.
     */
    public long joinNum = 0;
    /**
     * Playback second from which the countdown bar to the next question is measured. It is set to
     * the current second after a seek ends, after a skip or timeout, and after the result
     * countdown, and reset to 0 by resetCountdownProgress.
     */
    public int startCountdownTime = 0;
    /**
     * Length in seconds of the "get more" countdown shown after a result. initInteractData also
     * adds it as the gap required after the previous question's end.
     */
    public int morecoin_countdownnum = 5;

    /**
     * currentQuestion is the question on screen or last answered. currentCountDownQuestion is the
     * upcoming one found by setProgress, and it becomes currentQuestion when playback reaches its
     * timestamp.
     */
    public VideoInteractionItem2 currentQuestion;
    public VideoInteractionItem2 currentCountDownQuestion;
    /**
     * Sub-question of currentQuestion at interact_index. Its id and answers are used to build the
     * detective batch entries.
     */
    public InteractionItem currentInteractionItem;

    public boolean inUserSeek = false;

    /**
     * setProgress compares these two so that repeated reports of the same second are ignored and
     * each second is processed once.
     */
    public int videoProgress = 0;
    public int lastVideoProgress = 0;

    /**
     * Result of the last committed answer: 0 none, 1 right, 2 wrong. It is passed to the result
     * toasts, and profitInteractionDouble uses it to choose the WIN or LOSE incentive config key.
     */
    public int currentQuestionRight = 0;
    public boolean inAnswerCountDown = false;

    public AnswerCountDown ansterCountDown;

    public boolean isPlayFinish = false;

    /**
     * Streak of right results fed to SoundPlayer. Right answers and right guesses increment it, a
     * wrong answer sets it to 0, and reset leaves it untouched, so it carries across videos.
     */
    public int rightNumCount = 0;
    public boolean inShowInteract = false;
    public long showTime;

    /**
     * Wall-clock time of the last answer, or 0. While it is set, setProgress cancels the answer
     * countdown once more than 3000 ms have passed.
     */
    public long answerTime = 0;

    /**
     * allShowedQuestionNum grows each time an unanswered question's options are rendered, and
     * answerRightNum on right type 1 and 2 answers. showInteractResult zeroes both.
     */
    public int allShowedQuestionNum = 0;
    public int answerRightNum = 0;

    /**
     * Coins reported by the last commit. doCommitAnswer zeroes it before each request. A positive
     * value triggers the "get more" countdown and lets showDoubleCoinAndShare reveal doubleCoin.
     */
    public long interactProfit = 0;
    /**
     * Taken from the bound VideoItem in setVideoData. initInteractData drops questions whose
     * timestamp lies past it, but only while it is above 0, so setVideoData must run first for
     * that filter to apply.
     */
    public float videoDuration;

    public boolean hasClickDoubleCoin = false;

    /**
     * Position of the sub-question being shown within currentQuestion. showInteract sets it to 0,
     * and only type 4 clicks advance it.
     */
    public int interact_index = 0;

    /**
     * One entry (question id, option id) per answered detective sub-question. doCommitAnswer sends
     * the whole list under "batch" when the last sub-question is answered.
     */
    public ArrayList<DetectiveCommitAnswerItem> detectiveCommitAnswerItems = new ArrayList<>();

    public boolean isDestroy = false;

    public boolean loadRewardAdError;

    /**
     * While true, AnswerCountDown keeps rescheduling itself without advancing, which freezes the
     * answer countdown.
     */
    public boolean pauseWork = false;

    /**
     * Switches option backgrounds and text colours to the translucent variants. setTransMode sets
     * it to true, and nothing in this class sets it back.
     */
    public boolean transMode = false;

    /**
     * Runs the delayed steps: player restart, end-of-play result and dialog dismissal. reset and
     * release clear it.
     */
    public WeakHandler handler = new WeakHandler();

    /**
     * Only constructor that stores the activity. All constructors inflate the layout and wire the
     * listeners through initViews.
     */
    public ListInteractView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    public ListInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ListInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListInteractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Adds a child that fills contentRe (-1 is MATCH_PARENT in both directions). Because it is
     * added after inflation, it is drawn above the inflated children.
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        contentRe.addView(view, layoutParams);
    }

    /**
     * Toggles the like locally and updates the count, the icon and the listener before the request
     * goes out; the request's outcome does not change the local state. Unliking never drops the
     * count below 0. Liking also positions and plays the heart animation. Lottie playback runs
     * only on Lollipop or later with enough memory; otherwise the heart view is just faded out.
     */
    private void dealLike() {
        if (data != null) {
            if (data.getLiked() == 1) {
                data.setLiked(0);
                if (data.getLike() > 0) {
                    data.setLike(data.getLike() - 1);
                } else {
                    data.setLike(0);
                }
                dealLikeFloat();
                doCancelLike(data.getId());
            } else {
                data.setLiked(1);

                data.setLike(data.getLike() + 1);
                dealLikeFloat();
                doLike(data.getId());

                LogUtils.logDebug("leftmargin:" + dealLin.getX());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heartAniView.getLayoutParams();
                // The heart's right margin comes from the measured widths of dealLin and
                // commentLin plus fixed offsets. For example, at density 2 with dealLin 200 px and
                // commentLin 60 px: 200 + 33 - 104 - 60 - 35 = 34 px.
                layoutParams.rightMargin = dealLin.getMeasuredWidth() + ConfigUtils.dp2pxFloat(16.5f) - ConfigUtils.dp2px(52) - commentLin.getMeasuredWidth() - ConfigUtils.dp2pxFloat(17.5f);
                heartAniView.setLayoutParams(layoutParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MemoryUtils.hasEnoughMemory()){
                    heartAniView.setVisibility(View.VISIBLE);
                    heartAniView.setAlpha(1f);
                    FrescoImageLoader.playLottieWithListener(activity, heartAniView, "like.json", "images_like/", 0.5f, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ConfigUtils.fadeOut(heartAniView, isDestroy);
                        }
                    });
                }else {
                    ConfigUtils.fadeOut(heartAniView, isDestroy);
                }
            }
            setLikeNum();
            if (listInteractListener != null) {
                listInteractListener.onVideoLiked(data);
            }
        }
    }

    /**
     * Counts above 1000 become thousands plus "k": 1234 gives 1.234, formatted by
     * PriceFormatter.formatOneDecimal and followed by "k". Exactly 1000 stays "1000". The result
     * is stored on the item for setLikeNum to read.
     */
    private void dealLikeFloat() {
        if (data.getLike() > 1000) {
            float v = ((float) data.getLike()) / 1000f;
            data.setLikeFloat(PriceFormatter.formatOneDecimal(v) + "k");
        } else {
            data.setLikeFloat("" + data.getLike());
        }
    }

    /**
     * Common end of a question, for answers (true) and skips or timeouts (false). It marks the
     * question answered or jumped so that setProgress never offers it again, and stops the answer
     * countdown. When playback has already finished, it waits 3 s and reports onInteractFinished;
     * otherwise it restarts the shared player 50 ms later.
     */
    private void doAfterAnster(boolean isAnster) {
        if (isAnster) {
            // A real answer arms setProgress's 3-second check. A skip sets it to 0 so that check
            // stays idle.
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
        ansterCountDown.cancelAnswerCountdown();
        LogUtils.logDebug("removeTimer 6");
        if (isPlayFinish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) return;
                    showInteractResult();
                    if (listInteractListener != null) {
                        listInteractListener.onInteractFinished();
                    }
                }
            }, 3 * 1000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) return;
                    VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                }
            }, 50);
        }
    }

    /**
     * Sends the unlike request. Both callbacks are empty, so the count already changed by dealLike
     * stands.
     */
    private void doCancelLike(long videoId) {
        ApiRequests.cancelVideoLike(activity, videoId, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int code, String message, Object fail) {

            }
        });
    }

    /**
     * Path for the skip button and for answer-countdown expiry. The countdown bar restarts from
     * the current second, both display flags drop, the progress area returns, and the question is
     * marked jumped. Inside the anonymous listeners, doCloseInteract.setText refers to the
     * TextView field of the same name, and doCloseInteract() refers to this method.
     */
    private void doCloseInteract() {
        startCountdownTime = videoProgress;
        inAnswerCountDown = false;
        inShowInteract = false;
        showBottomADs();
        showReviews();
        doAfterAnster(false);
    }

    /**
     * Sends the chosen option, or the detective batch when type is 4, for currentQuestion. The
     * response then drives what follows. index is the clicked row's position, used to highlight it
     * in the results. The success handler returns early if release ran while the request was
     * pending.
     */
    private void doCommitAnswer(final int type, final long optionId, final int index) {
        DialogHelper.showLoadingDialog(activity, R.string.committing);
        // Zeroed before the request so that a null response leaves no reward from the previous
        // question.
        interactProfit = 0;
        ApiRequests.fetchVideoInteractionRecord(activity, data.getId(), currentQuestion.getType(), currentQuestion.getInteractionId(), CommitInteractionResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                // Type 4 sends every recorded sub-question answer; other types send the single
                // optionId.
                if (type == 4) {
                    headers.put("batch", detectiveCommitAnswerItems);
                } else {
                    headers.put("optionId", optionId);
                }
                return headers;
            }

            @Override
            public void onSuccess(Object response) {
                DialogHelper.dismissLoadingDialog();
                if (isDestroy) return;
                // Before the result is read, the close button becomes an enabled "get more"
                // button. Tapping it greys the button and shows the reward ad. A wrong type 1
                // answer greys it again below.
                doCloseInteract.setText(R.string.get_more);
                doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                doCloseInteract.setBackgroundResource(R.drawable.bg_corner_ff5a6e_16);
                doCloseInteract.setEnabled(true);
                doCloseInteract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                        doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                        doCloseInteract.setEnabled(false);
                        adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
                    }
                });
                CommitInteractionResponse result = (CommitInteractionResponse) response;
                // A missing payload still counts as answered, so the question is not offered
                // again, but no result view or reward follows.
                if (result == null || result.getData() == null) {
                    doAfterAnster(true);
                    return;
                }
                CommitInteractionData data = result.getData();
                interactProfit = data.getProfit();
                LogUtils.logDebug("互动奖励金额：" + interactProfit);
                // Detective results: the question is closed first, then a sub-question counts as
                // right when any of its answers has both right and choiced set to 1. With a
                // positive profit the summary dialog shows for 3 s, then the streak sound plays
                // and the progress area returns. With no profit, the progress area returns at
                // once.
                if (type == 4) {
                    doAfterAnster(true);
                    inShowInteract = false;
                    if (interactProfit > 0) {
                        if (data.getDetectives() != null && data.getDetectives().size() > 0) {
                            int rightCount = 0;
                            for (InteractionResponseDetectiveItem interactionResponseDetectiveItem : data.getDetectives()) {
                                if (interactionResponseDetectiveItem.getAnswers() != null && interactionResponseDetectiveItem.getAnswers().size() > 0) {
                                    for (InteractionResponseAnsterItem interactionResponseAnsterItem : interactionResponseDetectiveItem.getAnswers()) {
                                        if (interactionResponseAnsterItem.getRight() == 1 && interactionResponseAnsterItem.getChoiced() == 1) {
                                            rightCount++;
                                            break;
                                        }
                                    }
                                }
                            }
                            String resultText;
                            // All right shows the all-right text and extends the streak. Otherwise
                            // the counts are formatted; for example, 3 sub-questions with 2 right
                            // give "2" and "1".
                            if (rightCount == data.getDetectives().size()) {
                                resultText = getResources().getString(R.string.detective_all_right);
                                rightNumCount++;
                            } else {
                                resultText = activity.getString(R.string.answer_result, rightCount + "", (data.getDetectives().size() - rightCount) + "");
                            }
                            final Dialog resultDialog = new AlertDialog.Builder(getContext()).create();
                            DialogHelper.showDetectiveResultDialog(getContext(), getResources().getString(R.string.detective_answer_result), resultText, resultDialog);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroy) return;
                                    DialogHelper.dismissDialog(resultDialog);
                                    SoundPlayer.getInstance().onConfigChanged(getContext(), rightNumCount);
                                    showReviews();
                                }
                            }, 3000);
                        }
                    } else {
                        showReviews();
                    }
                } else {
                    // Right answer. Type 1 and 2 show the results and, if coins were earned, start
                    // the 5-second "get more" countdown (message 1001). With no coins they go
                    // straight to doWhenMoreCornCountdownSuccess. Type 3 only records the outcome
                    // for later.
                    if (data.getRight() == 1) {//答题正确
                        currentQuestionRight = 1;
                        if (type == 1) {
                            LogUtils.logDebug("问题回答正确");
                            doAfterAnster(true);
                            rightNumCount++;
                            answerRightNum++;
                            SoundPlayer.getInstance().onConfigChanged(getContext(), rightNumCount);
                            // -1 means no separate right-option highlight; with right set to true,
                            // the clicked row is drawn as correct.
                            adapter.showQAData(type, data.getQas(), index, -1, true);
                            for (View subVew : selectionViews) {
                                subVew.setClickable(false);
                            }
                            if (interactProfit > 0) {
                                questionTv.setText(activity.getString(R.string.well_done_and_make, currentQuestion.getProfit()));
                                ToastUtils2.showResultToast(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), currentQuestionRight);
                                // Any pending tick is removed and the counters are restored before
                                // the first tick, so the label starts at the full count.
                                moreCornHandler.removeCallbacksAndMessages(null);
                                moreCornNum = 0;
                                morecoin_countdownnum = 5;
                                moreCornHandler.sendEmptyMessage(1001);
                            } else {
                                doWhenMoreCornCountdownSuccess();
                            }
                        } else if (type == 2) {
                            answerRightNum++;
                            doAfterAnster(true);
                            adapter.showVoteData(type, data.getVotes(), index);
                            if (interactProfit > 0) {
                                ToastUtils2.showResultToast(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), currentQuestionRight);
                                moreCornHandler.removeCallbacksAndMessages(null);
                                moreCornNum = 0;
                                morecoin_countdownnum = 5;
                                moreCornHandler.sendEmptyMessage(1001);
                            } else {
                                doWhenMoreCornCountdownSuccess();
                            }
                        } else if (type == 3) {
                            LogUtils.logDebug("竞猜正确");
                            inShowInteract = false;
                            // Guess results are deferred. guessResultTime is the question
                            // timestamp plus the sub-question's getShowTime; for example, 30 + 20
                            // gives 50, and setProgress shows the result dialog when playback
                            // reaches second 50.
                            currentQuestion.setGuessIsRight_pri(true);
                            currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                            doAfterAnster(true);
                            showReviews();
                        }
                        // Event 20016 is logged for every right type 1, 2 or 3 answer, with the
                        // video id, question id and earned coins.
                        AnalyticsHelper.logEventWithBlock(20016, new com.bb.aa.util.BundleBlock() {
                            @Override
                            public void fill(Bundle bundle) {
                                bundle.putString("videoid", "" + ListInteractView.this.data.getId());
                                bundle.putString("questionid", "" + currentQuestion.getId());
                                bundle.putLong("gold", interactProfit);
                            }
                        });
                    } else {
                        // Wrong answer: the streak resets. For type 1, the close button greys and
                        // is disabled, the right option is located, and the results are drawn. The
                        // "get more" countdown then runs whatever the profit. Type 3 stores a
                        // wrong outcome for the deferred dialog.
                        currentQuestionRight = 2;
                        rightNumCount = 0;
                        if (type == 1) {
                            doAfterAnster(true);
                            questionTv.setText(getResources().getString(R.string.wrong_and_pitty));
                            doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                            doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                            doCloseInteract.setEnabled(false);
                            AnalyticsHelper.logEventWithBlock(20017, new com.bb.aa.util.BundleBlock() {
                                @Override
                                public void fill(Bundle bundle) {
                                    bundle.putString("videoid", "" + ListInteractView.this.data.getId());
                                    bundle.putString("questionid", "" + currentQuestion.getId());
                                }
                            });
                            for (View subVew : selectionViews) {
                                subVew.setClickable(false);
                            }
                            // Takes the first response entry with getRight() == 1 and finds its
                            // position among the current sub-question's answers by matching ids.
                            // It stays -1 if the id is absent or no entry is marked right.
                            int rightOptionIndex = -1;
                            if (data.getQas() != null && data.getQas().size() > 0) {
                                for (InteractionResponseAnsterItem interactionResponseAnsterItem : data.getQas()) {
                                    if (interactionResponseAnsterItem.getRight() == 1) {
                                        for (int j = 0; j < currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().size(); j++) {
                                            AnswerItem answerItem = currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(j);
                                            if (interactionResponseAnsterItem.getId() - answerItem.getId() == 0) {
                                                rightOptionIndex = j;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // right is false, so the row at rightOptionIndex and the clicked row
                            // get different bar backgrounds.
                            adapter.showQAData(type, data.getQas(), index, rightOptionIndex, false);
                            doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                            doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                            doCloseInteract.setEnabled(false);
                            ToastUtils2.showResultToast(activity, getResources().getString(R.string.you_can_do_better), currentQuestionRight);

                            moreCornHandler.removeCallbacksAndMessages(null);
                            moreCornNum = 0;
                            morecoin_countdownnum = 5;
                            moreCornHandler.sendEmptyMessage(1001);
                        } else if (type == 3) {
                            doAfterAnster(true);
                            inShowInteract = false;
                            currentQuestion.setGuessIsRight_pri(false);
                            currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                            showReviews();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object fail) {
                // The loading dialog is closed and the message is shown. Nothing is marked
                // answered and the answer countdown is not cancelled, so the options remain usable
                // until the countdown closes the question.
                DialogHelper.dismissLoadingDialog();
                if (isDestroy) return;
                ToastUtils2.showToast(getContext(), message);
            }
        });
    }

    /**
     * Ad view sized to the screen width by 144 dp, with a fixed position key. Only onAdLoaded
     * reacts: it fades the view in if it is not already visible. showInteract fades it out and
     * reset hides it, and the same view also shows the reward ads.
     */
    private void initAdView() {
        adView = new AdCustomView(getContext());
        adView.setAdWidth(ConfigUtils.getScreenWidth());
        adView.setAdHeight(ConfigUtils.dp2px(144));
        adView.setAdType("AD_POSITION_HOME_VIDEO_PLAYING");
        adView.setAdStatusListener(new AdStatusListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRequest() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() != View.VISIBLE) {
                    ConfigUtils.fadeIn(adView);
                }
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClicked() {

            }
        });
        addSubView(adView);
    }

    /**
     * Sends the like request. Both callbacks are empty, so dealLike's local change stands
     * regardless of the result.
     */
    private void doLike(long videoId) {
        ApiRequests.postLikeVideo(activity, videoId, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int code, String message, Object fail) {

            }
        });
    }

    /**
     * Inflates layout_interactview into this view, looks up every child and attaches the click
     * handlers. Then it builds the one-row option list, the ad view and the answer countdown.
     * Everything after inflation assumes these ids exist in that layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_interactview, this, true);
        contentRe = findViewById(R.id.re);
        hitNumTv = findViewById(R.id.hitNumTv);
        hitFlag = findViewById(R.id.hitFlag);
        hitLin = findViewById(R.id.hitLin);
        hitLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealLike();
            }
        });
        shareNumTv = findViewById(R.id.shareNumTv);
        commentNumTv = findViewById(R.id.commentNumTv);
        commentFlag = findViewById(R.id.commentFlag);
        commentLin = findViewById(R.id.commentLin);
        commentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onCommentClicked();
                }
            }
        });

        headImg = findViewById(R.id.headImg);

        userNameTv = findViewById(R.id.userNameTv);

        countDownProgressView = findViewById(R.id.countDownProgressView);
        // The next-question bar grows from its left edge. The answer bar scales about x = screen
        // width, which is its right edge when it spans the screen, so it shrinks toward the right.
        countDownProgressView.setPivotX(0);
        answerCountDownProgressView = findViewById(R.id.answerCountDownProgressView);
        answerCountDownProgressView.setPivotX(ConfigUtils.getScreenWidth());
        coinInfoTv = findViewById(R.id.coinInfoTv);
        coinTv = findViewById(R.id.coinTv);
        interactLin = findViewById(R.id.interactLin);
        resultLin = findViewById(R.id.resultLin);
        progressRe = findViewById(R.id.progressRe);

        resultSubLin = findViewById(R.id.resultSubLin);
        resultLinHolder = findViewById(R.id.resultLinHolder);
        questionTv = findViewById(R.id.questionTv);
        doCloseInteract = findViewById(R.id.doCloseInteract);
        doubleCoin = findViewById(R.id.doubleCoin);
        // Both this button and the "get more" button open the same reward-ad position.
        doubleCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
            }
        });
        interactDoShare = findViewById(R.id.interactDoShare);
        // Notifies the listener, then logs event 20018 with the video and current question ids.
        interactDoShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onShareClicked();
                }
                AnalyticsHelper.logEventWithBlock(20018, new com.bb.aa.util.BundleBlock() {
                    @Override
                    public void fill(Bundle bundle) {
                        bundle.putString("videoid", "" + data.getId());
                        bundle.putString("questionid", "" + currentQuestion.getId());
                    }
                });
            }
        });
        interactRecyclerView = findViewById(R.id.interactRecyclerView);

        resultAniView = findViewById(R.id.resultAniView);

        boRe = findViewById(R.id.boRe);
        boRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onBottomAreaClicked();
                }
            }
        });

        heartAniView = findViewById(R.id.heartAniView);

        dealLin = findViewById(R.id.dealLin);

        interactViewShareLin = findViewById(R.id.interactViewShareLin);
        interactViewShareLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onShareClicked();
                }
            }
        });

        subTitleRe = findViewById(R.id.subTitleRe);

        tV1 = findViewById(R.id.tV1);

        defaultAdView = findViewById(R.id.defaultAdView);

        defaultAd = findViewById(R.id.defaultAd);
        defaultAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores fast double taps. The INVITE_H5_URL JSON is read from ConfigStore,
                // falling back to shared preferences and copying that value back into ConfigStore.
                // It is parsed as a TasksItem to open WebviewActivity with its rule URL, name, id
                // and from = 2; nothing opens if the JSON is empty or fails to parse.
                if (ClickUtils.isFastDoubleClick()) return;
                String json = ConfigStore.getInstance().getString("INVITE_H5_URL", "");
                if (NetInfoUtils.isEmptyOrNull(json)) {
                    json = (String) SharedPrefsUtil.get(getContext(), "INVITE_H5_URL", "");
                    ConfigStore.getInstance().putString("INVITE_H5_URL", json);
                }
                if (!NetInfoUtils.isEmptyOrNull(json)) {
                    TasksItem tasksItem = JsonUtils.fromJson(json, TasksItem.class);
                    if (tasksItem != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", tasksItem.getRuleUrl());
                        bundle.putString("title", tasksItem.getName());
                        bundle.putInt("from", 2);
                        bundle.putString("taskid", String.valueOf(tasksItem.getId()));
                        Navigator.startActivityWithExtras(getContext(), WebviewActivity.class, bundle);
                    }
                }
            }
        });

        // The adapter always holds one UIInteractItem, so the list has exactly one row. Its
        // convert call captures the option containers that MyAdapter's render methods fill.
        this.adapter = new MyAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        interactRecyclerView.setLayoutManager(manager);
        // Asks the parent not to intercept touches so that the nested list can take them.
        interactRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        interactRecyclerView.setFocusableInTouchMode(false);
        interactRecyclerView.setAdapter(adapter);
        UIInteractItem interactItem = new UIInteractItem();
        adapter.addData(interactItem);

        initAdView();
        // The no-argument Handler constructor binds the countdown to the looper of the thread
        // building this view.
        ansterCountDown = new AnswerCountDown();
    }

    /**
     * Cancels any view Animation on the answer bar and restores full width (scaleX 1).
     */
    private void resetAnswerCountdownProgress() {
        if (answerCountDownProgressView.getAnimation() != null) {
            answerCountDownProgressView.getAnimation().cancel();
        }
        answerCountDownProgressView.setScaleX(1);
    }

    /**
     * Empties and hides the next-question bar. startCountdownTime becomes 0, so a countdown
     * computed before the next seek or answer is measured from the video's start.
     */
    private void resetCountdownProgress() {
        startCountdownTime = 0;
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0);
        countDownProgressView.setVisibility(View.GONE);
    }

    /**
     * Clears answerTime so setProgress's 3-second check stays idle, and drops the current
     * question's inquestion flag.
     */
    private void showBottomADs() {
        answerTime = 0;
        if (currentQuestion != null && currentQuestion.isInquestion_pri()) {
            currentQuestion.setInquestion_pri(false);
        }
    }

    /**
     * Shows the share area. doubleCoin appears only when coins were earned and loadRewardAdError
     * is false.
     */
    private void showDoubleCoinAndShare() {
        resultSubLin.setVisibility(View.VISIBLE);
        if (interactProfit > 0 && !loadRewardAdError) {
            doubleCoin.setVisibility(View.VISIBLE);
        } else {
            doubleCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Opens currentQuestion. interact_index is reset before showQuestionInfo reads it, the
     * detective batch is cleared, and the close button becomes an enabled "skip". The answer
     * countdown is restarted, the panel fades in, the ad views fade out, and the player is paused
     * only when getStop() is 1. adapter.setType comes last because its rebind renders the options
     * from currentQuestion and interact_index.
     */
    private void showInteract() {
        loadInteractAd();
        ConfigUtils.fadeOut(defaultAdView, isDestroy);
        if (countDownProgressView.getVisibility() == VISIBLE) {
            countDownProgressView.setVisibility(GONE);
        }
        answerTime = 0;
        inShowInteract = true;
        hasClickDoubleCoin = false;
        adView.setActivity(activity);
        interact_index = 0;
        showQuestionInfo();
        detectiveCommitAnswerItems.clear();
        doCloseInteract.setText(R.string.skip);
        doCloseInteract.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
        doCloseInteract.setBackgroundResource(R.drawable.bg_corner_white_16);
        doCloseInteract.setEnabled(true);
        doCloseInteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 20020 is logged after the skip has already been processed.
                doCloseInteract();
                AnalyticsHelper.logEventWithBlock(20020, new com.bb.aa.util.BundleBlock() {
                    @Override
                    public void fill(Bundle bundle) {
                        bundle.putString("videoid", "" + data.getId());
                        bundle.putString("questionid", "" + currentQuestion.getId());
                    }
                });
            }
        });
        if (ansterCountDown != null) {
            ansterCountDown.cancelAnswerCountdown();
            LogUtils.logDebug("removeTimer 4 start");
            ansterCountDown.startAnswerCountdown();
        }

        ConfigUtils.fadeIn(interactLin);

        ConfigUtils.fadeOut(adView, isDestroy);

        if (defaultAd.getVisibility() == VISIBLE) {
            ConfigUtils.fadeOut(defaultAd, isDestroy);
        }

        doubleCoin.setVisibility(View.GONE);
        ConfigUtils.fadeIn(resultSubLin);
        interactRecyclerView.setVisibility(View.VISIBLE);

        // Questions with getStop() other than 1 leave the video playing, so setProgress keeps
        // ticking underneath the open panel.
        if (currentQuestion.getStop() == 1) {
            VodPlayerManager.getInstance().getPlayer(App.getInstance()).pause();
        } else {
            LogUtils.logDebug("此题不暂停视频");
        }
        showTime = System.currentTimeMillis();
        currentQuestion.setInquestion_pri(true);
        adapter.setType(currentQuestion.getType());
        AnalyticsHelper.logEventWithBlock(20015, new com.bb.aa.util.BundleBlock() {
            @Override
            public void fill(Bundle bundle) {
                bundle.putString("videoid", "" + data.getId());
                bundle.putString("questionid", "" + currentQuestion.getId());
            }
        });
    }

    /**
     * Only zeroes the two counters, which feed nothing else in this class.
     */
    private void showInteractResult() {
        allShowedQuestionNum = 0;
        answerRightNum = 0;
    }

    /**
     * Shows the sub-question at interact_index: the member portrait, or the default head when the
     * member or portrait is missing, and the question text. The progress area fades out.
     */
    private void showQuestionInfo() {
        if (currentQuestion == null) return;
        currentInteractionItem = currentQuestion.getInteractionItems_pri().get(interact_index);
        if (currentInteractionItem == null) return;
        MemberInfo member = currentInteractionItem.getMember();
        if (member != null) {
            if (!NetInfoUtils.isEmptyOrNull(member.getPortrait())) {
                FrescoImageLoader.loadThumbnailImage(member.getPortrait(), "", dp28, dp28, headImg);
            } else {
                FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, headImg);
            }
        } else {
            FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, headImg);
        }
        ConfigUtils.fadeIn(questionTv);
        ConfigUtils.fadeOut(progressRe, isDestroy);
        questionTv.setText(NetInfoUtils.nullToEmpty(currentInteractionItem.getQuestion()));
    }

    /**
     * Reverses showQuestionInfo and showInteract: the question text and user name fade out, the
     * progress area and defaultAdView fade in, and the question panel fades out.
     */
    private void showReviews() {
        ConfigUtils.fadeOut(questionTv, isDestroy);
        ConfigUtils.fadeOut(userNameTv, isDestroy);
        ConfigUtils.fadeIn(progressRe);
        ConfigUtils.fadeIn(defaultAdView);
        ConfigUtils.fadeOut(interactLin, isDestroy);
    }

    /**
     * Increments the share count and formats it like likes: 1500 becomes 1.5 through
     * formatOneDecimal, plus "k". Counts up to 1000 are shown as plain numbers.
     */
    public void addShareNum() {
        if (data != null) {
            data.setShare((data.getShare() + 1));
            if (data.getShare() > 1000) {
                float v = ((float) data.getShare()) / 1000f;
                data.setShareFloat(PriceFormatter.formatOneDecimal(v) + "k");
            } else {
                data.setShareFloat("" + data.getShare());
            }
            setShareNum(data.getShareFloat());
        }
    }

    public ImageView getCommentFlag() {
        return commentFlag;
    }

    /**
     * Hides at once rather than fading, and leaves the view fully transparent.
     */
    public void hideDefaultAd() {
        defaultAd.clearAnimation();
        defaultAd.setVisibility(GONE);
        defaultAd.setAlpha(0f);
    }

    /**
     * Rebuilds interactionItems from a response. Already-joined items, items too close to the
     * previous kept item, items past the video's end, items with an unusable option count and
     * duplicate timestamps are all dropped. Only the ids and timestamps of kept items matter
     * afterwards, because setProgress matches on timestamps. An empty response leaves the list
     * empty and the views unchanged.
     */
    public void initInteractData(VideoInteractionResponse resp) {
        interactionItems.clear();
        if (resp.getData() != null && resp.getData().size() > 0) {
            subTitleRe.setVisibility(VISIBLE);
            tV1.setVisibility(View.VISIBLE);
            ArrayList<VideoInteractionItem2> items = resp.getData();
            if (items != null && items.size() > 0) {
                // Sorted first so that the spacing rule below always compares against the latest
                // kept item.
                Comparator<VideoInteractionItem2> comparator = new TimestampComparator();
                Collections.sort(items, comparator);
            }
            joinNum = 0;
            for (VideoInteractionItem2 item : items) {
                // joinNum counts all items, so it is summed before the joined filter.
                joinNum += item.getJoin();
                if (item.getJoined() == 1) {
                    continue;
                }
                // Previous kept item's end = timestamp + duration (times the number of
                // sub-questions for type 4) + morecoin_countdownnum. For example, an item at 30
                // with duration 10 ends at 45, so the next item must start at 46 or later. A
                // 3-question detective at 30 with duration 10 ends at 65.
                if (interactionItems.size() > 0) {
                    int lastQuesitonTime = 0;
                    if (interactionItems.get(interactionItems.size() - 1).getType() == 4) {
                        // A detective without questions leaves lastQuesitonTime at 0, so any later
                        // positive timestamp passes.
                        if (interactionItems.get(interactionItems.size() - 1).getDetective() != null && interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions() != null && interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size() != 0) {
                            lastQuesitonTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration() * (interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size());
                            lastQuesitonTime += morecoin_countdownnum;
                        }
                    } else {
                        lastQuesitonTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration();
                        lastQuesitonTime += morecoin_countdownnum;
                    }
                    // skip questions that overlap the previous one or lie beyond the video's end
                    if (item.getTimestamp() - lastQuesitonTime <= 0 || item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                        continue;
                    }
                } else {
                    // The first kept item only has to fall within the video. A videoDuration of 0
                    // disables this check.
                    if (item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                        continue;
                    }
                }
                // This local list shadows the field; this.interactionItems below refers to the
                // field.
                ArrayList<InteractionItem> interactionItems = new ArrayList<>();
                // Each type needs between 1 and 4 options or questions, otherwise the item is
                // dropped.
                if (item.getType() == 1) {
                    if (item.getQa() != null && item.getQa().getAnswers() != null && item.getQa().getAnswers().size() > 0 && item.getQa().getAnswers().size() < 5) {
                        interactionItems.add(item.getQa());
                    }
                } else if (item.getType() == 2) {
                    if (item.getVote() != null && item.getVote().getOptions() != null && item.getVote().getOptions().size() > 0 && item.getVote().getOptions().size() < 5) {
                        interactionItems.add(item.getVote());
                    }
                } else if (item.getType() == 3) {
                    if (item.getGuess() != null && item.getGuess().getAnswers() != null && item.getGuess().getAnswers().size() > 0 && item.getGuess().getAnswers().size() < 5) {
                        interactionItems.add(item.getGuess());
                    }
                } else if (item.getType() == 4) {
                    if (item.getDetective() != null && item.getDetective().getQuestions() != null && item.getDetective().getQuestions().size() > 0 && item.getDetective().getQuestions().size() < 5) {
                        // Each detective sub-question takes the detective's member so that its
                        // avatar can be shown per sub-question.
                        for (InteractionItem interactionItem : item.getDetective().getQuestions()) {
                            interactionItem.setMember(item.getDetective().getMember());
                        }
                        interactionItems.addAll(item.getDetective().getQuestions());
                    }
                }
                if (interactionItems.size() == 0) continue;
                item.setInteractionItems_pri(interactionItems);
                // Among items with equal timestamps only the first is kept, because setProgress
                // tells questions apart by timestamp.
                boolean in = false;
                if (this.interactionItems.size() > 0) {
                    for (VideoInteractionItem2 ii : this.interactionItems) {
                        if (item.getTimestamp() - ii.getTimestamp() == 0) {
                            in = true;
                            break;
                        }
                    }
                }
                if (!in) {
                    this.interactionItems.add(item);
                }
            }
            // The listener hears onInteractsLoaded only when something survived filtering;
            // otherwise the countdown area is hidden.
            if (this.interactionItems.size() > 0) {
                Comparator comparator = new TimestampComparator();
                Collections.sort(this.interactionItems, comparator);
                if (listInteractListener != null) {
                    listInteractListener.onInteractsLoaded();
                }
            } else {
                progressRe.setVisibility(View.GONE);
            }
        }
    }

    public int moreCornNum = 0;
    /**
     * Ticks message 1001 every second for the "get more" label. It shows morecoin_countdownnum
     * minus moreCornNum, so with 5 the label reads (5), (4), …, (0). The tick that shows (0) calls
     * doWhenMoreCornCountdownSuccess, about 5 s after the first message. Callers remove pending
     * ticks and reset both counters before sending the first message.
     */
    public WeakHandler moreCornHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                doCloseInteract.setText(getResources().getString(R.string.get_more) + " (" + (morecoin_countdownnum - moreCornNum) + ")");
                if (moreCornNum == morecoin_countdownnum) {

                    doWhenMoreCornCountdownSuccess();

                } else {
                    moreCornNum++;
                    moreCornHandler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
            return false;
        }
    });

    public boolean isInAnswerCountDown() {
        return inAnswerCountDown;
    }

    public boolean isInShowInteract() {
        return inShowInteract;
    }

    public void loadInteractAd() {

    }

    public boolean isPauseWork() {
        return pauseWork;
    }

    /**
     * Records that playback ended. With no question open and no answer countdown running, the
     * listener is told now. Otherwise doAfterAnster or doWhenMoreCornCountdownSuccess reports it
     * once the question ends.
     */
    public void onPlayCompleted() {
        if (isDestroy) return;
        if (!isPlayFinish) {
            isPlayFinish = true;
        }
        if (!inAnswerCountDown && !inShowInteract) {
            if (listInteractListener != null) {
                listInteractListener.onInteractFinished();
            }
        }
    }

    //更多奖励
    public void profitInteractionDouble() {
        // Requests the extra reward for currentQuestion after a reward ad. On success it shows the
        // configured amount from the WIN or LOSE config key, chosen by currentQuestionRight. Event
        // 20023 is logged only when the server reports a positive profit, with gold taken from the
        // configured value when present, else from that profit.
        ApiRequests.submitIncentive(activity, ProfitInteractionDoubleResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                headers.put("incentive", "interaction");
                headers.put("type", currentQuestion.getType());
                headers.put("videoId", data.getId());
                headers.put("interactionId", currentQuestion.getInteractionId());
                return headers;
            }

            @Override
            public void onSuccess(Object response) {
                if (isDestroy) return;
                CommonConfigItem item = UserPrefs.findCommonConfigItem(activity, currentQuestionRight == 1 ? "DICT_INCENTIVE_INTERACTION_WIN" : "DICT_INCENTIVE_INTERACTION_LOSE");
                String value = "";
                if (item != null) {
                    value = NetInfoUtils.nullToEmpty(item.getValue());
                    if (!NetInfoUtils.isEmptyOrNull(value)) {
                        ToastUtils2.showResultToast(activity, activity.getString(R.string.got_extra_coins, value), currentQuestionRight);
                    }
                }

                ProfitInteractionDoubleResponse result = (ProfitInteractionDoubleResponse) response;
                if (result != null && result.getData() != null && result.getData().getProfit() > 0) {
                    String finalValue = value;
                    AnalyticsHelper.logEventWithBlock(20023, new com.bb.aa.util.BundleBlock() {
                        @Override
                        public void fill(Bundle bundle) {
                            bundle.putString("videoid", "" + data.getId());
                            if (!NetInfoUtils.isEmptyOrNull(MultiPriceAdManager.getInstance().getExtra("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"))) {
                                bundle.putString("adid", MultiPriceAdManager.getInstance().getExtra("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"));
                            }
                            if (!NetInfoUtils.isEmptyOrNull(finalValue)) {
                                bundle.putInt("gold", Integer.parseInt(finalValue));
                            } else {
                                bundle.putInt("gold", (int) result.getData().getProfit());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message, Object fail) {
                if (isDestroy) return;
                ToastUtils2.showToast(activity, message);
            }
        });
    }

    public void release() {
        // Stops every scheduled callback and drops the question data. ansterCountDown,
        // interactionItems and detectiveCommitAnswerItems are set to null, and reset dereferences
        // the countdown (and the list when clearing), so reset and setVideoData are not meant to
        // follow on this instance.
        isDestroy = true;
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        if (ansterCountDown != null) {
            ansterCountDown.cancelAnswerCountdown();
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

    public void reset() {
        reset(true);
    }

    /**
     * Needed for instances built from XML, whose constructors do not store an activity. The ad
     * view receives the same activity.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        adView.setActivity(activity);
    }

    public void setCommentNum(String v) {
        if (commentNumTv != null) {
            commentNumTv.setText(NetInfoUtils.nullToEmpty(v));
        }
    }

    /**
     * Reads data without a null check, so it must be called only while a VideoItem is bound. The
     * icon shows the dark heart for liked == 0 and the red heart otherwise.
     */
    public void setLikeNum() {
        if (hitNumTv != null) {
            hitNumTv.setText(NetInfoUtils.nullToEmpty(data.getLikeFloat()));
        }
        if (hitFlag != null) {
            if (data.getLiked() == 0) {
                hitFlag.setImageResource(R.mipmap.tab_play_love_dark);
            } else {
                hitFlag.setImageResource(R.mipmap.tab_play_love_red);
            }
        }
    }

    public void setListInteractListener(InteractListener listInteractListener) {
        this.listInteractListener = listInteractListener;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    /**
     * Entry point for playback position, in seconds to match question timestamps. Drag events
     * close any open question as jumped. Normal updates, once per new second, promote and open the
     * next question, show deferred guess results and animate the countdown bar.
     */
    public void setProgress(int progress, boolean isDragging) {
        if (isDragging) {
            // Runs only for the first drag event of a gesture. A question interrupted by a seek is
            // marked jumped, so it is never offered again. The result area is hidden and event
            // 20010 is logged.
            if (!inUserSeek) {
                inUserSeek = true;
                ansterCountDown.cancelAnswerCountdown();
                LogUtils.logDebug("removeTimer 2");
                if (currentQuestion != null) {
                    currentQuestion.setJumped_pri(true);
                    currentQuestion.setInquestion_pri(false);
                }
                if (adView.getVisibility() == GONE) {
                    showReviews();
                }
                if (resultLin.getVisibility() == VISIBLE) {
                    resultLin.setVisibility(GONE);
                    resultLinHolder.setVisibility(GONE);
                    resultSubLin.setVisibility(GONE);
                }
                coinInfoTv.setText(R.string.slide_show_nextqa);
                countDownProgressView.setScaleX(0);
                AnalyticsHelper.logEventWithBlock(20010, new com.bb.aa.util.BundleBlock() {
                    @Override
                    public void fill(Bundle bundle) {
                        bundle.putString("videoid", "" + data.getId());
                    }
                });
            }
        } else {
            videoProgress = progress;
            LogUtils.logDebug("进度：" + videoProgress);
            // The same second reported twice is processed only once.
            if (videoProgress - lastVideoProgress == 0) return;
            lastVideoProgress = videoProgress;
            // First update after a drag: the countdown to the next question restarts from the new
            // position.
            if (inUserSeek) {
                inUserSeek = false;
                startCountdownTime = videoProgress;
            }
            // Seeking back before the end clears isPlayFinish, so finishing a question no longer
            // reports the end of interactions.
            if (data != null && videoProgress - data.getDuration() < 0) {
                isPlayFinish = false;
            }
            boolean haveQuestion = false;

            LogUtils.logDebug("当前播放秒：" + videoProgress);
            if (interactionItems != null && interactionItems.size() > 0) {
                for (int i = 0; i < interactionItems.size(); i++) {
                    final VideoInteractionItem2 item = interactionItems.get(i);
                    if (item != null) {
                        LogUtils.logDebug("弹出竞猜结果的时间： " + item.getGuessResultTime_pri());
                        // Guess results fire only when progress equals the stored second exactly.
                        // hasToastGuessResult_pri keeps it to one dialog per item, and a right
                        // guess extends the streak when the dialog closes 3 s later.
                        if (item.getGuessResultTime_pri() != 0 && item.getGuessResultTime_pri() - videoProgress == 0) {
                            LogUtils.logDebug("准备弹出 1");
                            if (!item.isHasToastGuessResult_pri()) {
                                LogUtils.logDebug("准备弹出 3");
                                item.setHasToastGuessResult_pri(true);
                                MainThread.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Dialog resultDialog = new AlertDialog.Builder(getContext()).create();
                                        DialogHelper.showDetectiveResultDialog(getContext(), getResources().getString(R.string.guess_answer_result), item.isGuessIsRight_pri() ? getResources().getString(R.string.guess_result_right) : getResources().getString(R.string.guess_result_wrong), resultDialog);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isDestroy) return;
                                                DialogHelper.dismissDialog(resultDialog);
                                                if (item.isGuessIsRight_pri()) {
                                                    rightNumCount++;
                                                    SoundPlayer.getInstance().onConfigChanged(getContext(), rightNumCount);
                                                }

                                            }
                                        }, 3000);
                                    }
                                });
                            }
                        }

                        // Answered or jumped items are passed over.
                        if (item.isJumped_pri() || item.isAnswered_pri()) {
                            if (isDestroy) return;
                            continue;
                        }

                        // The first unshown item with a timestamp of at least progress - 2 becomes
                        // the upcoming question. For example, at progress 40 an item at 38
                        // qualifies and opens at once, while an unshown item at 37 is passed by.
                        if (!item.isShowed_pri() && item.getInteractionItems_pri() != null && item.getInteractionItems_pri().size() > 0 && item.getTimestamp() - videoProgress > -3) {
                            currentCountDownQuestion = item;
                            haveQuestion = true;
                            break;
                        }

                        if (!inShowInteract) {
                            progressRe.setAlpha(1);
                            if (progressRe.getVisibility() == View.GONE) {
                                progressRe.setVisibility(View.VISIBLE);
                            }
                            if (userNameTv.getVisibility() == View.VISIBLE) {
                                userNameTv.setVisibility(View.GONE);
                            }
                        }
                        // An answer older than 3 s cancels the answer countdown and disarms this
                        // check.
                        if (System.currentTimeMillis() - answerTime > 3000 && answerTime > 0) {
                            LogUtils.logDebug("answerTime: " + answerTime);
                            answerTime = 0;
                            if (ansterCountDown != null) {
                                ansterCountDown.cancelAnswerCountdown();
                                LogUtils.logDebug("removeTimer 3");
                            }
                        }
                    }
                }

                // With no upcoming question, the bar resets and the "finish all interactions" text
                // shows, unless a question is open.
                if (!haveQuestion) {
                    if (!inShowInteract) {
                        progressRe.setAlpha(1);
                        if (progressRe.getVisibility() == View.GONE) {
                            progressRe.setVisibility(View.VISIBLE);
                        }
                        if (userNameTv.getVisibility() == View.VISIBLE) {
                            userNameTv.setVisibility(View.GONE);
                        }
                        coinInfoTv.setText(R.string.finish_all_interactions);
                        resetCountdownProgress();
                    }
                } else {
                    if (isDestroy) return;
                    if (!inShowInteract) {
                        if (progressRe.getVisibility() == View.GONE) {
                            progressRe.setAlpha(1);
                            progressRe.setVisibility(View.VISIBLE);
                        }
                        if (userNameTv.getVisibility() == View.VISIBLE) {
                            userNameTv.setVisibility(View.GONE);
                        }
                    }
                    // Shows the upcoming question's reward and the avatar of its first
                    // sub-question. The avatar is left unchanged when no portrait is present.
                    if (currentCountDownQuestion != null) {
                        coinInfoTv.setText(R.string.list_countdown_info);
                        coinTv.setText(NetInfoUtils.nullToEmpty(currentCountDownQuestion.getProfit()));
                        InteractionItem interactionItem = currentCountDownQuestion.getInteractionItems_pri().get(0);
                        if (interactionItem != null) {
                            MemberInfo member = interactionItem.getMember();
                            if (member != null) {
                                if (!NetInfoUtils.isEmptyOrNull(member.getPortrait())) {
                                    FrescoImageLoader.loadThumbnailImage(member.getPortrait(), "", dp28, dp28, headImg);
                                }
                            }
                        }
                    }

                    if (inShowInteract) {
                        if (countDownProgressView.getVisibility() == VISIBLE) {
                            countDownProgressView.setVisibility(GONE);
                        }
                    } else {
                        if (countDownProgressView.getVisibility() == GONE) {
                            countDownProgressView.setVisibility(VISIBLE);
                        }
                        countDownProgressView.setScaleX(0);
                        // Bar fill = elapsed / duration, animated over 1 s to (elapsed + 1) /
                        // duration, where duration = timestamp - startCountdownTime and elapsed =
                        // duration - (timestamp - progress). For example, start 20, timestamp 30
                        // and progress 25 give 0.5 to 0.6. The bar is hidden when duration is 0 or
                        // elapsed is -1.
                        int duration = currentCountDownQuestion.getTimestamp() - startCountdownTime;
                        if (duration == 0 || duration - (currentCountDownQuestion.getTimestamp() - videoProgress) + 1 == 0) {
                            if (countDownProgressView.getVisibility() == VISIBLE) {
                                countDownProgressView.setVisibility(View.GONE);
                            }
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(countDownProgressView, View.SCALE_X, (float) (duration - (currentCountDownQuestion.getTimestamp() - videoProgress)) / (float) duration, (float) (duration - (currentCountDownQuestion.getTimestamp() - videoProgress) + 1) / (float) duration).setDuration(1000);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.start();
                        }
                    }
                    // At or past the timestamp, an item in none of the four states is marked shown
                    // and opened. The shown flag keeps later seconds from reopening it.
                    if ((currentCountDownQuestion.getTimestamp() - videoProgress <= 0)) {
                        if (!currentCountDownQuestion.isInquestion_pri() && !currentCountDownQuestion.isAnswered_pri() && !currentCountDownQuestion.isJumped_pri() && !currentCountDownQuestion.isShowed_pri()) {
                            currentCountDownQuestion.setShowed_pri(true);
                            currentQuestion = currentCountDownQuestion;
                            showInteract();
                        }
                    }
                }
            }
        }
    }

    public void setShareNum(String v) {
        if (shareNumTv != null) {
            shareNumTv.setText(NetInfoUtils.nullToEmpty(v));
        }
    }

    /**
     * Switches the panels to the translucent dark backgrounds and white text, and tells the ad
     * view to do the same. MyAdapter reads transMode for every later render.
     */
    public void setTransMode() {
        transMode = true;
        subTitleRe.setBackgroundResource(R.color.bg_99000000);
        progressRe.setBackgroundResource(R.color.transparent);
        contentRe.setBackgroundResource(R.color.bg_99000000);
        boRe.setBackgroundResource(R.color.bg_cc000000);
        questionTv.setBackgroundResource(R.color.transparent);
        adView.setTransMode();
        userNameTv.setTextColor(getContext().getResources().getColor(R.color.white));
        coinInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));
        questionTv.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Shorthand that keeps the current question list while binding a new video.
     */
    public void setVideoData(VideoItem item) {
        setVideoData(item, false);
    }

    public void showDefaultAd() {
        ConfigUtils.fadeIn(defaultAd);
    }

    /**
     * selectionViews holds the clickable option rows of the last render; the results branches
     * disable their clicks. selectionSubViews holds their inner re1 containers. Every render of
     * MyAdapter starts by clearing both lists.
     */
    public ArrayList<View> selectionViews = new ArrayList<>();
    public ArrayList<View> selectionSubViews = new ArrayList<>();


    /**
     * Answer timer that reposts itself every second on its own Handler. With a limit of L seconds
     * (the question's duration, or 10 when that is 0 or less), it animates L - 1 one-second steps
     * of the answer bar, and the next tick closes the question through doCloseInteract. For
     * example, L = 10 shows 9/9→8/9 … 1/9→0/9, and the tenth tick, about 10 s in, closes it.
     */
    public class AnswerCountDown extends Handler implements Runnable {
        public static final int TICK_INTERVAL_MS = 1000;
        public static final int DEFAULT_DURATION_SEC = 10;
        public int elapsedSeconds = 0;

        /**
         * Removes the pending tick, hides and refills the bar, and clears inAnswerCountDown. It
         * returns whether at least one step had elapsed.
         */
        public boolean cancelAnswerCountdown() {
            resetAnswerCountdownProgress();
            answerCountDownProgressView.setVisibility(View.GONE);
            removeCallbacks(this);
            inAnswerCountDown = false;
            return elapsedSeconds != 0;
        }

        /**
         * Starts from zero and shows the bar full if it was hidden. The first tick comes 1 s
         * later, so inAnswerCountDown stays false during that first second.
         */
        public void startAnswerCountdown() {
            elapsedSeconds = 0;
            int limitSeconds = currentQuestion.getDuration() > 0 ? currentQuestion.getDuration() : DEFAULT_DURATION_SEC;
            if (answerCountDownProgressView.getVisibility() == GONE) {
                resetAnswerCountdownProgress();
                answerCountDownProgressView.setVisibility(VISIBLE);
            }
            postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL_MS);
        }

        @Override
        public void run() {
            int limitSeconds = currentQuestion.getDuration() > 0 ? currentQuestion.getDuration() : DEFAULT_DURATION_SEC;
            // loop = L - 1 steps. With L = 1 the first tick closes the question at once, and the
            // division by loop is never reached.
            int loop = limitSeconds - 1;
            if (elapsedSeconds < loop) {
                inAnswerCountDown = true;
                // While paused, the tick is reposted without counting, so paused time does not
                // shorten the answer window.
                if (pauseWork) {
                    postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL_MS);
                    return;
                }
                answerCountDownProgressView.setScaleX(1);
                ObjectAnimator animator = ObjectAnimator.ofFloat(answerCountDownProgressView, View.SCALE_X, (float) (loop - elapsedSeconds) / (float) loop, (float) (loop - elapsedSeconds - 1) / (float) loop).setDuration(TICK_INTERVAL_MS);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL_MS);
                // The count advances after the next tick is posted. The step just animated is
                // therefore elapsedSeconds before this increment.
                elapsedSeconds++;
            } else {
                LogUtils.logDebug("倒计时结束");
                resetAnswerCountdownProgress();
                answerCountDownProgressView.setVisibility(View.GONE);
                doCloseInteract();
            }
        }
    }

    /**
     * Returns the view to its empty state: all callbacks and both countdowns are cancelled, the
     * panels are hidden, the question references are dropped, and defaultAdView is visible.
     * clearControls decides whether the question list is also emptied. isPlayFinish, transMode,
     * rightNumCount and the counters feeding showInteractResult are left as they are.
     */
    public void reset(boolean clearControls) {
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        ansterCountDown.cancelAnswerCountdown();
        LogUtils.logDebug("removeTimer 1");
        resetCountdownProgress();
        resetAnswerCountdownProgress();
        progressRe.setAlpha(0);
        progressRe.setVisibility(View.GONE);
        questionTv.setText("");
        questionTv.setVisibility(View.GONE);
        userNameTv.setText("");
        userNameTv.setAlpha(1);
        userNameTv.setVisibility(View.VISIBLE);

        inShowInteract = false;

        adView.clearAnimation();
        adView.setVisibility(View.GONE);
        hideDefaultAd();

        interactLin.setVisibility(View.GONE);
        subTitleRe.setVisibility(GONE);
        tV1.setVisibility(GONE);
        defaultAdView.clearAnimation();
        defaultAdView.setVisibility(View.VISIBLE);
        defaultAdView.setAlpha(1);
        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;
        currentInteractionItem = null;
        interact_index = 0;
        videoProgress = 0;
        lastVideoProgress = 0;
        hasClickDoubleCoin = false;
        resultLin.setVisibility(View.GONE);
        if (resultLin.getAnimation() != null) {
            resultLin.getAnimation().cancel();
        }
        resultLin.setAlpha(1);

        heartAniView.setVisibility(GONE);
        if (heartAniView.getAnimation()!=null){
            heartAniView.getAnimation().cancel();
        }
        heartAniView.setAlpha(1);

        if (clearControls) {
            interactionItems.clear();
        }

        currentQuestionRight = 0;
    }

    /**
     * Resets first, so the new VideoItem never sees the previous video's questions or timers, then
     * binds counters, duration and author. isDestroy is cleared here. A null item leaves
     * everything reset and keeps the previous videoDuration.
     */
    public void setVideoData(VideoItem item, boolean clearItems) {
        reset(clearItems);
        this.data = item;
        adView.setVideoData(item);
        isDestroy = false;
        if (item != null) {
            setLikeNum();
            setShareNum(item.getShareFloat());
            setCommentNum(item.getCommentFloat());
            videoDuration = item.getDuration();
            if (item.getMember() != null) {
                userNameTv.setText(NetInfoUtils.nullToEmpty(item.getMember().getName()));
                FrescoImageLoader.loadThumbnailImage(item.getMember().getPortrait(), "", dp28, dp28, headImg);
            } else {
                userNameTv.setText("");
                FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default, headImg);
            }

        }
    }

    /**
     * Pixel sizes computed once per view. dp4 is the gap above every option row after the first.
     */
    public int dp1 = ConfigUtils.dp2px(1);
    public int dp4 = ConfigUtils.dp2px(4);
    public int dp6 = ConfigUtils.dp2px(6);
    public int dp8 = ConfigUtils.dp2px(8);
    public int dp10 = ConfigUtils.dp2px(10);
    public int dp16 = ConfigUtils.dp2px(16);
    public int dp18 = ConfigUtils.dp2px(18);
    public int dp24 = ConfigUtils.dp2px(24);
    public int dp48 = ConfigUtils.dp2px(48);

    /**
     * Adapter for the single option row. convert stores that row's containers in the outer fields
     * (selectionsLin, voteSelectionsLin, qaLin, voteLin), which showQAData and showVoteData then
     * fill directly, so rendering works only after the row has been bound once. setType triggers
     * that rebind.
     */
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {

        public int type;

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        /**
         * Hides both option layouts; used while no question type has been set.
         */
        private void showAdd() {
            qaLin.setVisibility(GONE);
            voteLin.setVisibility(GONE);
        }

        private void showQAData(int type) {
            showQAData(type, null, -1, -1, false);
        }

        private void showVoteData(int type) {
            showVoteData(type, null, -1);
        }

        public void setType(int type) {
            this.type = type;
            LogUtils.logDebug("互动类型：" + type);
            notifyDataSetChanged();
        }

        /**
         * Renders currentQuestion's current sub-question. Server counts are first copied onto the
         * matching answers by id. An unanswered question gets fresh clickable rows, one per
         * answer. An answered one gets result rows whose bars animate to each answer's share and
         * whose backgrounds mark the clicked and right rows.
         */
        private void showQAData(int type, ArrayList<InteractionResponseAnsterItem> results, int clickIndex, int rightOptionIndex, boolean right) {
            qaLin.setVisibility(VISIBLE);
            voteLin.setVisibility(GONE);

            selectionViews.clear();
            selectionSubViews.clear();
            selectionsLin.removeAllViews();
            if (currentQuestion == null) return;
            ArrayList<AnswerItem> items = currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers();

            if (items != null && items.size() > 0 && results != null && results.size() > 0) {
                for (AnswerItem answerItem : items) {
                    for (InteractionResponseAnsterItem interactionResponseAnsterItem : results) {
                        if (answerItem.getId() - interactionResponseAnsterItem.getId() == 0) {
                            answerItem.setChoice_pri(interactionResponseAnsterItem.getChoice());
                            answerItem.setChoiced_pri(interactionResponseAnsterItem.getChoiced());
                        }
                    }
                }
            }

            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;
                int size = items.size();

                for (int i = 0; i < size; i++) {
                    final int index = i;
                    View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    RelativeLayout subRe = subView.findViewById(R.id.re1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (transMode) {
                        subRe.setBackgroundResource(R.drawable.btn_bg_interactview_selection_transmode);
                    } else {
                        subRe.setBackgroundResource(R.drawable.btn_bg_interactview_selection);
                    }
                    if (i > 0) {
                        params.topMargin = dp4;
                    } else {
                        params.topMargin = 0;
                    }
                    subView.setLayoutParams(params);
                    TextView titleTv = subView.findViewById(R.id.tv);
                    if (transMode) {
                        titleTv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        titleTv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }
                    AnswerItem answerItem = items.get(i);
                    titleTv.setText(NetInfoUtils.nullToEmpty(answerItem.getAnswer()));
                    subRe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 4 with more sub-questions left records this choice, restarts
                            // the answer timer, advances interact_index and re-renders. The last
                            // sub-question records its choice and commits the whole batch. For
                            // example, with 3 sub-questions, clicks on the first two advance and
                            // the third commits 3 entries. Other types commit the clicked option
                            // directly.
                            if (currentQuestion == null) return;
                            if (currentQuestion.isAnswered_pri()) return;
                            if (type == 4) {
                                if (interact_index < currentQuestion.getInteractionItems_pri().size() - 1) {
                                    ansterCountDown.cancelAnswerCountdown();
                                    LogUtils.logDebug("removeTimer 5 start");
                                    ansterCountDown.startAnswerCountdown();
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(index).getId());
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);
                                    interact_index++;
                                    showQuestionInfo();
                                    // Inside this branch type is 4, so the QA rendering is the one
                                    // used.
                                    if (type == 1 || type == 4 || type == 3) {
                                        adapter.showQAData(type);
                                    } else if (type == 2) {
                                        adapter.showVoteData(type);
                                    }
                                } else {
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(index).getId());
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);
                                    LogUtils.logDebug("提交答案2");
                                    doCommitAnswer(type, items.get(index).getId(), index);
                                }
                            } else {
                                LogUtils.logDebug("提交答案1");
                                doCommitAnswer(type, items.get(index).getId(), index);
                            }
                        }
                    });
                    selectionsLin.addView(subView);
                    selectionViews.add(subView);
                    selectionSubViews.add(subRe);
                }
            } else {
                int size = items.size();
                for (int i = 0; i < items.size(); i++) {
                    View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    RelativeLayout subRe = subView.findViewById(R.id.re1);
                    if (i == clickIndex) {
                        if (transMode) {
                            subRe.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            subRe.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            subRe.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            subRe.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }
                    AnswerItem answerItem = items.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        params.topMargin = dp4;
                    } else {
                        params.topMargin = 0;
                    }
                    subView.setLayoutParams(params);
                    TextView titleTv = subView.findViewById(R.id.tv);
                    titleTv.setText(NetInfoUtils.nullToEmpty(answerItem.getAnswer()));
                    if (transMode) {
                        titleTv.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        titleTv.setTextColor(getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }
                    selectionsLin.addView(subView);
                }

                int allNum = 0;
                for (AnswerItem answerItem : items) {
                    allNum += answerItem.getChoice_pri();
                }

                LogUtils.logDebug("allNum:" + allNum);
                for (AnswerItem answerItem : items) {
                    // Share = round(choice * 100 / total) / 100, with integer division done first,
                    // plus 0.02 and capped at 1. For example, 1 and 2 out of 3 give 33 → 0.35 and
                    // 66 → 0.68. An option with no picks still gets a 0.02 bar.
                    double v = Math.round(answerItem.getChoice_pri() * 100L / allNum) / 100.0;

                    v = v + 0.02;
                    if ((v - 1) > 0) {
                        v = 1;
                    }

                    answerItem.setRatio_pri((float) v);
                    LogUtils.logDebug("ratio:" + v);
                    int ratio = (int) (v * 100);
                    if (ratio > 100) ratio = 100;
                    answerItem.setRateStr(ratio + "%");
                }

                // Clears the click listeners of the inner containers listed in selectionSubViews.
                for (View subView : selectionSubViews) {
                    subView.setOnClickListener(null);
                }

                for (int i = 0; i < selectionsLin.getChildCount(); i++) {
                    View subView = selectionsLin.getChildAt(i);
                    TextView rateTv = subView.findViewById(R.id.rateTv);
                    AnswerItem answerItem = items.get(i);
                    rateTv.setText(UserPrefs.formatCount(answerItem.getChoice_pri()));
                    if (transMode) {
                        rateTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rateTv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    View aniView = subView.findViewById(R.id.aniView);
                    // Full bar width is the screen width minus 40 dp; each bar ends at that width
                    // times its share.
                    final int tw = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(40);
                    // After a right answer only the clicked row gets the c1d8ff bar. After a wrong
                    // one, rightOptionIndex gets c1d8ff, the clicked row ffacb6 and the rest
                    // d3d3d3.
                    if (right) {
                        if (i == clickIndex) {
                            aniView.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                        } else {
                            aniView.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                        }
                    } else {
                        if (i == rightOptionIndex) {
                            aniView.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                        } else {
                            if (i == clickIndex) {
                                aniView.setBackgroundResource(R.drawable.bg_corner_ffacb6_left_20);
                            } else {
                                aniView.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                            }
                        }
                    }
                    // Each bar grows from 0 to its share over 300 ms with deceleration, and every
                    // frame rewrites the width in its layout params.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) items.get(i).getRatio_pri());
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            String value = animation.getAnimatedValue() + "";
                            float v = Float.valueOf(value);

                            v = tw * v;

                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) aniView.getLayoutParams();

                            layoutParams2.width = (int) v;

                            aniView.setLayoutParams(layoutParams2);
                        }
                    });
                    valueAnimator.setTarget(this);
                    valueAnimator.setDuration(300);
                    valueAnimator.start();
                    aniView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Vote version of showQAData, built from options instead of answers. Clicks ignore fast
         * double taps and commit at once, since votes have no sub-questions. Results highlight
         * only the clicked option.
         */
        private void showVoteData(int type, ArrayList<InteractionResponseAnsterItem> results, int clickIndex) {
            qaLin.setVisibility(GONE);
            voteLin.setVisibility(VISIBLE);

            selectionViews.clear();
            selectionSubViews.clear();
            voteSelectionsLin.removeAllViews();
            if (currentQuestion == null) return;
            ArrayList<OptionItem> items = currentQuestion.getInteractionItems_pri().get(interact_index).getOptions();
            if (items != null && items.size() > 0 && results != null && results.size() > 0) {
                for (OptionItem optionItem : items) {
                    for (InteractionResponseAnsterItem interactionResponseAnsterItem : results) {
                        if (optionItem.getId() - interactionResponseAnsterItem.getId() == 0) {
                            optionItem.setChoice_pri(interactionResponseAnsterItem.getChoice());
                            optionItem.setChoiced_pri(interactionResponseAnsterItem.getChoiced());
                        }
                    }
                }
            }
            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;
                int size = items.size();
                for (int i = 0; i < items.size(); i++) {
                    final int index = i;
                    View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    RelativeLayout subRe = subView.findViewById(R.id.re1);
                    OptionItem optionItem = items.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (transMode) {
                        subRe.setBackgroundResource(R.drawable.btn_bg_interactview_selection_transmode);
                    } else {
                        subRe.setBackgroundResource(R.drawable.btn_bg_interactview_selection);
                    }
                    if (i > 0) {
                        params.topMargin = dp4;
                    } else {
                        params.topMargin = 0;
                    }
                    subView.setLayoutParams(params);
                    TextView titleTv = subView.findViewById(R.id.tv);
                    titleTv.setText(NetInfoUtils.nullToEmpty(optionItem.getOption()));
                    if (transMode) {
                        titleTv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        titleTv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }
                    subRe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastDoubleClick()) return;

                            doCommitAnswer(type, items.get(index).getId(), index);
                        }
                    });
                    voteSelectionsLin.addView(subView);
                    selectionViews.add(subView);
                    selectionSubViews.add(subRe);
                }
            } else {
                int size = items.size();
                for (int i = 0; i < items.size(); i++) {
                    View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    RelativeLayout subRe = subView.findViewById(R.id.re1);
                    if (i == clickIndex) {
                        if (transMode) {
                            subRe.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            subRe.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            subRe.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            subRe.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }
                    OptionItem optionItem = items.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        params.topMargin = dp4;
                    } else {
                        params.topMargin = 0;
                    }
                    subView.setLayoutParams(params);
                    TextView titleTv = subView.findViewById(R.id.tv);
                    titleTv.setText(NetInfoUtils.nullToEmpty(optionItem.getOption()));
                    if (transMode) {
                        titleTv.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        titleTv.setTextColor(getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }
                    voteSelectionsLin.addView(subView);
                }
                int allNum = 0;
                for (OptionItem optionItem : items) {
                    allNum += optionItem.getChoice_pri();
                }
                LogUtils.logDebug("allNum:" + allNum);
                for (OptionItem optionItem : items) {
                    // Same integer-division share as the QA results but without the 0.02 offset.
                    // For example, 1 pick out of 4 gives 25 → 0.25, and an option with no picks
                    // gets no bar.
                    double v = Math.round(optionItem.getChoice_pri() * 100L / allNum) / 100.0;
                    optionItem.setRatio_pri((float) v);
                    LogUtils.logDebug("ratio:" + v);
                    int ratio = (int) (v * 100);
                    if (ratio > 100) ratio = 100;
                    optionItem.setRateStr(ratio + "%");
                }
                for (View subView : selectionSubViews) {
                    subView.setOnClickListener(null);
                }
                for (int i = 0; i < voteSelectionsLin.getChildCount(); i++) {
                    View subView = voteSelectionsLin.getChildAt(i);
                    TextView rateTv = subView.findViewById(R.id.rateTv);
                    OptionItem optionItem = items.get(i);
                    rateTv.setText(UserPrefs.formatCount(optionItem.getChoice_pri()));
                    if (transMode) {
                        rateTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rateTv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    View aniView = subView.findViewById(R.id.aniView);
                    final int tw = ConfigUtils.getScreenWidth() - ConfigUtils.dp2px(40);
                    if (i == clickIndex) {
                        aniView.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                    } else {
                        aniView.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                    }
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) items.get(i).getRatio_pri());
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            String value = animation.getAnimatedValue() + "";
                            float v = Float.valueOf(value);
                            v = tw * v;
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) aniView.getLayoutParams();
                            layoutParams2.width = (int) v;
                            aniView.setLayoutParams(layoutParams2);
                        }
                    });
                    valueAnimator.setTarget(this);
                    valueAnimator.setDuration(300);
                    valueAnimator.start();
                    aniView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Runs for the single row whenever setType notifies. It captures the row's containers and
         * then renders by type: 1, 3 and 4 use the QA layout, 2 the vote layout, and any other
         * value (such as the initial 0) hides both.
         */
        @Override
        public void convert(BaseViewHolder helper, UIInteractItem item) {
            if (item == null) return;
            selectionsLin = helper.getView(R.id.selectionsLin);
            voteSelectionsLin = helper.getView(R.id.voteSelectionsLin);
            qaLin = helper.getView(R.id.qaLin);
            voteLin = helper.getView(R.id.voteLin);
            if (type == 1 || type == 4 || type == 3) {
                adapter.showQAData(type);
            } else if (type == 2) {
                adapter.showVoteData(type);
            } else {
                adapter.showAdd();
            }
        }
    }

    /**
     * Ends the result display after the "get more" countdown, or at once when no coins were
     * earned. The next-question countdown restarts from the current second, the panel closes, and
     * if playback already finished the listener hears onInteractFinished.
     */
    private void doWhenMoreCornCountdownSuccess() {
        moreCornNum = 0;
        startCountdownTime = videoProgress;
        countDownProgressView.setScaleX(0);
        inShowInteract = false;
        showReviews();
        resultLin.setVisibility(View.GONE);
        resultLinHolder.setVisibility(View.GONE);
        resultSubLin.setVisibility(View.GONE);
        if (isPlayFinish) {
            if (listInteractListener != null) {
                listInteractListener.onInteractFinished();
            }
        }
    }

    /**
     * Callbacks to the hosting screen: share, comment and bottom-area taps, likes, questions
     * loaded, and the end of all interactions once playback has finished.
     */
    public interface InteractListener {
        public void onShareClicked();

        public void onCommentClicked();

        public void onUrlSelected(String url);

        public void onInteractFinished();

        public void onInteractsLoaded();

        public void onVideoLiked(VideoItem videoItem);

        public void onBottomAreaClicked();
    }
}
