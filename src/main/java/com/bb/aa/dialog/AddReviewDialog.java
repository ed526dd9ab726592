/*
 * Builds and immediately shows a bottom-anchored comment window, and reports what is typed through
 * the caller's InteractListener. The constructor creates an AlertDialog with the comment layout,
 * sizes it to the display width, and wires the text field and the commit and cancel buttons. Every
 * text change goes to onShare. A trimmed, non-empty comment goes to onSelect once the network
 * check passes. The Enter/send path also clears the field and closes the window; the commit button
 * leaves both as they are. dismissDialog closes the inner AlertDialog.
 */
package com.bb.aa.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bb.aa.http.ApiClient;
import com.app.lib.helper.InteractListener;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.KeyboardUtils;
import com.bb.aa.util.NetInfoUtils;
import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.R;

/**
 * @description： 添加评论的弹窗
 */
public class AddReviewDialog extends Dialog {
    public Context context;
    /**
     * The window that is actually displayed; every findViewById below searches this AlertDialog,
     * not the outer Dialog.
     */
    public AlertDialog dialog;

    public String reviewText;

    /**
     * Static, so each construction overwrites it for every instance; it holds the display width in
     * pixels and becomes the window width.
     */
    public static int screenWidth; //屏幕宽

    public static int screenHeight;//屏幕高

    public int[] currentImageCode = new int[1];
    /**
     * Must be non-null, because the constructor calls postDelayed on it unconditionally.
     */
    public WeakHandler handler;
    public EditText inputEdit;

    /**
     * type picks the header: 1 hides the reply row; 2 and 3 show the reply label with
     * replyUserName; 4 shows the reply_info label without a name. Any other value keeps the layout
     * defaults. reviewText prefills the field.
     */
    public AddReviewDialog(@NonNull Context context, WeakHandler handler, String reviewText,
                           int type,
                          String replyUserName, DialogInterface.OnDismissListener onDismissListener, InteractListener interactListener) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.reviewText = reviewText;

        dialog =new AlertDialog.Builder(context).create();
        // // 组装AlertDialog
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_detailaddreviewedi,null);
        // The window is shown before its content, attributes and listeners are set, so the lookups
        // below run against the created window content.
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_dialog_detailaddreviewedi);
        //设置弹窗动画
        dialog.getWindow().setWindowAnimations(R.style.popuStyle);

        // The caller's listener runs on every close: cancel button, Enter submit, outside touch or
        // back key.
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

//回车事件
        inputEdit = dialog.findViewById(R.id.addReviewEdi);
        // Submits on the keyboard's Enter/send action; returning true consumes the event.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches either the IME send action or an Enter key event; anything else returns
                // false so default handling runs.
                if(actionId == EditorInfo.IME_ACTION_SEND ||
                        (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A send action that arrives without a KeyEvent returns false here, so only
                    // key events reach the submit logic.
                    if(event==null){return false;}
                    // 这里handle完成事件
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        // Consumes ACTION_DOWN so that only the ACTION_UP of one Enter press
                        // submits, giving one submission per press.
                        return true;
                    }

                    // Trimmed, so whitespace-only input such as "   " becomes "" and gets the
                    // toast.
                    String s = inputEdit.getText().toString().trim();
                    if (TextUtils.equals(s, "")) {
                        ToastUtils2.show(context, R.string.input_comments);

                    } else {

                        // With no network the dialog and its text stay as they are.
                        if (!ApiClient.INSTANCE.isNetworkConnected(context)) {
                            ToastUtils2.show(context, R.string.net_error);
                            return true;
                        }
                        if (interactListener != null) {
                            interactListener.onSelect(s);
                        }
                        // Clearing fires the text watcher, so onShare receives "" before the
                        // window closes.
                        inputEdit.setText("");
                        AddReviewDialog.this.dismissDialog();
                    }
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
                // Reports the untrimmed text on every change, including the setText calls made by
                // this class.
                String s1 = inputEdit.getText().toString();
                if(interactListener!=null){
                    interactListener.onShare(s1);
                }

            }
        });
        TextView doCommitAddReview = dialog.findViewById(R.id.doCommitAddReview);
        TextView replyInfoTv = dialog.findViewById(R.id.replyInfoTv);
        TextView replyUserNameTv = dialog.findViewById(R.id.replyUserName);

        LinearLayout replyUserLin = dialog.findViewById(R.id.replyUserLin);


        //根据回复模式设置界面
        if(type==1){
            //直接添加评论
            replyUserLin.setVisibility(View.GONE);
            // Type 1 is a plain comment: the reply row is hidden.
            doCommitAddReview.setText(context.getResources().getString(R.string.add_review));
        }
        else if(type==2){
            // Types 2 and 3 configure the header identically; a null name is shown as empty.
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
            replyUserNameTv.setText(NetInfoUtils.nullToEmpty(replyUserName));
        }
        else if(type==3){
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
            replyUserNameTv.setText(NetInfoUtils.nullToEmpty(replyUserName));
        }else if(type==4){
            // Type 4 shows the reply_info label but leaves the name view untouched.
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply_info));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
        }
        TextView doCancelAddReview = dialog.findViewById(R.id.doCancelAddReview);
        // Cancel only closes the window; onSelect is not called.
        doCancelAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddReviewDialog.this.dismissDialog();
            }
        });

        doCommitAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check runs before the fast-click throttle, so an empty tap always
                // shows the toast.
                String s = inputEdit.getText().toString().trim();
                if (TextUtils.equals(s, "")) {
                    ToastUtils2.show(context, R.string.input_comments);
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                if (!ApiClient.INSTANCE.isNetworkConnected(context)) {
                    ToastUtils2.show(context, R.string.net_error);
                    return;
                }
                // Unlike the Enter path, the field is not cleared and the window stays open after
                // onSelect.
                if (interactListener != null) {
                    interactListener.onSelect(s);
                }

            }
        });


        // Prefilling fires the watcher, so onShare receives the initial text during construction.
        inputEdit.setText(NetInfoUtils.nullToEmpty(reviewText));
        if(!NetInfoUtils.isEmptyOrNull(reviewText)){
            // Selects a non-empty prefill entirely, so the first keystroke replaces it.
            Selection.selectAll(inputEdit.getText());
        }

        // Runs 100 ms after construction, when the window is already shown, to open the keyboard
        // and focus the field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputEdit,context);
                inputEdit.requestFocus();

            }
        },100);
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
