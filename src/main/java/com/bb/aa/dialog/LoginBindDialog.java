/*
 * Shows, at construction, a full-width centred AlertDialog with a title and two buttons. The left
 * button only closes the dialog. The right button opens NewLoginActivity in bind mode and then
 * closes it. Everything is set up in the constructor right after show(), and the WeakHandler
 * passed in is stored but no message is sent through it.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;

public class LoginBindDialog extends Dialog {

    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    public String text;

    public LoginBindDialog(@NonNull final Context context, final String title, final WeakHandler callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.text = text;

        this.dialog = new AlertDialog.Builder(context).create();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_infologin, null);
        dialog.setView(layout);
        dialog.show();
        // Set after show(), so it replaces AlertDialog's initial layout; titleTv, leftBtn and
        // rightBtn are looked up in this content view.
        dialog.getWindow().setContentView(R.layout.layout_dialog_infologin);
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These static fields are shared by every instance and overwritten on each construction.
        LoginBindDialog.screenWidth = defaultDisplay.getWidth();
        LoginBindDialog.screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度为0.4
        lp.dimAmount = 0.4f;
        // The window width matches the display width, and FLAG_DIM_BEHIND makes the 0.4 dim
        // visible.
        lp.width = LoginBindDialog.screenWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView tv = dialog.findViewById(R.id.titleTv);
        // nullToEmpty keeps a null title from reaching setText, so the title line shows empty
        // instead.
        tv.setText(NetInfoUtils.nullToEmpty(title));

        Button cancel = dialog.findViewById(R.id.leftBtn);
        // The left button only dismisses the dialog, without starting anything.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        Button save = dialog.findViewById(R.id.rightBtn);
        // The right button's label is overridden here with the bind text.
        save.setText(R.string.go_bind);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "isBind" extra set to true tells the started login screen it was opened for
                // binding. The key must match what NewLoginActivity reads.
                Bundle b = new Bundle();
                b.putBoolean("isBind", true);
                // The activity is started before closeDialog, so the dialog is dismissed right
                // after navigation begins.
                Navigator.startActivityWithExtras(context, NewLoginActivity.class,b);
                closeDialog();
            }
        });

    }

    /**
     * Called by both buttons; outside touches and back also close the dialog, since it is
     * cancelable.
     */
    public void closeDialog() {
        if (null != dialog){
            dialog.dismiss();
        }
    }
}
