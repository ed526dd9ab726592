package com.dorvezo.`in`.ui.activity.me

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib.helper.LanguageUtils
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.http.LanguageCallback
import com.bb.aa.toast.ToastUtils2
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.LocaleUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.model.response.LanguageData
import com.dorvezo.`in`.ui.activity.MainActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity
import com.dorvezo.`in`.ui.adapter.ActivityLanguageSetAdapter2
import java.util.Locale

/**
 * Language picker opened from settings (the first-run variant is GuideSetLanguageActivity, whose
 * layout it shares). Confirming posts the language to the server and, when the ticked language
 * can be shown by the app, restarts it in that locale.
 */
class ChangeAppLanguageActivity : BaseActivity() {
    private val adapter = ActivityLanguageSetAdapter2()
    private var userSelect = true
    private var setLocale: Locale? = null

    override fun getContentView(): Int {
        return R.layout.activity_change_app_language
    }

    override fun initViews() {
        setTitle(getString(R.string.screens_app_language))
        leftIcon.setOnClickListener { finish() }
        val rvLanguage = findViewById<RecyclerView>(R.id.rv_language)!!
        rvLanguage.layoutManager = GridLayoutManager(activity, 2)
        rvLanguage.adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            setLocale = LanguageUtils.getLocaleForCode(adapter.getItem(position)!!.code)
            adapter.selectPosition = position
            adapter.notifyDataSetChanged()
            refreshLocalLanguageSelectTag()
        }
        findViewById<View>(R.id.btn_ok)!!.setOnClickListener {
            adapter.getItem(adapter.selectPosition)?.let { reportLanguage(it) }
            AnalyticsHelper.logEventWithLambda(10085) {
                putString("scene", "2")
            }
        }
        findViewById<View>(R.id.ll_select_tag)!!.setOnClickListener {
            userSelect = !userSelect
            refreshLocalLanguageSelectTag()
        }
        LanguageUtils.fetchRemoteLanguages(object : LanguageCallback {
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                val list = data as ArrayList<LanguageData>
                val currentCode = LanguageUtils.getCurrentLanguageCode()
                list.forEachIndexed { index, languageData ->
                    if (languageData.code == currentCode) {
                        adapter.selectPosition = index
                    }
                }
                adapter.setNewData(list)
                refreshLocalLanguageSelectTag()
            }
        })
        refreshLocalLanguageSelectTag()
    }

    private fun refreshLocalLanguageSelectTag() {
        val tag = findViewById<ImageView>(R.id.iv_select_tag)!!
        val item = if (adapter.itemCount == 0) null else adapter.getItem(adapter.selectPosition)
        tag.setImageResource(
            when {
                item == null || !userSelect -> R.mipmap.icon_unselected
                LanguageUtils.getSupportedLanguages().contains(item) -> R.mipmap.icon_selected
                else -> R.mipmap.icon_unselected_2
            }
        )
    }

    private fun reportLanguage(language: LanguageData) {
        showProDialogCancel()
        ApiRequests.updateMemberLanguage(activity, object : ApiClient.HeaderCallback<BaseResponse> {
            override fun buildHeaders(headers: HashMap<String, Any>): HashMap<String, Any> {
                headers["language"] = mutableListOf(language.code)
                return headers
            }

            override fun onFailure(code: Int, msg: String?, data: BaseResponse?) {
                disProDialog()
                msg?.let { ToastUtils2.show(activity, it) }
            }

            override fun onSuccess(data: BaseResponse?) {
                disProDialog()
                LanguageUtils.saveLanguage(language)
                AnalyticsHelper.logEventWithLambda(10058) {
                    putString("scene", "2")
                    putString("language", language.code)
                }
                val locale = setLocale
                if (userSelect && locale != null && LanguageUtils.getSupportedLanguages().contains(language)) {
                    LocaleUtils.applyAndRestart(locale, MainActivity::class.java)
                }
                finish()
            }
        })
    }
}
