/*
 * Runs the home screen: a pager of tab pages that cannot be swiped, a row of five tab views, and a
 * sliding-up panel that holds a drag detail fragment. The static pageList sets which pages exist
 * and their order. refreshPageIndex turns that list into the INDEX_* pager positions that every
 * tab check compares against. Tab changes go through setCurrentPage, which moves the pager, and
 * showBottom, which keeps currentIndex, the panel state, list playback, the floating tips and
 * dwell-time logging in step. EventBus messages, both strings and typed ones, switch tabs, expand
 * or collapse the panel and load a pushed video into the detail panel.
 */
package com.dorvezo.in.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ads.dsp.MultiPriceAdManager;
import com.ads.dsp.MultiPriceListener;
import com.app.lib.helper.AppConstants;
import com.app.lib.helper.AuditModeChecker;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.statusbar.StatusBarUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.task.TaskListBuilder;
import com.bb.aa.task.TaskListManager;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.TypeMarker;
import com.bb.aa.watchtimer.WatchTimerListener;
import com.bb.aa.watchtimer.WatchTimerManager;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.dorvezo.in.R;
import com.dorvezo.in.model.DownloadProgressItem;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.model.TimerCoinsResultData;
import com.dorvezo.in.model.ad.MPAdItem;
import com.dorvezo.in.model.msg.OpenDetailWhenMainactivityOnNewIntent;
import com.dorvezo.in.model.msg.PlayHomeVideoMsg;
import com.dorvezo.in.model.response.VideoDetailResponse;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.adapter.MainPagerAdapter;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.fragment.detail.DetailModel;
import com.dorvezo.in.ui.fragment.detail.DragDetailFragment;
import com.dorvezo.in.ui.tools.dialog.InterstitialAdDialog;
import com.dorvezo.in.ui.tools.pop.PicAndBtnPop;
import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;
import com.lzf.easyfloat.EasyFloat;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker
public class MainFragment extends BaseFragment {
    /**
     * Start of the current tab's dwell period; onStart pushes it later by the time spent stopped,
     * so background time is not counted.
     */
    public long startTime = System.currentTimeMillis();
    public long stopTime = System.currentTimeMillis();
    /**
     * Static, so the selected pager position is shared by every instance and survives recreation
     * within the process.
     */
    public static int currentIndex;//当前选中主页Tab
    /**
     * 旧的位置
     */
    public int oldIndex;
    /**
     * Static; created in initViews and also used by onBackPressed and doDestroy, which check it
     * for null first.
     */
    public static DetailModel detailModel;
    /**
     * Pager positions of each page value, recomputed by refreshPageIndex; -1 means the page is
     * absent from pageList. The starting values match the default list [0, 2, 4].
     */
    public static Integer INDEX_VIDEO = 0;
    public static Integer INDEX_NEWS_CENTER = -1;
    public static Integer INDEX_TASK = 1;
    public static Integer INDEX_GAME_CENTER = -1;
    public static Integer INDEX_USER_CENTER = 2;
    /**
     * Page values name a page whatever its position, and they also serve as indexes into tabViews.
     */
    public static final int PAGE_VALUE_VIDEO = 0;//icon tab 的value值
    public static final int PAGE_VALUE_NEWS_CENTER = 1;
    public static final int PAGE_VALUE_TASK = 2;
    public static final int PAGE_VALUE_GAME_CENTER = 3;
    public static final int PAGE_VALUE_USER_CENTER = 4;
    @BindView(R.id.mViewPager)
    public QMUIViewPager mViewPager;

    /**
     * Holds page values kept in ascending order; a value's index in this list is its pager
     * position.
     */
    public static final ArrayList<Integer> pageList = new ArrayList<>();

    public DragDetailFragment dragDetailFragment;
    /**
     * Panel state saved when leaving the video tab and restored when coming back; null means
     * nothing is saved.
     */
    public SlidingUpPanelLayout.PanelState saveState = null;
    public MainPagerAdapter mPagerAdapter;
    /**
     * Makes sure STOP_TEMPLETS_ANI is posted only once per scroll gesture; onPageSelected resets
     * it.
     */
    public boolean hasNotifyStop;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    @BindView(R.id.dragView)
    public FrameLayout dragView;
    @BindView(R.id.ll_tabs)
    public View llTabs;
    public int selectTaskPageCount = 0; //记录切换到任务页面的次数
    /**
     * Stays 0 unless the config in initViews gives a number; 0 turns the task-tab interstitial
     * off.
     */
    public int pageTaskShowAdCount = 0; //任务页面展示插屏广告的间隔次数

