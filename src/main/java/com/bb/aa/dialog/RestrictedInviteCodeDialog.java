/*
 * Shows an invite-code entry dialog, but only when UserPrefs reports no inviter yet. The user can
 * type a trimmed code, which is sent to a WeakHandler. When an inviter id is already set, the
 * constructor returns before building anything, leaving the fields null. Otherwise it shows the
 * dialog, replaces its content, attaches the optional dismiss listener, sizes the window, prefills
 * the field, wires a confirm button guarded against fast repeat taps, and schedules the keyboard.
 * The dialog stays open after a valid submit until closeDialog is called.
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

import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.toast.ToastUtils2;
import com.dorvezo.in.R;

public class RestrictedInviteCodeDialog extends Dialog {

    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    public String text;

    public RestrictedInviteCodeDialog(@NonNull final Context context, final String title, final WeakHandler callback, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        // If an inviter id is greater than 0, nothing is shown and dialog, context and callback
        // stay null. Callers can still call closeDialog, because it checks for null.
        if (UserPrefs.getInviterId()>0){
            return;
        }

        this.context = context;
        this.callback = callback;
        this.text = text;

        this.dialog = new AlertDialog.Builder(context).create();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_inputinvitecode, null);
        dialog.setView(layout);
        dialog.show();
        // Set after show() so it replaces AlertDialog's own layout; edi and doSure below are found
        // in this content view.
        dialog.getWindow().setContentView(R.layout.layout_dialog_inputinvitecode);
        if (onDismiss != null) {
            // May be null; if it is set, it fires on every later dismiss, including a cancel by
            // outside touch or back.
            dialog.setOnDismissListener(onDismiss);
        }
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These static fields are overwritten by each construction that gets past the early
        // return.
        RestrictedInviteCodeDialog.screenWidth = defaultDisplay.getWidth();
        RestrictedInviteCodeDialog.screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度为0.4
        lp.dimAmount = 0.4f;
        // Full display width; FLAG_DIM_BEHIND is what makes the 0.4 dim apply.
        lp.width = RestrictedInviteCodeDialog.screenWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final EditText edi = dialog.findViewById(R.id.edi);

        // A non-empty title is placed in the field with the cursor at its end; for "AB12" the
        // selection index is 4.
        if (!NetInfoUtils.isEmptyOrNull(title)){
            edi.setText(title);
            edi.setSelection(title.length());
        }

        TextView doSure = dialog.findViewById(R.id.doSure);
        doSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When ClickUtils.isFastClick() reports a fast repeat, the tap is dropped before
                // any check or message, so rapid taps do not send several messages.
                if (ClickUtils.isFastClick()){return;}

                // Trimmed before both the check and the send, so " AB12 " is delivered as "AB12".
                String account = edi.getText().toString().trim();
                if (NetInfoUtils.isEmptyOrNull(account)){
                    // A blank entry is cleared, a toast explains it, and focus and the keyboard
                    // return to the field.
                    edi.setText("");
                    ToastUtils2.showToast(context, R.string.invitecode_cannot_be_null);
                    edi.requestFocus();
                    KeyboardUtils.showKeyboard(edi,context);
                }else {
                    // Message code 1001 carries the trimmed code as obj; the dialog is left open
                    // for the owner to close.
                    Message message = new Message();
                    message.obj = account;
                    message.what = 1001;
                    callback.sendMessage(message);
                }
            }
        });
        // The 100 ms delay on the caller's handler lets the window show before the keyboard is
        // requested.
        callback.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(edi,context);
            }
        },100);
    }

    /**
     * The null check covers the early return, where no AlertDialog was ever created.
     */
    public void closeDialog() {
        if (null != dialog){
            dialog.dismiss();
        }
    }

}
