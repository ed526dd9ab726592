/*
 * Shows the member page: a profile header, balance and coin counters, and rows that open settings,
 * withdrawal, an invite-code dialog or web pages. getInitData starts requestMemberInfo, whose
 * response is stored through UserUtils and then drawn by refreshHeadInfo and refreshNumbers.
 * refreshHeadInfo and the cached account in UserUtils.profitAccountInfo let the header and
 * counters be redrawn from local state without a new request. EventBus string messages reload
 * data, start or stop the avatar animation, and resume a withdrawal through the companion field
 * dealLogin after a login completes. A bottom banner ad is requested only when a ShowHomeBanner
 * event arrives.
 */
package com.dorvezo.`in`.ui.fragment.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ads.dsp.MultiPriceAdManager
import com.ads.dsp.AdManager as BannerAdHelper
import com.bb.aa.util.ConfigUtils as DensityUtils
import com.bb.aa.config.ConfigStore as PreferenceStore
import com.bb.aa.statusbar.StatusBarUtils
import com.bb.aa.toast.ToastUtils2 as ToastHelper
import com.bb.aa.dialog.RestrictedInviteCodeDialog as InputInviteCodeDialog
import com.app.lib.helper.FrescoImageLoader as ImageLoader
import com.app.lib.helper.AuditModeChecker as ReviewStatus
import com.app.lib.helper.UserPrefs as UserUtils
import com.ads.callback.ViewAdCallback as BannerAdListener
import com.bb.aa.http.ApiRequests as ApiService
import com.bb.aa.http.JsonUtils
import com.bb.aa.http.ApiClient as NetCallback
import com.bb.aa.util.AppConfig
import com.bb.aa.util.TypeMarker as BindEventBus
import com.app.lib.helper.WeakHandler as CallbackHandler
import com.bb.aa.util.AnalyticsHelper as EventTracker
import com.bb.aa.util.PriceFormatter as NumberFormatUtils
import com.bb.aa.util.Navigator as PageRouter
import com.bb.aa.util.ConfigUtils as ScreenUtils
import com.bb.aa.util.SharedPrefsUtil as SharedPrefsUtils
import com.bb.aa.util.NetInfoUtils as StringUtils
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.msg.ShowHomeBanner
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.MemberHomeResponse
import com.dorvezo.`in`.model.response.ProfitAccountInfo
import com.dorvezo.`in`.model.response.TasksItem
import com.dorvezo.`in`.ui.activity.WebviewActivity
import com.dorvezo.`in`.ui.activity.login.NewLoginActivity
import com.dorvezo.`in`.ui.activity.me.DownLoadActivity
import com.dorvezo.`in`.ui.activity.me.MeNormalActivity
import com.dorvezo.`in`.ui.activity.me.SettingActivity
import com.dorvezo.`in`.ui.activity.me.WithDrawActivity
import com.dorvezo.`in`.ui.fragment.MainFragment
import com.dorvezo.`in`.ui.fragment.base.BaseFragment
import com.dorvezo.`in`.ui.tools.pop.CoinsRulePop
import com.dorvezo.`in`.ui.tools.pop.ExchangeCoinPop
import com.dorvezo.`in`.ui.tools.pop.GuideKYCInfoPop
import com.dorvezo.`in`.widget.MySimpleDraweeView
import com.dorvezo.`in`.widget.NestedScrollView
import com.lzy.okgo.model.HttpParams
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.robinhood.ticker.TickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class NewMeFragment : BaseFragment() {
    /**
     * Kept so that the success callback in doCommitInviteCode can close the dialog; each call to
     * showInputInviteCodeDialog replaces it with a new instance.
     */
    private var inputInviteCodeDialog: InputInviteCodeDialog? = null
    /**
     * Set to true on the first showBannerAd call so that repeated ShowHomeBanner events do not
     * request another banner; only onError clears it, which lets a failed load be tried again.
     */
    private var bannerLock = false
    /**
     * Pixel size computed once per fragment instance and used both to resize the portrait URL and
     * as the thumbnail width and height, so the two always agree.
     */
    private var dp76 = ScreenUtils.dp(76)

    /**
     * Runs from onResume and from the LOGIN_SUCCESS and REFRESHDATA_WHEN_FINISH_TASK events, so
     * the member request repeats on each of those.
     */
    override fun getInitData() {
        requestMemberInfo()
        getCommonConfig()
    }

    /**
     * The download row and its dev marker are shown only when AppConfig.isDevMode is true; in any
     * other build both are GONE, so the ll_dd click listener cannot be reached.
     */
    override fun initViews() {
        initHeadView()
        if (AppConfig.isDevMode) {
            requireView().findViewById<View>(R.id.ddDev).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_dd).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.ddDev).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_dd).visibility = View.GONE
        }
    }

    /**
     * Wires every click listener once per view; most handlers also log a numbered event through
     * EventTracker. The earnings-tips row is filled here from config read at this moment, so later
     * config changes do not show until the view is built again.
     */
    private fun initHeadView() {
        // The spacer takes the status bar height so the header content starts below the system
        // bar.
        requireView().findViewById<View>(R.id.v_status_bar).layoutParams.height =
            StatusBarUtils.getStatusBarHeight()
        requireView().findViewById<QMUIRoundButton>(R.id.btn_login).setOnClickListener {
            PageRouter.launchActivity(
                activity,
                NewLoginActivity::class.java
            )
            EventTracker.logEventWithLambda(40001)
        }
        requireView().findViewById<View>(R.id.v_click_setting).setOnClickListener {
            PageRouter.launchActivity(
                activity,
                SettingActivity::class.java
            )
            EventTracker.logEventWithLambda(40016)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            goWithdraw()
            EventTracker.logEventWithLambda(40005)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_coins).setOnClickListener {
            CoinsRulePop.show(activity)
            EventTracker.logEventWithLambda(40035)
        }
        requireView().findViewById<QMUIRoundButton>(R.id.btn_copy_code).setOnClickListener {
            doCopyInviteCode()
            EventTracker.logEventWithLambda(40018)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            // The config key depends on ReviewStatus.isReviewPassed: when it returns true
            // DICT_FEEDBACK_URL is read, otherwise DICT_AUDIT_REVIEW_FEEDBACK_URL.
            val  commonConfigItem = UserUtils.findCommonConfigItem(
                context,
                if (ReviewStatus.isReviewPassed(
                        activity
                    )
                ) "DICT_FEEDBACK_URL" else "DICT_AUDIT_REVIEW_FEEDBACK_URL"
            )
            if (commonConfigItem != null && !StringUtils.isEmptyOrNull(
                    commonConfigItem.value
                )
            ) {
                // openTabUrl is tried first; only when it returns false is WebviewActivity opened
                // with the same URL. A missing item or empty value opens nothing, but the event
                // below is still logged.
                if (!PageRouter.openTabUrl(
                        context,
                        commonConfigItem.value
                    )
                ) {
                    val bundle = Bundle()
                    bundle.putString("url", commonConfigItem.value)
                    bundle.putString("title", resources.getString(R.string.feedback_and_help))
                    bundle.putBoolean("showTitleLin", false)
                    PageRouter.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
                }
            }
            EventTracker.logEventWithLambda(40032) {
                putString(
                    "scene",
                    "2"
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_invitation_code).setOnClickListener {
            EventTracker.logEventWithLambda(40014)
            showInputInviteCodeDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_me_login).setOnClickListener {
            PageRouter.launchActivity(activity, NewLoginActivity::class.java)
            EventTracker.logEventWithLambda(40031) {
                putString(
                    "type",
                    "4"
                )
            }
        }
        requireView().findViewById<TextView>(R.id.tv_me_invite).setOnClickListener {
            EventTracker.logEventWithLambda(40031) {
                putString(
                    "type",
                    "1"
                )
            }
            // The stored value is looked up first in PreferenceStore; if it is empty there, the
            // SharedPrefsUtils copy is read and written back into PreferenceStore so the next
            // click finds it in the first store.
            var inviteUrl = PreferenceStore.getInstance()
                .getString("INVITE_H5_URL", "")
            if (StringUtils.isEmptyOrNull(
                    inviteUrl
                )
            ) {
                inviteUrl = SharedPrefsUtils.get(
                    activity,
                    "INVITE_H5_URL",
                    ""
                ) as String?
                PreferenceStore.getInstance()
                    .putString("INVITE_H5_URL", inviteUrl)
            }
            if (!StringUtils.isEmptyOrNull(
                    inviteUrl
                )
            ) {
                // The stored value is parsed as JSON into a TasksItem, and its ruleUrl and name
                // drive the page. A null parse result opens nothing.
                val taskData = JsonUtils.parse(
                    inviteUrl,
                    TasksItem::class.java
                )
                if (taskData != null && !PageRouter.openTabUrl(context, taskData.ruleUrl)) {
                    val bundle = Bundle()
                    bundle.putString("url", taskData.ruleUrl)
                    bundle.putString("title", taskData.name)
                    bundle.putInt("from", 4)
                    PageRouter.startActivityWithExtras(
                        context,
                        WebviewActivity::class.java,
                        bundle
                    )
                }
            }
        }
        // Opens a fixed guide address, falling back to WebviewActivity with a forced title when
        // openTabUrl returns false.
        requireView().findViewById<TextView>(R.id.tv_me_watch).setOnClickListener {
            val url = "https://www.videoapp.example/app/guide/video.html"
            if (!PageRouter.openTabUrl(context, url)) {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("title", "Fast Withdrawal")
                bundle.putBoolean("forceTitle", true)
                PageRouter.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
            }
            EventTracker.logEventWithLambda(40031) {
                putString(
                    "type",
                    "2"
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_dd).setOnClickListener {
            startActivity(
                Intent(
                    activity, DownLoadActivity::class.java
                )
            )
            EventTracker.logEventWithLambda(40060)
        }
        // Same open-then-fallback pattern as the row above, with a different fixed address and
        // title.
        requireView().findViewById<TextView>(R.id.tv_me_withdraw).setOnClickListener {
            val url = "https://www.videoapp.example/app/guide_withdraw.html"
            if (!PageRouter.openTabUrl(context, url)) {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("title", "Share ClipStream")
                bundle.putBoolean("forceTitle", true)
                PageRouter.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
            }
            EventTracker.logEventWithLambda(40031) {
                putString(
                    "type",
                    "3"
                )
            }
        }
        // Unlike the feedback row, this row logs its event only when the DICT_MALL_H5_URL item and
        // its value both exist; otherwise the click does nothing.
        requireView().findViewById<TextView>(R.id.tv_shop).setOnClickListener {
            val  commonConfigItem = UserUtils.findCommonConfigItem(
                activity, "DICT_MALL_H5_URL"
            )
            if (commonConfigItem != null) {
                val shopUrl = commonConfigItem.value
                if (shopUrl != null) {
                    if (!PageRouter.openTabUrl(activity, shopUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", shopUrl)
                        bundle.putBoolean("showTitleLin", false)
                        PageRouter.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
                    }
                    EventTracker.logEventWithLambda(40031) {
                        putString(
                            "type",
                            "5"
                        )
                    }
                }
            }
        }
        // Only posts the string event; the switch to the task list is left to whichever subscriber
        // handles HOME_SHOW_TASK_LIST.
        requireView().findViewById<QMUIRoundButton>(R.id.btn_come_task).setOnClickListener {
            EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_setup).setOnClickListener {
            PageRouter.launchActivity(
                activity,
                SettingActivity::class.java
            )
            EventTracker.logEventWithLambda(40016)
        }

        //redeem
        requireView().findViewById<View>(R.id.v_click_btn_exchange).setOnClickListener {
            ExchangeCoinPop.show(
                activity, "2"
            )
        }

        //收益提示
        val rates = UserUtils.findCommonConfigItem(
            activity, "DICT_CASH_STRATEGY"
        )
        // With no DICT_CASH_STRATEGY item, both the row and its divider are hidden. Otherwise the
        // row text comes from the tips field and the link from href, each falling back to an empty
        // string.
        if (rates == null) {
            requireView().findViewById<LinearLayout>(R.id.ll_earning_tips).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.v_ll_earning_tips_div).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_earning_tips).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.v_ll_earning_tips_div).visibility =
                View.VISIBLE
            val tv = requireView().findViewById<QMUIRoundButton>(R.id.tv_earning_tips)
            tv.text = rates.getValue("tips") ?: ""
            val rateUrl = rates.getValue("href") ?: ""
            requireView().findViewById<LinearLayout>(R.id.ll_earning_tips)
                .setOnClickListener {
                    // An empty href is still handed to openTabUrl and, if that returns false, to
                    // WebviewActivity.
                    if (!PageRouter.openTabUrl(activity, rateUrl)) {
                        val bundle = Bundle()
                        bundle.putString("url", rateUrl)
                        bundle.putBoolean("showTitleLin", false)
                        PageRouter.launchActivityWithExtras(activity, WebviewActivity::class.java, bundle)
                    }
                    EventTracker.logEventWithLambda(40031) {
                        putString(
                            "type",
                            "6"
                        )
                    }
                }
        }
        // The tickers are reset to zero before refreshHeadInfo so no layout placeholder shows
        // until refreshNumbers supplies real values.
        val coinsNumTitleView = requireView().findViewById<TickerView>(R.id.tv_coins_num)
        coinsNumTitleView.text = "0"
        val moneyNumTitleView = requireView().findViewById<TickerView>(R.id.tv_money_num)
        moneyNumTitleView.text = "0.0"
        refreshHeadInfo()
    }


    /**
     * Draws the header only from locally stored UserUtils values, without any network call. A
     * login type of 2 shows the profile; any other value shows the login button. The binding label
     * shows the input string when the inviter id is 0 and the bounded string for any other id.
     */
    private fun refreshHeadInfo() {
        requireView().findViewById<TextView>(R.id.tv_invitation_code_bind_state).text =
            getString(if (UserUtils.getInviterId() == 0L) R.string.input else R.string.bounded)
        if (UserUtils.getLoginType() != 2) {
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the
            // header does not change height between the two states.
            requireView().findViewById<Group>(R.id.v_user_info).visibility = View.INVISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_login).visibility = View.VISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_copy_code).visibility =
                View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_user_name).visibility = View.INVISIBLE
            requireView().findViewById<MySimpleDraweeView>(R.id.sv_user_avatar).visibility =
                View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_invitation_code).visibility =
                View.INVISIBLE
            return
        }
        requireView().findViewById<Group>(R.id.v_user_info).visibility = View.VISIBLE
        requireView().findViewById<QMUIRoundButton>(R.id.btn_login).visibility = View.GONE
        requireView().findViewById<QMUIRoundButton>(R.id.btn_copy_code).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_user_name).visibility = View.VISIBLE
        requireView().findViewById<MySimpleDraweeView>(R.id.sv_user_avatar).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_invitation_code).visibility = View.VISIBLE
        // An empty portrait is passed to the loader as "" instead of going through resizeImageUrl.
        val validPortrait =
            if (StringUtils.isEmptyOrNull(UserUtils.getPortrait())) "" else StringUtils.resizeImageUrl(
                UserUtils.getPortrait(),
                dp76
            )
        // The same dp76 value is passed as width and height, matching the size used to resize the
        // portrait URL above.
        ImageLoader.loadThumbnailImage(
            validPortrait,
            "",
            dp76,
            dp76,
            requireView().findViewById<MySimpleDraweeView>(R.id.sv_user_avatar)
        )
        requireView().findViewById<TextView>(R.id.tv_user_name).text = UserUtils.getNickname() ?: ""
        // A null inviter code is shown as an empty string inside the formatted resource text.
        requireView().findViewById<TextView>(R.id.tv_invitation_code).text =
            getString(R.string.invitation_code_and_code, UserUtils.getInviterCode() ?: "")
    }

    /**
     * Copies the member's own code; a null or empty code shows the failure toast instead of
     * touching the clipboard.
     */
    private fun doCopyInviteCode() {
        if (!StringUtils.isEmptyOrNull(UserUtils.getInviterCode())) {
            StringUtils.copyToClipboard(UserUtils.getInviterCode(), activity)
            ToastHelper.showToastRes(R.string.copy_to_clipboard)
        } else {
            ToastHelper.showToastRes(R.string.copy_to_clipboard_fail)
        }
    }

    /**
     * When the user is not in login type 2, dealLogin is set to 1 and the login page opens; the
     * LOGIN_SUCCESS handler later calls this method again to continue. When logged in, the KYC
     * hint is tried first.
     */
    private fun goWithdraw() {
        if (UserUtils.getLoginType() != 2) {
            dealLogin = 1
            PageRouter.launchActivity(
                activity,
                NewLoginActivity::class.java
            )
        } else {
            //未完成kyc的提示
            if (GuideKYCInfoPop.kycWithDrawLock && GuideKYCInfoPop.showKycHintIfLocked(
                    activity,
                    Runnable {
                        PageRouter.launchActivity(
                            activity,
                            WithDrawActivity::class.java
                        )
                        GuideKYCInfoPop.refreshKycWithDrawLock()
                    }
                )
            ) {
                return
            }
            GuideKYCInfoPop.refreshKycWithDrawLock()
            PageRouter.launchActivity(
                activity,
                WithDrawActivity::class.java
            )
        }
    }

    /**
     * Draws the balance and coin counters from an account object; a null balance is shown as the
     * formatted "0.0" and a null profit as "0".
     */
    @SuppressLint("SetTextI18n")
    private fun refreshNumbers(info: ProfitAccountInfo) {
        val moneyNumTitleView =
            requireView().findViewById<TickerView>(R.id.tv_money_num)
        moneyNumTitleView.text = getString(
            R.string.yuan,
            NumberFormatUtils.formatString(info.balance ?: "0.0")
        )
        val coinsExchangeItem = UserUtils.findCommonConfigItem(
            context,
            "DICT_PROFIT_EXCHANGE_RATE"
        )
        // The exchange label is only set when the config value parses as a double. For example, a
        // rate of 250 gives 10000 / 250 = 40.00 in the exchange label below.
        val coinsExchangeRate = coinsExchangeItem?.value?.toDoubleOrNull()
        requireView().findViewById<TickerView>(R.id.tv_coins_num)
            .setText(info.profit ?: "0")
        // When the rate is missing or does not parse as a double, the label keeps whatever text it
        // had before.
        if (coinsExchangeRate != null) {
            val exchangeRatioTv =
                requireView().findViewById<TextView>(R.id.tv_exchange_ratio)
            exchangeRatioTv.text = "${getString(R.string.exchange_10000_coins_to_rs)} ${NumberFormatUtils.formatTwoDecimals(10000/coinsExchangeRate)} ${getString(R.string.rs_text)}"
        }
    }

    /**
     * Skipped only for login type 0, so types other than 0 and 2 still make the request even
     * though refreshHeadInfo shows them as logged out. Each part of the response is handled only
     * when it is non-null.
     */
    private fun requestMemberInfo() {
        if (UserUtils.getLoginType() == 0) {
            return
        }
        ApiService.fetchMemberHome(
            activity,
            MemberHomeResponse::class.java,
            object : NetCallback.ParamsCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    // Stops here once the activity is gone, because the refresh calls below use
                    // requireView, which throws when there is no view.
                    if (isActivityDestroy()) {
                        return
                    }
                    // A response of another type, or null, yields null here, so nothing is saved
                    // or drawn.
                    val memberInfoResponse = o as? MemberHomeResponse
                    memberInfoResponse?.data?.let { homeData ->
                        homeData.member?.let {
                            UserUtils.saveMemberInfo(it)
                            refreshHeadInfo()
                        }
                        UserUtils.saveBindsItems(homeData.binds)
                        homeData.statistics?.let {
                            it.totalInviterProfit?.let { money ->
                                UserUtils.setTotalInviterProfit(
                                    money
                                )
                            }
                        }

                        homeData.account?.let {
                            // The account is cached so that a REFRESH_USER_BALANCE event can
                            // redraw the counters without another request.
                            UserUtils.profitAccountInfo = it
                            refreshNumbers(it)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?, o: Any?) {
                    // A null message falls back to the generic getdata_fail string.
                    if (isDestroy) {
                        return
                    }
                    ToastHelper.showToast(if (msg == null) getString(R.string.getdata_fail) else msg)
                }

                override fun buildParams(params: HttpParams): HttpParams {
                    //无需传参
                    return params
                }
            })
    }

    /**
     * The banner is requested only when the DICT_AD_PAGE_VIEW config field home_banner equals "1".
     * showView inserts the ad view and pads the scroll view, onSuccess makes the container
     * visible, and onError hides it, removes the padding and releases bannerLock.
     */
    private fun showBannerAd() {
        if (bannerLock) {
            return
        }
        bannerLock = true
        val adShow = UserUtils.getCommonConfigField(activity, "DICT_AD_PAGE_VIEW", "home_banner")
        if (adShow != "1") {
            return
        }
        MultiPriceAdManager.getInstance()
            .requestBanner(context, "AD_POSITION_MEMBER_BOTTOM_BANNER", object : BannerAdListener {
                override fun showView(view: View?) {
                    if (view == null) {
                        return
                    }
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .removeAllViews()
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .addView(view)
                    // The bottom padding is 8dp plus the banner height, so the end of the scroll
                    // content is not left under the banner. With no layoutParams only the 8dp is
                    // added; a wrap-content height is read once the view has been laid out.
                    val extPadding = DensityUtils.dp(8f)
                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view_me)
                    val adHeight = view.layoutParams?.height ?: 0
                    // For example, a banner declared 150 px tall with 8 dp at density 3 (24 px)
                    // gives a bottom padding of 174 px. MATCH_PARENT and WRAP_CONTENT are
                    // negative, so both take the posted branch.
                    if (adHeight >= 0) {
                        scrollView.setPadding(0, 0, 0, extPadding + adHeight)
                    } else {
                        view.post { scrollView.setPadding(0, 0, 0, extPadding + view.height) }
                    }

                }

                override fun onError() {
                    bannerLock = false
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .visibility = View.GONE
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view_me)
                        .setPadding(0, 0, 0, 0)
                }

                override fun onSuccess() {
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                        .visibility = View.VISIBLE
                }
            })
    }

    /**
     * The handler passes a message with what 1001 to doCommitInviteCode, casting obj to String. It
     * returns false for every other message so those are left unconsumed.
     */
    private fun showInputInviteCodeDialog() {
        inputInviteCodeDialog = InputInviteCodeDialog(
            activity,
            "",
            CallbackHandler(Handler.Callback { msg ->
                if (msg.what == 1001) {
                    doCommitInviteCode(msg.obj as String)
                    return@Callback true
                } else {
                    return@Callback false
                }
            }),
            null
        )
    }

    /**
     * A progress dialog is shown first and dismissed in both callbacks. The inviter code is always
     * sent as a header; inviterChannel is added only when a non-empty value is found in
     * PreferenceStore or in SharedPrefsUtils.
     */
    private fun doCommitInviteCode(inviteCode: String) {
        showProDialogCancel()
        ApiService.establishInviter(activity,
            BaseResponse::class.java,
            object : NetCallback.HeaderCallback<BaseResponse> {
                override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                    params["inviterCode"] = inviteCode
                    // Looked up in the same two-store order as the invite URL, but without writing
                    // the fallback value back.
                    var channel =
                        PreferenceStore.getInstance().getString("INVITER_CHANNEL", "")
                    if (StringUtils.isEmptyOrNull(channel)) {
                        channel = SharedPrefsUtils.get(
                            activity,
                            "INVITER_CHANNEL", ""
                        ) as String
                    }
                    if (!StringUtils.isEmptyOrNull(channel)) {
                        params["inviterChannel"] = channel
                    }
                    return params
                }

                // After a successful bind, the posted REFRESHDATA_WHEN_FINISH_TASK event is also
                // received by this fragment, which calls getInitData. That reloads member info, so
                // the binding label changes once the new member data is saved.
                override fun onSuccess(response: BaseResponse?) {
                    disProDialog()
                    EventTracker.logEventWithLambda(40015) { putString("number", inviteCode) }
                    if (isActivityDestroy()) {
                        return
                    }
                    inputInviteCodeDialog?.closeDialog()
                    ToastHelper.showToastRes(R.string.commit_invitecode_success)
                    EventBus.getDefault().post("REFRESHDATA_WHEN_FINISH_TASK")
                }

                override fun onFailure(code: Int, msg: String?, response: BaseResponse?) {
                    if (isActivityDestroy()) {
                        return
                    }
                    disProDialog()
                    ToastHelper.showToast(msg ?: "")
                }
            })
    }

    override fun initInflateView(): Int {
        return R.layout.fragment_new_me
    }

    /**
     * The banner is destroyed only when the container has children; the ad_banner view inside it
     * is passed to BannerAdHelper before the container is emptied.
     */
    override fun doDestroy() {
        super.doDestroy()
        //销毁现有的Banner
        if (requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content) != null && requireView().findViewById<FrameLayout>(
                R.id.fl_banner_ad_content
            ).childCount > 0
        ) {
            BannerAdHelper.destroyBanner(
                requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                    .findViewById(R.id.ad_banner)
            )
            requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content)
                .removeAllViews()
        }
    }

    /**
     * Runs on the main thread, so the handlers can touch views directly. Unknown strings fall
     * through the when and do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        when (data) {
            "LOGIN_SUCCESS" -> {
                // Within this class goWithdraw sets dealLogin to 1, so a login started from the
                // balance row resumes withdrawal. The value 2 opens MeNormalActivity with index 4.
                // Resetting to 0 keeps a later login from replaying the action.
                if (dealLogin > 0) {
                    when (dealLogin) {
                        1 -> goWithdraw()
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 4)
                            PageRouter.launchActivityWithExtras(
                                activity,
                                MeNormalActivity::class.java,
                                bundle
                            )
                        }
                    }
                    dealLogin = 0
                }
                getInitData()
            }
            "REFRESHDATA_WHEN_FINISH_TASK" -> getInitData()
            "START_TEMPLETS_ANI" -> {
                // A null rootView means the view is not built yet. Returning here keeps
                // requireView from throwing.
                if (rootView == null) {
                    return
                }
                // The avatar animation runs only while MainFragment.currentIndex is 2 and is
                // stopped on any other index; a missing controller or animatable skips this part.
                val avatar: MySimpleDraweeView? = requireView().findViewById(R.id.sv_user_avatar)
                if (avatar != null && avatar.controller != null
                    && avatar.controller!!.animatable != null
                ) {
                    val animatable = avatar.controller!!.animatable
                    if (MainFragment.currentIndex == 2 && !animatable!!.isRunning) {
                        animatable.start()
                    } else if (MainFragment.currentIndex != 2 && animatable!!.isRunning) {
                        animatable.stop()
                    }
                }
                // While index 2 is current, the member info is reloaded 250 ms after the event.
                if (MainFragment.currentIndex == 2) {
                    handler.postDelayed({ requestMemberInfo() }, 250)
                }
            }
            "STOP_TEMPLETS_ANI" -> {
                if (rootView == null) {
                    return
                }
                val user_avatar: MySimpleDraweeView? = requireView().findViewById(R.id.sv_user_avatar)
                user_avatar?.controller?.animatable?.stop()
            }
            "REFRESH_USER_BALANCE" -> {
                run {
                    val accountInfo =  UserUtils.profitAccountInfo
                    if (accountInfo != null)
                        refreshNumbers(accountInfo)
                }
            }
            "REFRESH_MAIN_WHEN_NET_OK" -> {
                requestMemberInfo()
            }
        }
    }

    /**
     * The header is drawn from stored state immediately, then getInitData requests fresh data,
     * which redraws it again if the member part of the response is present.
     */
    override fun onResume() {
        super.onResume()
        refreshHeadInfo()
        getInitData()
    }

    /**
     * This is the only path that requests the banner; bannerLock limits it to one request until an
     * error occurs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: ShowHomeBanner) {
        showBannerAd()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments; the fragment loads its data in getInitData.
         */
        fun create(): NewMeFragment {
            return NewMeFragment()
        }

        /**
         * Pending action to run after the next LOGIN_SUCCESS; 0 means none. It lives in the
         * companion, so it is shared by all instances of this fragment.
         */
        var dealLogin = 0
    }
}
