/*
 * Fills a caller-supplied AlertDialog with a bottom-anchored share sheet. It logs each share
 * choice and either opens a platform share dialog or copies a login link to the clipboard. The
 * six-argument constructor shows the dialog, swaps in the content, sizes and positions the window,
 * and wires the close button and five share targets to one click listener. That listener calls
 * shareVia, notifies the WeakHandler with an empty message, and then dismisses the dialog.
 * shareVia picks a share id from the numeric type, logs an analytics event, and then branches
 * between sharing through the platform client and copying the link.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.DialogHelper;
import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;

public class ShareDialog2 extends Dialog {

    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;

    /**
     * Sets everything up by constructing a second ShareDialog2 with dim amount 0 and no video
     * item. It then keeps the same AlertDialog, so closeDialog on this instance dismisses the
     * sheet the other instance set up.
     */
    public ShareDialog2(@NonNull final BaseActivity context, int type,
                         final WeakHandler callback, final AlertDialog dialog) {
        super(context);
        new ShareDialog2(context,type, 0f, callback,dialog,null);
        this.dialog = dialog;
    }

    public ShareDialog2(@NonNull final BaseActivity context, int type, float alpha,
                         final WeakHandler callback, final AlertDialog dialog, VideoItem item) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The AlertDialog comes from the caller and is shown and dismissed here; it must be
        // non-null.
        this.dialog = dialog;

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        dialog.setView(layout);
        dialog.show();
        // Set after show(), so it replaces AlertDialog's own layout; every view looked up below
        // comes from this content view.
        dialog.getWindow().setContentView(R.layout.layout_dialog_share);
        dialog.getWindow().setWindowAnimations(R.style.popuStyle);
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These static fields are rewritten on each construction and shared by all instances.
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度
        lp.dimAmount = alpha;
        lp.width = screenWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow()
                .setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView tv = dialog.findViewById(R.id.tv_share_coins);
        final ImageView closeIv = dialog.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ok becomes true only for the five share ids below, so taps from other views send
                // no 8001 message but still dismiss the dialog.
                boolean ok = false;
                switch (view.getId()){
                    case R.id.shareToTwitter:
                        shareVia(type,"twitter",context,item,R.string.cantfind_twitter,false);
                        ok = true;
                        break;
                    case R.id.facebook:
                        shareVia(type,"facebook",context,item,R.string.cantfind_facebook,false);
                        ok = true;
                        break;
                    case R.id.messenger:
                        shareVia(type,"messenger",context,item,R.string.cantfind_messenger,false);
                        ok = true;
                        break;
                    case R.id.whatsapp:
                        shareVia(type,"whatsapp",context,item,R.string.cantfind_whatsapp,false);
                        ok = true;
                        break;
                    case R.id.copyLink:
                        shareVia(type,"copylink",context,item,R.string.copy_to_clipboard_fail,true);
                        ok = true;
                        break;
                }
                // A null callback is allowed; the empty message 8001 is sent only when a handler
                // was supplied.
                if (ok && callback != null){
                    callback.sendEmptyMessage(8001);
                }
                // Dismissed after every tap routed here, whether or not the share succeeded.
                dialog.dismiss();
            }
        };

        // All five targets share listener l, which tells them apart by view id.
        LinearLayout facebook = dialog.findViewById(R.id.facebook);
        facebook.setOnClickListener(l);

        LinearLayout shareToTwitter = dialog.findViewById(R.id.shareToTwitter);
        shareToTwitter.setOnClickListener(l);

        LinearLayout whatsApp = dialog.findViewById(R.id.whatsapp);
        whatsApp.setOnClickListener(l);

        LinearLayout messenger = dialog.findViewById(R.id.messenger);
        messenger.setOnClickListener(l);

        LinearLayout copy_link = dialog.findViewById(R.id.copyLink);
        copy_link.setOnClickListener(l);

    }

    /**
     * @param type 决定分享id
     * @param pTag 分享平台
     * @param context 当前页面
     * @param item 当前视频
     * @param resId 失败时的提示
     * @param isCopy 是否复制链接
     */
    private void shareVia(int type, String pTag, @NonNull BaseActivity context, VideoItem item, int resId, boolean isCopy){
        // type 2 and type 1 each select a fixed share id, and any other type leaves it empty. This
        // id goes into both the analytics event and the share content.
        String shareId = "";
        if (type == 2){
            shareId = "in_20019";
        }else if (type == 1){
            shareId = "in_60020";
        }
        String finalShareId = shareId;
        // Logged before any platform check, so an event with gold 0 is recorded even when the
        // target app is missing or the copy fails.
        AnalyticsHelper.logEventWithBlock(10003, bundle -> {
            bundle.putString("shareid", finalShareId);
            bundle.putString("type", pTag);
            bundle.putInt("gold", 0);
            // The video id and sort fields are added only when a video item is present, that is
            // when sharing a video rather than the app.
            if (item != null) {
                bundle.putString("videoid",""+item.getId());
                bundle.putString("sort",item.getSortId_pri());
            }
        });
        if (!isCopy) {
            final Platform pform = new Platform(pTag);
            // When the platform client is not valid on this device, the per-platform resId toast
            // is shown instead of a share dialog.
            if (pform.isClientValid(context)) {
                // With no item, the app itself is shared; with an item, the video bean is built
                // from it and the activity.
                if (item == null) {
                    DialogHelper.showShareDialog(context, pform, ShareBean.shareAppBean(pTag,shareId));
                }else {
                    DialogHelper.showShareDialog(context, pform, ShareBean.shareVideoBean(pTag,shareId,item,context));
                }
            } else {
                ToastUtils2.showToast(context, resId);
            }
        }else if (isCopy){
            // The link is copied only when UserPrefs holds a non-empty inviter code. Otherwise the
            // copy-failure toast resId is shown.
            if (!NetInfoUtils.isEmptyOrNull(UserPrefs.getInviterCode())) {
                // The link is built with the "copylink" tag and the share id chosen above, then
                // copied to the clipboard.
                String url = UserPrefs.buildLoginUrl("copylink",shareId);
                NetInfoUtils.copyToClipboard(url, context);
                ToastUtils2.showToast(context, R.string.copy_to_clipboard);
            }else {
                ToastUtils2.showToast(context, resId);
            }
        }
    }

    /**
     * The null check makes this a no-op if no AlertDialog reference was kept.
     */
    public void closeDialog() {
        if (null != dialog){
            dialog.dismiss();
        }
    }

}
