/*
 * Runs a guide step where the user picks an app language from a remotely fetched two-column grid
 * and reports the choice to the server before moving on to MainActivity. Tapping an item moves the
 * adapter's selectPosition and records setLocale. The confirm button sends the selected entry, or
 * English when the list is empty, through reportLanguage, and only a successful response reaches
 * setLanguage. The select-tag icon is redrawn after every change to the list, the selection or the
 * userSelect toggle.
 */
package com.dorvezo.`in`.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.bb.aa.config.ConfigStore
import com.bb.aa.toast.ToastUtils2 as ToastUtil
import com.bb.aa.http.ApiRequests
import com.bb.aa.http.ApiClient.HeaderCallback as PostCallback
import com.bb.aa.http.JsonUtils
import com.bb.aa.http.LanguageCallback
import com.bb.aa.main.VideoDistributeManager
import com.app.lib.helper.LanguageUtils
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.TypeMarker as BindEventBus
import com.bb.aa.util.LocaleUtils
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.SourceBranchRequest
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.LanguageData
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.adapter.ActivityLanguageSetAdapter2
import java.util.Locale
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GuideSetLanguageActivity : BaseActivity() {
    /**
     * These getters call findViewById on every access, so they only work once the content view is
     * set.
     */
    private val rv_language: RecyclerView get() = findViewById(R.id.rv_language)
    private val btn_ok: android.view.View get() = findViewById(R.id.btn_ok)
    private val ll_select_tag: android.view.View get() = findViewById(R.id.ll_select_tag)
    private val iv_select_tag: android.widget.ImageView get() = findViewById(R.id.iv_select_tag)
    private val adapter = ActivityLanguageSetAdapter2()
    /**
     * Index of the current language in the fetched list; stays -1 if no entry matches.
     */
    private var oldSelect = -1
    /**
     * Flipped by tapping ll_select_tag; when false, setLanguage saves the language but skips
     * applying the locale and restarting.
     */
    private var userSelect = true
    private var setLocale: Locale? = null
    /**
     * Set once setLanguage has started the next screen, so onStart can close this one if it
     * becomes visible again.
     */
    private var startClose = false

    override fun getContentView(): Int {
        return R.layout.activity_change_app_language
    }

    override fun initViews() {
        rv_language.layoutManager = GridLayoutManager(activity, 2)
        rv_language.adapter = adapter
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _adapter, view, position ->
                setLocale = LanguageUtils.getLocaleForCode(
                    adapter.getItem(position)!!.code
                )
                AnalyticsHelper.logEvent(10067) {
                    putString("scene", "1")
                    putString("language", adapter.getItem(position)!!.code)
                }
                // A full refresh is needed so the previously selected cell is redrawn as
                // unselected.
                adapter.selectPosition = position
                adapter.notifyDataSetChanged()
                refreshLocalLanguageSelectTag()
            }
        btn_ok.setOnClickListener {
            // With no remote list there is nothing to pick, so English is reported instead.
            if (adapter.data.isEmpty()) {
                reportLanguage(LanguageUtils.getEnglish())
            } else {
                adapter.getItem(adapter.selectPosition)?.let { it1 -> reportLanguage(it1) }
            }

            AnalyticsHelper.logEvent(10085) {
                putString("scene", "1")
            }
        }

        LanguageUtils.fetchRemoteLanguages(object : LanguageCallback {
            override fun onSuccess(data: Any?) {
                // If several entries share the current code, the last one wins because each match
                // overwrites the index; with no match, selectPosition keeps its earlier value.
                val list = data as ArrayList<LanguageData>
                val currentCode = LanguageUtils.getCurrentLanguageCode()
                list.forEachIndexed { index, languageData ->
                    if (languageData.code == currentCode) {
                        oldSelect = index
                        adapter.selectPosition = oldSelect
                    }
                }
                adapter.setNewData(list)
                // The call in initViews ran while the adapter was still empty and showed the
                // unselected icon, so the icon is redrawn once data arrives.
                refreshLocalLanguageSelectTag()
            }
        })
        AnalyticsHelper.sendEvent(10056)
        VideoDistributeManager.getInstance().requestDistribute(activity)
        sendBranchData()
        refreshLocalLanguageSelectTag()
        ll_select_tag.setOnClickListener {
            userSelect = !userSelect
            refreshLocalLanguageSelectTag()
        }
    }

    /**
     * Shows icon_unselected when the list is empty or the toggle is off, icon_selected when the
     * toggle is on and the item is in the supported list, and icon_unselected_2 when the toggle is
     * on but the item is not supported.
     */
    private fun refreshLocalLanguageSelectTag() {
        if (adapter.itemCount == 0) {
            iv_select_tag.setImageResource(R.mipmap.icon_unselected)
            return
        }
        val item = adapter.getItem(adapter.selectPosition)
        if (userSelect) {
            if (LanguageUtils.getSupportedLanguages().contains(item)) {
                iv_select_tag.setImageResource(R.mipmap.icon_selected)
            } else {
                iv_select_tag.setImageResource(R.mipmap.icon_unselected_2)
            }
        } else {
            iv_select_tag.setImageResource(R.mipmap.icon_unselected)
        }
    }

    // Stored branch data is sent only once, on the first pass through this screen.
    private fun sendBranchData() {
        // The flag defaults to true and is cleared before the data is read, so a missing or
        // unparsable BRANCH_DATA is not retried on later visits.
        if (ConfigStore.getInstance().getValue("FIRSTIN_FOR_BRANCH", true) as Boolean) {
            ConfigStore.getInstance().setValue("FIRSTIN_FOR_BRANCH", false)
            val branchData =
                ConfigStore.getInstance().getStringValue("BRANCH_DATA", "")
            if (!NetInfoUtils.isEmptyOrNull(branchData)) {
                val data = JsonUtils.fromJson(branchData, SourceBranchRequest::class.java)
                if (data != null) {
                    sendAdData("branch", data, false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String?) {
        // Only the exact string "DOACTIVATION" triggers activation; other string events are
        // ignored.
        if (!NetInfoUtils.isEmptyOrNull(data) && data == "DOACTIVATION") {
            doActivation()
        }
    }

    private fun reportLanguage(language: LanguageData) {
        // The dialog opened here is closed in both the failure and success callbacks.
        showProDialogCancel()
        ApiRequests.updateMemberLanguage(activity, object : PostCallback<BaseResponse> {
            override fun buildHeaders(params: HashMap<String, Any>): HashMap<String, Any> {
                // The code goes into the request parameters as a one-element list under
                // "language".
                params["language"] = mutableListOf(language.code)
                return params
            }

            override fun onFailure(code: Int, msg: String?, result: BaseResponse?) {
                disProDialog()
                msg?.let { ToastUtil.show(it) }
            }

            override fun onSuccess(data: BaseResponse?) {
                disProDialog()
                setLanguage()
                AnalyticsHelper.logEvent(10058) {
                    putString("scene", "1")
                    putString("language", language.code)
                    putString(
                        "display_language",
                        if (!LanguageUtils.getSupportedLanguages().contains(language)) "0" else "1"
                    )
                }
            }
        })
    }

    private fun setLanguage() {
        SharedPrefsUtil.put(
            this,
            "GUIDE_LANGUAGE_SET_FIRST_SHOW",
            true
        )
        // Saves the adapter's selected item, which can differ from the language reported in the
        // empty-list case.
        val item = adapter.getItem(adapter.selectPosition)
        if (item != null) {
            LanguageUtils.saveLanguage(item)
        }
        // The restart path needs all three: toggle on, a locale chosen by tapping, and a supported
        // selection; otherwise MainActivity is started normally.
        if (userSelect && setLocale != null && LanguageUtils.getSupportedLanguages().contains(
                adapter.getItem(adapter.selectPosition)
            )
        ) {
            setLocale?.let {
                LocaleUtils.applyAndRestart(it, MainActivity::class.java)
            }
            startClose = true
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing is delayed 200 ms so MainActivity can start first.
        handler.postDelayed({
            finish()
        }, 200)
        startClose = true
    }

    override fun onStart() {
        super.onStart()
        if (startClose) {
            finish()
        }
    }
}
