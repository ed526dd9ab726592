/*
 * Shows, at construction, a full-width centred AlertDialog with one account field and sends the
 * entered text to a WeakHandler when it is non-blank. All layout, sizing, listener wiring and the
 * delayed keyboard request happen in the constructor, right after the dialog is shown. A blank
 * entry is cleared and refocused with a toast instead of being sent. The dialog is closed only
 * through closeDialog.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.bb.aa.toast.ToastUtils2;
import com.dorvezo.in.R;

public class InputAccountDialog extends Dialog {

    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    public String text;

    public InputAccountDialog(@NonNull final Context context, final WeakHandler callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.text = text;

        this.dialog = new AlertDialog.Builder(context).create();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_input_account, null);
        dialog.setView(layout);
        dialog.show();
        // Set after show(), so it replaces the layout AlertDialog installs on first show; the et
        // and bt_ok lookups below depend on this content view.
        dialog.getWindow().setContentView(R.layout.layout_input_account);
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These static fields are shared by all instances and rewritten on each construction.
        InputAccountDialog.screenWidth = defaultDisplay.getWidth();
        InputAccountDialog.screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度为0.4
        lp.dimAmount = 0.4f;
        // Sizes the window to the display width; the FLAG_DIM_BEHIND flag below makes the dim
        // amount take effect.
        lp.width = InputAccountDialog.screenWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final EditText et = dialog.findViewById(R.id.et);

        dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The raw, untrimmed text is what gets sent; trim() only feeds the empty check, so
                // "  x" is sent as "  x".
                String account = et.getText().toString();
                if (NetInfoUtils.isEmptyOrNull(account.trim())){
                    // Clearing the field drops any whitespace-only input before it is refocused
                    // and the keyboard is raised again.
                    et.setText("");
                    et.requestFocus();
                    KeyboardUtils.showKeyboard(et, context);
                    ToastUtils2.showToast(context.getString(R.string.paytm_account_is_empty));
                }else {
                    // Message code 3002 carries the account string as obj. The dialog stays open,
                    // so the handler's owner decides when to call closeDialog.
                    Message message = new Message();
                    message.what = 3002;
                    message.obj = account;
                    callback.sendMessage(message);
                }
            }
        });

        // The 100 ms delay on the caller's handler lets the dialog window settle before the
        // keyboard is requested for the field.
        callback.postDelayed(()->{
            KeyboardUtils.showKeyboard(et, context);
        },100);
    }

    public void closeDialog() {
        if (null != dialog){
            dialog.dismiss();
        }
    }

    public AlertDialog getDialog(){
        return dialog;
    }
}
