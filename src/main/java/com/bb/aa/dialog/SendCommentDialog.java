/*
 * Bottom-anchored comment input that reports through an ImageCallback: each text change goes to
 * onWarning, and a submitted comment goes to onError. Both the Enter/send key and the send button
 * call submitComment. It trims the text and shows a toast when the text is empty or the network is
 * down; otherwise it hands the text over and closes the window. The field passes input through
 * EmojiInputFilter and is prefilled with commentText; the cursor goes after the prefill once the
 * keyboard opens.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.filter.EmojiInputFilter;
import com.bb.aa.http.ApiClient;
import com.app.lib.helper.ImageCallback;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * @description： 发送评论对话框
 */
public class SendCommentDialog extends Dialog {
    public Context context;
    /**
     * The window that is actually displayed; all view lookups below search this AlertDialog.
     */
    public AlertDialog dialog;

    public String commentText;

    /**
     * Static, so each construction overwrites it for every instance; it holds the display width in
     * pixels and becomes the window width.
     */
    public static int screenWidth; //屏幕宽

    public static int screenHeight;//屏幕高

    public int[] currentImageCode = new int[1];
    public WeakHandler handler;
    public EditText inputEdit;

    /**
     * handler must be non-null, since postDelayed is called on it unconditionally.
     */
    public SendCommentDialog(@NonNull Context context, WeakHandler handler, String commentText,
                             int type,
                             DialogInterface.OnDismissListener onDismissListener, ImageCallback imageCallback) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.commentText = commentText;

        dialog =new AlertDialog.Builder(context).create();
        // // 组装AlertDialog
        View view = LayoutInflater.from(context).inflate(R.layout.layout_send_comment_new,null);
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_send_comment_new);
        //设置弹窗动画
        dialog.getWindow().setWindowAnimations(R.style.popuStyle);

        // The caller's listener runs on every close, whether by submit, outside touch or back key.
        dialog.setOnDismissListener(onDismissListener);

        //获得窗体实例
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //获取屏幕的宽高
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        //设置透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置背景蒙层
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of zero leaves the content behind the sheet undarkened.
        lp.dimAmount = 0f;
        lp.width = screenWidth;
        dialog.getWindow().setAttributes(lp);
        //设置底部弹出
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置点击是否消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

         inputEdit = dialog.findViewById(R.id.edi);
         // setFilters replaces any filters from the layout with this single filter.
         inputEdit.setFilters(new InputFilter[]{EmojiInputFilter.create()});

        //回车事件
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME send action or an Enter key event; anything else returns false
                // so default handling runs.
                if(actionId == EditorInfo.IME_ACTION_SEND ||
                        (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A send action without a KeyEvent returns false, so only key events can
                    // submit.
                    if(event==null){return false;}
                    // 这里handle完成事件
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        // Consumes ACTION_DOWN so that only the ACTION_UP of one Enter press
                        // submits.
                        return true;
                    }

                    // Enter presses inside the fast-click window are consumed without submitting.
                    if (ClickUtils.isFastClick()) return true;
                    boolean result = submitComment(context, imageCallback);

                    return true;
                }
                return false;
            }
        });

        //输入监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = inputEdit.getText().toString();
                // onWarning receives the untrimmed text, or "" when the field is empty.
                if(!NetInfoUtils.isEmptyOrNull(s1)){
                    if(imageCallback!=null){
                        imageCallback.onWarning(s1);
                    }
                }else{
                    if(imageCallback!=null){
                        imageCallback.onWarning("");
                    }
                }

            }
        });


        QMUIRoundButton doSend = dialog.findViewById(R.id.doSend);
        doSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated fast taps on send are ignored.
                if(ClickUtils.isFastClick()) return;

                boolean b = submitComment(context,imageCallback);
                if(b) {

                }
            }
        });


        // Prefilling fires the watcher, so onWarning receives the initial text during
        // construction.
        inputEdit.setText(NetInfoUtils.nullToEmpty(commentText));
        String initialText = NetInfoUtils.nullToEmpty(commentText);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputEdit,context);
                inputEdit.requestFocus();
                // Puts the cursor after the prefill, clamped to the field's length in case the
                // filter shortened it: a 12-character prefill kept as 10 characters gives position
                // 10.
                inputEdit.setSelection(Math.min(inputEdit.length(),initialText.length()));
            }
        },100);
    }




    /**
     * Returns true only for non-empty text with no network, leaving the dialog open; empty text
     * and a completed hand-off both return false.
     */
    private boolean submitComment(@NonNull Context context,  ImageCallback imageCallback) {
        String s = inputEdit.getText().toString().trim();
        if (TextUtils.equals(s, "")) {
            ToastUtils2.show(context, R.string.input_comments);

        } else {

            if (!ApiClient.INSTANCE.isNetworkConnected(context)) {
                ToastUtils2.show(context, R.string.net_error);
                // The window and its text stay as they are, so the user can retry.
                return true;
            }
            if(imageCallback!=null) {
                imageCallback.onError(s);
            }
            // The field is not cleared before closing, so its text is still there when the dismiss
            // listener runs.
            dismissDialog();
        }
        return false;
    }

    /**
     * 发送消息
     *
     * @param result  操作结果：true 成功，false 失败
     * @param message 消息
     */
    private void postResult(boolean result, String message) {
        // Sends 100001 for success or 100002 for failure, with the text in obj; nothing is sent
        // when handler is null.
        if (null != this.handler) {
            Message msg = new Message();
            msg.obj = message;
            if (result) {
                msg.what = 100001;
            } else {
                msg.what = 100002;
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }


}
