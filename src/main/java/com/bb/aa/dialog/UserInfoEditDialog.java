/*
 * Extends Dialog, but the UI is a separate AlertDialog that the constructor builds, shows at the
 * bottom of the screen at full width, and fills with the title, the character limit and an edit
 * field. Confirm sends the trimmed text to the given WeakHandler as a message with what 8001;
 * blank input is rejected with a toast. Confirm does not close the dialog; cancel, outside taps,
 * back and closeDialog do. The keyboard is raised 100 ms later through the same handler.
 */
package com.bb.aa.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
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
 * 用户信息编辑弹窗
 * 
 */
public class UserInfoEditDialog extends Dialog {
    public AlertDialog dialog;
    public Context context;
    public WeakHandler callback;
    public  String text;
    public EditText editText;


    /**
     * Static, so every construction overwrites these values for all instances.
     */
    public static int screenWidth;
    public static int screenHeight;

    
    @SuppressLint("SetTextI18n")
    public UserInfoEditDialog(@NonNull Context context, WeakHandler callback, String title, String text, int limitNum) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.text = text;

        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_userinfoedi, null);
        dialog.setView(view);
        // Shown before the window content is replaced and before any view lookup, so the lookups
        // below find the views in that content.
        dialog.show();
        
        dialog.getWindow().setContentView(R.layout.layout_dialog_userinfoedi);
        dialog.getWindow().setWindowAnimations(R.style.popuStyle);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The display width becomes the window width, so the sheet spans the screen; the height
        // stays at the window's default.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        lp.width = screenWidth;

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView titleTv = dialog.findViewById(R.id.titleTv);
        titleTv.setText(NetInfoUtils.nullToEmpty(title));

        TextView limitNumTv = dialog.findViewById(R.id.limitNumTv);
        // The count is joined directly to the suffix string, so a limit of 20 reads as "20"
        // followed by that string.
        limitNumTv.setText(limitNum+context.getResources().getString(R.string.limit_lg));

        editText = dialog.findViewById(R.id.edi);
        // The length filter caps input at limitNum characters, both when the user types and when
        // setText below supplies existing text.
        editText.setFilters(new InputFilter[]{NetInfoUtils.createLengthFilter(limitNum)});
        editText.setText(NetInfoUtils.nullToEmpty(text));
        // Existing text is selected so that typing replaces it rather than adding to it.
        if (!NetInfoUtils.isEmptyOrNull(text)){
            Selection.selectAll(editText.getText());
            editText.requestFocus();
        }

        TextView doCancel = dialog.findViewById(R.id.doCancel);
        doCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        TextView sureTv = dialog.findViewById(R.id.doSure);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, which keeps duplicate 8001 messages from
                // reaching the handler.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // This local shadows the text field, which keeps the initial value passed to the
                // constructor.
                String text = UserInfoEditDialog.this.editText.getText().toString().trim();
                // Whitespace-only input trims down to empty and is cleared, refocused and rejected
                // with a toast.
                if (NetInfoUtils.isEmptyOrNull(text)){
                    UserInfoEditDialog.this.editText.setText("");
                    UserInfoEditDialog.this.editText.requestFocus();
                    ToastUtils2.showToast(context,R.string.setting_cannot_be_null);
                }else{
                    Message message = new Message();
                    message.obj = text;
                    // The handler must match what 8001, with the trimmed string in obj.
                    message.what = 8001;
                    callback.sendMessage(message);
                }
            }
        });

        // 延迟弹出键盘
        callback.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after the dialog is shown, posted through the caller's handler.
                KeyboardUtils.showKeyboard(editText,context);
            }
        },100);


    }

    /**
     * Dismisses only the inner AlertDialog; the Dialog that this class extends is never shown
     * here.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
