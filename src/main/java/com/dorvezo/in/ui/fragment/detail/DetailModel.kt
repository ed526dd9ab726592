/*
 * Tracks a sliding-up panel and drives the home tabs and a YoutubeView from the panel's slide
 * offset. Callers should call registerObserver before bindUpdate, because bindUpdate reads
 * dimension sizes through the weakly held context and uses 0 when it is missing. Each panel state
 * change is rebroadcast as an EventBus string event. When the offset crosses zero, a single
 * ShowVideoCoverMsg is posted for that crossing. The back-press, expand and hide helpers act only
 * from one specific current state each, and ON_DESTROY detaches from the lifecycle and drops the
 * context.
 */
package com.dorvezo.`in`.ui.fragment.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ScreenUtils
import com.bb.aa.util.LogUtils
import org.greenrobot.eventbus.EventBus
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.ShowVideoCoverMsg
import com.dorvezo.`in`.widget.slidinguppanel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

class DetailModel : LifecycleObserver {

    /**
     * Mirrors the newState of the most recent onPanelStateChanged call; it starts as HIDDEN.
     */
    var state = SlidingUpPanelLayout.PanelState.HIDDEN

    private var refContext: WeakReference<Context>? = null

    private var lifecycle: Lifecycle? = null

    private var detailContent: YoutubeView? = null

    private var slideLayout: SlidingUpPanelLayout? = null

    /**
     * True while the last ShowVideoCoverMsg posted carried true, so repeated slide callbacks on
     * one side of offset 0 post nothing more.
     */
    private var postVideoCoverState = false

    /**
     * The bound view gets an EmptyCallback, so its player events are ignored.
     */
    fun bindDetailContent(detail: YoutubeView?) {
        detailContent = detail
        detailContent?.setCallback(EmptyCallback())
    }

    fun bindUpdate(slidingUpPanelLayout: SlidingUpPanelLayout,
                   homeTabs: View, homePlayControl: View?) {
        slideLayout = slidingUpPanelLayout
        // 设置折叠和返回的逻辑逻辑
        val homeTabsHeight = homeTabs.layoutParams.height
        // Both sizes fall back to 0 when no context was registered or it has been cleared.
        val panelMinHeight = refContext?.get()?.resources?.getDimensionPixelSize(R.dimen.home_umano_panel_height)
                ?: 0
        val homeTabsMinHeight = refContext?.get()?.resources?.getDimensionPixelSize(R.dimen.home_tab_height)
                ?: 0
        // ScreenUtils.getScreenHeight() minus the collapsed panel height, measured once when this method runs.
        val panelHeightLess = ScreenUtils.getScreenHeight() - panelMinHeight
        val panelTabVar = panelMinHeight - homeTabsMinHeight
        slidingUpPanelLayout.addPanelSlideListener(object :
                SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(panel: View,
                                             previousState: SlidingUpPanelLayout.PanelState,
                                             newState: SlidingUpPanelLayout.PanelState) {
                LogUtils.d("onPanelStateChanged $newState")

                state = newState
                // COLLAPSED, HIDDEN and EXPANDED map straight to events; DRAGGING posts only when
                // it starts from EXPANDED or COLLAPSED.
                when (newState) {
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> EventBus.getDefault()
                            .post("HOME_SLIDE_VIEW_STATE_COLLAPSED")

                    SlidingUpPanelLayout.PanelState.HIDDEN -> EventBus.getDefault()
                            .post("HOME_SLIDE_VIEW_STATE_HIDDEN")

                    SlidingUpPanelLayout.PanelState.DRAGGING -> {
                        when (previousState) {
                            SlidingUpPanelLayout.PanelState.EXPANDED -> {
                                EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP")
                            }
                            SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                                EventBus.getDefault()
                                        .post("HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_BOTTOM")
                            }
                            else -> {
                            }
                        }
                    }

                    SlidingUpPanelLayout.PanelState.EXPANDED -> EventBus.getDefault()
                            .post("HOME_SLIDE_VIEW_STATE_EXPANDED")

                    else -> {
                    }
                }
            }

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                LogUtils.d("onPanelSlide, offset $slideOffset")
                // Tabs move down by their own height times the offset, e.g. height 150 at offset
                // 0.4 gives 60px; negative offsets pin them at 0.
                if (slideOffset >= 0) {
                    homeTabs.translationY = homeTabsHeight * slideOffset
                } else {
                    homeTabs.translationY = 0F
                }
                if (slideOffset >= 0) {
                    if (postVideoCoverState) {
                        postVideoCoverState = false
                        EventBus.getDefault().post(ShowVideoCoverMsg(false))
                    }
                    detailContent?.alpha = 1F
                    // Video height shrinks as the panel opens, e.g. screen 1920 and panel 160 give
                    // 1760, so offset 0.25 gives 1320.
                    detailContent?.updateVideoView((panelHeightLess * (1 - slideOffset)).toInt())
                } else {
                    if (!postVideoCoverState) {
                        postVideoCoverState = true
                        EventBus.getDefault().post(ShowVideoCoverMsg(true))
                    }
                    // Below the collapsed point the view fades linearly, e.g. panelHeightLess
                    // 1760, panelTabVar 100, offset -0.05 gives 1 - 88/150 ≈ 0.41.
                    detailContent?.alpha = 1 - ((-panelHeightLess) * slideOffset) / (1.5f * panelTabVar)
                }
            }
        })

        // Tapping the faded area collapses the panel.
        slidingUpPanelLayout.setFadeOnClickListener(CollapseClickListener(slidingUpPanelLayout))

        // Each bind leaves the panel hidden.
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    fun unBindDetailContent(view: View?) {
        // The view is cleared only when it matches the bound one, so unbinding a stale view keeps
        // a newer binding.
        if (detailContent == view) {
            detailContent = null
        }
    }

    /**
     * Returns true when the press was used to collapse an expanded panel; after ON_DESTROY
     * lifecycle is null, so it always returns false.
     */
    fun doBackPressed(): Boolean {
        if (lifecycle != null &&
                slideLayout?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }
        return false
    }

    fun layoutState(): SlidingUpPanelLayout.PanelState? {
        return slideLayout?.panelState
    }

    /**
     * Only a collapsed panel is expanded; every other state is left unchanged.
     */
    fun expandSlidingLayout() {
        if (slideLayout?.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }
    }

    /**
     * Only a collapsed panel is hidden, so an expanded or dragging panel stays visible.
     */
    fun hideSlidingLayout() {
        if (slideLayout?.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestory() {
        lifecycle?.removeObserver(this)
        lifecycle = null

        refContext?.clear()
        refContext = null
    }

    @SuppressLint("UnChecked")
    private fun lifeContext(): Context? {
        return refContext?.get()
    }

    /**
     * The context is held weakly so this model does not keep it alive after it is gone.
     */
    fun registerObserver(lifecycle: Lifecycle, context: Context) {
        lifecycle.addObserver(this)
        this.lifecycle = lifecycle
        refContext = WeakReference<Context>(context)
    }
}
