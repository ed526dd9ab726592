/*
 * Builds and shows, at construction, a full-width centred AlertDialog that asks for a name and an
 * account, then hands valid input to the caller through a WeakHandler. The constructor does all
 * the work. It shows the dialog, replaces its content, sizes the window to the display width,
 * wires the confirm button and schedules the keyboard. On confirm, the name is checked before the
 * account, and a message is sent only when both are non-blank. The dialog stays open until the
 * caller calls closeDialog.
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

public class CashAccountDialog extends Dialog {

    /**
     * This is the window actually shown; every setup step and closeDialog act on this AlertDialog,
     * not on the enclosing Dialog.
     */
    public AlertDialog dialog;
    public WeakHandler callback;
    public Context context;
    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    public String text;

    public CashAccountDialog(@NonNull final Context context, final WeakHandler callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.text = text;

        this.dialog = new AlertDialog.Builder(context).create();

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_cash_account, null);
        dialog.setView(layout);
        dialog.show();
        // This runs after show(), because AlertDialog installs its own layout the first time it is
        // shown. This content view replaces that layout, and every findViewById below resolves
        // against it.
        dialog.getWindow().setContentView(R.layout.layout_cash_account);
        //获取屏幕的宽高
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // These fields are static, so each construction overwrites the values seen by all
        // instances of this class.
        CashAccountDialog.screenWidth = defaultDisplay.getWidth();
        CashAccountDialog.screenHeight = defaultDisplay.getHeight();

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置透明度为0.4
        lp.dimAmount = 0.4f;
        // Uses the full display width, so the dialog spans the screen horizontally.
        lp.width = CashAccountDialog.screenWidth;
        dialog.getWindow().setAttributes(lp);
        // This flag is what lets the dimAmount above darken the content behind the dialog.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow()
                .setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final EditText name = dialog.findViewById(R.id.et_user_name);
        final EditText account = dialog.findViewById(R.id.et);

        dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values stay untrimmed; trimming is used only for the emptiness checks, so
                // the input " ab " is sent as " ab ".
                String strings[] = new String[]{name.getText().toString(),account.getText().toString()};
                // Whitespace-only input counts as empty. The name is checked first, so if both
                // fields are blank only the name error shows and focus goes to the name field.
                if (NetInfoUtils.isEmptyOrNull(strings[0].trim())){
                    ToastUtils2.showToast(context.getString(R.string.name_is_empty));
                    name.setText("");
                    name.requestFocus();
                    KeyboardUtils.showKeyboard(name, context);
                }else if (NetInfoUtils.isEmptyOrNull(strings[1].trim())){
                    account.setText("");
                    account.requestFocus();
                    KeyboardUtils.showKeyboard(account, context);
                    ToastUtils2.showToast(context.getString(R.string.upi_account_is_empty));
                }else {
                    // Message code 3001 carries the two-element array, with index 0 the name and
                    // index 1 the account. Nothing here dismisses the dialog.
                    Message message = new Message();
                    message.what = 3001;
                    message.obj = strings;
                    callback.sendMessage(message);
                }
            }
        });
        // Deferred 100 ms through the caller's handler, so the keyboard request runs after the
        // just-shown window can take focus.
        callback.postDelayed(()->KeyboardUtils.showKeyboard(name, context),100);
    }

    /**
     * The owner calls this after handling message 3001, since confirming leaves the dialog open.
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
