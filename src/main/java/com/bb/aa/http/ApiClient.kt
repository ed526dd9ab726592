/*
 * Builds and sends signed HTTP requests through OkGo and turns their replies into success or
 * failure callbacks. GET requests carry their fields as URL parameters, while POST, PUT and DELETE
 * encrypt their fields into a byte body. Each request first gets a fresh sign map from
 * buildSignMap. computeSign then adds the request fields to that map and hashes it into
 * WeMeme-Signature, and applyHeaders reads the timestamp back out of the same map.
 * ApiResponseCallback hands every parsed body to handleResponse, which routes on
 * BaseResponse.code. Two values are shared across requests: defaultHeaders, computed once, and the
 * ticket cached in AppConfig.accessToken.
 */
package com.bb.aa.http

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Base64
import com.app.lib.helper.DialogHelper
import com.app.lib.helper.LanguageUtils
import com.app.lib.helper.UserPrefs
import com.bb.aa.n4.AesDecryptor
import com.bb.aa.n4.RawConfigs
import com.bb.aa.n4.RequestEncryptor
import com.bb.aa.config.ConfigStore
import com.bb.aa.util.ActivityStack
import com.bb.aa.util.AppConfig
import com.bb.aa.util.DeviceUtils
import com.bb.aa.util.LogUtils as Logger
import com.bb.aa.util.Navigator
import com.bb.aa.util.NetInfoUtils
import com.bb.aa.util.SharedPrefsUtil
import com.app.lib.helper.WeakHandler as WeakCallbackHandler
import com.blankj.utilcode.util.NetworkUtils
import com.inno.innosdk.pb.AntiMain
import com.dorvezo.`in`.R
import com.dorvezo.`in`.model.response.BaseResponse
import com.dorvezo.`in`.ui.App
import com.dorvezo.`in`.ui.activity.login.NewLoginActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.base.BodyRequest
import com.lzy.okgo.request.base.Request
import okhttp3.MediaType
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.TreeMap

object ApiClient {


    // 延迟初始化的默认请求头
    private val defaultHeaders: HashMap<String, Any?> by lazy {
        // Runs only once, on the first buildSignMap call, so device, channel and version values
        // are fixed for the life of the process.
        val headers = HashMap<String, Any?>()
        // 必须要的参数
        headers["User-Agent-Platform"] = "android"
        headers["User-Agent-Device-Type"] = Build.MODEL.replace('/', '_')
        headers["User-Agent-Device-Id"] = DeviceUtils.getDeviceId(App.getInstance())
        headers["User-Agent-Channel"] = NetInfoUtils.getUmengChannel(App.getInstance())
        headers["User-Agent-System-Version"] = Build.VERSION.RELEASE
        headers["User-Agent-App-Version"] = DeviceUtils.getVersionName(App.getInstance())
        headers
    }

