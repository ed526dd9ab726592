/*
 * Builds the update prompt in one of two forms: a tappable image when the version data carries an
 * image URL, or a text card with version name and release notes. Callers fill Builder through
 * chained setters and then call build. build inflates the layout, picks the form, wires the update
 * and close clicks, and returns the dialog without showing it. The update tap is forwarded to a
 * DialogInterface listener as the positive button, while the close tap runs the close listener and
 * then dismisses. In both forms the close icon appears only when the dialog is cancelable.
 */
package com.app.core.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.bb.aa.util.ConfigUtils;
import com.app.lib.helper.FrescoImageLoader;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.VersionData;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

/**
 * All setup happens in Builder.build, so the constructors only pass the context and theme through
 * to Dialog.
 */
public class UpdateDialog extends Dialog {


    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called when the close icon is tapped; build dismisses the dialog right after this returns.
     */
    public interface CloseListener {
        void onClick();
    }

    /**
     * Collects the settings for one dialog; context is the only value build requires, and every
     * setter returns the same builder for chaining.
     */
    public static class Builder {
        public Context context;
        public UpdateDialog.CloseListener closeListener;
        public String title;
        public String content;
        public long versionCode;
        public VersionData versionData;
        public String versionName;
        /**
         * Defaults to true, so unless setCancelable is called the close icon is shown and the back
         * key can dismiss the dialog.
         */
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Receives the dialog and BUTTON_POSITIVE when the image or update button is tapped; when
         * null, those views get no click handler at all.
         */
        public DialogInterface.OnClickListener updateListener;
        public DialogInterface.OnClickListener cancelListener;

        public UpdateDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpdateDialog.Builder setCloseListener(UpdateDialog.CloseListener listener) {
            this.closeListener = listener;
            return this;
        }


        public UpdateDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public UpdateDialog.Builder setVersionData(VersionData versionData) {
            this.versionData = versionData;
            return this;
        }

        public UpdateDialog.Builder setUpdateListener(DialogInterface.OnClickListener listener) {
            this.updateListener = listener;
            return this;
        }

        public UpdateDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UpdateDialog.Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public UpdateDialog.Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Returns null when context is null; otherwise it returns a new dialog that the caller
         * must show.
         */
        public UpdateDialog build() {
            if (null == context) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UpdateDialog dialog = new UpdateDialog(context, R.style.custom_dialog_style);
            View layout = inflater.inflate(R.layout.dialog_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            PercentRelativeLayout re = layout.findViewById(R.id.contentRe);
            RelativeLayout imgRe = layout.findViewById(R.id.imgRe);

            // The image form is chosen only when version data is present and its image URL is
            // non-empty; a null versionData always falls to the text form.
            if (null != versionData && !NetInfoUtils.isEmptyOrNull(versionData.getImage())) {
                re.setVisibility(View.GONE);
                imgRe.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.ivClose1).setVisibility(cancelable ? View.VISIBLE : View.GONE);
                SimpleDraweeView img = layout.findViewById(R.id.img);
                if (updateListener != null) {
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFastClick drops rapid repeat taps, so a double tap does not fire
                            // the update twice.
                            if (ClickUtils.isFastClick()) return;
                            updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (closeListener != null) {
                    layout.findViewById(R.id.ivClose1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick()) return;
                            closeListener.onClick();
                            // Dismissal runs after the listener, so the listener still sees the
                            // dialog showing.
                            dialog.dismiss();
                        }
                    });
                }

                // A scale of 0 is read as unset and becomes half the screen; for example, a 1080
                // px screen gives 540 px width, and an image scale of 1.5 then gives 810 px
                // height, while 0 makes the image square.
                double screenSizeScale = versionData.getImageScreenScale() == 0 ? 0.5 : versionData.getImageScreenScale();
                int imgWidth = (int) (ConfigUtils.getScreenWidth() * screenSizeScale);
                int imgHeight = (int) ((imgWidth * (versionData.getImageScale() == 0 ? 1 : versionData.getImageScale())));
                // The image URL is resized to the computed width, so the fetched bitmap matches
                // the view's size.
                FrescoImageLoader.loadImage(NetInfoUtils.resizeImageUrl(versionData.getImage(), imgWidth), img);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
                img.setLayoutParams(layoutParams);
            } else {
                // The text form has its own close icon, separate from the one in the image form.
                layout.findViewById(R.id.ivClose).setVisibility(cancelable ? View.VISIBLE : View.GONE);
                if (updateListener != null) {
                    layout.findViewById(R.id.doUpdate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick()) return;
                            updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (closeListener != null) {
                    layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick()) return;
                            closeListener.onClick();
                            dialog.dismiss();
                        }
                    });
                }
                re.setVisibility(View.VISIBLE);
                imgRe.setVisibility(View.GONE);
                TextView versionTv = (TextView) layout.findViewById(R.id.versionTv);
                // A null or empty version name or content leaves the layout's default text in
                // place.
                if (!NetInfoUtils.isEmptyOrNull(versionName)) {
                    versionTv.setText(versionName);
                }
                if (!NetInfoUtils.isEmptyOrNull(content)) {
                    TextView contentTv = (TextView) layout.findViewById(R.id.contentTv);
                    contentTv.setText(content);
                }
                QMUIWrapContentScrollView scrollView = layout.findViewById(R.id.scroll);
                // Caps the release-notes area at 60% of the screen height, for example 1200 px on
                // a 2000 px screen, so long notes scroll instead of stretching the dialog.
                scrollView.setMaxHeight((int) (ConfigUtils.getScreenHeight() * 0.6));
            }
            dialog.setContentView(layout);
            // This sets the back-key behaviour from the builder flag; touches outside the dialog
            // are left to the caller.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

}
