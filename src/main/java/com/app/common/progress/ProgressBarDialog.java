package com.app.common.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvezo.in.R;

/**
 * 进度弹窗：边框圆角的进度条和一行进度文字，update 时刷新并按需显示。
 */
public class ProgressBarDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView textView;

    private ProgressBarDialog(Builder b) {
        super(b.context, R.style.custom_dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = b.context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (b.padding * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(b.bgColor);
        bg.setStroke((int) (b.strokeWidth * density), b.borderColor);
        bg.setCornerRadius(b.radius * density);
        root.setBackground(bg);

        progressBar = new ProgressBar(b.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(b.type != 1 && b.type != 0);
        progressBar.setProgressTintList(ColorStateList.valueOf(b.progressColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(b.subTextColor));
        int width = (int) (200 * density);
        root.addView(progressBar, new LinearLayout.LayoutParams(width, (int) (Math.max(2, b.strokeWidth) * density)));

        textView = new TextView(b.context);
        textView.setTextColor(b.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tp.topMargin = (int) (b.margin * density);
        root.addView(textView, tp);

        setContentView(root);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /** Sets the progress (0-100) and its text, and shows the dialog when show is set. */
    public void update(int progress, String text, boolean show) {
        progressBar.setProgress(progress);
        textView.setText(text);
        if (show && !isShowing()) {
            show();
        }
    }

    public static class Builder {
        private final Context context;
        private int type = 1;
        private int bgColor = Color.TRANSPARENT;
        private int borderColor = Color.GRAY;
        private int textColor = Color.WHITE;
        private float textSize = 12f;
        private int subTextColor = Color.LTGRAY;
        private int progressColor = Color.WHITE;
        private int strokeWidth = 2;
        private int padding = 8;
        private int radius = 0;
        private int margin = 8;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setTextSize(float size) {
            this.textSize = size;
            return this;
        }

        public Builder setSubTextColor(int color) {
            this.subTextColor = color;
            return this;
        }

        public Builder setProgressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public Builder setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public ProgressBarDialog build() {
            return new ProgressBarDialog(this);
        }
    }
}