    /**
     * Does nothing at all when resultCallback is null, including the dialog, event post and login
     * navigation below, because every branch sits inside this check.
     */
    private fun <T> handleResponse(t: T?, resultCallback: ResultCallback<T>?, context: Context) {
        // 结果回调
        if (resultCallback != null) {
            // Anything that is not a BaseResponse, including a null body, is reported as code 0
            // with the generic getdata_fail text.
            if (t is BaseResponse) {
                val response = t
                if (response.code == 200) {
                    // 成功，返回值
                    resultCallback.onSuccess(t)
                } else if (response.code == -100) {
                    // The failure callback runs before the force-close dialog is shown, and it
                    // receives an empty message rather than the server text.
                    resultCallback.onFailure(response.code, "", t)
                    val ad = AlertDialog.Builder(context).create()
                    DialogHelper.showForceCloseDialog(
                        context, NetInfoUtils.nullToEmpty(
                            response.message
                        ), WeakCallbackHandler(Handler.Callback { msg: Message ->
                            if (msg.what == 8001) {
                                ActivityStack.getInstance().finishAll()
                            }
                            false
                        }), ad
                    )
                } else if (response.code == 412) {
                    resultCallback.onFailure(response.code, response.message, t)
                } else if (response.code == 401) {
                    // Posts a plain string event, so only EventBus subscribers that take a String
                    // and compare it to "DOACTIVATION" will react.
                    org.greenrobot.eventbus.EventBus.getDefault().post("DOACTIVATION")
                    resultCallback.onFailure(response.code, response.message, t)
                } else if (response.code == 402) {
                    //402跳转到登录页
                    resultCallback.onFailure(response.code, response.message, t)
                    // Navigation happens after the caller's failure callback, using the request's
                    // own context.
                    Navigator.startActivity(
                        context,
                        NewLoginActivity::class.java
                    )
                } else if (response.code == 200201) {
                    resultCallback.onFailure(response.code, response.message, t)
                } else if (response.code == 200202) {
                    resultCallback.onFailure(response.code, response.message, t)
                } else {
                    // Unlike the named codes above, this path converts a null server message to an
                    // empty string before passing it on.
                    resultCallback.onFailure(
                        response.code, NetInfoUtils.nullToEmpty(
                            response.message
                        ), t
                    )
                }
            } else {
                resultCallback.onFailure(
                    0, OkGo.getInstance().context.resources.getString(
                        R.string.getdata_fail
                    ), null
                )
            }
        }
    }


    /**
     * 添加固有请求头
     *
     * @param request
     */
    private fun applyHeaders(request: Request<*, *>, signMap: HashMap<String, Any?>) {
        // Used by GET, which has no body to encrypt, so this random 32-character secret only feeds
        // the signature headers.
        applyHeaders(request, signMap, NetInfoUtils.randomString(32))
    }

    /**
     * Sets the identity headers first, so they are present even if signing later fails. The secret
     * and the timestamp must be the same values used for the body and WeMeme-Signature of the same
     * request.
     */
    private fun applyHeaders(
        request: Request<*, *>,
        signMap: HashMap<String, Any?>,
        secret: String
    ) {
        request
            .headers("Authentication", UserPrefs.getToken())
            .headers("User-Agent-Client", getUserAgentClient())
            .headers("User-Agent-NetWork", getUserAgentNetwork())
            .headers("User-Agent-Ticket", getTicket())
            .headers("X-Skynet-Key",
                AntiMain.loadInfo(App.getInstance()))
            .headers(
                "User-Agent-Language",
                LanguageUtils.getCurrentLanguageCode().uppercase(Locale.getDefault())
            )

        // The timestamp comes from the sign map already hashed into WeMeme-Signature, so both
        // signatures share one time. A request field with this key would have replaced it during
        // computeSign.
        val timestamp = signMap["WeMeme-Timestamp"]

        try {
            val secretBytes: ByteArray = secret.toByteArray(Charsets.UTF_8)
            // The same secret bytes are encrypted twice, once with the client config here and once
            // with the server config below.
            val x1: ByteArray = AesDecryptor.encrypt(
                secretBytes,
                RawConfigs.readClientConfig()
            )
            // URL_SAFE with NO_WRAP gives a single line with no '+' or '/', and the result is
            // still URL-encoded below before it is sent.
            val temp_secret: String =
                Base64.encodeToString(x1, Base64.URL_SAFE or Base64.NO_WRAP)
            val signature_secret: String =
                NetInfoUtils.swapSegmentsTail(temp_secret)
            // Hashes the encrypted secret, appends the timestamp string and hashes again. A null
            // timestamp would be appended as the text "null".
            val signature: String =
                NetInfoUtils.md5(NetInfoUtils.md5(temp_secret) + timestamp)

            val x2: String = AesDecryptor.encryptToString(
                secretBytes,
                RawConfigs.readServerConfig()
            )
            val signatureTicket: String = URLEncoder.encode(x2)

            // Any exception above skips all four of these headers together, and the request is
            // still sent without them.
            request
                .headers("Signature", signature)
                .headers("Signature-Secret", URLEncoder.encode(signature_secret))
                .headers("Signature-Ticket", signatureTicket)
                .headers("Timestamp", timestamp.toString())
        } catch (e: Exception) {
            // 签名失败时不添加签名头
        }
    }

