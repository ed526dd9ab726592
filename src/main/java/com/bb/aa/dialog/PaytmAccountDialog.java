/*
 * Shows a centered, dimmed window with one text field and a confirm button, and returns the
 * entered account text through the caller's WeakHandler. On confirm the text is trimmed. Empty
 * input clears the field, shows a toast and reopens the keyboard. Non-empty input is sent as a
 * message with what 1001 and the text in obj, after which the window closes. The constructor
 * builds and shows the window right away.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.R;

/**
 * @description：输入paytm账号的弹窗
 */
public class PaytmAccountDialog {
    public Context context;
    public AlertDialog dialog;

    /**
     * Static, so each construction overwrites it for every instance; it holds the display width in
     * pixels and becomes the window width.
     */
    public static int screenWidth; //屏幕宽

    public static int screenHeight;//屏幕高

    public WeakHandler handler;
    public String account;

    public PaytmAccountDialog(@NonNull Context context, WeakHandler handler) {
        this.context = context;
        this.handler = handler;
        this.account = account;
        dialog =new AlertDialog.Builder(context).create();
        // // 组装AlertDialog
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_paytm,null);
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_dialog_change_paytm);
        //获得窗体实例
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //获取屏幕的宽高
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        //设置透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置背景蒙层
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of 0.75 with FLAG_DIM_BEHIND darkens the screen behind the window.
        lp.dimAmount = 0.75f;
        lp.width = screenWidth;
        dialog.getWindow().setAttributes(lp);
        //背景变暗
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置点击是否消失
        dialog.setCanceledOnTouchOutside(true);
        // Both outside touches and the back key close the window without sending anything.
        dialog.setCancelable(true);
        EditText edi = dialog.findViewById(R.id.edi);
        TextView doSure = dialog.findViewById(R.id.doSure);



        // Repeated fast taps are ignored before the text is read.
        doSure.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            String ediText = edi.getText().toString().trim();
            // Whitespace-only input trims to empty and takes this path; for example, "  " clears
            // the field and keeps the window open.
            if(NetInfoUtils.isEmptyOrNull(ediText)){
                edi.setText("");
                ToastUtils2.show(context, R.string.paytm_account_cannot_be_null);
                edi.requestFocus();
                KeyboardUtils.showKeyboard(edi,context);
                return;
            }else{
                Message msg = new Message();
                msg.obj = ediText;
                msg.what = 1001;
                // The caller tells this result apart by what 1001; the window closes only after
                // the message is sent.
                handler.sendMessage(msg);
                dialog.dismiss();

            }
        });

        // Opens the keyboard 100 ms after construction; handler must be non-null for this call.
        handler.postDelayed(() -> {
            KeyboardUtils.showKeyboard(edi,context);
        },100);
    }

}
