package com.bb.aa.http

/**
 * Receives the language list fetched by LanguageUtils.fetchRemoteLanguages.
 */
interface LanguageCallback {
    fun onSuccess(data: Any?)
}