    private fun <T> execute2(
        request: Request<T, *>,
        clazz: Class<T>,
        context: Context,
        resultCallback: ResultCallback<T>?
    ) {
        // Passes the response class twice to ApiResponseCallback.
        request.execute(ApiResponseCallback(resultCallback, context, clazz, clazz))
    }

    /**
     * Shared by post, put and delete. The caller's fields are hashed into WeMeme-Signature and
     * also encrypted into the request body.
     */
    private fun <T> sendBody(
        request: BodyRequest<T, *>,
        context: Context,
        url: String?,
        clazz: Class<T>,
        iHeaderCallback: HeaderCallback<T>?
    ) {
        // When offline, no request is built; the callback gets code 0 with the net_error text.
        if (NetworkUtils.isConnected()) {
            val headers: HashMap<String, Any> = HashMap()
            // Only changes made to the passed map count, because the return value of buildHeaders
            // is ignored.
            iHeaderCallback?.buildHeaders(headers)
            val requestParamsJson: String = JsonUtils.toJson(headers)
            Logger.logVerbose("请求参数：$requestParamsJson")

            val secret: String = NetInfoUtils.randomString(32)
            // This secret is reused for both applyHeaders and the body encryption, so the
            // signature headers and the body come from one value; generating a second secret would
            // separate them.
            val signMap: HashMap<String, Any?> = buildSignMap()

            (request.tag(context) as BodyRequest<*, *>)
                .headers("WeMeme-Signature", computeSign(headers, signMap))

            this.applyHeaders(request, signMap, secret)

            // If encryption yields null, an empty JSON object is sent instead, while
            // WeMeme-Signature still covers the real fields.
            var result: ByteArray? = RequestEncryptor.encryptMapToBytes(headers, secret)
            if (result == null) {
                result = "{}".toByteArray()
            }

            // Turning multipart off makes OkGo send the raw bytes with the given content type
            // instead of form data.
            request.isMultipart(false).upBytes(result, MediaType.parse("text/html;charset=utf-8"))

            execute2(request, clazz, context, iHeaderCallback)
        } else {
            iHeaderCallback?.onFailure(
                0, context.resources.getString(R.string.net_error), null
            )
        }
    }

    fun <T> get(
        context: Context,
        url: String?,
        clazz: Class<T>,
        gHeaderCallback: ParamsCallback<T>?
    ) {
        if (NetworkUtils.isConnected()) {
            val params = HttpParams()
            // A null callback falls back to empty params; otherwise the returned object, not
            // necessarily the one passed in, is both signed and attached.
            val requestParams = gHeaderCallback?.buildParams(params) ?: params
            Logger.logVerbose("请求参数：" + JsonUtils.toJson(requestParams))

            val signMap: HashMap<String, Any?> = buildSignMap()
            // WeMeme-Signature is computed before applyHeaders runs, because computeSign adds the
            // URL parameters into signMap, which applyHeaders then reads.
            val request = (OkGo.get<T>(url).tag(context) as GetRequest<T>)
                .headers("WeMeme-Signature", signParams(requestParams, signMap))
            this.applyHeaders(request, signMap)
            request.params(requestParams)
            execute2(request, clazz, context, gHeaderCallback)
        } else {
            gHeaderCallback?.onFailure(
                0, context.resources.getString(R.string.net_error), null
            )
        }
    }

    fun <T> post(
        context: Context,
        url: String?,
        clazz: Class<T>,
        iHeaderCallback: HeaderCallback<T>?
    ) {
        sendBody(OkGo.post<T>(url), context, url, clazz, iHeaderCallback)
    }

    fun <T> put(
        context: Context,
        url: String?,
        clazz: Class<T>,
        iHeaderCallback: HeaderCallback<T>?
    ) {
        sendBody(OkGo.put<T>(url), context, url, clazz, iHeaderCallback)
    }

