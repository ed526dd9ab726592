/*
 * Singleton, reached through getInstance, that manages a centered download tip over one activity
 * at a time. prepare must come first: it binds the activity, builds or rebuilds the
 * CenterTipDialog, resets the views to the first tip text and posts SHOW_STATE. All showing and
 * hiding runs as messages on the WeakHandler. SHOW_STATE displays the tip non-cancelable, with
 * try-later hidden until a 5-second timer ends. HIDE_STATE marks it cancelled, cancels the window
 * and drops the reference. showTip later switches a showing tip to the second or third text, or
 * else hides it and shows a start toast.
 */
package com.bb.aa.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.Navigator;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.widget.CenterTipDialog;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.me.DownLoadActivity;

/**
 * @description：下载提示框
 */
public class DownloadTipDialog {
    /**
     * Static, so the tip, its views and the activity reference persist across screens until the
     * next prepare replaces them.
     */
    public static DownloadTipDialog instance;

    public AppCompatActivity activity;
    public TextView tryLaterView;
    /**
     * Set to null by HIDE_STATE after cancelling; prepare rebuilds it when it is null or owned by
     * a different activity.
     */
    public CenterTipDialog dialog;
    /**
     * Only one timer runs at a time: the previous one is cancelled before a new one starts, and
     * showTip also cancels it.
     */
    public CountDownTimer countDownTimer;
    public TextView infoView;
    public LinearLayout buttonsLayout;
    public TextView cancelView;
    /**
     * Set to true by HIDE_STATE and by any cancel of the window; prepare resets it to false.
     */
    public boolean cancelled;//取消标记
    /**
     * These values serve both as handler message codes and as the type argument of showTip, where
     * they select the second and third tip texts.
     */
    public static final int SHOW_STATE = 0x1;//显示提示弹窗
    public static final int HIDE_STATE = 0x2;//隐藏提示弹窗
    public WeakHandler handler;
    public DownloadTipDialog(){
        cancelled = false;//默认为用户未取消
        // All show/hide work is funneled through this handler, so prepare and dismissTip only post
        // messages.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case SHOW_STATE: { //显示状态
                        // Needs a built dialog that is not yet showing and an unfinished activity;
                        // activity is the one stored by prepare.
                        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {//弹窗已显示或页面正在关闭时不再弹出
                            // Also checks the dialog's owner activity, which prepare sets to the
                            // same activity, for finishing or destroyed.
                            if (!isActivityAlive()) return true;
                            try {
                                if (!activity.isFinishing() && !dialog.isShowing()) {
                                    if (dialog == null) {
                                        DownloadTipDialog.this.buildDialog(activity);
                                    }
                                    dialog.show();
                                    //5秒内不显示稍后再试按钮
                                    tryLaterView.setVisibility(View.INVISIBLE);
                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                    // The window covers the full screen size, dimmed at 0.7.
                                    lp.dimAmount = 0.7f;
                                    lp.width = ScreenUtils.getWidth(activity);
                                    lp.height = ScreenUtils.getHeight(activity);
                                    dialog.getWindow().setAttributes(lp);
                                    //背景变暗
                                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    // 5000 ms in total with 1000 ms ticks; onTick does nothing, so
                                    // after 5 s onFinish shows the info text, allows cancelling
                                    // and reveals try-later.
                                    countDownTimer = new CountDownTimer(1000 * 5, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        @Override
                                        public void onFinish() {
                                            infoView.setVisibility(View.VISIBLE);
                                            if (dialog != null) {
                                                dialog.setCancelable(true);
                                            }
                                            tryLaterView.setVisibility(View.VISIBLE);
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                    case HIDE_STATE: { //隐藏或者消息框
                        //用户主动取消了
                        cancelled = true;
                        // Only a showing dialog over a live owner activity is cancelled; otherwise
                        // the reference is kept, though cancelled is already true.
                        if(dialog != null && dialog.isShowing()){
                            if(isActivityAlive()) {
                                try {
                                    dialog.cancel();
                                    // Clearing the reference makes the next prepare build a fresh
                                    // dialog; cancel() also triggers the OnCancelListener, which
                                    // sets cancelled again.
                                    dialog = null;
                                } catch (Exception e) {
                                }
                            }
                        }

                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the instance on the first call, taking the class lock only while the field is still
     * null.
     */
    public static DownloadTipDialog getInstance() {
        if (null == DownloadTipDialog.instance) {
            synchronized (DownloadTipDialog.class) {
                if (null == DownloadTipDialog.instance) {
                    DownloadTipDialog.instance = new DownloadTipDialog();
                }
            }
        }

        return DownloadTipDialog.instance;
    }

    /**
     * Inflates the tip layout and wires four controls: try-later, cancel and the numeric-id close
     * button only post HIDE_STATE, while toDd opens DownLoadActivity first and then posts
     * HIDE_STATE.
     */
    private void buildDialog(AppCompatActivity activity) {
        CenterTipDialog.Builder builder = new CenterTipDialog.Builder(activity);
        builder.setContentView(R.layout.layout_dialog_dl_tip);
        dialog = builder.create();
        tryLaterView = dialog.findViewById(R.id.dlTryLater);
        tryLaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTip();
            }
        });

        cancelView = dialog.findViewById(R.id.doCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTip();
            }
        });
        dialog.setOwnerActivity(activity);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Starts non-cancelable; the SHOW_STATE timer or showTip enables cancelling later.
        dialog.setCancelable(false);

        // This listener replaces the empty one set just above, so any cancel of the window sets
        // cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });
        infoView = dialog.findViewById(R.id.infoTv);
        buttonsLayout = dialog.findViewById(R.id.btnsLin);
        TextView toDd = dialog.findViewById(R.id.toDd);
        toDd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.launchActivity(activity, DownLoadActivity.class);
                dismissTip();
            }
        });

