/*
 * A check-in popup that lists days in a six-column grid, shows the current day's reward,
 * optionally shows the next task's summary, and spins a light image behind the header. showData
 * writes into views and an adapter that onCreate creates, so it must be called after the popup has
 * been created. Button clicks hand control back through OnClickGoListener and then dismiss the
 * popup. Every dismissal runs the callback set in show, which may start a reward flow for the day
 * passed to show. serial, set by showData, links the displayed data to the Go button's analytics
 * event.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import org.greenrobot.eventbus.EventBus;
import com.app.lib.helper.MemoryUtils;
import com.lxj.xpopup.XPopup;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.NetInfoUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.model.im.SingleDay;
import com.dorvezo.in.model.response.ActiveRewardData;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.ui.adapter.CheckinGridAdapter;
import com.dorvezo.in.ui.tools.dialog.SingleDoubleMoneyPop;
import com.dorvezo.in.widget.RecycleViewDivider;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

public class CheckinDialog extends BasePopupView {
    public TextView typeTv, accountTv,tomorrowAccountTv;

    public RelativeLayout accountRe;
    public LinearLayout tomorrowAmountLin;

    public BaseActivity context;

    public RecyclerView dayRecyclerview;
    public CheckinGridAdapter adapter;
    public OnClickGoListener onClickGo;
    public SingleDay data;
    /**
     * Serial of the current day, written by showData; it stays 0 until then, which suppresses the
     * Go button's analytics event.
     */
    public int serial;
    /**
     * Held so onDismiss can cancel the endless rotation and onAttachedToWindow can restart it.
     */
    private ObjectAnimator lightAnimator;

    public CheckinDialog(@NonNull BaseActivity context, OnClickGoListener onClickGo, SingleDay data) {
        super(context);
        this.context = context;
        this.onClickGo = onClickGo;
        this.data = data;
    }

    public static CheckinDialog show(BaseActivity activity, OnClickGoListener onClickGo, SingleDay singleDay) {
        CheckinDialog dialog = new CheckinDialog(activity, onClickGo, singleDay);
        // Unlike BoxAniDialog, this popup closes on an outside touch or the back key as well as
        // through its buttons.
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .dismissOnBackPressed(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onCreated() {

                    }

                    // Runs after every dismissal, including those triggered by the dialog's own
                    // buttons, and works on the day given to show, not the list given to showData.
                    // A missing day, a missing reward, or an empty or non-positive amount ends it
                    // with nothing shown.
                    @Override
                    public void onDismiss() {
                        if (singleDay == null)
                            return;
                        ActiveRewardData activeReward = singleDay.getActiveReward();
                        if (activeReward == null)
                            return;
                        // Written as !(amount > 0), so a parsed NaN is rejected as well; a
                        // non-empty amount that is not numeric makes parseFloat throw.
                        if (NetInfoUtils.isEmptyOrNull(activeReward.getPayAmount()) || !(Float.parseFloat(activeReward.getPayAmount()) > 0))
                            return;
                        TaskRewardManager.showWithdrawFinishTip(activity, "111", activeReward.getPayAmount(), false);
                        SingleDoubleMoneyPop.Companion.show(activity, activeReward.getPayAmount(), singleDay.getSerial());
                        AnalyticsHelper.logEventWithBlock(10043, bundle -> {
                            bundle.putString("type", singleDay.getSerial() + "");
                            bundle.putString("money", activeReward.getPayAmount() + "");
                        });
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.layout_dialog_checkin_newtest;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        accountTv = (TextView) findViewById(R.id.accountTv);
        typeTv = (TextView) findViewById(R.id.typeTv);
        accountRe = (RelativeLayout) findViewById(R.id.accountRe);
        LinearLayout missionLin = (LinearLayout) findViewById(R.id.missionLin);
        // The next-task row appears only when findNextTask returns a task with a non-empty
        // summary, which is then rendered as HTML.
        if (TaskRewardManager.findNextTask() == null || NetInfoUtils.isEmptyOrNull(TaskRewardManager.findNextTask().getSummary())) {
            missionLin.setVisibility(View.GONE);
        } else {
            missionLin.setVisibility(View.VISIBLE);
            TextView taskRewardTv = (TextView) findViewById(R.id.taskRewardTv);
            taskRewardTv.setText(Html.fromHtml(TaskRewardManager.findNextTask().getSummary().replace("FFFFFF", "333333")));
        }
        // The light is only set up above API 19 and when MemoryUtils reports enough memory;
        // otherwise topBg keeps its layout image and lightAnimator stays null, which the lifecycle
        // methods check for.
        if (Build.VERSION.SDK_INT > 19 && MemoryUtils.hasEnoughMemory()) {
            ImageView topBg = findViewById(R.id.topBg);
            topBg.setImageResource(R.mipmap.ic_light);
            // One full turn every 8 seconds at constant speed, repeating until it is cancelled.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topBg, View.ROTATION, 0, 360);
            objectAnimator.setDuration(8000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();
            lightAnimator = objectAnimator;
        }
        tomorrowAccountTv = (TextView) findViewById(R.id.tomorrowAccountTv);
        tomorrowAmountLin = (LinearLayout) findViewById(R.id.tomorrowAmountLin);

        dayRecyclerview = (RecyclerView)findViewById(R.id.dayRecyclerview);
        // Six columns, matching the six-day window that showData builds for lists of seven or more
        // days.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        dayRecyclerview.setLayoutManager(gridLayoutManager);
        dayRecyclerview.addItemDecoration(new RecycleViewDivider(context, 0, ConfigUtils.dp2px(7.5f), getResources().getColor(R.color.white)));
        adapter = new CheckinGridAdapter();
        dayRecyclerview.setAdapter(adapter);

        TextView doGo = (TextView) findViewById(R.id.doGo);
        doGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on the default EventBus as a plain String, so subscribers taking a String
                // receive it.
                EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
                if (onClickGo != null) {
                    onClickGo.onGoClick();
                }
                if (serial > 0) {
                    AnalyticsHelper.logEventWithBlock(10034, bundle -> {
                        bundle.putString("type", serial + "");
                    });
                }
                // This dismissal also triggers the dismiss callback installed in show.
                CheckinDialog.this.dismiss();

            }
        });
        // A positive profitAd on the day given at construction replaces the Go button with the
        // more-profit button and shows that amount.
        if (data != null && data.getProfitAd() > 0) {
            doGo.setVisibility(View.GONE);
            TextView profitAdTv = (TextView) findViewById(R.id.profitAdTv);
            profitAdTv.setText(data.getProfitAd() + "");
            RelativeLayout getMoreRe = (RelativeLayout) findViewById(R.id.getMoreRe);
            getMoreRe.setVisibility(View.VISIBLE);
            getMoreRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.logEventWithBlock(10065, bundle -> {
                        bundle.putString("scene", "1");
                        bundle.putString("code", "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO");
                    });
                    // The listener receives the same position code that was just logged.
                    if (onClickGo != null) {
                        onClickGo.onMoreProfitClick("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO");
                    }
                    CheckinDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancelling stops the infinite rotation; isStarted then reports false, so
        // onAttachedToWindow starts it again if the view is reattached.
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lightAnimator != null && !lightAnimator.isStarted()) {
            lightAnimator.start();
        }
    }

    public void showData(ArrayList<SingleDay> data) {
        SingleDay lastCurrentDay = null;
        int lastCurrentDayPosition = -1;
        boolean hasNotChecked = false;
        int position = 0;
        ArrayList<SingleDay> tmpData = new ArrayList<>();

        // Null or empty data leaves lastCurrentDay null, hides the reward row and gives the
        // adapter an empty list.
        if (data != null && data.size() > 0) {
            // stop at the first day that is not checked in yet; the day before it is the current one
            for (SingleDay s : data) {
                // If the very first day is unchecked, lastCurrentDay stays null and its position
                // stays -1.
                if (s.getCheckin() == -1) {
                    hasNotChecked = true;
                    tomorrowAmountLin.setVisibility(View.GONE);
                    break;
                }
                lastCurrentDay = s;
                lastCurrentDayPosition = position;
                position++;
            }
            // When every day is checked in, the last day counts as current.
            if (!hasNotChecked) {
                lastCurrentDay = data.get(data.size() - 1);
                lastCurrentDayPosition = data.size() - 1;
                tomorrowAmountLin.setVisibility(View.GONE);
            }
            int index = 0;
            // Labels and day numbers are 1-based over the whole list and are set before the window
            // is cut, so each shown day keeps its real number.
            for (SingleDay s : data) {
                s.setDayStr_pri(context.getString(R.string.single_day_name, (index + 1) + ""));
                s.setDatInt_pri(index + 1);
                index++;
            }
            // Otherwise six consecutive days are shown: the last six when the current day is last,
            // else the six-day block holding the current day, starting at pos/6*6, or the last six
            // if fewer than six days remain from that start. With 14 days and current index 7, the
            // start is 6 and indices 6 to 11 are shown. With 10 days, only 4 remain, so indices 4
            // to 9 are shown. Position -1 gives a start of 0, so the first six are shown.
            if (data.size() < 7) {
                tmpData.addAll(data);
            } else {
                if (lastCurrentDayPosition == data.size()-1) {
                    tmpData.addAll(data.subList(data.size() - 6, data.size()));
                } else {
                    if (data.size()-lastCurrentDayPosition/6*6 > 5) {
                        tmpData.addAll(data.subList(lastCurrentDayPosition / 6 * 6, (lastCurrentDayPosition / 6 * 6) + 6));
                    } else{
                        tmpData.addAll(data.subList(data.size() - 6, data.size()));
                    }
                }
            }
        }
        if (lastCurrentDay != null) {
            serial = lastCurrentDay.getSerial();
            lastCurrentDay.setTody_pri(true);
            // A positive amount is shown with the rs_text label and takes precedence over profit,
            // which is shown with coins_u; when neither is positive, the reward row is hidden.
            if (lastCurrentDay.getAmount() > 0) {
                accountRe.setVisibility(View.VISIBLE);
                accountTv.setText(lastCurrentDay.getAmount() + "");
                typeTv.setText(R.string.rs_text);
            } else if (lastCurrentDay.getProfit() > 0) {
                accountRe.setVisibility(View.VISIBLE);
                accountTv.setText(lastCurrentDay.getProfit() + "");
                typeTv.setText(R.string.coins_u);
            } else {
                accountRe.setVisibility(View.GONE);
            }
            adapter.setSerial(lastCurrentDay.getSerial());
        } else {
            accountRe.setVisibility(View.GONE);
        }
        // The adapter receives only the window, not the whole list.
        adapter.setNewData(tmpData);
    }


    public interface OnClickGoListener {
        void onGoClick();

        void onMoreProfitClick(String code);
    }
}
