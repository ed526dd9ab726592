/*
 * Records analytics events with UMeng and Firebase under the name "in_" plus the numeric event id.
 * The entry points take a Bundle, a BundleBlock, a Bundle receiver lambda or a map, build a Bundle
 * from it and pass it to sendEvent, and each of them swallows any exception. sendEvent sends the
 * raw parameters to UMeng, then adds publicParams and sends the result to Firebase. Page tracking,
 * the network type and user properties go straight to the SDKs.
 */
package com.bb.aa.util

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvezo.`in`.ui.App
import com.umeng.analytics.MobclickAgent
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import com.bb.aa.util.LogUtils as Logger

/** Analytics entry points (UMeng and Firebase); Java calls the @JvmStatic members. */
object AnalyticsHelper {

val userId: String = ""
/**
 * sendEvent copies these entries into every Firebase event's Bundle and skips any whose key or
 * value NetInfoUtils.isEmptyOrNull reports; UMeng never receives them.
 */
val publicParams: HashMap<String, String> = HashMap<String, String>()


@SuppressLint("HardwareIds")
fun getAndroidId(): String {
    // Reads the device's ANDROID_ID through the App instance's content resolver.
    return Settings.Secure.getString(
        App.getInstance().getContentResolver(),
        Settings.Secure.ANDROID_ID
    )
}

/**
 * 直接传入 Bundle
 */
@JvmStatic @JvmOverloads fun logEventSafe(eventId: Int, data: Bundle? = null) {
    // Any exception from sendEvent is dropped, so a failing SDK call never reaches the caller;
    // sendEvent replaces a null Bundle with an empty one.
    try {
        sendEvent(eventId, data)
    } catch (_: Exception) {
        // 吞掉异常
    }
}

/**
 * 使用函数式接口 (SAM Conversion)
 */
@JvmStatic fun logEventWithBlock(eventId: Int, block: BundleBlock) {
    // The caller's fill runs inside the try, so an exception thrown by the block silently cancels
    // the event as well.
    try {
        val bundle = Bundle()
        // 调用回调，把 Bundle 传进去让调用者填充数据
        block.fill(bundle)
        sendEvent(eventId, bundle)
    } catch (_: Exception) {
    }
}

/**
 * 使用 Kotlin 标准库 (lambda with Receiver)
 *
 * @param block Bundle 的扩展函数，可以直接在 {} 内部通过 putString 等方法赋值
 */
fun logEventWithLambda(eventId: Int, block: Bundle.() -> Unit = {}) {
    try {
        val bundle = Bundle()
        bundle.apply(block) // 将 lambda 应用到 bundle 实例上
        sendEvent(eventId, bundle)
    } catch (_: Exception) {
    }
}

/**
 * 不带 Bundle 的简单调用
 */
@JvmStatic fun logEventSimple(eventId: Int) {
    // Same as logEventSafe with no Bundle: UMeng gets a plain onEvent, and Firebase gets only
    // publicParams.
    logEventSafe(eventId)
}

/**
 * Same as logEventWithLambda under a shorter name.
 */
fun logEvent(eventId: Int, block: Bundle.() -> Unit = {}) = logEventWithLambda(eventId, block)

/**
 * Map form for Kotlin callers: the block fills a map, whose non-null values are copied into the
 * event Bundle (numbers and booleans keep their type, anything else is sent as text).
 */
fun log(eventId: Int, block: (MutableMap<String, Any?>) -> Unit = {}) {
    try {
        val params = HashMap<String, Any?>()
        block(params)
        val bundle = Bundle()
        for ((key, value) in params) {
            // Example: a map of "level" to 3, "vip" to true, "tag" to 'x' and "none" to null gives
            // putInt level=3, putBoolean vip=true and putString tag="x", and drops none; Short or
            // Byte values fall through to else and become strings.
            when (value) {
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        sendEvent(eventId, bundle)
    } catch (_: Exception) {
    }
}

@JvmStatic fun sendEvent(eventId: Int, data: Bundle? = null) {
    // An event id of 0 counts as no event and reaches neither SDK.
    if (eventId == 0) return
    // 确保 Bundle 非空
    val params: Bundle = data ?: Bundle()

    //UMeng
    val values: MutableMap<String, Any?> =
        HashMap<String, Any?>()
    // Null values are left out of the UMeng map; if the map ends up empty, plain onEvent is used
    // with no attributes.
    if (!params.isEmpty) {
        for (key in params.keySet()) {
            val value: Any? = params.get(key)
            if (value != null) {
                values.put(key, value)
            }
        }
    }
    if (values.size > 0) {
        MobclickAgent.onEventObject(
            App.getInstance(),
            "in_$eventId", values
        )
    } else {
        MobclickAgent.onEvent(App.getInstance(), "in_$eventId")
    }

    //Firebase
    if (!publicParams.isEmpty()) {
        // 自动填充公共参数
        for (entry in publicParams.entries) {
            val pKey: String = entry.key
            val pValue: String = entry.value

            // 过滤掉空值
            if (!NetInfoUtils.isEmptyOrNull(pKey)
                && !NetInfoUtils.isEmptyOrNull(pValue)
            ) {
                // This runs after the UMeng call, so only Firebase sees these keys; it also
                // changes the caller's Bundle when one was passed in, and a public key overwrites
                // an event key of the same name.
                params.putString(pKey, pValue)
            }
        }
    }

    // Only the Firebase call is guarded here; an exception from UMeng reaches callers of sendEvent
    // unless they call it through one of the wrapping log methods.
    try {
        FirebaseAnalytics.getInstance(App.getInstance())
            .logEvent("in_$eventId", params)
    } catch (_: Exception) {
    }
}


@JvmStatic fun getNetworkType(): String {
    // Any network that is not mobile data, including no connection at all, is reported as "wifi".
    return if (NetworkUtils.isMobileData()) "mobile" else "wifi"
}

/**
 * Ends UMeng page timing for name; pairs with onPageStart called with the same name.
 */
fun onPageEnd(name: String) {
    MobclickAgent.onPageEnd(name)
    Logger.logDebug("doCount onPageEnd $name")
}

fun onPageStart(name: String) {
    MobclickAgent.onPageStart(name)
    Logger.logDebug("doCount onPageStart $name")
}

/**
 * Sets the property on Firebase and registers it with UMeng through registerPreProperties; if put
 * fails, the stack trace is printed and the empty object is still registered.
 */
@JvmStatic fun setUserProperty2(key: String, value: String) {
    FirebaseAnalytics.getInstance(App.getInstance()).setUserProperty(key, value)

    val json = JSONObject()
    try {
        json.put(key, value)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    MobclickAgent.registerPreProperties(App.getInstance(), json)
}
}