        // Close control found by a literal numeric resource id.
        TextView doCancel = dialog.findViewById(2131296675);
        doCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissTip();
            }
        });


    }

    /**
     * 关闭弹窗
     */
    public void dismissTip(){
        // Posts instead of hiding directly, so hiding runs in message order after any SHOW_STATE
        // posted earlier.
        handler.sendEmptyMessage(HIDE_STATE);
    }

    /**
     * 判断当前弹窗所在的Activity是否存活
     *
     * @return true：存活 false：已销毁
     */
    public boolean isActivityAlive() {
        // Requires dialog to be non-null; the owner is the activity set in buildDialog and
        // prepare.
        Activity activity = dialog.getOwnerActivity();
        if(null == activity || activity.isFinishing() || activity.isDestroyed()) return false;

        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 根据类型更新提示内容，弹窗未显示时直接提示开始下载
     */
    public void showTip(AppCompatActivity activity,int type) {
        // For SHOW_STATE, a stored flag limits the full tip to once: the first call stores true
        // and continues; later calls hide the tip and only show the toast.
        if (type == SHOW_STATE) {
            Boolean flag = (Boolean) ConfigStore.getInstance().get("DOWNLOAD_TIPDIALOG_SUCCESS_FLAG", false);
            if (flag) {
                //已经成功下载过一次
                dismissTip();
                ToastUtils.show(activity, activity.getString(R.string.start_downloading));
                return;
            } else {
                //保存信息
                ConfigStore.getInstance().put("DOWNLOAD_TIPDIALOG_SUCCESS_FLAG", true);
            }
        }

        // Content changes only while the tip is on screen over a live activity. Enabling cancel
        // and cancelling the timer stops onFinish from changing the views afterwards.
        if(dialog!=null && dialog.isShowing() && isActivityAlive()) {
            dialog.setCancelable(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // SHOW_STATE shows the second text with the button row; HIDE_STATE shows the third
            // text with only the cancel button; try-later is GONE in both.
            if (type == SHOW_STATE) {
                //状态2显示提示
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(R.string.dl_tip2);
                tryLaterView.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
            } else if (type == HIDE_STATE) {
                //状态3显示提示
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(R.string.dl_tip3);
                tryLaterView.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);

            }
        }else{
            //弹窗还未显示或者所在activity已销毁
            dismissTip();
            // The tip is not showing or its activity is gone, so HIDE_STATE is posted and only the
            // start toast appears.
            ToastUtils.show(activity, activity.getString(R.string.start_downloading));
        }
    }

    /**
     * 设置取消标记
     * @param b true：点击了取消   false：未取消
     */
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    /**
     * 准备好显示之前状态
     */
    public void prepare(AppCompatActivity activity){
        // Must be called before any SHOW_STATE message, since the show branch reads both activity
        // and dialog.
        this.activity = activity;
        // Rebuilds when there is no dialog or it belongs to another activity, so the view fields
        // come from a window owned by this activity.
        if(dialog == null || dialog.getOwnerActivity() != activity) {
            buildDialog(activity);
        }
        dialog.setOwnerActivity(this.activity);
        cancelled = false;
        // Resets to the first state: non-cancelable, first tip text set but hidden, and no button
        // row or cancel button.
        dialog.setCancelable(false);
        buttonsLayout.setVisibility(View.GONE);
        infoView.setText(R.string.dl_tip);
        infoView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);

        // Display happens later on the handler, after these resets.
        handler.sendEmptyMessage(SHOW_STATE);

    }

}
