/*
 * Builds and shows the app's pop-up dialogs through static methods that fill a Dialog passed in by
 * the caller. Most show methods go through inflateDialog, either directly or via createDialogView
 * (dim 0.7) or createPlainDialogView. inflateDialog shows the dialog, installs the inflated layout
 * as window content, sizes and dims the window, and returns the root view for the method to
 * populate. User choices go back as message codes on a WeakHandler or as an EventBus post. The
 * loading dialog, the Facebook CallbackManager and the screen size live in static fields shared by
 * every caller.
 */
package com.app.lib.helper;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.PriceFormatter;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.widget.CenterTipDialog;
import org.greenrobot.eventbus.EventBus;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.im.ImMessage;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.DrawMoneyItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;

/**
 * 各类弹窗的静态工具方法
 */
public class DialogHelper {

    /**
     * Display size in pixels. Every inflateDialog call overwrites it and reads it back for
     * full-width or full-height windows, and it stays zero until the first call.
     */
    public static int screenWidth;
    public static int screenHeight;


    /**
     * 接受招工弹窗
     */
    public static void showAcceptEmploymentDialog(Context context, final ImMessage imMessage, final WeakHandler handler, final Dialog dialog) {
        // Cancelable by outside touch, full screen width, dim 0.5. showReceiveWorkIconsDialog uses
        // the same layout.
        View view = inflateDialog(context, R.layout.layout_dialog_agree_work, true, false, true, false, 0.5f, dialog);

        // Member and body are each optional; a missing one leaves the layout's default views
        // untouched.
        if(imMessage.getMember()!=null){
            SimpleDraweeView iconIv = (SimpleDraweeView) view.findViewById(R.id.iconIv);
            iconIv.setImageURI(imMessage.getMember().getPortrait());

            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            nameTv.setText(imMessage.getMember().getName());
        }

        if(imMessage.getBody()!=null){
            // 工作描述
            TextView titleTv = (TextView) view.findViewById(R.id.tv_work_des);
            // Profit and day go into the description through String.valueOf. getBodyJson is read
            // only after getBody has proved non-null.
            titleTv.setText(context.getString(R.string.accept_employment_work_des, String.valueOf(imMessage.getBodyJson().getProfit()), String.valueOf(imMessage.getBodyJson().getDay())));

            View reConfirm = view.findViewById(R.id.rl_confirm);
            // Status 0 gets the active confirm background and any other status the alternative
            // one, which matches the click handler below that acts only on status 0.
            reConfirm.setBackgroundResource(imMessage.getBodyJson().getStatus() == 0 ? R.drawable.bg_corner_633eff_18 : R.drawable.bg_corner_a3b6cd_8);
        }

        // Sends code 2001 with the message itself as obj, and only for status 0. The dialog stays
        // open after the tap.
        view.findViewById(R.id.rl_confirm).setOnClickListener(v -> {
            if (imMessage.getBody() != null) {
                if (imMessage.getBodyJson().getStatus() == 0) {
                    Message message = new Message();
                    message.what = 2001;
                    message.obj = imMessage;
                    handler.sendMessage(message);
                }
            }
        });

        // A no-op listener makes this view clickable, so taps on it are consumed here instead of
        // falling through to an enclosing view.
        view.findViewById(R.id.ll_dialog_content).setOnClickListener(v -> {
        });

        // Taps on this container close the dialog, alongside the outside-touch cancel that is also
        // enabled.
        view.findViewById(R.id.rl_dialog_content).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * 请问答题回答对了
     */
    public static void showAnswerRightDialog(Context context, String content, Dialog dialog){
        // The layout root must be a RelativeLayout, because both this cast and the one in
        // inflateDialog require it.
        RelativeLayout rv = (RelativeLayout) inflateDialog(context, R.layout.layout_dialog_get_hi_coins, true, false, true,
                false, 0.5f, dialog);
        LottieAnimationView avCoinResult = rv.findViewById(R.id.av_coin_result);
        // Plays the named animation file with its image folder. Nothing here dismisses the dialog,
        // so it closes only by outside touch or back.
        FrescoImageLoader.playLottieAnimation(context, avCoinResult, "answer_right.json", "images_right/", 0.55f);
    }

    /**
     * 收到招工弹窗
     */
    public static void showReceiveWorkIconsDialog(Context context, final ImMessage imMessage, final WeakHandler handler, final Dialog dialog) {
        // Same layout and member fill as the accept dialog, but the text shows only the profit and
        // the confirm background is not switched by status.
        View view = inflateDialog(context, R.layout.layout_dialog_agree_work, true, false, true, false, 0.5f, dialog);

        if(imMessage.getMember()!=null){
            SimpleDraweeView iconIv = (SimpleDraweeView) view.findViewById(R.id.iconIv);
            iconIv.setImageURI(imMessage.getMember().getPortrait());

            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            nameTv.setText(imMessage.getMember().getName());
        }

        if(imMessage.getBody()!=null){
            // 收到的金额
            TextView titleTv = (TextView) view.findViewById(R.id.tv_work_des);
            titleTv.setText(context.getString(R.string.receive_work_icons_des, String.valueOf(imMessage.getBodyJson().getProfit())));
        }

        // Sends code 3001 with the message as obj, only for status 0; any other status leaves the
        // button inert.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (imMessage.getBody() != null) {
                if (imMessage.getBodyJson().getStatus() == 0) {
                    Message message = new Message();
                    message.what = 3001;
                    message.obj = imMessage;
                    handler.sendMessage(message);
                }
            }
        });

        view.findViewById(R.id.ll_dialog_content).setOnClickListener(v -> {
        });

        view.findViewById(R.id.rl_dialog_content).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * 弹窗赠送金币的弹窗
     */
    public static void showSendCoinsDialog(Context context, String coins, Dialog dialog){
        // The coins text is formatted into the hint string as given; the close button, outside
        // touch and back dismiss it.
        View view = inflateDialog(context, R.layout.layout_dialog_hei_coins, true, false, true, false,
                0.5f, dialog);
        TextView tv = view.findViewById(R.id.tv_coins_hint);
        tv.setText(context.getString(R.string.send_coins_say_hei, coins));

        View close = view.findViewById(R.id.tv_close);
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Holds only the most recent loading dialog. Each showLoadingDialog call replaces it, so
     * dismissLoadingDialog reaches just the latest one.
     */
    public static CenterTipDialog loadingDialog;

    /**
     * 更新应用的弹窗
     */
    public static void showJumpToNewVersionDialog(final Context context, Dialog dialog, boolean isShowCount) {
        // All flags are false, so there is no outside-touch or back cancel and the window keeps
        // its layout size; the close icon is the control that dismisses it.
        final View rv = inflateDialog(context, R.layout.layout_dialog_jumptonewversion, false, false, false,
                false, 0.5f, dialog);
        final TextView tv_countdowm = rv.findViewById(R.id.countDownTv);
        // Event 10037 is logged on every show; 10038 is logged only for a jump tap in audit mode.
        AnalyticsHelper.logEventSimple(10037);
        final ImageView doJump = rv.findViewById(R.id.doJump);
        doJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside audit mode the jump button does nothing. Inside it, the target URL comes
                // from the common config entry; a missing entry skips the redirect but still logs
                // the event.
                if (AuditModeChecker.isAuditMode(context)) {
                    CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(context, "DICT_ANDROID_MIGRATION_URL");
                    if (commonConfigItem != null) {
                        Uri uri = Uri.parse(commonConfigItem.getValue());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                    AnalyticsHelper.logEventSimple(10038);
                }
            }
        });
        // Pulses the jump button between 90% and 100% scale, 800 ms each way and reversing. It
        // repeats until the close icon cancels it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.9f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                doJump.setScaleX(animatedValue);
                doJump.setScaleY(animatedValue);
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        final ImageView closeTv = rv.findViewById(R.id.dialog_close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before dismissing, because an infinite animator keeps running on the
                // button otherwise.
                valueAnimator.cancel();
                dialog.dismiss();
            }
        });

        // The countdown uses a separate check, isInReviewMode, from the click handler's
        // isAuditMode. Both that check and isShowCount must hold.
        if (AuditModeChecker.isInReviewMode(context)) {
            if (isShowCount) {
                // Hides the close icon and shows the countdown text in its place; the timer itself
                // never dismisses the dialog.
                closeTv.setVisibility(View.GONE);
                tv_countdowm.setVisibility(View.VISIBLE);
                // 6000 ms in total, with a tick each second.
                CountDownTimer timer = new CountDownTimer(6000, 1 * 1000) {
                    @Override
                    public void onFinish() {
                        LogUtils.logDebug("countdown：" + " onfinish");
                        tv_countdowm.setVisibility(View.GONE);
                        // Same redirect as the audit-mode click; with no config entry the
                        // countdown simply ends with its text hidden.
                        CommonConfigItem commonConfigItem = UserPrefs.findCommonConfigItem(context, "DICT_ANDROID_MIGRATION_URL");
                        if (commonConfigItem != null) {
                            Uri uri = Uri.parse(commonConfigItem.getValue());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, truncated: 4990 ms shows "4s".
                        int l = (int) (millisUntilFinished / 1000);
                        tv_countdowm.setText(l + "s");
                        LogUtils.logDebug("countdown:" + tv_countdowm.getText().toString());
                    }
                };

                timer.start();
            }
        }
    }

    public static void showNewerProfitDialog(final Context context, int type, String num, Dialog dialog){
        // No outside or back cancel, full width and height, and dim 0 so the background is not
        // darkened. No close control is wired here.
        final View rv = inflateDialog(context, R.layout.layout_dialog_newerprofit, false, false, true,
                true, 0, dialog);

        TextView contentTv = rv.findViewById(R.id.contentTv);
        // Type 1 shows num as given, with null turned into empty. Types 2 and 3 also swap the
        // content background. Any other type leaves the layout text unchanged.
        if(type == 1){
            contentTv.setText(NetInfoUtils.nullToEmpty(num));
        }
        else if(type == 2){
            LinearLayout contentLin = rv.findViewById(R.id.contentLin);
            contentLin.setBackgroundResource(R.drawable.bg_corner_303448_18);
            // For num "50" this reads the congratulation string, then "+50", then the coins
            // string, with no spaces added.
            contentTv.setText(context.getResources().getString(R.string.congratulate_double_coin) + "+" + num + context.getResources().getString(R.string.coins));
        }
        else if(type == 3){
            LinearLayout contentLin = rv.findViewById(R.id.contentLin);
            contentLin.setBackgroundResource(R.drawable.bg_corner_303448_18);
            contentTv.setText(context.getString(R.string.double_coin_toat_2_1, num));

        }


    }

    public static void showLoadingDialog(Context context, int messageResource){
        // Built through CenterTipDialog rather than inflateDialog, so none of the sizing or dim
        // rules apply.
        CenterTipDialog.Builder builder = new CenterTipDialog.Builder(context);
        builder.setContentView(R.layout.layout_app_loading_dialog);
        loadingDialog = builder.build();
        TextView infoTv = (TextView) loadingDialog.findViewById(R.id.infoTv);
        infoTv.setText(messageResource);
        // Cancelable by back, so this dialog can close without dismissLoadingDialog; that method
        // checks isShowing for this case.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public static void showRuleDialog(AppCompatActivity activity, String rule, Dialog ruleDialog){

        // No cancel by touch or back. The doKnow button and the close icon both dismiss.
        View rv = createDialogView(activity, R.layout.layout_dialog_rule2, false,
                false, false, false, ruleDialog);
        TextView titleTv = (TextView) rv.findViewById(R.id.titleTv);
        titleTv.setText(NetInfoUtils.nullToEmpty(rule));
        // Looked up on the dialog rather than on rv, which works because inflateDialog made rv the
        // window content.
        final ImageView closeIv = (ImageView) ruleDialog.findViewById(R.id.dialog_close);

        rv.findViewById(R.id.doKnow).setOnClickListener(v -> ruleDialog.dismiss());

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(ruleDialog);
            }
        });
        final LinearLayout adLin = (LinearLayout) ruleDialog.findViewById(R.id.adParentLin);
        FrameLayout adContainer = (FrameLayout) ruleDialog.findViewById(R.id.positionAFl);
    }


    public static void showConfirmWithdrawDialog(final Context context, final DrawMoneyItem drawMoneyItem, final WeakHandler weakCallbackHandler, Dialog dialog){
        // Outside-touch and back cancel are enabled; the window keeps its layout size with dim
        // 0.7.
        final View confirmView = createDialogView(context, R.layout.layout_dialog_confirmwithdraw, true, false, false, false,
                dialog);
        ImageView closeIv = (ImageView) confirmView.findViewById(R.id.dialog_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
            }
        });
        TextView moneyTv = (TextView) confirmView.findViewById(R.id.moneyTv);
        // Amount and fee are shown through the yuan format, the fee with a leading minus. The
        // amount passes through nullToEmpty first; the fee does not.
        moneyTv.setText(context.getResources().getString(R.string.yuan, NetInfoUtils.nullToEmpty(drawMoneyItem.getAmount())));
        TextView bankFeeTv = (TextView) confirmView.findViewById(R.id.bankFeeTv);
        bankFeeTv.setText("-" + context.getResources().getString(R.string.yuan, drawMoneyItem.getFinalFee_pri()));

        TextView resultMoney = (TextView) confirmView.findViewById(R.id.resultMoney);
        // Both strings are parsed as floats, so null throws NullPointerException and non-numeric
        // text throws NumberFormatException. For example, amount "10" and fee "0.5" give 9.5 for
        // formatAtLeastTwo.
        String result = PriceFormatter.formatAtLeastTwo(Float.parseFloat(drawMoneyItem.getAmount()) - Float.parseFloat(drawMoneyItem.getFinalFee_pri()));
        resultMoney.setText(context.getResources().getString(R.string.yuan, result));
        TextView doSure = (TextView) confirmView.findViewById(R.id.doSure);
        doSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1001 carries no payload and is sent before the dialog closes.
                weakCallbackHandler.sendEmptyMessage(1001);
                dismissDialog(dialog);
            }
        });
    }

    public static void showDetectiveResultDialog(Context context, String question, String answer, Dialog dialog){
        View rv = createDialogView(context, R.layout.layout_dialog_detective_result,
                true, false, false, false, dialog);
        TextView quesTv = (TextView) rv.findViewById(R.id.titleTv);
        quesTv.setText(NetInfoUtils.nullToEmpty(question));
        TextView ansTv = (TextView) rv.findViewById(R.id.contentTv);
        // A null or empty answer falls back to the unknown-answer string.
        if(!NetInfoUtils.isEmptyOrNull(answer))
            ansTv.setText(answer);
        else
            ansTv.setText(R.string.detective_answer_unknow);
    }

    /**
     * Null-safe dismiss shared by several close handlers here.
     */
    public static void dismissDialog(Dialog dialog){
        if(dialog!=null)
            dialog.dismiss();
    }

    public static void dismissLoadingDialog(){
        // Checks isShowing because the loading dialog may already have been closed by back.
        if(loadingDialog!=null&&loadingDialog.isShowing())
            loadingDialog.dismiss();
    }



    public static void showShareDialog(BaseActivity activity, Platform platform, ShareBean shareBean){
        // A null platform is ignored, and an unrecognised name falls to default and shares
        // nothing.
        if(platform == null)
            return;
        switch (platform.getName()){
            case "facebook":
                ShareDialog dialog = new ShareDialog(activity);
                // The callback sits on the shared CallbackManager, so share results reach it only
                // when the activity forwards its activity results to that manager. Cancel is
                // silent and errors are only logged.
                dialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils2.showToast(activity, R.string.share_success);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtils.logDebug("facebook onError: " + error.getMessage());
                    }
                });
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareBean.getShareUrl()))
                        .setContentTitle(shareBean.getTitle())
                        .setContentDescription(shareBean.getText())
                        .build();
                // AUTOMATIC lets the SDK pick how the share dialog is presented.
                dialog.show(content, ShareDialog.Mode.AUTOMATIC);
                break;
            case "messenger":
                // The message dialog path builds the same link content but registers no result
                // callback.
                ShareLinkContent messageContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareBean.getShareUrl()))
                        .setContentTitle(shareBean.getTitle())
                        .setContentDescription(shareBean.getText())
                        .build();
                new MessageDialog(activity).show(messageContent);
                break;
            case "whatsapp":
            // Both names send the same plain-text intent. Only the text is shared, not the URL or
            // the title.
            case "whatsappstatus":
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBean.getText());
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package makes resolveActivity return null when that app is not
                // installed, which leads to the failure toast instead of a chooser.
                sendIntent.setPackage("com.whatsapp");

                if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // Starting can still throw after resolving, so the same toast covers an
                    // exception.
                    try {
                        activity.startActivity(sendIntent);
                    } catch (Exception e) {
                        ToastUtils2.showToast(activity, R.string.fail_to_open_whatsapp);
                    }
                } else {
                    ToastUtils2.showToast(activity, R.string.fail_to_open_whatsapp);
                }
                break;
            default:
                break;
        }
    }

    public static void showForceCloseDialog(Context context, String content, WeakHandler handler, Dialog dialog){
        // All flags are false, so there is no outside or back cancel and the button is the only
        // way to close.
        View rv = DialogHelper.createDialogView(context, R.layout.layout_dialog_forceclose,false,
                false,false,false,dialog);
        Button view = (Button)rv.findViewById(R.id.dialog_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*防止重复点击*/
                if (ClickUtils.isFastClick()) return;
                // Code 8001 is sent only when a handler was given; the dialog closes either way.
                if(handler!=null)
                    handler.sendEmptyMessage(8001);
                dialog.dismiss();
            }
        });
        TextView messageView = (TextView) rv.findViewById(R.id.dialog_text);
        // Null or empty content falls back to the default force-close text.
        if(!NetInfoUtils.isEmptyOrNull(content))
            messageView.setText(content);
        else
            messageView.setText(R.string.force_close_info);
    }

    /**
     * Shared by every share started from showShareDialog. getCallbackManager creates it lazily
     * unless one was set first.
     */
    public static CallbackManager callbackManager;

    /**
     * Instance method writing the static field, so it replaces the manager for all callers; it is
     * reached through getInstance.
     */
    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public static CallbackManager getCallbackManager(){
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * 杀C弹窗
     */
    public static void showInfoKillDialog(Context context, int killNum, Dialog dialog){
        // Cancelable by outside touch, dim 0, and closes itself 2000 ms after showing.
        View view = DialogHelper.inflateDialog(context, R.layout.layout_dialog_infokill, true, false,
                false, false, 0, dialog);
        TextView numTv = (TextView) view.findViewById(R.id.numTv);
        // killNum 3 shows "X3".
        numTv.setText("X" + killNum);
        // The delayed close goes through dismissDialog and still runs if the user already closed
        // the dialog.
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog(dialog);
            }
        }, 2000);
    }

    //    =============================基本对话框===========================================
    public static View createPlainDialogView(Context context, int layoutId, Dialog dialog){
        // Plain variant: no cancel, layout size, no top gravity and the default dim 0.7.
        return createDialogView(context, layoutId, false, false, false, false, dialog);
    }

    /**
     * Returns the inflated root after the dialog is shown. The root must be a RelativeLayout or
     * the cast throws ClassCastException. Width and height are replaced only when the matching
     * flag is true; otherwise the window keeps its own size.
     */
    public static View inflateDialog(Context context, int layoutId, boolean canceledOnTouchOutside, boolean isTopCenter,
                                     boolean useScreenWidth, boolean useScreenHeight, float dimAmount, Dialog dialog){
        LogUtils.logDebug("高度1：" + ConfigUtils.getDeviceInfo());
        LogUtils.logDebug("高度2：");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Refreshes the shared static screen size on every call.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        RelativeLayout rv = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown first, and then its window content is replaced by this layout and
        // its attributes are rewritten.
        dialog.show();
        dialog.getWindow().setContentView(rv);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Callers here pass 0, 0.5 or 0.7. A value of 0 leaves the background undarkened even
        // though FLAG_DIM_BEHIND is added below.
        lp.dimAmount = dimAmount;
        if(useScreenWidth)
            lp.width = screenWidth;
        // For example, screenHeight 2340 and loadState 60 give a window 2280 px high.
        if(useScreenHeight)
            lp.height = screenHeight - AppConfig.loadState;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if(isTopCenter)
            dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Back-key cancel follows the same flag, so a dialog that outside touch cannot close
        // cannot be cancelled with back either.
        dialog.setCancelable(canceledOnTouchOutside);
        return rv;
    }

    public static View createDialogView(Context context, int layoutId, boolean canceledOnTouchOutside, boolean isTopCenter,
                                        boolean useScreenWidth, boolean useScreenHeight, Dialog dialog){
        // The only difference from inflateDialog is the fixed 0.7 dim.
        return inflateDialog(context, layoutId, canceledOnTouchOutside, isTopCenter, useScreenWidth, useScreenHeight, 0.7f, dialog);
    }

    public static DialogHelper dialogHelper;

    /**
     * Lazy, double-checked creation. setCallbackManager is the only instance method, so this
     * instance is the way to call it.
     */
    public static DialogHelper getInstance() {
        if (dialogHelper == null) {
            synchronized (DialogHelper.class) {
                if (dialogHelper == null) {
                    dialogHelper = new DialogHelper();
                }
            }
        }
        return dialogHelper;
    }


    public static void showInteractResultShareDialog(BaseActivity activity, WeakHandler weakCallbackHandler,
                                                     Dialog dialog, ShareBean actionModel) {
        // Cancelable, with full screen width and height, so the root covers the screen and serves
        // as the tap-to-close area below.
        final View contentView = createDialogView(activity, R.layout.layout_dialog_interactresult_share, true,
                false, true, true, dialog);

        LinearLayout editLin = (LinearLayout) contentView.findViewById(R.id.lin);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLin.getLayoutParams();
        // 202/360 of the screen width in integer steps: width 1080 gives 1080*202*100 = 21816000,
        // /360 = 60600, /100 = 606 px.
        layoutParams.topMargin = ConfigUtils.getScreenWidth() * 202 * 100 / 360 / 100;
        editLin.setLayoutParams(layoutParams);
        // A tap anywhere on the full-screen root closes the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
            }
        });

        // editLin is a descendant of the root, so this no-op listener keeps taps on the panel from
        // reaching the root's close listener.
        editLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // One listener serves every share entry, and it only dismisses the dialog whichever entry
        // was tapped.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getId();
                dialog.dismiss();

            }
        };
        LinearLayout shareToPyq = (LinearLayout) contentView.findViewById(R.id.shareToPyq);
        shareToPyq.setOnClickListener(onClickListener);
        LinearLayout shareToWechat = (LinearLayout) contentView.findViewById(R.id.shareToWechat);
        shareToWechat.setOnClickListener(onClickListener);
        LinearLayout saveLocal = (LinearLayout) contentView.findViewById(R.id.shareToQRCode);
        saveLocal.setOnClickListener(onClickListener);
        LinearLayout shareToQQ = (LinearLayout) contentView.findViewById(R.id.shareToQQ);
        shareToQQ.setOnClickListener(onClickListener);
        LinearLayout shareToQZone = (LinearLayout) contentView.findViewById(R.id.shareToQZone);
        shareToQZone.setOnClickListener(onClickListener);
    }

    public static void showTwoButtonDialog(Context context, String[] title, String message,
                                           final WeakHandler handler, final Dialog dialog) {
        // Cancelable by outside touch and back; closing that way sends no message.
        View view = createDialogView(context, R.layout.layout_dialog_with2btns, true, false, false,
                false, dialog);

        Button leftBtn = (Button) view.findViewById(R.id.leftBtn);
        Button rightBt= (Button) view.findViewById(R.id.rightBtn);
        // title needs at least two entries, left text at index 0 and right at 1, or
        // ArrayIndexOutOfBoundsException is thrown.
        leftBtn.setText(title[0]);
        rightBt.setText(title[1]);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*防止重复点击*/
                if (ClickUtils.isFastClick()) return;
                if (handler != null) {
                    // The left button sends 8001 and the right sends 8002. The fast-click guard
                    // drops rapid repeat taps before any message is sent.
                    handler.sendEmptyMessage(8001);
                }
                dialog.dismiss();
            }
        });
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*防止重复点击*/
                if (ClickUtils.isFastClick()) return;
                if (handler != null) {
                    handler.sendEmptyMessage(8002);
                }
                dialog.dismiss();
            }
        });
        TextView messageView = (TextView) view.findViewById(R.id.dialog_text);
        messageView.setText(message);
    }

    public static void showSetSexDialog(Context context, final int sex, final WeakHandler handler,
                                        Dialog dialog){
        View view = createDialogView(context, R.layout.layout_dialog_user_setsex, true,
                false, false, false, dialog);
        RelativeLayout manRe = (RelativeLayout) view.findViewById(R.id.manRe);
        RelativeLayout womanRe = (RelativeLayout) view.findViewById(R.id.womanRe);
        RelativeLayout otherRe = (RelativeLayout) view.findViewById(R.id.otherRe);
        final ImageView manRb = (ImageView) view.findViewById(R.id.manRb);
        final ImageView womanRb = (ImageView) view.findViewById(R.id.womanRb);
        final ImageView otherRb = (ImageView) view.findViewById(R.id.otherRb);
        // sex 0 checks other, 1 checks woman and 2 checks man; any other value checks none.
        if(sex == 0){
            manRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            womanRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            otherRb.setImageResource(R.mipmap.ic_radiobtn_checked);
        }else if(sex == 1){
            manRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            womanRb.setImageResource(R.mipmap.ic_radiobtn_checked);
            otherRb.setImageResource(R.mipmap.ic_radiobtn_normal);
        }else if(sex == 2){
            manRb.setImageResource(R.mipmap.ic_radiobtn_checked);
            womanRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            otherRb.setImageResource(R.mipmap.ic_radiobtn_normal);
        }
        // 默认为当前显示的选项
        final int[] selectSex = {sex == 1 || sex == 2 ? sex : 0};
        // selectSex is a one-element array so the listeners can change it. Values outside 1 and 2
        // start as 0, so sex 5 shows no check but confirms as 0. Each row rewrites all three icons
        // to keep exactly one checked.
        manRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSex[0] = 2;
                manRb.setImageResource(R.mipmap.ic_radiobtn_checked);
                womanRb.setImageResource(R.mipmap.ic_radiobtn_normal);
                otherRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            }
        });
        womanRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSex[0] = 1;
                manRb.setImageResource(R.mipmap.ic_radiobtn_normal);
                womanRb.setImageResource(R.mipmap.ic_radiobtn_checked);
                otherRb.setImageResource(R.mipmap.ic_radiobtn_normal);
            }
        });
        otherRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSex[0] = 0;
                manRb.setImageResource(R.mipmap.ic_radiobtn_normal);
                womanRb.setImageResource(R.mipmap.ic_radiobtn_normal);
                otherRb.setImageResource(R.mipmap.ic_radiobtn_checked);
            }
        });

        TextView doSure = (TextView) view.findViewById(R.id.doSure);
        // Sends 8001 with the chosen value boxed as an Integer in obj. The dialog stays open after
        // confirming.
        doSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*防止重复点击*/
                if (ClickUtils.isFastClick()) return;
                if(handler != null){
                    Message msg = new Message();
                    msg.what = 8001;
                    msg.obj = selectSex[0];
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public static void showHomeReceiveDialog(Context context, String money, Dialog dialog){
        // No outside or back cancel; only the invite button and the close area dismiss.
        View view = DialogHelper.inflateDialog(context, R.layout.layout_dialog_home_receive, false, false,
                false, false, 0.5f, dialog);
        TextView moneyTv = view.findViewById(R.id.moneyTv);
        moneyTv.setText(context.getString(R.string.myworker_yesterday_income, money));
        TextView btn = view.findViewById(R.id.doInvite);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // Posts a plain String event on the default EventBus, so only subscribers that
                // take a String receive it, and then closes.
                EventBus.getDefault().post("HOME_SELECT_MAKEMONEY");
                dialog.dismiss();
            }
        });
        RelativeLayout rv = (RelativeLayout) view.findViewById(R.id.dialog_close);
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
