/*
 * A full-screen popup that shows a short result toast. Depending on flag it shows or hides the
 * message text, the icon and the double-coin block, may re-centre the toast, and plays a Lottie
 * animation. The static show builds the popup through XPopup with outside touches and the back key
 * disabled, so apart from an explicit dismiss call it closes through the timer that onShow starts.
 * The coin sound plays on every creation, whatever the flag.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.app.lib.helper.FrescoImageLoader;
import com.app.lib.helper.SoundPlayer;
import com.lxj.xpopup.XPopup;
import com.bb.aa.util.NetInfoUtils;
import com.dorvezo.in.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class BoxAniDialog extends FullScreenPopupView {
    public Context context;
    /**
     * Message text used by flags 1, 2 and 5; the other flags leave the layout's own texts in
     * place.
     */
    public String res;
    public int flag;    // selects which texts, layout and animation are shown


    public TextView textView, textView2;
    public ImageView icon;

    public BoxAniDialog(@NonNull Context context, String res, int flag) {
        super(context);
        this.context = context;
        this.res = res;
        this.flag = flag;

    }

    public static BoxAniDialog show(Context context, String res, int flag) {
        BoxAniDialog boxAniDialog = new BoxAniDialog(context, res, flag);
        // Flags 4 and 5 scale in from the centre, matching the centred toast those cases set up in
        // onCreate; other flags scroll in from the bottom, and no shadow background is drawn.
        new XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false).dismissOnBackPressed(false).setPopupCallback(new XPopupCallback(){
            @Override
            public void onShow() {

            }

            @Override
            public void beforeShow() {

            }

            @Override
            public void onCreated() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        })
                .popupAnimation((flag== 4 || flag==5)? PopupAnimation.ScaleAlphaFromCenter:PopupAnimation.ScrollAlphaFromBottom).asCustom(boxAniDialog).show();
        // The returned instance can be dismissed before the timer fires.
        return boxAniDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getImplLayoutId() {
        // This layout must contain textView, textView2, icon and resultAniView, which onCreate
        // looks up for every flag, plus doubleCoin and layout_toast for flags 3 to 5.
        return R.layout.layout_toast_receivedcoins;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        textView = (TextView) findViewById(R.id.textView);
        icon = (ImageView) findViewById(R.id.icon);
        textView2 = (TextView) findViewById(R.id.textView2);

        LottieAnimationView resultAniView = findViewById(R.id.resultAniView);

        // Flag 1 shows the message with the icon and the answer_right animation. Flag 2 shows it
        // in the second text view without the icon, with the answer_wrong animation. Flag 3 hides
        // the double-coin block. Flag 4 also re-centres the toast. Flag 5 re-centres it and shows
        // the text and icon. Any other flag changes no views and starts no animation.
        switch (flag) {
            case 1:
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);
                textView.setText(NetInfoUtils.nullToEmpty(res));
                icon.setVisibility(View.VISIBLE);
                FrescoImageLoader.playLottieAnimation(context, resultAniView, "answer_right.json", "images_right/", 1);

                break;

            case 2:
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(NetInfoUtils.nullToEmpty(res));
                icon.setVisibility(View.GONE);
                FrescoImageLoader.playLottieAnimation(context, resultAniView, "answer_wrong.json", "images_wrong/", 1);
                break;

            case 3:
                View relativeLayout = findViewById(R.id.doubleCoin);
                relativeLayout.setVisibility(View.GONE);
                FrescoImageLoader.playLottieAnimation(context, resultAniView, "answer_right.json", "images_right/", 1);
                break;
            case 4:
                LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.layout_toast);
                // The cast requires layout_toast's parent to be a FrameLayout; CENTER gravity with
                // a zero bottom margin moves the toast to the middle of that parent.
                FrameLayout.LayoutParams layoutParamsMessage1 = (FrameLayout.LayoutParams) linearLayout2.getLayoutParams();
                layoutParamsMessage1.gravity = Gravity.CENTER;
                layoutParamsMessage1.bottomMargin = 0;
                linearLayout2.setLayoutParams(layoutParamsMessage1);
                // Same doubleCoin view as in case 3, here cast to RelativeLayout, so the layout
                // must keep it of that type.
                RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.doubleCoin);
                relativeLayout2.setVisibility(View.GONE);

                FrescoImageLoader.playLottieAnimation(context, resultAniView, "answer_right.json", "images_right/", 1);

                break;

            case 5:
                LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.layout_toast);
                FrameLayout.LayoutParams layoutParamsMessage2 = (FrameLayout.LayoutParams) linearLayout3.getLayoutParams();
                layoutParamsMessage2.gravity = Gravity.CENTER;
                layoutParamsMessage2.bottomMargin = 0;
                linearLayout3.setLayoutParams(layoutParamsMessage2);
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);

                textView.setText(NetInfoUtils.nullToEmpty(res));
                icon.setVisibility(View.VISIBLE);
                FrescoImageLoader.playLottieAnimation(context, resultAniView, "answer_right.json", "images_right/", 1);

                break;
        }

        SoundPlayer.getInstance().playCoinSound();

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The dismiss is posted through this view and runs on the main thread two seconds after
        // onShow.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