    fun <T> delete(
        context: Context,
        url: String?,
        clazz: Class<T>,
        iHeaderCallback: HeaderCallback<T>?
    ) {
        sendBody(OkGo.delete<T>(url), context, url, clazz, iHeaderCallback)
    }

    interface ResultCallback<T> {
        /**
         * 成功回调
         *
         * @param data
         */
        fun onSuccess(data: T?)

        /**
         * 失败回调
         *
         * @param code
         * @param msg
         * @param data
         */
        fun onFailure(code: Int, msg: String?, data: T?) = onError(code, msg, data)

        /** Java callers override this form of the failure callback; onFailure hands over to it. */
        fun onError(code: Int, msg: String?, data: T?) {}
    }

    /**
     * headers 回调
     */
    interface HeaderCallback<T> : ResultCallback<T> {
        /**
         * Implementations add body fields by mutating the map; sendBody discards the return value.
         */
        fun buildHeaders(headers: HashMap<String, Any>): HashMap<String, Any> = headers

    }

    /**
     * get 参数回调
     */
    interface ParamsCallback<T> : ResultCallback<T> {
        /**
         * The returned params replace the passed ones in get, so an implementation may build a new
         * object.
         */
        fun buildParams(params: HttpParams): HttpParams = params

    }

    /**
     * Success and error replies both go through handleResponse. An HTTP error whose body still
     * parses is therefore routed by its BaseResponse code, not treated as a generic failure.
     */
    class ApiResponseCallback<T>(
        private val callback: ResultCallback<T>?,
        private val ctx: Context,
        clazz: Class<*>?,
        responseClass: Class<T>
    ) : ResponseCallback<T>(responseClass) {
        override fun onError(response: Response<T>?) {
            var res: T? = null
            if (response != null) {
                res = response.body()
                // The body may be null here, and handleResponse then reports getdata_fail.
                handleResponse(res, callback, ctx)
            } else {
                callback?.onFailure(
                    0, OkGo.getInstance().context.resources.getString(
                        R.string.getdata_fail
                    ), null
                )
            }
        }

        /**
         * Only a missing Response object skips handleResponse; a present one is always routed by
         * code.
         */
        override fun onSuccess(response: Response<T>?) {
            var json: T? = null
            if (response != null) {
                json = response.body()
                handleResponse(json, callback, ctx)
            } else {
                callback?.onFailure(
                    0, OkGo.getInstance().context.resources.getString(
                        R.string.getdata_fail
                    ), null
                )
            }
        }

    }

