package com.bb.aa.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.dorvezo.in.R;

/**
 * 居中提示弹窗（加载中 / 下载提示）：透明背景，内容为给定布局。
 */
public class CenterTipDialog extends Dialog {

    public CenterTipDialog(Context context, @LayoutRes int layoutRes) {
        super(context, R.style.custom_dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutRes) {
            return setLayout(layoutRes);
        }

        public CenterTipDialog build() {
            return new CenterTipDialog(context, layoutRes);
        }

        public CenterTipDialog create() {
            return build();
        }
    }
}
