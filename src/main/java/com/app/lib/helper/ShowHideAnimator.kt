/*
 * Slides a view sideways and dims it to hide it, and reverses both to show it. Each view has one
 * ShowHideAnimator, kept in the view's tag. A request made while an animation runs is not dropped:
 * the latest one waits in pendingState and is applied when the running animation ends.
 */
package com.app.lib.helper

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.dorvezo.`in`.R

class ShowHideAnimator(private val targetView: View) {

	companion object {
		const val STATE_HIDE = 0
		const val STATE_SHOW = 1

		const val MODE_HIDE = STATE_HIDE
		const val MODE_SHOW = STATE_SHOW

		/**
		 * 显示元素
		 *
		 * @param targetView 目标视图
		 */
		fun show(targetView: View) {
			// The companion reuses the instance in the view's tag; otherwise the constructor makes
			// one and stores it there, so all later calls share its state.
			val animator = targetView.getTag(R.id.show_play_anim) as? ShowHideAnimator ?: ShowHideAnimator(targetView)
			animator.show()
		}

		/**
		 * 根据布局宽度更新平移距离
		 *
		 * @param targetView 目标视图
		 */
		fun prepareTranslation(targetView: View) {
			// This uses the layout-params width, so a width of 200 px gives a 120 px slide. The
			// animators share these holder objects, so the new distance applies from their next
			// start.
			val animator = targetView.getTag(R.id.show_play_anim) as? ShowHideAnimator ?: ShowHideAnimator(targetView)

			// 根据目标视图的宽度计算平移距离
			val translationDistance = (targetView.layoutParams.width * 0.6).toFloat()
			// 更新属性动画的平移值
			animator.translateOutHolder.setFloatValues(0f, translationDistance)
			animator.translateInHolder.setFloatValues(translationDistance, 0f)
		}

		/**
		 * 隐藏元素
		 *
		 * @param targetView 目标视图
		 */
		fun hide(targetView: View) {
			val animator = targetView.getTag(R.id.show_play_anim) as? ShowHideAnimator ?: ShowHideAnimator(targetView)
			animator.hide()
		}
	}

	// 平移距离
	private var translationDistance = DensityUtils.dpToPx(40f)
	// 标记动画是否在进行中
	private var idleFlag = 1
	// 当前状态
	private var currentState = 1
	// 待处理状态
	private var pendingState = -1

	// 监听目标视图的全局布局，以根据目标视图的宽度调整平移距离
	init {
		// The listener runs once after the next layout and then removes itself: a width of 300 px
		// gives 180.
		targetView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// 根据目标视图的宽度计算平移距离
				val translationDistance = (targetView.width * 0.6f).toInt()
				this@ShowHideAnimator.translationDistance = translationDistance
				// 移除全局监听
				targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
			}
		})
		targetView.setTag(R.id.show_play_anim, this)
	}

	// 隐藏时的平移动画持有者
	private val translateOutHolder: PropertyValuesHolder =
		PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, translationDistance.toFloat())

	// 显示时的平移动画持有者
	private val translateInHolder: PropertyValuesHolder =
		PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationDistance.toFloat(), 0F)

	// 隐藏动画
	private val hideAnimator: ObjectAnimator by lazy {
		// Hidden means shifted and at 40% opacity, not invisible; hiding takes 400 ms and showing
		// 800 ms.
		val alphaOut = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f)
		ObjectAnimator.ofPropertyValuesHolder(targetView, translateOutHolder, alphaOut).apply {
			duration = 400
			interpolator = DecelerateInterpolator()
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animator: Animator) {}

				override fun onAnimationEnd(animator: Animator) {
					applyPendingState()
				}

				override fun onAnimationCancel(animator: Animator) {}

				override fun onAnimationRepeat(animator: Animator) {}
			})
		}
	}

	// 显示动画
	private val showAnimator: ObjectAnimator by lazy {
		val alphaIn = PropertyValuesHolder.ofFloat(View.ALPHA, 0.4f, 1f)
		ObjectAnimator.ofPropertyValuesHolder(targetView, translateInHolder, alphaIn).apply {
			duration = 800
			interpolator = DecelerateInterpolator()
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animator: Animator) {}

				override fun onAnimationEnd(animator: Animator) {
					applyPendingState()
				}

				override fun onAnimationCancel(animator: Animator) {}

				override fun onAnimationRepeat(animator: Animator) {}
			})
		}
	}

	// 应用待处理状态
	private fun applyPendingState() {
		idleFlag = 1
		// The queued state goes through show() or hide(), which ignore it if the view is already
		// in that state; the queue is then cleared, even when a new animation has just started.
		when (pendingState) {
			STATE_HIDE -> hide()
			STATE_SHOW -> show()
		}
		pendingState = -1
	}

	/**
	 * 显示视图
	 */
	fun show() {
		// If hide() is queued during a hide animation and show() follows, currentState is already
		// hide, so this branch is not taken and the show is queued instead, replacing the hide.
		if (currentState == STATE_SHOW) {
			pendingState = -1
			return
		}

		// 如果动画正在进行中，标记为待处理状态
		if (idleFlag != 1) {
			pendingState = STATE_SHOW
			return
		}

		// currentState takes the target state when the animation starts, so a hide() during this
		// animation is queued rather than ignored.
		currentState = STATE_SHOW
		idleFlag = 0

		// 启动显示动画
		showAnimator.start()
	}

	/**
	 * 隐藏视图
	 */
	fun hide() {
		if (currentState == STATE_HIDE) {
			pendingState = -1
			return
		}

		// 如果动画正在进行中，标记为待处理状态
		if (idleFlag != 1) {
			pendingState = STATE_HIDE
			return
		}

		currentState = STATE_HIDE
		idleFlag = 0

		// 启动隐藏动画
		hideAnimator.start()
	}
}