    /**
     * Logs the raw value and returns it URL-encoded as UTF-8; on an encoding error the unencoded
     * value is returned.
     */
    private fun getUserAgentClient(): String {
        var userAgentClient = ""
        return try {
            userAgentClient = NetInfoUtils.buildDirectoryPath(App.getInstance())
            Logger.logVerbose("User-Agent-Client : $userAgentClient")
            URLEncoder.encode(userAgentClient, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            userAgentClient
        }
    }

    private fun getUserAgentNetwork(): String {
        var userAgentNetwork = ""
        return try {
            userAgentNetwork = NetInfoUtils.buildStatePath(App.getInstance())
            Logger.logVerbose("User-Agent-NetWork : $userAgentNetwork")
            URLEncoder.encode(userAgentNetwork, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            userAgentNetwork
        }
    }

    /**
     * Looks up the ticket in order: the in-memory AppConfig value, then ConfigStore, then
     * SharedPrefsUtil. A value found only in SharedPrefsUtil is copied back into ConfigStore so
     * the next lookup finds it sooner.
     */
    fun getTicket(): String {
        if(NetInfoUtils.isEmptyOrNull(AppConfig.accessToken)){
            var ticket = ConfigStore.getDefault().getString("TICKET","") as String;
            AppConfig.accessToken = ticket;
            if(NetInfoUtils.isEmptyOrNull(AppConfig.accessToken)){ // 还是空，尝试从本地在取一次
                ticket =
                    SharedPrefsUtil.get(App.getInstance(), "TICKET","") as String;
                AppConfig.accessToken = ticket;
                if(!NetInfoUtils.isEmptyOrNull(AppConfig.accessToken)) {
                    ConfigStore.getDefault().putString("TICKET", AppConfig.accessToken);
                }
            }
        }
        // The stored ticket is never sent as-is; it always passes through swapSegmentsHead first.
        return NetInfoUtils.swapSegmentsHead(AppConfig.accessToken)
    }

    /**
     * For example, page=[1,2] and size=[10] are signed as page=1 and size=10. With no URL
     * parameters at all, only the sign map itself is hashed.
     */
    private fun signParams(params: HttpParams, signMap: MutableMap<String, Any?>): String {
        val p = params.urlParamsMap
        // 每个 url 参数取第一个值参与签名
        var map: HashMap<String, Any?>? = null
        if (p != null && p.size > 0) {
            map = HashMap()
            for ((key, value) in p) {
                map[key as String] = (value as List<String?>)[0]
            }
        }

        return this.computeSign(map, signMap)
    }

    /**
     * A new map is built per request, so each request gets its own timestamp and the shared
     * defaultHeaders are copied in, not mutated.
     */
    private fun buildSignMap(): HashMap<String, Any?> {
        val signMap = HashMap<String, Any?>()
        signMap["Authentication"] = UserPrefs.getToken()
        signMap["User-Agent-Language"] =
            LanguageUtils.getCurrentLanguageCode().uppercase(Locale.getDefault())
        signMap["WeMeme-Timestamp"] = System.currentTimeMillis().toString() + ""
        // Added last, so a default header with the same key as an entry above would overwrite it.
        signMap.putAll(defaultHeaders)
        return signMap
    }

    /**
     * Changes the caller's signMap in place. Request fields overwrite sign entries with the same
     * key, and the merged map is what applyHeaders later reads.
     */
    private fun computeSign(
        signedFields: Map<String, Any?>?,
        signMap: MutableMap<String, Any?>
    ): String {
        if (signedFields != null) {
            signMap.putAll(signedFields)
        }
        // The TreeMap orders the keys by String order, for example Authentication before
        // User-Agent-Platform before WeMeme-Timestamp. This keeps the hashed JSON independent of
        // HashMap iteration order.
        val sortedMap: MutableMap<String, Any?> =
            TreeMap(signMap)
        val json: String = JsonUtils.toJson(sortedMap)
        Logger.logVerbose("签名参数：$json")
        return NetInfoUtils.md5(json)
    }

    /**
     * Returns false when there is no active network or when any exception is thrown, and does not
     * share the NetworkUtils check used by the request methods.
     */
    fun isNetworkConnected(context: Context): Boolean {
        try {
            val mConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.getActiveNetworkInfo()
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected()
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * bitmap回调
     */
    class BitmapResponseCallback(private val listener: BitmapListener) :
        BitmapCallback() {
        /**
         * Only success is forwarded, so the listener never hears about a failed download.
         */
        override fun onSuccess(response: Response<Bitmap>) {
            listener.onBitmap(response.body())
        }
    }

    //构建参数
    interface BitmapListener {
        fun buildParams(params: HttpParams?): HttpParams?

        //bitmap回调
        fun onBitmap(bitmap: Bitmap?)
    }

    /**
     * post 请求并返回 bitmap
     */
    fun postForBitmap(ctx: Context, url: String?, listener: BitmapListener) {
        // When offline, the method returns without calling the listener, unlike get and sendBody,
        // which report net_error.
        if (!NetworkUtils.isConnected()) {
            // 网络不可用
            return
        }
        // The params come from the listener and are sent with the POST without any signature or
        // identity headers.
        val httpParams = listener.buildParams(HttpParams())
        OkGo.post<Bitmap>(url).tag(ctx).params(httpParams).execute(BitmapResponseCallback(listener))
    }

}
