/*
 * Shows a centered, shadowed popup that reports a reward as either a cash amount or a coin count.
 * The companion's show builds and displays it, and onCreate then fills it in. onCreate may start
 * an endless rotation of a light image and may play a Lottie animation with a coin sound; each
 * only runs when its SDK check and the memory check pass. It also writes the reward and tip text
 * and wires dismissal. The rotation animator is kept in a field so that onDetachedFromWindow can
 * cancel it.
 */
package com.dorvezo.`in`.ui.tools.pop

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.dorvezo.`in`.R
import com.bb.aa.util.PriceFormatter
import com.app.lib.helper.SoundPlayer
import com.app.lib.helper.MemoryUtils
import com.app.lib.helper.FrescoImageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

@SuppressLint("ViewConstructor")
class GetCoinSuccessPop(
    val context: AppCompatActivity,
    private val profit: Int?,
    private val amount: Double?,
    private val introduce: String
) : BasePopupView(context) {
    /**
     * Set only when the rotation starts; it stays null otherwise, so the calls that use it are
     * null-safe.
     */
    private var anima: ObjectAnimator? = null

    companion object {
        /**
         * Returns true whenever it returns; nothing in it reports a failure through the result.
         */
        fun show(activity: AppCompatActivity, profit: Int?, amount: Double?, introduce: String): Boolean {
            XPopup.Builder(activity)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GetCoinSuccessPop(activity, profit, amount, introduce))
                .show()
            return true
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_get_coin_success
    }

    override fun onCreate() {
        super.onCreate()
        // The light makes one full turn every 8000 ms and repeats without end, with a linear
        // interpolator so the speed never eases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && MemoryUtils.hasEnoughMemory()) {
            findViewById<ImageView>(R.id.iv_light).setImageResource(R.mipmap.ic_light)
            anima = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_light), View.ROTATION, 0F, 360F)
                .apply {
                    duration = 8000
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
        }
        // A non-null, non-zero amount takes priority: 12.5 shows "+", the formatted amount, a
        // space and rs_text, while 0.0 falls through to the profit form.
        if (amount != null && amount != 0.0) {
            SpanUtils.with(findViewById<TextView>(R.id.tv_coins))
                    .append("+").setFontSize(17, true)
                    .append(PriceFormatter.formatAmount(amount))
                    .append(" ")
                    .append(resources.getString(R.string.rs_text)).setFontSize(17, true)
                    .create()
        } else {
            SpanUtils.with(findViewById<TextView>(R.id.tv_coins))
                    .append("+").setFontSize(17, true)
                    .append("$profit")
                    .append(" ")
                    .append(resources.getString(R.string.coins_u)).setFontSize(17, true)
                    .create()
        }

        val tvTips = findViewById<TextView>(R.id.tv_success_tip)
        tvTips.text = introduce
        // Tapping the content or the close icon both dismiss the popup.
        popupContentView.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Uses the same memory check as the rotation, but this gate starts at LOLLIPOP rather than
        // above KITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MemoryUtils.hasEnoughMemory()) {
            FrescoImageLoader.playLottieAnimation(context, findViewById<LottieAnimationView>(R.id.v_lottie), "answer_right.json", "images_right/", 0.7f)
            SoundPlayer.getInstance().playCoinSound()
        }

    }

    /**
     * Cancelling the animator stops the infinite rotation, and clearing the field drops the
     * reference before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        anima?.cancel()
        anima = null
        super.onDetachedFromWindow()
    }

    /**
     * Returning false leaves every touch unconsumed by this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
