/*
 * Tracks the app's language: five built-in languages, a list fetched from the server and cached in
 * memory, and the chosen language saved as JSON in preferences. Saving a language also posts a
 * refresh event and sets an analytics user property. The current language is resolved from an app
 * locale setting stored as "language$country", which falls back to the system locale, and its
 * language is matched in lowercase against the built-in codes.
 */
package com.app.lib.helper

import android.content.res.Resources
import android.util.Log
import org.greenrobot.eventbus.EventBus as MessageBus
import com.bb.aa.config.ConfigStore as AppPreferences
import com.bb.aa.http.ApiClient
import com.bb.aa.http.ApiRequests
import com.bb.aa.http.JsonUtils
import com.bb.aa.http.LanguageCallback
import com.bb.aa.util.AnalyticsHelper
import com.bb.aa.util.LocaleUtils as StringUtils
import com.dorvezo.`in`.model.response.LanguageData
import com.dorvezo.`in`.model.response.LanguageResponse
import com.dorvezo.`in`.ui.App
import com.lzy.okgo.model.HttpParams
import java.util.Locale

/**
 * 语言工具类
 */
object LanguageUtils {

    private val english = LanguageData("EN", "English", "English")
    private val hindi = LanguageData("HI", "हिन्दी", "Hindi")
    private val telugu = LanguageData("TE", "తెలుగు", "Telugu")
    private val tamil = LanguageData("TA", "தமிழ்", "Tamil")
    private val bengali = LanguageData("BN", "বাংলা", "Bengali")
    /**
     * The list object itself is returned by getSupportedLanguages, so every caller shares it, and
     * its order is the order they see.
     */
    private val supportedLanguages = arrayListOf(english, hindi, telugu, tamil, bengali)
    private val remoteLanguages = arrayListOf<LanguageData>()

    @JvmStatic
    fun getSavedLanguage(): LanguageData? {
        val languageSave: String? =
            AppPreferences.getInstance().getString("SETTING_LANGUAGE_DATA")
        // A missing or empty preference gives null rather than a default language.
        return if (languageSave.isNullOrEmpty()) {
            null
        } else {
            JsonUtils.fromJson(languageSave, LanguageData::class.java)
        }
    }

    @JvmStatic
    fun saveLanguage(data: LanguageData) {
        val languageSave = JsonUtils.toJson(data)
        AppPreferences.getInstance().putString("SETTING_LANGUAGE_DATA", languageSave)
        // The event is a plain String, so it reaches only subscribers that take a String.
        MessageBus.getDefault().post("REFRESH_HOME_LANGUAGE_ICON")
        AnalyticsHelper.setUserProperty2("language", data.enName)
    }

    @JvmStatic
    fun getSupportedLanguages(): ArrayList<LanguageData> = supportedLanguages

    @JvmStatic
    fun getEnglish(): LanguageData = english

    @JvmStatic
    fun getHindi(): LanguageData = hindi

    @JvmStatic
    fun getBengali(): LanguageData = bengali

    @JvmStatic
    fun getTamil(): LanguageData = tamil

    @JvmStatic
    fun getTelugu(): LanguageData = telugu

    @JvmStatic
    fun getRemoteLanguages(): ArrayList<LanguageData> = remoteLanguages

    @JvmStatic
    fun fetchRemoteLanguages(success: LanguageCallback) {
        // Only a successful response with non-null data fills the cache, and later calls answer
        // from it with no request. A failure or null data reports an empty list and leaves the
        // cache empty, so the next call tries again.
        if (remoteLanguages.isEmpty()) {
            ApiRequests.fetchLanguages(App.getInstance(), object : ApiClient.ParamsCallback<LanguageResponse>{
                override fun buildParams(params: HttpParams): HttpParams = params

                override fun onSuccess(response: LanguageResponse?) {
                    val data = response?.data
                    if (data != null) {
                        remoteLanguages.clear()
                        remoteLanguages.addAll(data)
                        // The callback receives the shared cached list, not a copy.
                        success.onSuccess(remoteLanguages)
                    } else{
                        success.onSuccess(arrayListOf<LanguageData>())
                    }
                }

                override fun onFailure(code: Int, msg: String?, response: LanguageResponse?) {
                    success.onSuccess(arrayListOf<LanguageData>())
                }
            })
        } else {
            success.onSuccess(remoteLanguages)
        }
    }

    /**
     * 获取当前选中的语言代码
     */
    @JvmStatic
    fun getCurrentLanguageCode(): String {
        // A match returns the stored upper-case code (locale "hi" gives "HI"); no match falls back
        // to StringUtils.getLanguage().
        return getAppLocale()?.let { locale ->
            supportedLanguages.find { it.code.lowercase(Locale.getDefault()) == locale.language }?.code ?: StringUtils.getLanguage()
        } ?: StringUtils.getLanguage()
    }

    @JvmStatic
    fun getCurrentLanguage(): LanguageData {
        // Unlike getCurrentLanguageCode, a language with no match gives English rather than a raw
        // code.
        val language = getAppLocale()?.language ?: StringUtils.getLanguage()
        return supportedLanguages.find {
            it.code.lowercase(Locale.getDefault()) == language
        } ?: english
    }

    @JvmStatic
    fun getAppLocale(): Locale? {
        // From API 24 this reads the first locale in the system list; older versions read the
        // single locale field.
        val systemLocale = if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) Resources.getSystem().configuration.locales[0] else Resources.getSystem().configuration.locale
        // This reads the store named "LanguageUtils", not the default store used by saveLanguage,
        // so the two settings are separate.
        val appLocales = AppPreferences.getInstance("LanguageUtils").getString("KEY_LOCALE")
        if (appLocales.isNullOrEmpty()) {
            return systemLocale // 视为 Follow System
        }

        if ("VALUE_FOLLOW_SYSTEM" == appLocales) {
            return systemLocale // 跟随系统
        }

        // The value is split on a literal '$' and trailing empty parts are dropped: "hi$IN" gives
        // Locale("hi", "IN"), while "hi$" and "hi$IN$x" fail the size check.
        val elements = appLocales.split("\\$".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (elements.size != 2) {
            Log.e("LanguageUtils", "The string of $appLocales is not in the correct format.")
            return systemLocale // 视为 Follow System
        }

        return Locale(elements[0], elements[1])
    }

    /**
     * 将语言代码转换为 Locale 对象
     */
    @JvmStatic
    fun getLocaleForCode(code: String): Locale? {
        // The code must match exactly, case included: "HI" gives a Locale with language hi and
        // region IN, while "hi" gives null.
        return supportedLanguages.find { it.code == code }?.let {
            Locale(it.code, "IN")
        }
    }
}