    static {
        // Default tabs are video, task and user center, at positions 0, 1 and 2.
        pageList.add(PAGE_VALUE_VIDEO);
        pageList.add(PAGE_VALUE_TASK);
        pageList.add(PAGE_VALUE_USER_CENTER);
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Adds a missing value and re-sorts, so pager order always follows value order. Removal passes
     * an Integer, so remove(Object) drops the value itself rather than an index. For example,
     * adding 3 to [0, 2, 4] gives [0, 2, 3, 4]: INDEX_GAME_CENTER goes from -1 to 2 and
     * INDEX_USER_CENTER from 2 to 3.
     */
    public static void changePageMode(Integer pageValue, boolean add) {
        if (add) {
            if (!pageList.contains(pageValue)) {
                pageList.add(pageValue);
                Collections.sort(pageList);
            }
        } else {
            pageList.remove(pageValue);
        }
        refreshPageIndex();
    }

    public static void refreshPageIndex() {
        // Walks every value from 0 to 4, so each value missing from pageList gets -1 from indexOf.
        for (int i = 0; i <= PAGE_VALUE_USER_CENTER; i++) {
            switch (i) {
                case PAGE_VALUE_VIDEO:
                    INDEX_VIDEO = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_NEWS_CENTER:
                    INDEX_NEWS_CENTER = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_TASK:
                    INDEX_TASK = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_GAME_CENTER:
                    INDEX_GAME_CENTER = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_USER_CENTER:
                    INDEX_USER_CENTER = pageList.indexOf(i);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_main;
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // Passes doDestroy on to each page fragment the adapter returns, then releases the shared
        // detail model.
        if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                if ((BaseFragment) mPagerAdapter.getItem(i) != null) {
                    ((BaseFragment) mPagerAdapter.getItem(i)).doDestroy();
                }
            }
        }
        if (detailModel != null) {
            detailModel.onLifeDestory();
        }
    }

    @Override
    public void getInitData() {
        // Only ends the refresh indicator, one second later.
        handler.postDelayed(this::finishRefresh, 1000);

    }

    private void initSubViews() {
        mPagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Pages change only through tab clicks, events or setCurrentPage, never by swiping.
        mViewPager.setSwipeable(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Lets the next scroll gesture post STOP_TEMPLETS_ANI again.
                hasNotifyStop = false;
                showBottom(position);
                EventBus.getDefault().post("START_TEMPLETS_ANI");
                // These are compared with the INDEX_* fields, so a page that is absent (-1) never
                // matches.
                if (position == INDEX_VIDEO) {
                    AnalyticsHelper.logEventSimple(20027);
                } else if (position == INDEX_TASK) {
                    AnalyticsHelper.logEventSimple(30032);
                    // Counts visits to the task tab. With pageTaskShowAdCount = 3, the ad runs on
                    // the 3rd, 6th, 9th… visit.
                    selectTaskPageCount++;
                    //切到任务tab时 按配置的间隔次数展示插屏广告
                    if (pageTaskShowAdCount > 0 && selectTaskPageCount % pageTaskShowAdCount == 0) {
                        // If the interstitial slot already has a ready ad, it is shown in a dialog
                        // along with a content native item tagged with a fresh UUID; otherwise the
                        // manager is asked to show the ad, and its callbacks do nothing.
                        if (MultiPriceAdManager.getInstance().isReady("AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE")) {
                            MPAdItem adItem = MultiPriceAdManager.getInstance().getAdItem(activity, "AD_POSITION_CONTENT_NATIVE");
                            if (adItem != null) {
                                adItem.setTagForRelease(UUID.randomUUID().toString());
                            }
                            InterstitialAdDialog.show(activity, "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE", adItem, null);
                        } else {
                            MultiPriceAdManager.getInstance().showAd(activity, "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE", new MultiPriceListener() {
                                @Override
                                public Context getContext() {
                                    return activity;
                                }

                                @Override
                                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adsLoadedMap) {

                                }

                                @Override
                                public void onAdResult(boolean success) {

                                }
                            });
                        }
                    }
                } else if (position == INDEX_USER_CENTER) {
                    AnalyticsHelper.logEventSimple(40039);
                    //切到我的页面的时候 让圆点消失
                    if (UserPrefs.getNewer() == 1) {
                        UserPrefs.setNewer(0);
                    }
                    //HAS_SHOWN_ME_1RSDIALOG 首次显示提现引导弹窗
                    if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO && "0".equals(ConfigStore.getInstance().getString("HAS_SHOWN_ME_1RSDIALOG", "0"))
                            && (TaskListManager.INSTANCE.getLoginWithdrawFound() || TaskListBuilder.INSTANCE.getHasRewardTask())) {
                        ConfigStore.getInstance().putString("HAS_SHOWN_ME_1RSDIALOG", "1");
                        String popup = UserPrefs.getCommonConfigField(activity, "DICT_NEW_MEMBER_WITHDRAW_GUIDE", "popup");
                        LogUtils.logDebug("DICT_NEW_MEMBER_WITHDRAW_GUIDE popup:" + popup);
                        if (!NetInfoUtils.isEmptyOrNull(popup)) {
                            // Adds the current time as query parameter t, so each showing uses a
                            // different URL.
                            PicAndBtnPop.Companion.show(activity, NetInfoUtils.appendQueryParam(popup, "t", System.currentTimeMillis() + ""));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles on a new page, it only records it. When it settles back
                // on the same page, nothing was selected, so the animations paused at scroll start
                // are restarted here.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (oldIndex != currentIndex) {
                        oldIndex = currentIndex;
                    } else {
                        EventBus.getDefault().post("START_TEMPLETS_ANI");
                    }
                } else {
                    if (!hasNotifyStop) {
                        hasNotifyStop = true;
                        EventBus.getDefault().post("STOP_TEMPLETS_ANI");
                    }
                }
            }
        });
    }

    /**
     * Filled in page-value order, so tabViews[i] is the tab for page value i.
     */
    public ArrayList<View> tabViews = new ArrayList<>();

    private void initTabViews() {
        tabViews.add(rootView.findViewById(R.id.bo1));
        tabViews.add(rootView.findViewById(R.id.bo2));
        tabViews.add(rootView.findViewById(R.id.bo3));
        tabViews.add(rootView.findViewById(R.id.bo4));
        tabViews.add(rootView.findViewById(R.id.bo5));

        for (int i = 0; i < tabViews.size(); i++) {
            int finalI = i;
            tabViews.get(i).setOnClickListener(view -> {
                // Turns the tab's page value into a pager position. A value missing from pageList
                // gives -1, which setCurrentPage clamps to 0.
                setCurrentPage(pageList.indexOf(finalI), true);
            });
            // Only tabs whose value is in pageList are shown; this is set once, at setup.
            tabViews.get(i).setVisibility(pageList.contains(i) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The watch timer's view shows the coins counted so far and how far the current step is; a tap
     * opens the task pop. The listener is keyed by this class's name, which onDestroyView removes.
     */
    private void initWatchTimer() {
        View timerView = rootView.findViewById(R.id.watchTimerView);
        ProgressBar progress = rootView.findViewById(R.id.watchTimerProgress);
        TextView coins = rootView.findViewById(R.id.watchTimerCoins);
        WatchTimerManager.INSTANCE.addListener(new WatchTimerListener(MainFragment.class.getName()) {
            @Override
            public View getView() {
                return timerView;
            }

            @Override
            public void onUpdate(float profit, TimerCoinsResultData lastResult) {
                // Each step pays lastResult's profit: 2.3 coins at 10 a step fills 23% of the bar.
                int stepProfit = lastResult == null ? 0 : lastResult.getProfit();
                // A null lastResult or a step of 0 or less leaves the bar at 0 and avoids dividing
                // by zero. The modulo restarts the bar every step, so 12.3 coins at 10 a step also
                // fills 23%.
                progress.setProgress(stepProfit > 0 ? (int) (profit % stepProfit * 100 / stepProfit) : 0);
                coins.setText(String.valueOf(profit));
            }
        });
    }

    /**
     * Clamps the index into [0, size-1], so -1 becomes 0. It then marks selected the tab whose
     * page value is at that position. It moves the pager without animation, and onPageSelected
     * then runs showBottom. If the pager is already there, nothing moves and showBottom is not
     * run.
     */
    private void setCurrentPage(int index, boolean fromClick /*从用户点击而来 就是哪个tab提醒到哪个Fragment不作其他判断*/) {
        if (index < 0) {
            index = 0;
        }
        if (index >= pageList.size()) {
            index = pageList.size() - 1;
        }
        int value = pageList.get(index);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(value == i);
        }
        if (fromClick) {
            if (mViewPager != null && mViewPager.getCurrentItem() == index) {
                // Tapping the tab that is already shown posts a reselect event with the position
                // added, for example "HOME_BOTTOM_RESELECT0".
                EventBus.getDefault().post("HOME_BOTTOM_RESELECT" + index);
            }
        }
        if (index >= 0) {
            if (mViewPager != null && mViewPager.getCurrentItem() != index) {
                mViewPager.setCurrentItem(index, false);
            }
        }
    }


    @Override
    public void initViews() {
        // The detail model must exist before the panel and tabs are bound to it;
        // dragDetailFragment is built from it further down.
        detailModel = new DetailModel();
        detailModel.registerObserver(getLifecycle(), activity);
        detailModel.bindUpdate(mLayout, llTabs, null);
        dealTitleLin();
        setCountPage(false);
        // The limit equals the page count, so every tab page stays attached while others are
        // shown.
        mViewPager.setOffscreenPageLimit(pageList.size());
        initSubViews();
        initTabViews();
        initWatchTimer();
        checkUpdate();
        handler.postDelayed(() -> {
            StatusBarUtils.onTaskPageHidden(activity);
        }, 1000);
        // Picks the starting tab from an optional push message: type "21" opens the task tab, and
        // any other case shows the video tab. pushReport gets the message even when it is null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pushMsg = (PushMsg) arguments.getSerializable("data");
            if (pushMsg != null) {
                if (NetInfoUtils.isEmptyOrNull(pushMsg.getType())) {
                    // showBottom is called directly because the pager may already be at position
                    // 0, and then onPageSelected would not fire to apply the video-tab setup.
                    showBottom(INDEX_VIDEO);
                } else {
                    if (TextUtils.equals(pushMsg.getType(), "21")) {
                        setCurrentPage(INDEX_TASK, false);
                    } else {
                        showBottom(INDEX_VIDEO);
                    }
                }
            } else {
                showBottom(INDEX_VIDEO);
            }
            activity.pushReport(pushMsg);
        } else {
            showBottom(INDEX_VIDEO);
        }

        dragDetailFragment = DragDetailFragment.newInstance(detailModel);
        // commitAllowingStateLoss avoids the exception a normal commit throws if the state has
        // already been saved.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.dragView, dragDetailFragment)
                .commitAllowingStateLoss();

        // Runs half a second after setup; in audit mode it opens the jump-to-new-version dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 如果命中审核，进入首页弹框提示用户
                 */
                if (AuditModeChecker.isAuditMode(activity)) {
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    DialogHelper.showJumpToNewVersionDialog(activity, dialog, false);
                }
            }
        }, 500);

        // 从配置读取任务页展示广告的间隔次数
        if (pageTaskShowAdCount == 0) {
            String strCount = UserPrefs.getCommonConfigField(activity, "DICT_AD_PAGE_VIEW", "task_screen");
            if (strCount != null) {
                try {
                    if (!TextUtils.isEmpty(strCount)) {
                        pageTaskShowAdCount = Integer.parseInt(strCount);
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(e.getMessage());
                }
            }
        }
    }

    /**
     * Set from the fragment arguments or from an OpenDetailWhenMainactivityOnNewIntent event;
     * getVideoDetail reads its source id.
     */
    public PushMsg pushMsg;

    /**
     * Together with pushMsg, decides whether the pushed video is fetched once the detail panel's
     * review list is ready.
     */
    public boolean showDetail;

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * Returns true when back was handled here. If the detail model does not handle it, back is
     * handled only when a news or game page exists, by posting HOME_PRESS_BACK; otherwise false
     * leaves it to the activity.
     */
    public boolean onBackPressed() {
        //详情是否隐藏
        if (detailModel != null) {
            if (!detailModel.doBackPressed()) {
                if ((INDEX_GAME_CENTER >= 0 || INDEX_NEWS_CENTER >= 0)) {
                    EventBus.getDefault().post("HOME_PRESS_BACK");
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set when leaving the video tab while the list player is running; showBottom restarts
     * playback and clears it on return.
     */
    public boolean rePlay;

    private void getVideoDetail() {
        // The source id is parsed as a long video id. On success, the video is marked as coming
        // from home with index_pri 0 and posted as PlayHomeVideoMsg, which this fragment's own
        // subscriber loads into the panel and expands.
        if (!NetInfoUtils.isEmptyOrNull(pushMsg.getSourceId())) {
            long vid = Long.parseLong(pushMsg.getSourceId());
            ApiRequests.fetchVideo(activity, vid, VideoDetailResponse.class, new ApiClient.ParamsCallback() {
                @Override
                public void onFailure(int status, String msg, Object data) {
                    ToastUtils2.show(activity, msg);
                }

                @Override
                public void onSuccess(Object data) {
                    // Ignores a response that arrives after the activity is gone.
                    if (!isActivityDestroy()) {
                        VideoDetailResponse response = (VideoDetailResponse) data;
                        if (response != null && response.getData() != null) {
                            PlayHomeVideoMsg playHomeVideoMsg = new PlayHomeVideoMsg();
                            response.getData().setIndex_pri(0);
                            playHomeVideoMsg.setVideo(response.getData());
                            playHomeVideoMsg.setFromHome(true);
                            EventBus.getDefault().post(playHomeVideoMsg);
                        }
                    }
                }

                @Override
                public HttpParams buildParams(HttpParams httpParams) {
                    return httpParams;
                }
            });
        }
    }

    /**
     * Applies the side effects of a tab switch. countPageTime runs before currentIndex changes, so
     * the elapsed time counts toward the tab being left.
     */
    private void showBottom(int postion) {
        setCurrentPage(postion, false);
        if (currentIndex != postion) {
            countPageTime();
        }
        currentIndex = postion;
        if (currentIndex == INDEX_TASK) {
            StatusBarUtils.onTaskPageShown(activity);
        } else {
            StatusBarUtils.onTaskPageHidden(activity);
        }
        if (currentIndex == INDEX_VIDEO) {
            if (saveState != null) {
                // A saved DRAGGING state is restored as COLLAPSED. The saved state is cleared once
                // it is applied.
                if (saveState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    saveState = SlidingUpPanelLayout.PanelState.COLLAPSED;
                }
                mLayout.setPanelState(saveState);
                saveState = null;
            }
            if (rePlay) {
                rePlay = false;
                VodPlayerManager.getInstance().startListPlayer();
            }
            EasyFloat.show(activity);
            EasyFloat.hide(activity, ((MainActivity) activity).shareDragTip);
        } else {
            // Away from video, the share float is handled only when there are reward tasks. The
            // first time it is created; after that an earlier float is shown again, or created if
            // it was never shown, unless the withdraw guide is on screen.
            if (TaskRewardManager.INSTANCE.getTaskList() != null && !TaskRewardManager.INSTANCE.getTaskList().isEmpty()) {
                if (((MainActivity) activity).prepareShowShareTip) { //第一次显示悬浮点
                    ((MainActivity) activity).prepareShowShareTip = false;
                    ((MainActivity) activity).showShareDragTip();
                } else if (!((MainActivity) activity).newUserWithdrawGuideInShow) {
                    if (((MainActivity) activity).hasShowShareDragTip) { //之前显示悬浮点
                        EasyFloat.show(activity, ((MainActivity) activity).shareDragTip);
                    } else { //之前没显示悬浮点
                        ((MainActivity) activity).showShareDragTip();
                    }
                }
            }

            // Saves only when nothing is saved yet. Moving from task to user center therefore
            // keeps the state from the video tab instead of HIDDEN.
            if (saveState == null) {
                saveState = mLayout.getPanelState();
            }
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            // Records playback before pausing, so the list resumes only if it was playing.
            if (VodPlayerManager.getInstance().isListPlaying()) {
                rePlay = true;
            }
            VodPlayerManager.getInstance().pauseListPlayer();
            EasyFloat.hide(activity);
            WatchTimerManager.INSTANCE.stopWatchTimer();
        }
        // The task and user-center tabs clear the image memory cache on entry.
        if (currentIndex == INDEX_TASK || currentIndex == INDEX_USER_CENTER) {
            ImagePipelineFactory.getInstance()
                    .getImagePipeline()
                    .clearMemoryCaches();
        }
    }

    //统计底部导航各页面的停留时间
    private void countPageTime() {
        // Logs the dwell time in whole seconds; 125,400 ms logs 125. Video and task each have
        // their own event id, and every other position uses the third id.
        long duration = System.currentTimeMillis() - startTime;
        AnalyticsHelper.logEventWithBlock(currentIndex == INDEX_VIDEO ? 20026 : currentIndex == INDEX_TASK ? 30011 : 40021, bundle -> bundle.putLong("duration", (duration) / 1000));
        startTime = System.currentTimeMillis();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the status bar and analytics setup for whichever tab is current, because
        // returning to the fragment fires no page selection.
        if (currentIndex == INDEX_TASK) {
            StatusBarUtils.onTaskPageShown(activity);
            AnalyticsHelper.logEventSimple(30032);
        } else {
            StatusBarUtils.onTaskPageHidden(activity);
        }
        if (currentIndex == INDEX_VIDEO) {
            AnalyticsHelper.logEventSimple(20027);
        } else if (currentIndex == INDEX_USER_CENTER) {
            AnalyticsHelper.logEventSimple(40039);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache whenever the fragment pauses.
        ImagePipelineFactory.getInstance()
                .getImagePipeline()
                .clearMemoryCaches();
    }

    @Override
    public void onDestroy() {
        // Logs the dwell time of the tab that is open when the fragment is destroyed.
        countPageTime();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mViewPager.removeAllViews();
        // Uses the same key the listener was added under in initWatchTimer.
        WatchTimerManager.INSTANCE.removeListener(MainFragment.class.getName());
        super.onDestroyView();
    }

    @OnClick(R.id.leftIcon)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.leftIcon:
                // The left icon closes the whole activity.
                activity.finish();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onStart, this takes stopped time out of the dwell period. Stopped at
        // 10,000 ms and started again at 15,000 ms, startTime moves 5,000 ms later.
        stopTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime += (System.currentTimeMillis() - stopTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressItem item) {
        if (item != null) {
            LogUtils.logDebug("progress step： " + item.getProgress());
            // Passes progress only while it is below 101; the cast drops the fraction, so 99.9
            // becomes 99.
            if ((int) item.getProgress() < 101) {
                showPro((int) item.getProgress());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayHomeVideoMsg playHomeVideoMsg) {
        if (playHomeVideoMsg != null && playHomeVideoMsg.getVideo() != null) {
            // dragDetailFragment is created in initViews, so this relies on the views having been
            // set up.
            dragDetailFragment.setData(playHomeVideoMsg);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Sticky, so the most recent String event posted before registration is still delivered when
     * the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (!NetInfoUtils.isEmptyOrNull(msg)) {
            switch (msg) {
                case "SHOW_HOME":
                    // Setting the pager item fires onPageSelected, which runs showBottom for the
                    // new tab.
                    if (mViewPager.getCurrentItem() != INDEX_VIDEO) {
                        mViewPager.setCurrentItem(INDEX_VIDEO, false);
                    }
                    break;
                case "HOME_SELECT_MAKEMONEY":
                    if (mViewPager.getCurrentItem() != INDEX_TASK) {
                        mViewPager.setCurrentItem(INDEX_TASK, false);
                    }
                    break;
                case "COLLAPSE_HOME_DRAGVIDEO":
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                case "DO_EXPAND_VIDEODETAIL":
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    break;
                case "SLIDINGUPPANELLAYOUT_SETSCROLLABLEVIEW":
                    // Once the detail panel's review list exists, it is set as the panel's
                    // scrollable view. A fetch for a pending push video is then started if
                    // showDetail is set.
                    if (dragDetailFragment != null && dragDetailFragment.getInteractFragment() != null) {
                        RecyclerView reviewRecyclerview = dragDetailFragment.getInteractFragment().getReviewRecyclerview();
                        if (reviewRecyclerview != null) {
                            mLayout.setScrollableView(reviewRecyclerview);
                        }
                    }
                    if (showDetail && pushMsg != null) {
                        getVideoDetail();
                    }
                    break;
                case "HOME_SHOW_USERCENTER":
                    setCurrentPage(INDEX_USER_CENTER, false);
                    break;
                case "HOME_SHOW_VIDEO_LIST":
                    setCurrentPage(INDEX_VIDEO, false);
                    break;
                case "HOME_SHOW_TASK_LIST":
                    setCurrentPage(INDEX_TASK, false);
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenDetailWhenMainactivityOnNewIntent openDetailWhenMainactivityOnNewIntent) {
        // A new push arriving at the activity replaces pushMsg and fetches that video at once.
        if (openDetailWhenMainactivityOnNewIntent != null && openDetailWhenMainactivityOnNewIntent.getPushMsg() != null) {
            pushMsg = openDetailWhenMainactivityOnNewIntent.getPushMsg();
            getVideoDetail();
        }
    }
}
