/*
 * Shows, at construction, a full-width centred AlertDialog with a fixed prompt and one text field,
 * optionally prefilled, and reports the trimmed entry to a WeakHandler. The constructor shows the
 * dialog first, swaps in the content layout, attaches the optional dismiss listener, sizes the
 * window, prefills the field, wires the confirm button and schedules the keyboard. Blank input
 * triggers a toast and refocus. Valid input is sent as a message, and the dialog stays open until
 * closeDialog is called.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.toast.ToastUtils2;
import com.dorvezo.in.R;

public class InviteCodeDialog extends Dialog {

    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    public String text;

    /**
     * The title is used as the initial field text, not as a heading; onDismiss may be null.
     */
    public InviteCodeDialog(@NonNull final Context context, final String title, final WeakHandler callback, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.text = text;

        this.dialog = new AlertDialog.Builder(context).create();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_inputinvitecode, null);
        dialog.setView(layout);
        dialog.show();
        // Set after show() so it replaces AlertDialog's own layout; the tv, edi and doSure lookups
        // below resolve against this content view.
        dialog.getWindow().setContentView(R.layout.layout_dialog_inputinvitecode);
        if (onDismiss != null) {
            // Attached after show(), but it still runs on any later dismiss, including a tap
            // outside, since the dialog is cancelable.
            dialog.setOnDismissListener(onDismiss);
        }
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These static fields are rewritten by every construction and shared across instances.
        InviteCodeDialog.screenWidth = defaultDisplay.getWidth();
        InviteCodeDialog.screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度为0.4
        lp.dimAmount = 0.4f;
        lp.width = InviteCodeDialog.screenWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView tv = dialog.findViewById(R.id.tv);
        // The prompt is always this fixed string resource, whatever title is passed.
        tv.setText(R.string.please_input_aliaccount);

        final EditText edi = dialog.findViewById(R.id.edi);

        // A null or empty title leaves the field empty. Otherwise the cursor is placed after the
        // text, so for "abc" the selection index is 3.
        if (!NetInfoUtils.isEmptyOrNull(title)){
            edi.setText(title);
            edi.setSelection(title.length());
        }

        TextView doSure = dialog.findViewById(R.id.doSure);
        doSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the account dialogs, the value is trimmed before it is sent, so " ab " is
                // delivered as "ab".
                String account = edi.getText().toString().trim();
                if (NetInfoUtils.isEmptyOrNull(account)){
                    edi.setText("");
                    ToastUtils2.showToast(context, R.string.aliaccount_cannot_be_null);
                    edi.requestFocus();
                    KeyboardUtils.showKeyboard(edi,context);
                }else {
                    // Message code 1001 carries the trimmed string as obj; nothing here dismisses
                    // the dialog.
                    Message message = new Message();
                    message.obj = account;
                    message.what = 1001;
                    callback.sendMessage(message);
                }
            }
        });
        // Posted on the caller's handler with a 100 ms delay, so the keyboard is requested after
        // the dialog window is showing.
        callback.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(edi,context);
            }
        },100);
    }

    /**
     * Dismissing also triggers the onDismiss listener when one was given.
     */
    public void closeDialog() {
        if (null != dialog){
            dialog.dismiss();
        }
    }

    public AlertDialog getDialog(){
        return dialog;
    }
}
