package com.dorvezo.`in`.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.ads.dsp.MultiPriceAdManager
import com.app.lib.helper.AppConstants
import com.app.lib.helper.ClipboardMonitor
import com.app.lib.helper.UserPrefs
import com.bb.aa.dialog.ShareDialog2
import com.bb.aa.util.AppConfig
import com.bb.aa.util.Navigator
import com.bb.aa.util.TypeMarker
import com.dorvezo.`in`.R
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.dorvezo.`in`.model.AccountStatusResponse
import com.dorvezo.`in`.model.PushMsg
import com.dorvezo.`in`.ui.tools.pop.GuideKYCInfoPop
import com.dorvezo.`in`.model.SchemeType
import com.dorvezo.`in`.model.msg.MainReloadRewardAd
import com.dorvezo.`in`.model.msg.OpenDetailWhenMainactivityOnNewIntent
import com.dorvezo.`in`.model.msg.ShowHomeBanner
import com.dorvezo.`in`.model.msg.ShowTaskListPopMsg
import com.dorvezo.`in`.model.msg.TaskLoginWithdrawMsg
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.fragment.MainFragment
import com.dorvezo.`in`.ui.tools.dialog.NewTasklistPopDialog
import com.dorvezo.`in`.ui.tools.dialog.TasklistPopDialog
import com.dorvezo.`in`.ui.tools.timer.MainActivityTimerTask
import com.dorvezo.`in`.ui.tools.timer.VideoTimerTask
import com.dorvezo.`in`.ui.fragment.main.video.VideoListPlayData
import com.app.lib.helper.VodPlayerManager
import com.bb.aa.watchtimer.WatchTimerManager
import com.lxj.xpopup.XPopup
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen: hosts MainFragment (tabs, feed, detail panel), handing it the launch extras
 * ("data" push or "page" scheme) as arguments.
 */
@TypeMarker
class MainActivity : BaseActivity() {

    /** Tag of the floating share tip shown on the non-video tabs. */
    @JvmField
    var shareDragTip = "MAIN_SHARE_DRAG_TIP"

    /** The share tip has not been shown yet; MainFragment shows it on the first tab switch. */
    @JvmField
    var prepareShowShareTip = true

    @JvmField
    var newUserWithdrawGuideInShow = false

    @JvmField
    var hasShowShareDragTip = false

    var mainFragment: MainFragment? = null
    var timerTask: MainActivityTimerTask? = null

    override fun getContentView(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initViews() {
        mainActivity = this
        titleWrapperLin.visibility = View.GONE
        timerTask = MainActivityTimerTask(this)
        // The watch-time coins count on this screen's video timer.
        WatchTimerManager.attachTimerTask(VideoTimerTask(this))
        // The feed's detail panel plays in one list player, shown as the overlay view, fed by one source provider.
        val players = VodPlayerManager.getInstance()
        players.setPlayData(VideoListPlayData(lifecycle, this))
        players.setCurrentListPlayer(players.getListPlayer(this, true))
        players.setOverlayView(players.currentListPlayer)

        val fragment = MainFragment.newInstance()
        val arguments = intent.extras ?: Bundle()
        fragment.arguments = arguments
        val pushMsg = arguments.getSerializable("data") as? PushMsg
        if (pushMsg != null) {
            // Type "1" opens the pushed video once the detail panel is ready, "21" the task tab
            // (both in MainFragment); the rest (e.g. "30", a web page) go to the navigator.
            if (TextUtils.equals(pushMsg.type, "1")) {
                fragment.setShowDetail(true)
            } else if (!TextUtils.equals(pushMsg.type, "21")) {
                Navigator.handlePushMessage(this, pushMsg.type, pushMsg)
            }
        }
        when (arguments.getString("page")) {
            "shop" -> Navigator.handleScheme(this, SchemeType.TYPE_SHOP)
            "exchange" -> Navigator.handleScheme(this, SchemeType.TYPE_EXCHANGE)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_host, fragment)
            .commitAllowingStateLoss()
        mainFragment = fragment
    }

    override fun onResume() {
        super.onResume()
        ClipboardMonitor.handleClipboard(this)
        // NewMeFragment and TaskListFragment load their bottom banners on this message.
        handler.postDelayed({
            if (!isDestroy) {
                EventBus.getDefault().post(ShowHomeBanner())
            }
        }, 500)
        refreshAccountStatus()
    }

    /**
     * A logged-in member's account status: the KYC lock on withdrawing (GuideKYCInfoPop) and the
     * task tab's KYC hint follow it.
     */
    private fun refreshAccountStatus() {
        if (UserPrefs.getLoginType() != AppConstants.COUNTER_TWO) return
        ApiRequests.fetchAccountStatus(this, object : ApiClient.ParamsCallback<AccountStatusResponse> {
            override fun onSuccess(data: AccountStatusResponse?) {
                UserPrefs.accountStatus = data?.data
                GuideKYCInfoPop.refreshKycWithDrawLock()
                EventBus.getDefault().post("USER_ACCOUNT_STATUS_UPDATE")
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        val pushMsg = intent?.getSerializableExtra("data") as? PushMsg ?: return
        // As for a push that starts the screen: type 21 opens the task tab, type 1 the video,
        // another type goes to the navigator; the push is reported either way.
        if (TextUtils.equals(pushMsg.type, "21")) {
            EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
        } else if (TextUtils.equals(pushMsg.type, "1")) {
            val msg = OpenDetailWhenMainactivityOnNewIntent()
            msg.pushMsg = pushMsg
            EventBus.getDefault().post(msg)
        } else {
            Navigator.handlePushMessage(this, pushMsg.type, pushMsg)
        }
        pushReport(pushMsg)
    }

    override fun onBackPressed() {
        if (mainFragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        EasyFloat.hide(this, shareDragTip)
        if (mainActivity === this) {
            mainActivity = null
        }
        super.onDestroy()
    }

    /**
     * Shows the draggable share tip; a tap opens the app share sheet.
     */
    fun showShareDragTip() {
        hasShowShareDragTip = true
        EasyFloat.with(this)
            .setTag(shareDragTip)
            .setLayout(R.layout.layout_float_share_tip, OnInvokeView { view ->
                view.setOnClickListener {
                    ShareDialog2(this, 1, handler, AlertDialog.Builder(this).create())
                }
            })
            .setDragEnable(true)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: ShowTaskListPopMsg) {
        // The pop-up keeps the status bar above it and the bottom tabs below it uncovered.
        val popup = if (AppConfig.offlineMode) {
            NewTasklistPopDialog(this, AppConfig.loadState, 0)
        } else {
            TasklistPopDialog(this, AppConfig.loadState, 0)
        }
        XPopup.Builder(this).asCustom(popup).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: TaskLoginWithdrawMsg) {
        // A guest has an unfinished login-withdraw task: the task loaders show the sign-up gift,
        // and the floating share tip stays away while that guide is pending.
        newUserWithdrawGuideInShow = UserPrefs.getLoginType() != AppConstants.COUNTER_TWO
        if (newUserWithdrawGuideInShow) {
            EasyFloat.hide(this, shareDragTip)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MainReloadRewardAd) {
        if (!TextUtils.isEmpty(msg.type)) {
            MultiPriceAdManager.getInstance().loadAd(this, msg.type)
        }
    }

    companion object {
        /** The live home screen, or null when none is open. */
        @JvmField
        var mainActivity: MainActivity? = null

        /** Resume the list video when the home feed is shown again. */
        @JvmField
        var rePlay = false
    }
}
