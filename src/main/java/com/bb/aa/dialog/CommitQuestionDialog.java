/*
 * Shows a dimmed bottom sheet with three choices and turns each tap into a message code on the
 * caller's WeakHandler: 8001 for createVote, 8002 for createQuestion, 8003 for commitVideo. The
 * same listener then closes the window, so the caller reacts to the message rather than to the
 * dialog. The constructor builds and shows an inner AlertDialog; dismissDialog and getDialog both
 * refer to it.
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

import androidx.annotation.NonNull;

import com.app.lib.helper.WeakHandler;
import com.dorvezo.in.R;

/**
 * @description：选择创建投票、提问或提交视频的底部弹窗
 */
public class CommitQuestionDialog extends Dialog {

    public Context context;
    public AlertDialog dialog;

    /**
     * Static, so each construction overwrites it for every instance; it holds the display width in
     * pixels and becomes the window width.
     */
    public static int screenWidth; //屏幕宽

    public static int screenHeight;//屏幕高
    public WeakHandler handler;
    public CommitQuestionDialog(@NonNull Context context, WeakHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        dialog = new AlertDialog.Builder(context).create();
        // // 组装AlertDialog
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_commitquestion,null);
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_dialog_commitquestion);
        //设置弹窗动画
        dialog.getWindow().setWindowAnimations(R.style.popuStyle);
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
        // A dim amount of 0.4 together with FLAG_DIM_BEHIND darkens the screen behind the sheet.
        lp.dimAmount = 0.4f;
        lp.width = screenWidth;
        dialog.getWindow().setAttributes(lp);
        //背景变暗
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置底部弹出
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置点击是否消失
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches do not close this sheet, but the back key still cancels it.
        dialog.setCancelable(true);

        // One listener shared by the three rows; it branches on the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v.getId()==R.id.createVote){
                    handler.sendEmptyMessage(8001);
                }
                else if(v.getId()==R.id.createQuestion) {
                    handler.sendEmptyMessage(8002);
                }else if(v.getId()==R.id.commitVideo){
                    handler.sendEmptyMessage(8003);
                }
                // Closes after sending, so every row tap both sends its code and hides the sheet.
                CommitQuestionDialog.this.getDialog().dismiss();


            }
        };

        LinearLayout createVote = dialog.findViewById(R.id.createVote);
        createVote.setOnClickListener(onClickListener);

        LinearLayout createQuestion = dialog.findViewById(R.id.createQuestion);
        createQuestion.setOnClickListener(onClickListener);

        LinearLayout commitVideo = dialog.findViewById(R.id.commitVideo);
        commitVideo.setOnClickListener(onClickListener);

        // The close icon is found by a literal numeric resource id; it only closes the window and
        // sends no message.
        ImageView doCancel = dialog.findViewById(2131296675);
        doCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissDialog();
            }
        });


    }

    /**
     * 关闭对话框
     */
    public void dismissDialog(){
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the inner AlertDialog; the row listener dismisses it without a null check.
     */
    private AlertDialog getDialog(){
        return dialog;
    }

}
